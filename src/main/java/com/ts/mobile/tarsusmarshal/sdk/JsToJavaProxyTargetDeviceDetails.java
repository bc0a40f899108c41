/*
 * Reads the details of a target device from a JavaScript object and presents them as a Java
 * TargetDeviceDetails. Each getter makes a fresh, argument-free call to the JS method of the same
 * name with no caching, so two calls may see different values if the JS object changes. Strings
 * and booleans are cast directly, JS null maps to Java null, and the last-access time is rebuilt
 * from a millisecond count into a Calendar.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import androidx.annotation.Nullable;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.sdk.TargetDeviceDetails;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.Calendar;

public class JsToJavaProxyTargetDeviceDetails implements TargetDeviceDetails, JsMarshallingProxy {

    private V8Object underlyingObject;
    private V8 runtime;

    public JsToJavaProxyTargetDeviceDetails(V8Object underlyingObject) {
        this.underlyingObject = underlyingObject.twin();
        this.runtime = underlyingObject.getRuntime();
    }

    @Override
    public V8Object getUnderlyingJsObject() {
        return this.underlyingObject;
    }

    @Override
    public String describe() {
        V8Array parameters = new V8Array(this.runtime);
        Object result_js = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "describe", parameters);
        parameters.release();
        String result = MarshallingUtils.isJsNull(result_js) ? null : (String)result_js;
        return result;
    }

    @Override
    public String getDeviceId() {
        V8Array parameters = new V8Array(this.runtime);
        Object result_js = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getDeviceId", parameters);
        parameters.release();
        String result = MarshallingUtils.isJsNull(result_js) ? null : (String)result_js;
        return result;
    }

    @Override
    public String getModel() {
        V8Array parameters = new V8Array(this.runtime);
        Object result_js = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getModel", parameters);
        parameters.release();
        String result = MarshallingUtils.isJsNull(result_js) ? null : (String)result_js;
        return result;
    }

    @Override
    public Calendar getLastAccessed() {
        V8Array parameters = new V8Array(this.runtime);
        Object result_js = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getLastAccessed", parameters);
        parameters.release();
        // The JS value is read as milliseconds since the Unix epoch and placed into a Calendar
        // that uses the default time zone and locale. Example: 86400000 gives midnight UTC at the
        // start of 2 January 1970, shown in local time. Any Number subclass is accepted, and
        // longValue drops fractional milliseconds.
        Calendar result = MarshallingUtils.isJsNull(result_js) ? null : Calendar.getInstance();
        if (result != null) {
            result.setTimeInMillis(((Number)result_js).longValue());
        }
        return result;
    }

    @Override
    public Boolean getIsCurrent() {
        V8Array parameters = new V8Array(this.runtime);
        Object result_js = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getIsCurrent", parameters);
        parameters.release();
        // The JS method must return a boolean or null, since any other type fails the Boolean
        // cast.
        Boolean result = MarshallingUtils.isJsNull(result_js) ? null : (Boolean)result_js;
        return result;
    }

    @Override
    public String getOsType() {
        V8Array parameters = new V8Array(this.runtime);
        Object result_js = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getOsType", parameters);
        parameters.release();
        String result = MarshallingUtils.isJsNull(result_js) ? null : (String)result_js;
        return result;
    }

    @Override
    public String getOsVersion() {
        V8Array parameters = new V8Array(this.runtime);
        Object result_js = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getOsVersion", parameters);
        parameters.release();
        String result = MarshallingUtils.isJsNull(result_js) ? null : (String)result_js;
        return result;
    }

    @Nullable
    @Override
    public String getAlias() {
        // A JS null alias comes back as a Java null, which is what the Nullable annotation allows.
        V8Array parameters = new V8Array(this.runtime);
        Object result_js = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getAlias", parameters);
        parameters.release();
        String result = MarshallingUtils.isJsNull(result_js) ? null : (String)result_js;
        return result;
    }

}
