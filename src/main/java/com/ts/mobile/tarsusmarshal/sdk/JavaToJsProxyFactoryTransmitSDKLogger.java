/*
 * Lets script code log through a TransmitSDKLogger. It exposes a single log function that takes a
 * level followed by two strings and forwards all three to the Java logger.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.LogLevel;
import com.ts.mobile.sdk.TransmitSDKLogger;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;

public class JavaToJsProxyFactoryTransmitSDKLogger extends JavaToJsProxyFactory<TransmitSDKLogger> {
	@Override
	protected V8Object createPrototype(final V8 runtime)
	{
		HashMap<String, V8Function> strcts = new HashMap<String, V8Function>();
		strcts.put("log", new V8Function(runtime, new JavaToJsProxyCallback<TransmitSDKLogger>() {
			@Override
			public Object invokeOnJavaObject(TransmitSDKLogger object, V8Array parameters) {
				Object v = parameters.get(0);
				Object v1 = parameters.get(1);
				Object v2 = parameters.get(2);
				// Each argument is mapped from JS null on its own. The level arrives as an integer
				// and goes through LogLevel.valueOf, while the second and third arguments must be
				// strings, so log(2, "a", null) passes Java null as the third.
				object.log(MarshallingUtils.isJsNull(v) ? null : LogLevel.valueOf((Integer) v),  (String) (MarshallingUtils.isJsNull(v1) ? null : v1),  (String) (MarshallingUtils.isJsNull(v2) ? null : v2));
				return 0;
			}
		}));

		return V8ObjectUtils.toV8Object(runtime, strcts);
	}

}
