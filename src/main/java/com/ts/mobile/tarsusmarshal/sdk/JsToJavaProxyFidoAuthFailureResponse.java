/*
 * Wraps a JavaScript object living in a J2V8 runtime so Java code can read and write the fields of
 * a FIDO authentication failure as an ordinary FidoAuthFailureResponse. Each accessor builds an
 * argument array and calls the JS method of the same name on the wrapped object. It releases the
 * array and then turns the result back into a Java value. The error object goes through the
 * interface marshalling helpers. Booleans cross as JS primitives, and the registration status
 * crosses as an int.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.AuthenticatorRegistrationStatus;
import com.ts.mobile.sdk.FidoAuthFailureResponse;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;

import static com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction;
import static com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull;
import static com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalInterfaceToJsValue;
import static com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalJsValueToInterface;

public class JsToJavaProxyFidoAuthFailureResponse extends FidoAuthFailureResponse implements JsMarshallingProxy {
    /**
     * A separate handle made with twin(). It points at the same JS object, but the caller may
     * release its own handle without invalidating this one.
     */
    private V8Object underlyingObject;
    /**
     * The runtime taken from the wrapped handle. Every argument array and converted argument is
     * created in it, so each belongs to the same runtime as the object it is passed to.
     */
    private V8 runtime;

    public JsToJavaProxyFidoAuthFailureResponse (V8Object underlyingObject) {
        this.underlyingObject = underlyingObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }

    // Implement JsMarshalling proxy interface
    public V8Object getUnderlyingJsObject() { return this.underlyingObject; }

    @Override
    public AuthenticationError getFailureError() {
        // The call needs an argument array even when there are no arguments. J2V8 handles are not
        // freed by Java garbage collection, so the array is released as soon as the call returns.
        V8Array v8ParamArray = new V8Array(this.runtime);
        Object rval = executeRaisingJSFunction(this.underlyingObject, "getFailureError", v8ParamArray);
        v8ParamArray.release();
        // The result is converted while its handle is still live, and only then released below. A
        // null result skips the release because there is no handle to free.
        AuthenticationError __rval = (AuthenticationError) marshalJsValueToInterface((V8Object)rval, AuthenticationError.class);

        if (rval != null) {
            ((Releasable)rval).release();
        }
        return __rval;
    }

    @Override
    public void setFailureError(AuthenticationError param) {
        // The Java error object is turned into a JS value in this runtime. Pushing it into the
        // array does not hand over ownership, so this handle is released on its own after the
        // call.
        V8Value v8Param = marshalInterfaceToJsValue(param, this.runtime);
        V8Array v8ParamArray = new V8Array(this.runtime).push(v8Param);
        Object rval = executeRaisingJSFunction(this.underlyingObject, "setFailureError", v8ParamArray);
        v8ParamArray.release();
        if (v8Param != null) {
            v8Param.release();
        }
        // The setter's return value is discarded. Only handle results need releasing; primitive
        // results such as numbers or strings arrive as plain Java objects.
        if (rval instanceof Releasable) {
            ((Releasable) rval).release();
        }
    }

    @Override
    public Boolean getExpired() {
        V8Array v8ParamArray = new V8Array(this.runtime);
        Object rval = executeRaisingJSFunction(this.underlyingObject, "getExpired", v8ParamArray);
        v8ParamArray.release();
        // A Boolean result is a plain Java object with nothing to release. A value that isJsNull
        // reports becomes Java null instead of being cast.
        Boolean __rval = isJsNull(rval) ? (Boolean)null : (Boolean)rval;

        return __rval;
    }

    @Override
    public void setExpired(Boolean param) {
        // The Java Boolean is pushed directly as the single JS argument.
        V8Array v8ParamArray = new V8Array(this.runtime).push(param);
        Object rval = executeRaisingJSFunction(this.underlyingObject, "setExpired", v8ParamArray);
        v8ParamArray.release();
        if (rval instanceof Releasable) {
            ((Releasable) rval).release();
        }
    }

    @Override
    public Boolean getRegistered() {
        V8Array v8ParamArray = new V8Array(this.runtime);
        Object rval = executeRaisingJSFunction(this.underlyingObject, "getRegistered", v8ParamArray);
        v8ParamArray.release();
        Boolean __rval = isJsNull(rval) ? (Boolean)null : (Boolean)rval;

        return __rval;
    }

    @Override
    public void setRegistered(Boolean param) {
        V8Array v8ParamArray = new V8Array(this.runtime).push(param);
        Object rval = executeRaisingJSFunction(this.underlyingObject, "setRegistered", v8ParamArray);
        v8ParamArray.release();
        if (rval instanceof Releasable) {
            ((Releasable) rval).release();
        }
    }

    @Override
    public AuthenticatorRegistrationStatus getRegistrationStatus() {
        V8Array v8ParamArray = new V8Array(this.runtime);
        Object rval = executeRaisingJSFunction(this.underlyingObject, "getRegistrationStatus", v8ParamArray);
        v8ParamArray.release();
        // The status is held on the JS side as a number. It is unboxed to int and mapped back
        // through the enum's valueOf(int), so a stored 1 is passed as valueOf(1).
        AuthenticatorRegistrationStatus __rval = isJsNull(rval)
                ? (AuthenticatorRegistrationStatus) null
                : AuthenticatorRegistrationStatus.valueOf((int) rval);

        return __rval;
    }

    @Override
    public void setRegistrationStatus(AuthenticatorRegistrationStatus param) {
        // The status is sent as its ordinal, so param must not be null: ordinal() is called before
        // any JS work. The third constant, for example, is pushed as 2.
        V8Array v8ParamArray = new V8Array(this.runtime).push(param.ordinal());
        Object rval = executeRaisingJSFunction(this.underlyingObject, "setRegistrationStatus", v8ParamArray);
        v8ParamArray.release();
        if (rval instanceof Releasable) {
            ((Releasable) rval).release();
        }
    }

    @Override
    public Boolean getLocked() {
        V8Array v8ParamArray = new V8Array(this.runtime);
        Object rval = executeRaisingJSFunction(this.underlyingObject, "getLocked", v8ParamArray);
        v8ParamArray.release();
        // Same null handling as the other Boolean getters: a JS null-like value gives Java null.
        Boolean __rval = isJsNull(rval) ? (Boolean)null : (Boolean)rval;

        return __rval;
    }

    @Override
    public void setLocked(Boolean param) {
        // Forwards the lock flag as a JS boolean; any handle returned by the setter is freed
        // below.
        V8Array v8ParamArray = new V8Array(this.runtime).push(param);
        Object rval = executeRaisingJSFunction(this.underlyingObject, "setLocked", v8ParamArray);
        v8ParamArray.release();
        if (rval instanceof Releasable) {
            ((Releasable) rval).release();
        }
    }

}
