/*
 * Builds the JavaScript prototype through which script code reads and writes four properties of a
 * wrapped TotpGenerationRequest: user id, user handle type, challenge and generator name. Each
 * property gets a getter and a setter. Each is a V8Function wrapping a JavaToJsProxyCallback,
 * which receives the Java object and the call's argument array. The finished map from name to
 * function is turned into one V8 object for the runtime.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.TotpGenerationRequest;
import com.ts.mobile.sdk.UserHandleType;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;

public class JavaToJsProxyFactoryTotpGenerationRequest extends JavaToJsProxyFactory<TotpGenerationRequest> {
	@Override
	protected V8Object createPrototype(final V8 runtime)
	{
		// Keys are the method names that script code calls. The map holds only functions, so this
		// prototype sets no __proto__ link.
		HashMap<String, V8Function> strcts = new HashMap<String, V8Function>();
		strcts.put("getUserId", new V8Function(runtime, new JavaToJsProxyCallback<TotpGenerationRequest>() {
			@Override
			public Object invokeOnJavaObject(TotpGenerationRequest object, V8Array parameters) {
				String v = object.getUserId();
				return v;
			}
		}));

		strcts.put("setUserId", new V8Function(runtime, new JavaToJsProxyCallback<TotpGenerationRequest>() {
			@Override
			public Object invokeOnJavaObject(TotpGenerationRequest object, V8Array parameters) {
				Object v = parameters.get(0);

				// A JavaScript null becomes a Java null before the cast; any other argument must
				// already be a string, or the cast throws.
				object.setUserId((String) (MarshallingUtils.isJsNull(v) ? null : v));
				// Setters always report 0 to the script; the stored value is read back through the
				// matching getter.
				return 0;
			}
		}));

		strcts.put("getUserHandleType", new V8Function(runtime, new JavaToJsProxyCallback<TotpGenerationRequest>() {
			@Override
			public Object invokeOnJavaObject(TotpGenerationRequest object, V8Array parameters) {
				UserHandleType v = object.getUserHandleType();
				// The enum crosses into JavaScript as its ordinal, so the first declared constant
				// reaches the script as 0.
				return v.ordinal();
			}
		}));

		strcts.put("setUserHandleType", new V8Function(runtime, new JavaToJsProxyCallback<TotpGenerationRequest>() {
			@Override
			public Object invokeOnJavaObject(TotpGenerationRequest object, V8Array parameters) {
				Object v = parameters.get(0);

				// The setter expects the integer form that the getter produces and hands it to
				// UserHandleType.valueOf; a JS null clears the field instead.
				object.setUserHandleType(MarshallingUtils.isJsNull(v) ? null : UserHandleType.valueOf((Integer) v));
				return 0;
			}
		}));

		strcts.put("getChallenge", new V8Function(runtime, new JavaToJsProxyCallback<TotpGenerationRequest>() {
			@Override
			public Object invokeOnJavaObject(TotpGenerationRequest object, V8Array parameters) {
				String v = object.getChallenge();
				return v;
			}
		}));

		strcts.put("setChallenge", new V8Function(runtime, new JavaToJsProxyCallback<TotpGenerationRequest>() {
			@Override
			public Object invokeOnJavaObject(TotpGenerationRequest object, V8Array parameters) {
				Object v = parameters.get(0);

				object.setChallenge((String) (MarshallingUtils.isJsNull(v) ? null : v));
				return 0;
			}
		}));

		strcts.put("getGeneratorName", new V8Function(runtime, new JavaToJsProxyCallback<TotpGenerationRequest>() {
			@Override
			public Object invokeOnJavaObject(TotpGenerationRequest object, V8Array parameters) {
				String v = object.getGeneratorName();
				return v;
			}
		}));

		strcts.put("setGeneratorName", new V8Function(runtime, new JavaToJsProxyCallback<TotpGenerationRequest>() {
			@Override
			public Object invokeOnJavaObject(TotpGenerationRequest object, V8Array parameters) {
				Object v = parameters.get(0);

				object.setGeneratorName((String) (MarshallingUtils.isJsNull(v) ? null : v));
				return 0;
			}
		}));

		// toV8Object turns the map into a V8 object whose properties are these functions.
		return V8ObjectUtils.toV8Object(runtime, strcts);
	}

}
