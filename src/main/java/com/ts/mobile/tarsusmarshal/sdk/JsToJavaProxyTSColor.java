/*
 * Presents a JavaScript color object as a Java TSColor whose only value, the hex string, is
 * fetched from the JS object on each call rather than cached.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.sdk.TSColor;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

public class JsToJavaProxyTSColor implements TSColor, JsMarshallingProxy {

    private V8Object underlyingObject;
    private V8 runtime;

    public JsToJavaProxyTSColor(V8Object underlyingObject) {
        this.underlyingObject = underlyingObject.twin();
        this.runtime = underlyingObject.getRuntime();
    }

    @Override
    public V8Object getUnderlyingJsObject() {
        return this.underlyingObject;
    }

    @Override
    public String getHexValue() {
        V8Array parameters = new V8Array(this.runtime);
        Object result_js = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getHexValue", parameters);
        parameters.release();
        // A JS null becomes a Java null; any other result must arrive as a String, or the cast
        // throws a ClassCastException.
        String result = MarshallingUtils.isJsNull(result_js) ? null : (String)result_js;
        return result;
    }

}
