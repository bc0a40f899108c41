/*
 * Reports whether a front-facing camera exists; implementations may throw when lookup fails.
 */
package com.ts.common.internal.core.external_authenticators.device.camera;

import android.content.Context;

public interface CameraCharacteristicsProvider
{
	boolean isFrontCameraSupported(Context applicationContext) throws Exception;
}
