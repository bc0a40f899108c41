/*
 * Builds the JavaScript prototype for a TransportHeader, which is a pair of name and value
 * strings. It chains __proto__ to the prototype looked up for that class and package, then adds a
 * getter and a setter for each of the two strings. Getters hand back the Java strings directly.
 * Setters turn a JS null into a Java null and write straight to the wrapped object.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.TransportHeader;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;

public class JavaToJsProxyFactoryTransportHeader extends JavaToJsProxyFactory<TransportHeader> {
	@Override
	protected V8Object createPrototype(final V8 runtime)
	{
		HashMap<String, Object> strcts = new HashMap<String, Object>();
		strcts.put("__proto__", MarshallingUtils.getPrototypeForClass("TransportHeader", "com.ts.mobile.sdk", runtime));
		strcts.put("getName", new V8Function(runtime, new JavaToJsProxyCallback<TransportHeader>() {
			@Override
			public Object invokeOnJavaObject(TransportHeader object, V8Array parameters) {
				String v = object.getName();
				return v;
			}
		}));

		strcts.put("setName", new V8Function(runtime, new JavaToJsProxyCallback<TransportHeader>() {
			@Override
			public Object invokeOnJavaObject(TransportHeader object, V8Array parameters) {
				Object v = parameters.get(0);

				// Any non-null argument must already be a JavaScript string, or the String cast
				// throws before setName is reached.
				object.setName((String) (MarshallingUtils.isJsNull(v) ? null : v));
				return 0;
			}
		}));

		strcts.put("getValue", new V8Function(runtime, new JavaToJsProxyCallback<TransportHeader>() {
			@Override
			public Object invokeOnJavaObject(TransportHeader object, V8Array parameters) {
				String v = object.getValue();
				return v;
			}
		}));

		strcts.put("setValue", new V8Function(runtime, new JavaToJsProxyCallback<TransportHeader>() {
			@Override
			public Object invokeOnJavaObject(TransportHeader object, V8Array parameters) {
				Object v = parameters.get(0);

				object.setValue((String) (MarshallingUtils.isJsNull(v) ? null : v));
				// As with every setter here, the script receives 0, not the stored value.
				return 0;
			}
		}));

		return V8ObjectUtils.toV8Object(runtime, strcts);
	}

}
