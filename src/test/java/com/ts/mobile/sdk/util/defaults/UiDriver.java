package com.ts.mobile.sdk.util.defaults;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.ts.mobile.sdk.util.PromiseFuture;

import java.lang.reflect.Proxy;
import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Drives the default UI as a user would: the presenting activity, the dialog on top, its views; API objects as the engine hands them. */
final class UiDriver
{
    private UiDriver() { }

    /** The client context of the last presenting activity, as the app hands it to the engine. */
    static Map<String, Object> clientContext;

    /** An activity presented through DefaultUIHandler's hosting context, as the app does. */
    static Activity presentingActivity()
    {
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
