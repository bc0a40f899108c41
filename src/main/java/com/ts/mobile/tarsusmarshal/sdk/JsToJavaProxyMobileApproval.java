/*
 * Exposes a JavaScript approval object as a MobileApproval, with every getter calling the
 * same-named JS method on the wrapped object. Each getter builds an empty argument array in the
 * object's runtime, makes the call, releases the array, and then converts the result. Strings and
 * Booleans are passed through with JS null mapped to Java null. Timestamps in milliseconds become
 * Calendar objects, and integer status codes become MobileApprovalStatus. Location, origin device
 * and custom parameters are delegated to MarshallingUtils converters.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import android.location.Location;

import androidx.annotation.Nullable;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.sdk.MobileApproval;
import com.ts.mobile.sdk.MobileApprovalStatus;
import com.ts.mobile.sdk.TargetDeviceDetails;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.Calendar;

import org.json.JSONObject;

/**
 * Java side proxy providing an implementation of {@link MobileApproval} that delegates to a supplied JavaScript object.
 */
public class JsToJavaProxyMobileApproval implements MobileApproval, JsMarshallingProxy {
    private V8Object underlyingObject;
    private V8 runtime;
    /**
     * Constructor for this class.
     * @param underlyingObject Reference to the object that this proxy will delegate to.
     */
    public JsToJavaProxyMobileApproval(final V8Object underlyingObject) {
        // The proxy keeps its own twinned handle and can outlive the handle passed in by the
        // caller.
        this.underlyingObject = underlyingObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }

    @Override
    public V8Object getUnderlyingJsObject() {
        return this.underlyingObject;
    }

    @Override
    public Boolean isExpired() {
        final V8Array parameters = new V8Array(this.runtime);
        final Object result = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "isExpired", parameters );
        parameters.release();
        // JS null maps to a null Boolean, not false, so an unknown expiry state stays distinct
        // from a known one.
        return (Boolean) (MarshallingUtils.isJsNull(result) ? null : result);
    }
    @Override
    public String getApprovalId() {
        final V8Array parameters = new V8Array(this.runtime);
        final Object result = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getApprovalId", parameters );
        parameters.release();
        // Null-safe cast: JS null becomes Java null, and anything else is treated as a String.
        return (String) (MarshallingUtils.isJsNull(result) ? null : result);
    }
    @Override
    public String getSource() {
        final V8Array parameters = new V8Array(this.runtime);
        final Object result = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getSource", parameters );
        parameters.release();
        return (String) (MarshallingUtils.isJsNull(result) ? null : result);
    }
    @Override
    public String getTitle() {
        final V8Array parameters = new V8Array(this.runtime);
        final Object result = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getTitle", parameters );
        parameters.release();
        return (String) (MarshallingUtils.isJsNull(result) ? null : result);
    }
    @Override
    public String getDetails() {
        final V8Array parameters = new V8Array(this.runtime);
        final Object result = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getDetails", parameters );
        parameters.release();
        return (String) (MarshallingUtils.isJsNull(result) ? null : result);
    }
    @Override
    public Calendar getCreationTime() {
        final V8Array parameters = new V8Array(this.runtime);
        final Object result = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getCreationTime", parameters );
        parameters.release();
        // The JS method returns epoch milliseconds as a number, or null when no time is set.
        Calendar out_result;
        if (MarshallingUtils.isJsNull(result)) {
            out_result = null;
        } else {
            // getInstance starts at the current time in the default zone, but the value is
            // overwritten on the next line.
            out_result = Calendar.getInstance();
        }
// Going through Number accepts both integer and floating JS results; for example, 1500.7 truncates
// to 1500 ms after the epoch.
if (out_result != null) {out_result.setTimeInMillis(((Number)result).longValue());}
        return out_result;
    }
    @Override
    public Calendar getFinishTime() {
        final V8Array parameters = new V8Array(this.runtime);
        final Object result = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getFinishTime", parameters );
        parameters.release();
        Calendar out_result;
        if (MarshallingUtils.isJsNull(result)) {
            out_result = null;
        } else {
            out_result = Calendar.getInstance();
        }
// The same millisecond-to-Calendar conversion as the creation time, so a JS null finish time gives
// a null Calendar.
if (out_result != null) {out_result.setTimeInMillis(((Number)result).longValue());}
        return out_result;
    }
    @Override
    public Calendar getExpiresAt() {
        final V8Array parameters = new V8Array(this.runtime);
        final Object result = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getExpiresAt", parameters );
        parameters.release();
        Calendar out_result;
        if (MarshallingUtils.isJsNull(result)) {
            out_result = null;
        } else {
            out_result = Calendar.getInstance();
        }
// A null expiry time gives a null Calendar; any other value is read as epoch milliseconds.
if (out_result != null) {out_result.setTimeInMillis(((Number)result).longValue());}
        return out_result;
    }
    @Override
    public MobileApprovalStatus getStatus() {
        final V8Array parameters = new V8Array(this.runtime);
        final Object result = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getStatus", parameters );
        parameters.release();
        // A non-null result is unboxed to int and mapped through
        // MobileApprovalStatus.valueOf(int); JS null gives a null status.
        return (MarshallingUtils.isJsNull(result) ? null : MobileApprovalStatus.valueOf((int) result));
    }
    @Override
    public String getOriginAppId() {
        final V8Array parameters = new V8Array(this.runtime);
        final Object result = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getOriginAppId", parameters );
        parameters.release();
        // A null-safe String cast, the same as the other text getters.
        return (String) (MarshallingUtils.isJsNull(result) ? null : result);
    }
    @Override
    public Location getLocation() {
        final V8Array parameters = new V8Array(this.runtime);
        final Object result = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getLocation", parameters );
        parameters.release();
        android.location.Location out_result;
        // The raw JS result is handed unchanged to MarshallingUtils.locationFromJsValue, which
        // builds the Android Location.
        out_result = MarshallingUtils.locationFromJsValue(result);
        return out_result;
    }
    @Override
    @Nullable
    public TargetDeviceDetails getOriginDevice() {
        final V8Array parameters = new V8Array(this.runtime);
        final Object result = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getOriginDevice", parameters );
        parameters.release();
        TargetDeviceDetails out_result;
        // The result is marshalled into a TargetDeviceDetails through marshalJsValueToInterface;
        // the getter is annotated @Nullable.
        out_result = (TargetDeviceDetails) MarshallingUtils.marshalJsValueToInterface((V8Object)result, TargetDeviceDetails.class);
        if (result != null) { ((Releasable) result).release(); }
        return out_result;
    }
    @Override
    public JSONObject getCustomParams() {
        final V8Array parameters = new V8Array(this.runtime);
        final Object result = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getCustomParams", parameters );
        parameters.release();
        JSONObject out_result;
        // dictionaryToJson converts the JS object into an org.json JSONObject, and the source
        // handle is released afterwards when it is non-null.
        out_result = MarshallingUtils.dictionaryToJson((V8Object)result);
        if (result != null) { ((Releasable) result).release(); }
        return out_result;
    }
}
