/*
 * Exposes a TotpTarget to script code as a read-only pair of functions, one for the device details
 * and one for the description. No setters are defined and no __proto__ link is set.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.TotpTarget;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;

public class JavaToJsProxyFactoryTotpTarget extends JavaToJsProxyFactory<TotpTarget> {
	@Override
	protected V8Object createPrototype(final V8 runtime)
	{
		HashMap<String, V8Function> strcts = new HashMap<String, V8Function>();
		strcts.put("getDeviceDetails", new V8Function(runtime, new JavaToJsProxyCallback<TotpTarget>() {
			@Override
			public Object invokeOnJavaObject(TotpTarget object, V8Array parameters) {
				// Device details are an interface object, so they are marshalled into a V8 value
				// for this runtime rather than returned as a raw Java reference.
				return MarshallingUtils.marshalInterfaceToJsValue(object.getDeviceDetails(), runtime);
			}
		}));

		strcts.put("getDescription", new V8Function(runtime, new JavaToJsProxyCallback<TotpTarget>() {
			@Override
			public Object invokeOnJavaObject(TotpTarget object, V8Array parameters) {
				String v = object.getDescription();
				return v;
			}
		}));

		return V8ObjectUtils.toV8Object(runtime, strcts);
	}

}
