/*
 * Finds a front-facing camera through the camera2 CameraManager by reading the lens facing of each
 * camera id in turn.
 */
package com.ts.common.internal.core.external_authenticators.device.camera;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;

import com.ts.common.internal.core.logger.Log;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class LollipopCameraCharacteristicsProviderImpl implements CameraCharacteristicsProvider 
{
	private static final String TAG = Log.getLogTag(LollipopCameraCharacteristicsProviderImpl.class);

	@Override
	public boolean isFrontCameraSupported(Context applicationContext) throws Exception 
	{
		// Errors from getting the manager or listing camera ids are not caught here and reach the
		// caller.
		CameraManager cameraManager = applicationContext.getSystemService(CameraManager.class);
		String[] cameraIdList = cameraManager.getCameraIdList();

		// Stops at the first front-facing lens; an empty id list returns false.
		for (int i = 0; i < cameraIdList.length; i++) 
		{
			try 
			{
				CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraIdList[i]);
				// A null LENS_FACING value fails unboxing and lands in the catch below.
				int facing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);

				if (facing == CameraCharacteristics.LENS_FACING_FRONT)
				{
					return true;
				}
			}
			catch (Exception e)
			{
				Log.e(TAG, "Could not get camera characteristics");
			}
		}

		return false;
	}
}
