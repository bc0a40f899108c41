/*
 * Exposes a Java TarsusEmbedding to JavaScript through a prototype with one native function,
 * setTarsusHost. When script calls it, the callback turns the first argument into a Java
 * TarsusHost and passes it to the target embedding.
 */
package com.ts.mobile.tarsusmarshal.sdkhost;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdkhost.TarsusEmbedding;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;

import java.util.HashMap;

public class JavaToJsProxyFactoryTarsusEmbedding extends JavaToJsProxyFactory<TarsusEmbedding> {
	@Override
	protected V8Object createPrototype(V8 runtime) {
		HashMap<String, Object> protoData = new HashMap<String, Object>();

		// setTarsusHost (JavaToJsFunction)
		protoData.put("setTarsusHost", new V8Function(runtime, new JavaToJsProxyCallback<TarsusEmbedding>() {
			@Override
			public Object invokeOnJavaObject(com.ts.mobile.sdkhost.TarsusEmbedding target, com.eclipsesource.v8.V8Array parameters) {
				// Index 0 is the host object passed from script. The callback owns this handle,
				// which is why it is released once marshalling is done.
				com.eclipsesource.v8.V8Object tarsusHost = (com.eclipsesource.v8.V8Object)parameters.get(0);
				target.setTarsusHost((com.ts.mobile.sdkhost.TarsusHost)com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalJsValueToInterface(tarsusHost, com.ts.mobile.sdkhost.TarsusHost.class));
				if (tarsusHost != null) tarsusHost.release();
				return 0;
			}
		}));
		// The map entries, including the native function, are copied onto a new V8Object in this
		// runtime.
		return V8ObjectUtils.toV8Object(runtime, protoData);
	}
}
