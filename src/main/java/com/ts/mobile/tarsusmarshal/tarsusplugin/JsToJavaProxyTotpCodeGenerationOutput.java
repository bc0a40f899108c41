package com.ts.mobile.tarsusmarshal.tarsusplugin;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;
import com.ts.mobile.tarsusplugin.TotpCodeGenerationOutput;

import org.json.JSONObject;

/**
 * Every getter calls into JS on each use and nothing is cached on the Java side, so repeated calls
 * read the JS object's current state.
 */
public class JsToJavaProxyTotpCodeGenerationOutput extends TotpCodeGenerationOutput implements JsMarshallingProxy {
    private V8Object underlyingObject;
    private V8 runtime;

    public JsToJavaProxyTotpCodeGenerationOutput(V8Object jsObj) {
        underlyingObject = jsObj.twin();
        runtime = underlyingObject.getRuntime();
    }

    @Override
    public V8Object getUnderlyingJsObject() {
        return underlyingObject;
    }

    /**
     * The code the user should enter
     */
    @Override
    public String getCode() {
        V8Array jsParams = new V8Array(runtime);
        Object returnedObj = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getCode", jsParams);
        jsParams.release();
        // JS null becomes Java null; a string result has no handle to release.
        String marshalledReturn = (String) (MarshallingUtils.isJsNull(returnedObj) ? null : returnedObj);
        return marshalledReturn;
    }

    /**
     * The time step to do the next generation at. Optional.
     */
    @Override
    public Integer getTimeStepSeconds() {
        V8Array jsParams = new V8Array(runtime);
        Object returnedObj = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getTimeStepSeconds", jsParams);
        jsParams.release();
        // Optional value: JS null returns a Java null Integer, so callers must check before
        // unboxing.
        Integer marshalledReturn = (Integer) (MarshallingUtils.isJsNull(returnedObj) ? null : returnedObj);
        return marshalledReturn;
    }

    /**
     * The expiration time in seconds. If not returned, this should be driver specific. Optional.
     */
    @Override
    public Integer getExpiresInSeconds() {
        V8Array jsParams = new V8Array(runtime);
        Object returnedObj = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getExpiresInSeconds", jsParams);
        jsParams.release();
        // Same mapping as the other optional numbers: JS null gives null, otherwise the value is
        // returned as is.
        Integer marshalledReturn = (Integer) (MarshallingUtils.isJsNull(returnedObj) ? null : returnedObj);
        return marshalledReturn;
    }

    /**
     * The time in seconds to do the next generation. Optional.
     */
    @Override
    public Integer getSecondsTillNextInvocation() {
        V8Array jsParams = new V8Array(runtime);
        Object returnedObj = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getSecondsTillNextInvocation", jsParams);
        jsParams.release();
        Integer marshalledReturn = (Integer) (MarshallingUtils.isJsNull(returnedObj) ? null : returnedObj);
        return marshalledReturn;
    }

    /**
     * Should we update the property so when the next event comes, we return time until the next step, to the time specific step they tried.
     */
    @Override
    public Boolean getShouldUpdateSpecificProperties() {
        V8Array jsParams = new V8Array(runtime);
        Object returnedObj = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getShouldUpdateSpecificProperties", jsParams);
        jsParams.release();
        // JS null yields a null Boolean, so callers must check before using it as a condition.
        Boolean marshalledReturn = (Boolean) (MarshallingUtils.isJsNull(returnedObj) ? null : returnedObj);
        return marshalledReturn;
    }

    /**
     * Properties to add to the saved output
     */
    @Override
    public JSONObject getGeneratorSpecificDataToStore() {
        V8Array jsParams = new V8Array(runtime);
        Object returnedObj = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getGeneratorSpecificDataToStore", jsParams);
        jsParams.release();
        // The JSON is built before the handle is released, since the handle cannot be read after
        // release.
        JSONObject marshalledReturn = MarshallingUtils.dictionaryToJson((V8Object)returnedObj);
        if(returnedObj != null) ((Releasable)returnedObj).release();
        return marshalledReturn;
    }

    /**
     * An optional message to display to the user
     */
    @Override
    public String getMessage() {
        V8Array jsParams = new V8Array(runtime);
        Object returnedObj = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getMessage", jsParams);
        jsParams.release();
        String marshalledReturn = (String) (MarshallingUtils.isJsNull(returnedObj) ? null : returnedObj);
        return marshalledReturn;
    }
}
