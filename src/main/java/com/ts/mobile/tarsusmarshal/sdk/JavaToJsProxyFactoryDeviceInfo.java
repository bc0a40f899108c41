/*
 * Builds a read-only JavaScript prototype over a Java DeviceInfo. Each function calls one Java
 * getter and converts the result into something V8 can hold. Strings and counts go back unchanged.
 * The status enum becomes its ordinal. Calendar fields become millisecond numbers. The location
 * and its attributes are handed to MarshallingUtils to convert. No "__proto__" entry is set, and
 * no function accepts arguments.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.DeviceInfo;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

public class JavaToJsProxyFactoryDeviceInfo extends JavaToJsProxyFactory<DeviceInfo> {

	@Override
	protected V8Object createPrototype(V8 runtime) {
		// The keys of this map become the function names that scripts call on the device-info
		// object.
		Map<String, Object> stubMap = new HashMap<String, Object>();
		stubMap.put("getDeviceHwId", new V8Function(runtime, new JavaToJsProxyCallback<DeviceInfo>() {
			@Override
			public Object invokeOnJavaObject(DeviceInfo stubObject, V8Array args) {
				return stubObject.getDeviceHwId();
			}
		}));

		stubMap.put("getName", new V8Function(runtime, new JavaToJsProxyCallback<DeviceInfo>() {
			@Override
			public Object invokeOnJavaObject(DeviceInfo stubObject, V8Array args) {
				return stubObject.getName();
			}
		}));

		stubMap.put("getStatus", new V8Function(runtime, new JavaToJsProxyCallback<DeviceInfo>() {
			@Override
			public Object invokeOnJavaObject(DeviceInfo stubObject, V8Array args) {
				// Only the enum's position crosses into JS, for example the first declared
				// constant arrives as 0. Reordering the enum's constants therefore changes the
				// numbers that scripts see.
				return stubObject.getStatus().ordinal();
			}
		}));

		stubMap.put("getLastAccess", new V8Function(runtime, new JavaToJsProxyCallback<DeviceInfo>() {
			@Override
			public Object invokeOnJavaObject(DeviceInfo stubObject, V8Array args) {
				// JS numbers are doubles, so the epoch-millisecond long is widened to double. A
				// value such as 1500 ms arrives as 1500.0.
				return (double)stubObject.getLastAccess().getTimeInMillis();
			}
		}));

		stubMap.put("getLastAccessLocation", new V8Function(runtime, new JavaToJsProxyCallback<DeviceInfo>() {
			@Override
			public Object invokeOnJavaObject(DeviceInfo stubObject, V8Array args) {
				// Location has its own converter, which is given the runtime so it can create V8
				// values in the same isolate.
				return MarshallingUtils.jsValueFromLocation(stubObject.getLastAccessLocation(), runtime);
			}
		}));

		stubMap.put("getLastAccessLocationAttributes", new V8Function(runtime, new JavaToJsProxyCallback<DeviceInfo>() {
			@Override
			public Object invokeOnJavaObject(DeviceInfo stubObject, V8Array args) {
				// The attributes object goes through the generic interface marshaller rather than
				// being flattened here.
				return MarshallingUtils.marshalInterfaceToJsValue(stubObject.getLastAccessLocationAttributes(), runtime);
			}
		}));

		stubMap.put("getRegistered", new V8Function(runtime, new JavaToJsProxyCallback<DeviceInfo>() {
			@Override
			public Object invokeOnJavaObject(DeviceInfo stubObject, V8Array args) {
				// Converted in the same way as getLastAccess, giving epoch milliseconds as a
				// double.
				return (double)stubObject.getRegistered().getTimeInMillis();
			}
		}));

		stubMap.put("getModel", new V8Function(runtime, new JavaToJsProxyCallback<DeviceInfo>() {
			@Override
			public Object invokeOnJavaObject(DeviceInfo stubObject, V8Array args) {
				return stubObject.getModel();
			}
		}));

		stubMap.put("getOsType", new V8Function(runtime, new JavaToJsProxyCallback<DeviceInfo>() {
			@Override
			public Object invokeOnJavaObject(DeviceInfo stubObject, V8Array args) {
				return stubObject.getOsType();
			}
		}));

		stubMap.put("getOsVersion", new V8Function(runtime, new JavaToJsProxyCallback<DeviceInfo>() {
			@Override
			public Object invokeOnJavaObject(DeviceInfo stubObject, V8Array args) {
				return stubObject.getOsVersion();
			}
		}));

		stubMap.put("getUseCount", new V8Function(runtime, new JavaToJsProxyCallback<DeviceInfo>() {
			@Override
			public Object invokeOnJavaObject(DeviceInfo stubObject, V8Array args) {
				// The count is returned as whatever Java type getUseCount gives, with no widening
				// to double.
				return stubObject.getUseCount();
			}
		}));

		stubMap.put("getIsCurrent", new V8Function(runtime, new JavaToJsProxyCallback<DeviceInfo>() {
			@Override
			public Object invokeOnJavaObject(DeviceInfo stubObject, V8Array args) {
				return stubObject.getIsCurrent();
			}
		}));

		return V8ObjectUtils.toV8Object(runtime, stubMap);
	}

}
