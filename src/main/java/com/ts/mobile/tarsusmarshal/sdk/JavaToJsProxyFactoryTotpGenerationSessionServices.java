/*
 * Exposes a TotpGenerationSessionServices object to script code as three callable functions: one
 * starts code generation, one finishes the session, and one returns the UI context. Each call goes
 * straight to the Java object without reading any arguments, and nothing in this prototype
 * enforces an order between the calls.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.TotpGenerationSessionServices;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;

public class JavaToJsProxyFactoryTotpGenerationSessionServices extends JavaToJsProxyFactory<TotpGenerationSessionServices> {
	@Override
	protected V8Object createPrototype(final V8 runtime)
	{
		HashMap<String, V8Function> strcts = new HashMap<String, V8Function>();
		strcts.put("startCodeGeneration", new V8Function(runtime, new JavaToJsProxyCallback<TotpGenerationSessionServices>() {
			@Override
			public Object invokeOnJavaObject(TotpGenerationSessionServices object, V8Array parameters) {
				object.startCodeGeneration();
				// Both action methods report 0 to the script, the same convention the setters use.
				return 0;
			}
		}));

		strcts.put("finishSession", new V8Function(runtime, new JavaToJsProxyCallback<TotpGenerationSessionServices>() {
			@Override
			public Object invokeOnJavaObject(TotpGenerationSessionServices object, V8Array parameters) {
				object.finishSession();
				return 0;
			}
		}));

		strcts.put("getUiContext", new V8Function(runtime, new JavaToJsProxyCallback<TotpGenerationSessionServices>() {
			@Override
			public Object invokeOnJavaObject(TotpGenerationSessionServices object, V8Array parameters) {
				// The context is an interface value, so it goes through marshalInterfaceToJsValue
				// to reach the script as a V8 value tied to this runtime.
				return MarshallingUtils.marshalInterfaceToJsValue(object.getUiContext(), runtime);
			}
		}));

		return V8ObjectUtils.toV8Object(runtime, strcts);
	}

}
