/*
 * Builds the JavaScript prototype for a Java FidoAuthFailureResponse, with a getter and setter
 * pair for each of its failure error, expired, registered, registration status and locked fields.
 * Each pair converts in both directions. The error goes through the interface marshallers. The
 * Boolean flags pass through, with JS null mapped to Java null. The registration status enum
 * crosses as a number. The prototype is chained to the one MarshallingUtils resolves for the
 * class.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.AuthenticatorRegistrationStatus;
import com.ts.mobile.sdk.FidoAuthFailureResponse;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

public class JavaToJsProxyFactoryFidoAuthFailureResponse extends JavaToJsProxyFactory<FidoAuthFailureResponse> {

	@Override
	protected V8Object createPrototype(V8 runtime) {
		Map<String, Object> stubMap = new HashMap<String, Object>();
		// Chains the prototype to whatever MarshallingUtils returns for this class name and
		// package.
		stubMap.put("__proto__", MarshallingUtils.getPrototypeForClass("FidoAuthFailureResponse", "com.ts.mobile.sdk", runtime));
		stubMap.put("getFailureError", new V8Function(runtime, new JavaToJsProxyCallback<FidoAuthFailureResponse>() {
			@Override
			public Object invokeOnJavaObject(FidoAuthFailureResponse stubObject, V8Array args) {
				// The Java AuthenticationError is turned into a V8 value with the generic
				// interface marshaller.
				return MarshallingUtils.marshalInterfaceToJsValue(stubObject.getFailureError(), runtime);
			}
		}));

		stubMap.put("setFailureError", new V8Function(runtime, new JavaToJsProxyCallback<FidoAuthFailureResponse>() {
			@Override
			public Object invokeOnJavaObject(FidoAuthFailureResponse stubObject, V8Array args) {
				AuthenticationError parameter0;
				Object argument0 = args.get(0);
				// The JS error object is converted into a Java AuthenticationError. The handle
				// from the argument array is then released after the setter has run.
				parameter0 = (AuthenticationError)MarshallingUtils.marshalJsValueToInterface((V8Object)argument0, AuthenticationError.class);


				stubObject.setFailureError(parameter0);
				// J2V8 handles taken from an argument array must be released. This happens only
				// after setFailureError has received the converted value.
				if (argument0 != null) {
					((Releasable)argument0).release();
				}

				return 0;
			}
		}));

		stubMap.put("getExpired", new V8Function(runtime, new JavaToJsProxyCallback<FidoAuthFailureResponse>() {
			@Override
			public Object invokeOnJavaObject(FidoAuthFailureResponse stubObject, V8Array args) {
				return stubObject.getExpired();
			}
		}));

		stubMap.put("setExpired", new V8Function(runtime, new JavaToJsProxyCallback<FidoAuthFailureResponse>() {
			@Override
			public Object invokeOnJavaObject(FidoAuthFailureResponse stubObject, V8Array args) {
				Boolean parameter0;
				Object argument0 = args.get(0);
				// A JS null maps to a Java null Boolean, so the field can be cleared. Any other
				// value is cast to Boolean and throws ClassCastException if it is not one. The
				// other two flag setters follow the same rule.
				parameter0 = MarshallingUtils.isJsNull(argument0) ? null : (Boolean)argument0;

				stubObject.setExpired(parameter0);
				return 0;
			}
		}));

		stubMap.put("getRegistered", new V8Function(runtime, new JavaToJsProxyCallback<FidoAuthFailureResponse>() {
			@Override
			public Object invokeOnJavaObject(FidoAuthFailureResponse stubObject, V8Array args) {
				return stubObject.getRegistered();
			}
		}));

		stubMap.put("setRegistered", new V8Function(runtime, new JavaToJsProxyCallback<FidoAuthFailureResponse>() {
			@Override
			public Object invokeOnJavaObject(FidoAuthFailureResponse stubObject, V8Array args) {
				Boolean parameter0;
				Object argument0 = args.get(0);
				parameter0 = MarshallingUtils.isJsNull(argument0) ? null : (Boolean)argument0;

				stubObject.setRegistered(parameter0);
				return 0;
			}
		}));

		stubMap.put("getRegistrationStatus", new V8Function(runtime, new JavaToJsProxyCallback<FidoAuthFailureResponse>() {
			@Override
			public Object invokeOnJavaObject(FidoAuthFailureResponse stubObject, V8Array args) {
				// A missing status is passed to JS as null. Otherwise the enum's ordinal is sent,
				// for example 0 for the first declared constant.
				return stubObject.getRegistrationStatus() == null ? null : stubObject.getRegistrationStatus().ordinal();
			}
		}));

		stubMap.put("setRegistrationStatus", new V8Function(runtime, new JavaToJsProxyCallback<FidoAuthFailureResponse>() {
			@Override
			public Object invokeOnJavaObject(FidoAuthFailureResponse stubObject, V8Array args) {
				AuthenticatorRegistrationStatus parameter0;
				Object argument0 = args.get(0);
				// A non-null number is cast to Integer and turned back into an enum by
				// AuthenticatorRegistrationStatus.valueOf. A JS null clears the status.
				parameter0 = MarshallingUtils.isJsNull(argument0) ? null : AuthenticatorRegistrationStatus.valueOf((Integer)argument0);

				stubObject.setRegistrationStatus(parameter0);
				return 0;
			}
		}));

		stubMap.put("getLocked", new V8Function(runtime, new JavaToJsProxyCallback<FidoAuthFailureResponse>() {
			@Override
			public Object invokeOnJavaObject(FidoAuthFailureResponse stubObject, V8Array args) {
				return stubObject.getLocked();
			}
		}));

		stubMap.put("setLocked", new V8Function(runtime, new JavaToJsProxyCallback<FidoAuthFailureResponse>() {
			@Override
			public Object invokeOnJavaObject(FidoAuthFailureResponse stubObject, V8Array args) {
				Boolean parameter0;
				Object argument0 = args.get(0);
				parameter0 = MarshallingUtils.isJsNull(argument0) ? null : (Boolean)argument0;

				stubObject.setLocked(parameter0);
				return 0;
			}
		}));

		// All getter and setter pairs, plus the "__proto__" link, become the properties of one V8
		// object.
		return V8ObjectUtils.toV8Object(runtime, stubMap);
	}

}
