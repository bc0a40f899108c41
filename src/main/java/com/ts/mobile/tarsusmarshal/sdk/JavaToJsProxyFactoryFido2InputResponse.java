/*
 * Builds the JavaScript prototype for a Java Fido2InputResponse, exposing a getter and a setter
 * for its display name. The prototype is chained to the one MarshallingUtils resolves for the
 * class.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.Fido2InputResponse;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

public class JavaToJsProxyFactoryFido2InputResponse extends JavaToJsProxyFactory<Fido2InputResponse> {

	@Override
	protected V8Object createPrototype(V8 runtime) {
		Map<String, Object> stubMap = new HashMap<String, Object>();
		// The "__proto__" entry links this object to the prototype looked up for the class name
		// and package.
		stubMap.put("__proto__", MarshallingUtils.getPrototypeForClass("Fido2InputResponse", "com.ts.mobile.sdk", runtime));
		stubMap.put("getDisplayName", new V8Function(runtime, new JavaToJsProxyCallback<Fido2InputResponse>() {
			@Override
			public Object invokeOnJavaObject(Fido2InputResponse stubObject, V8Array args) {
				return stubObject.getDisplayName();
			}
		}));

		stubMap.put("setDisplayName", new V8Function(runtime, new JavaToJsProxyCallback<Fido2InputResponse>() {
			@Override
			public Object invokeOnJavaObject(Fido2InputResponse stubObject, V8Array args) {
				String parameter0;
				Object argument0 = args.get(0);
				// A JS null becomes a Java null. Any other value is cast to String, so a
				// non-string value throws ClassCastException.
				parameter0 = MarshallingUtils.isJsNull(argument0) ? null : (String)argument0;

				stubObject.setDisplayName(parameter0);
				// There is no Java result, so 0 is returned to the script.
				return 0;
			}
		}));

		return V8ObjectUtils.toV8Object(runtime, stubMap);
	}

}
