/*
 * Builds the JavaScript prototype that lets script code read and write the prompt, title, subtitle
 * and cancel-button title of a Java DeviceBiometricsInput. createPrototype fills a map from
 * property name to value, then turns the map into a single V8 object. Each function value wraps a
 * JavaToJsProxyCallback, which receives the Java object and the JS argument array. Getters pass
 * the Java string straight back. Setters turn a JS null into a Java null before calling the
 * matching Java setter.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.DeviceBiometricsInput;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

public class JavaToJsProxyFactoryDeviceBiometricsInput extends JavaToJsProxyFactory<DeviceBiometricsInput> {

	@Override
	protected V8Object createPrototype(V8 runtime) {
		// Each key becomes a property name on the prototype object, so a JS call such as
		// obj.getTitle() lands on the callback stored under "getTitle".
		Map<String, Object> stubMap = new HashMap<String, Object>();
		// Chains this prototype to whatever prototype MarshallingUtils resolves for the class name
		// and package, so lookups that miss the functions below continue up that chain.
		stubMap.put("__proto__", MarshallingUtils.getPrototypeForClass("DeviceBiometricsInput", "com.ts.mobile.sdk", runtime));
		stubMap.put("getPrompt", new V8Function(runtime, new JavaToJsProxyCallback<DeviceBiometricsInput>() {
			@Override
			public Object invokeOnJavaObject(DeviceBiometricsInput stubObject, V8Array args) {
				return stubObject.getPrompt();
			}
		}));

		stubMap.put("setPrompt", new V8Function(runtime, new JavaToJsProxyCallback<DeviceBiometricsInput>() {
			@Override
			public Object invokeOnJavaObject(DeviceBiometricsInput stubObject, V8Array args) {
				// Only the first JS argument is read, and any extra arguments are ignored. A JS
				// null becomes a Java null. Any other value is cast to String, so a non-string
				// value such as a number throws ClassCastException.
				String parameter0;
				Object argument0 = args.get(0);
				parameter0 = MarshallingUtils.isJsNull(argument0) ? null : (String)argument0;

				stubObject.setPrompt(parameter0);
				// The setter has no Java result, so the script gets the number 0 back.
				return 0;
			}
		}));

		stubMap.put("getTitle", new V8Function(runtime, new JavaToJsProxyCallback<DeviceBiometricsInput>() {
			@Override
			public Object invokeOnJavaObject(DeviceBiometricsInput stubObject, V8Array args) {
				return stubObject.getTitle();
			}
		}));

		stubMap.put("setTitle", new V8Function(runtime, new JavaToJsProxyCallback<DeviceBiometricsInput>() {
			@Override
			public Object invokeOnJavaObject(DeviceBiometricsInput stubObject, V8Array args) {
				String parameter0;
				Object argument0 = args.get(0);
				parameter0 = MarshallingUtils.isJsNull(argument0) ? null : (String)argument0;

				stubObject.setTitle(parameter0);
				return 0;
			}
		}));

		stubMap.put("getSubtitle", new V8Function(runtime, new JavaToJsProxyCallback<DeviceBiometricsInput>() {
			@Override
			public Object invokeOnJavaObject(DeviceBiometricsInput stubObject, V8Array args) {
				return stubObject.getSubtitle();
			}
		}));

		stubMap.put("setSubtitle", new V8Function(runtime, new JavaToJsProxyCallback<DeviceBiometricsInput>() {
			@Override
			public Object invokeOnJavaObject(DeviceBiometricsInput stubObject, V8Array args) {
				String parameter0;
				Object argument0 = args.get(0);
				parameter0 = MarshallingUtils.isJsNull(argument0) ? null : (String)argument0;

				stubObject.setSubtitle(parameter0);
				return 0;
			}
		}));

		stubMap.put("getCancelButtonTitle", new V8Function(runtime, new JavaToJsProxyCallback<DeviceBiometricsInput>() {
			@Override
			public Object invokeOnJavaObject(DeviceBiometricsInput stubObject, V8Array args) {
				return stubObject.getCancelButtonTitle();
			}
		}));

		stubMap.put("setCancelButtonTitle", new V8Function(runtime, new JavaToJsProxyCallback<DeviceBiometricsInput>() {
			@Override
			public Object invokeOnJavaObject(DeviceBiometricsInput stubObject, V8Array args) {
				String parameter0;
				Object argument0 = args.get(0);
				parameter0 = MarshallingUtils.isJsNull(argument0) ? null : (String)argument0;

				stubObject.setCancelButtonTitle(parameter0);
				return 0;
			}
		}));

		// J2V8 converts the whole map, function values included, into one V8 object, and that
		// object is the prototype this factory supplies.
		return V8ObjectUtils.toV8Object(runtime, stubMap);
	}

}
