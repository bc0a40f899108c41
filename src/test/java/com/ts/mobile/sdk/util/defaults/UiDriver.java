package com.ts.mobile.sdk.util.defaults;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.hardware.Camera;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.ts.mobile.sdk.control.QrCameraInputView;
import com.ts.mobile.sdk.impl.CameraInputResponseImpl;
import com.ts.mobile.sdk.util.PromiseFuture;
import com.ts.mobile.sdk.util.defaults.authsessions.QrScannerView;

import java.lang.reflect.Proxy;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Drives the default UI as a user would: the presenting activity, the dialog on top, its views; API objects as the engine hands them. */
final class UiDriver
{
    private UiDriver() { }

    /** The client context of the last presenting activity, as the app hands it to the engine. */
    static Map<String, Object> clientContext;

    /** An activity presented through DefaultUIHandler's hosting context, as the app does, on a device with a back and a front camera. */
    static Activity presentingActivity()
    {
        for (int facing : new int[]{Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        clientContext = DefaultUIHandler.createClientContextForPresentingActivity(activity);
        return activity;
    }

    static AlertDialog dialog()
    {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    static void click(int button)
    {
        dialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The first view of the type under root, depth first. */
    static <T extends View> T find(View root, Class<T> type)
    {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static <T extends View> T inDialog(Class<T> type)
    {
        return find(dialog().getWindow().getDecorView(), type);
    }

    /** What the QR camera view hands the scanner of the dialog on top when it has read a code. */
    static void scanQr(byte[] code) throws Exception
    {
        // the camera starts; Play services' barcode detector never detects here, so the code is handed over as the camera view does
        ShadowLooper.idleMainLooper();
        JSONObject raw = new JSONObject().put(QrCameraInputView.KEY_QR_RAW_RESULT, Base64.encodeToString(code, Base64.NO_WRAP));
        inDialog(QrScannerView.class).onResponseCollected(new CameraInputResponseImpl(raw));
    }

    static <V> V result(PromiseFuture<V, ?> future) throws Exception
    {
        ShadowLooper.idleMainLooper();
        assertTrue("the session has not answered", future.isDone());
        return future.get();
    }

    /**
     * An API object as the engine hands it: each getter answers the value given after its name (Boolean ones false
     * when not given); each call is recorded in calls, name to arguments.
     */
    static <T> T fake(Class<T> type, Map<String, Object[]> calls, Object... namesAndValues)
    {
        Map<String, Object> values = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) values.put((String) namesAndValues[i], namesAndValues[i + 1]);
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getSimpleName();
            }
            if (calls != null) calls.put(method.getName(), args == null ? new Object[0] : args);
            if (values.containsKey(method.getName())) return values.get(method.getName());
            return method.getReturnType() == Boolean.class ? Boolean.FALSE : null;
        }));
    }

    static <T> T fake(Class<T> type, Object... namesAndValues)
    {
        return fake(type, null, namesAndValues);
    }
}
