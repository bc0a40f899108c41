/*
 * Presents a JavaScript TOTP generation request as a Java TotpGenerationRequest with four
 * properties: user id, user handle type, challenge and generator name. Each property is read and
 * written by calling the matching get or set function on the wrapped JS object. Every method
 * allocates a V8Array of arguments bound to the runtime captured at construction, runs the
 * function through MarshallingUtils and releases the array right after the call. No value is
 * cached on the Java side, so each getter reflects the JS object's current state.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.ts.mobile.sdk.TotpGenerationRequest;
import com.ts.mobile.sdk.UserHandleType;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

public class JsToJavaProxyTotpGenerationRequest implements TotpGenerationRequest, JsMarshallingProxy

{

    private com.eclipsesource.v8.V8Object underlyingObject;
    private com.eclipsesource.v8.V8 runtime;

    public JsToJavaProxyTotpGenerationRequest(com.eclipsesource.v8.V8Object jsToJavaProxyObject) {
        // The proxy keeps its own twin handle rather than the caller's, and the runtime is taken
        // from that handle so all argument arrays are created in the same V8 runtime.
        this.underlyingObject = jsToJavaProxyObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }

    @Override
    public com.eclipsesource.v8.V8Object getUnderlyingJsObject() {
        return this.underlyingObject;
    }

    @Override
    public String getUserId() {
        com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(this.runtime);
        Object jsResult = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject,"getUserId", args);
        args.release();
        // Strings come back as plain Java objects, so nothing needs releasing; JS null becomes
        // Java null.
        return (String) ((MarshallingUtils.isJsNull(jsResult)) ? null : jsResult);
    }

    @Override
    public void setUserId(String userId) {
        com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(this.runtime).push(userId);
        Object jsResult = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "setUserId", args);
        args.release();
        // Any releasable value the JS setter returns is freed, because the result itself is
        // unused.
        if(jsResult instanceof com.eclipsesource.v8.Releasable) {
            ((com.eclipsesource.v8.Releasable) jsResult).release();
        }
    }

    @Override
    public UserHandleType getUserHandleType() {
        com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(this.runtime);
        Object jsResult = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject,"getUserHandleType", args);
        args.release();
        // The enum crosses the boundary as an integer: the JS result is cast to Integer and passed
        // to UserHandleType.valueOf, while a JS null yields null.
        return ((MarshallingUtils.isJsNull(jsResult)) ? null : UserHandleType.valueOf((Integer)jsResult));
    }

    @Override
    public void setUserHandleType(UserHandleType userHandleType) {
        // The enum is sent as its ordinal, so userHandleType must not be null, and reordering the
        // enum's constants would change the number JS receives.
        com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(this.runtime).push(userHandleType.ordinal());
        Object jsResult = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "setUserHandleType", args);
        args.release();
        if(jsResult instanceof com.eclipsesource.v8.Releasable) {
            ((com.eclipsesource.v8.Releasable) jsResult).release();
        }
    }

    @Override
    public String getChallenge() {
        com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(this.runtime);
        Object jsResult = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject,"getChallenge", args);
        args.release();
        return (String) ((MarshallingUtils.isJsNull(jsResult)) ? null : jsResult);
    }

    @Override
    public void setChallenge(String challenge) {
        com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(this.runtime).push(challenge);
        Object jsResult = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "setChallenge", args);
        args.release();
        if(jsResult instanceof com.eclipsesource.v8.Releasable) {
            ((com.eclipsesource.v8.Releasable) jsResult).release();
        }
    }

    @Override
    public String getGeneratorName() {
        com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(this.runtime);
        Object jsResult = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject,"getGeneratorName", args);
        args.release();
        return (String) ((MarshallingUtils.isJsNull(jsResult)) ? null : jsResult);
    }

    @Override
    public void setGeneratorName(String generatorName) {
        com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(this.runtime).push(generatorName);
        Object jsResult = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "setGeneratorName", args);
        args.release();
        if(jsResult instanceof com.eclipsesource.v8.Releasable) {
            ((com.eclipsesource.v8.Releasable) jsResult).release();
        }
    }
}
