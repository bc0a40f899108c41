/*
 * Presents a JavaScript object as a Java CollectionResult. Its only method runs the object's
 * toJson in script and converts the returned dictionary into an org.json JSONObject.
 */
package com.ts.mobile.tarsusmarshal.sdkhost;

import com.ts.mobile.sdkhost.CollectionResult;

import org.json.JSONObject;

public class JsToJavaProxyCollectionResult implements CollectionResult, com.ts.mobile.tarsusmarshal.JsMarshallingProxy {
	private com.eclipsesource.v8.V8Object underlyingObject;
	private com.eclipsesource.v8.V8 runtime;

	public JsToJavaProxyCollectionResult(com.eclipsesource.v8.V8Object twinJsObject) {
		underlyingObject = twinJsObject.twin();
		runtime = underlyingObject.getRuntime();
	}

	@Override
	public com.eclipsesource.v8.V8Object getUnderlyingJsObject() {
		return underlyingObject;
	}

	// toJson (JsToJavaPlainCall)
	@Override
	public JSONObject toJson() {
		com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(runtime);
		Object ret = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "toJson", args);
		args.release();
		// The result is converted while its handle is still live and released only afterwards. The
		// null check skips the release when script returned nothing.
		JSONObject marshalledRet = com.ts.mobile.tarsusmarshal.MarshallingUtils.dictionaryToJson((com.eclipsesource.v8.V8Object)ret);
		if (ret != null) ((com.eclipsesource.v8.Releasable)ret).release();
		return marshalledRet;
	}

}
