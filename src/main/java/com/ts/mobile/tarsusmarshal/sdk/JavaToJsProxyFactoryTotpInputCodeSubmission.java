/*
 * Builds the JavaScript prototype for a TotpInputCodeSubmission. It chains to the prototype found
 * for that class name, then adds a getter and setter pair for the submitted code string, each
 * calling through to the wrapped Java object.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.TotpInputCodeSubmission;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;

public class JavaToJsProxyFactoryTotpInputCodeSubmission extends JavaToJsProxyFactory<TotpInputCodeSubmission> {
	@Override
	protected V8Object createPrototype(final V8 runtime)
	{
		HashMap<String, Object> strcts = new HashMap<String, Object>();
		// The map is typed to Object because this entry holds a plain V8 object, not a V8Function.
		strcts.put("__proto__", MarshallingUtils.getPrototypeForClass("TotpInputCodeSubmission", "com.ts.mobile.sdk", runtime));
		strcts.put("getCode", new V8Function(runtime, new JavaToJsProxyCallback<TotpInputCodeSubmission>() {
			@Override
			public Object invokeOnJavaObject(TotpInputCodeSubmission object, V8Array parameters) {
				String v = object.getCode();
				return v;
			}
		}));

		strcts.put("setCode", new V8Function(runtime, new JavaToJsProxyCallback<TotpInputCodeSubmission>() {
			@Override
			public Object invokeOnJavaObject(TotpInputCodeSubmission object, V8Array parameters) {
				Object v = parameters.get(0);

				// A JS null clears the code; any other argument that is not a string fails the
				// String cast.
				object.setCode((String) (MarshallingUtils.isJsNull(v) ? null : v));
				return 0;
			}
		}));

		return V8ObjectUtils.toV8Object(runtime, strcts);
	}

}
