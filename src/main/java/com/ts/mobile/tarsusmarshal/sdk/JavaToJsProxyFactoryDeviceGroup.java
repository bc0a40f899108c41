/*
 * Builds a JavaScript prototype with two read-only functions, getId and getName, each forwarding
 * to the Java DeviceGroup given to its JavaToJsProxyCallback. The map of functions is converted
 * into one V8 object.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.DeviceGroup;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;

import java.util.HashMap;
import java.util.Map;

public class JavaToJsProxyFactoryDeviceGroup extends JavaToJsProxyFactory<DeviceGroup> {

	@Override
	protected V8Object createPrototype(V8 runtime) {
		// Unlike factories that add a "__proto__" entry, this map sets no prototype chain, so the
		// object has only these two functions of its own.
		Map<String, Object> stubMap = new HashMap<String, Object>();
		stubMap.put("getId", new V8Function(runtime, new JavaToJsProxyCallback<DeviceGroup>() {
			@Override
			public Object invokeOnJavaObject(DeviceGroup stubObject, V8Array args) {
				return stubObject.getId();
			}
		}));

		stubMap.put("getName", new V8Function(runtime, new JavaToJsProxyCallback<DeviceGroup>() {
			@Override
			public Object invokeOnJavaObject(DeviceGroup stubObject, V8Array args) {
				return stubObject.getName();
			}
		}));

		return V8ObjectUtils.toV8Object(runtime, stubMap);
	}

}
