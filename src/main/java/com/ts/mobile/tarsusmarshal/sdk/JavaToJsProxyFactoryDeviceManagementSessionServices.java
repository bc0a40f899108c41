/*
 * Exposes a Java DeviceManagementSessionServices to JavaScript: remove, rename or refresh devices,
 * remove the current device and end the session, finish the session, and read the UI context. Each
 * asynchronous operation follows the same path. JS arguments are converted to Java values, the
 * Java method returns an ObservableFuture, and a JsPromise is created and returned to the script
 * straight away. A listener later settles the promise, passing the Boolean result to accept or a
 * marshalled AuthenticationError to reject. V8 object arguments are released once the Java call
 * has been made.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.DeviceManagementSessionServices;
import com.ts.mobile.sdk.ManagedDevice;
import com.ts.mobile.sdk.util.ObservableFuture;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.JsPromise;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

public class JavaToJsProxyFactoryDeviceManagementSessionServices extends JavaToJsProxyFactory<DeviceManagementSessionServices> {

	@Override
	protected V8Object createPrototype(V8 runtime) {
		Map<String, Object> stubMap = new HashMap<String, Object>();
		// Arguments are, in order, the device object and a map of client context.
		stubMap.put("removeDevice", new V8Function(runtime, new JavaToJsProxyCallback<DeviceManagementSessionServices>() {
			@Override
			public Object invokeOnJavaObject(DeviceManagementSessionServices stubObject, V8Array args) {
				ManagedDevice parameter0;
				Object argument0 = args.get(0);
				// The JS device object is converted into a Java ManagedDevice through
				// MarshallingUtils. The cast to V8Object means a primitive argument throws
				// ClassCastException.
				parameter0 = (ManagedDevice)MarshallingUtils.marshalJsValueToInterface((V8Object)argument0, ManagedDevice.class);

				Map<String, Object> parameter1;
				Object argument1 = args.get(1);
				// The second argument is converted from a JS object into a Java Map with
				// canonicalMapJsValueToObject.
				parameter1 = MarshallingUtils.canonicalMapJsValueToObject((V8Object)argument1);

				// The promise is created before the Java call so that the listener below can
				// capture it and settle it whenever the future completes.
				final JsPromise retPromise = new JsPromise(runtime);
				ObservableFuture<Boolean, AuthenticationError> observableFuture0 = stubObject.removeDevice(parameter0, parameter1);
				// The listener settles the same promise that is returned below. A successful
				// Boolean resolves it, and an AuthenticationError rejects it.
				observableFuture0.addListener(new ObservableFuture.Listener<Boolean, AuthenticationError>() {
					@Override
					public void onComplete(Boolean ret) {
						retPromise.accept(ret);
					}
					@Override
					public void onReject(AuthenticationError reason) {
						// The error is marshalled into a V8 value for the rejection, and this
						// local handle is released only after reject has been given it.
						V8Value rejReason = MarshallingUtils.marshalInterfaceToJsValue(reason, runtime);
						retPromise.reject(rejReason);
						if (rejReason != null) {
							rejReason.release();
						}
					}
				});


				// J2V8 object handles taken from the argument array must be released by their
				// holder. Both object arguments are released here, after their converted forms
				// have been passed to the Java method.
				if (argument0 != null) {
					((Releasable)argument0).release();
				}
				if (argument1 != null) {
					((Releasable)argument1).release();
				}

				// The script receives the promise's V8 object at once, before the Java operation
				// finishes.
				return retPromise.getV8Object();
			}
		}));

		stubMap.put("renameDevice", new V8Function(runtime, new JavaToJsProxyCallback<DeviceManagementSessionServices>() {
			@Override
			public Object invokeOnJavaObject(DeviceManagementSessionServices stubObject, V8Array args) {
				ManagedDevice parameter0;
				Object argument0 = args.get(0);
				parameter0 = (ManagedDevice)MarshallingUtils.marshalJsValueToInterface((V8Object)argument0, ManagedDevice.class);

				String parameter1;
				Object argument1 = args.get(1);
				// The new name is a JS string, not a V8 object, so only arguments 0 and 2 are
				// released below.
				parameter1 = MarshallingUtils.isJsNull(argument1) ? null : (String)argument1;

				Map<String, Object> parameter2;
				Object argument2 = args.get(2);
				parameter2 = MarshallingUtils.canonicalMapJsValueToObject((V8Object)argument2);

				final JsPromise retPromise = new JsPromise(runtime);
				ObservableFuture<Boolean, AuthenticationError> observableFuture0 = stubObject.renameDevice(parameter0, parameter1, parameter2);
				observableFuture0.addListener(new ObservableFuture.Listener<Boolean, AuthenticationError>() {
					@Override
					public void onComplete(Boolean ret) {
						retPromise.accept(ret);
					}
					@Override
					public void onReject(AuthenticationError reason) {
						V8Value rejReason = MarshallingUtils.marshalInterfaceToJsValue(reason, runtime);
						retPromise.reject(rejReason);
						if (rejReason != null) {
							rejReason.release();
						}
					}
				});


				if (argument0 != null) {
					((Releasable)argument0).release();
				}
				// The context map handle is released, mirroring the release of the device handle
				// above.
				if (argument2 != null) {
					((Releasable)argument2).release();
				}

				return retPromise.getV8Object();
			}
		}));

		stubMap.put("requestRefreshDevices", new V8Function(runtime, new JavaToJsProxyCallback<DeviceManagementSessionServices>() {
			@Override
			public Object invokeOnJavaObject(DeviceManagementSessionServices stubObject, V8Array args) {
				// This call takes no arguments, so there is nothing to convert or release. The
				// promise settles with the refresh result or error.
				final JsPromise retPromise = new JsPromise(runtime);
				ObservableFuture<Boolean, AuthenticationError> observableFuture1 = stubObject.requestRefreshDevices();
				observableFuture1.addListener(new ObservableFuture.Listener<Boolean, AuthenticationError>() {
					@Override
					public void onComplete(Boolean ret) {
						retPromise.accept(ret);
					}
					@Override
					public void onReject(AuthenticationError reason) {
						V8Value rejReason = MarshallingUtils.marshalInterfaceToJsValue(reason, runtime);
						retPromise.reject(rejReason);
						if (rejReason != null) {
							rejReason.release();
						}
					}
				});


				return retPromise.getV8Object();
			}
		}));

		stubMap.put("removeCurrentDeviceAndFinishSession", new V8Function(runtime, new JavaToJsProxyCallback<DeviceManagementSessionServices>() {
			@Override
			public Object invokeOnJavaObject(DeviceManagementSessionServices stubObject, V8Array args) {
				Map<String, Object> parameter0;
				Object argument0 = args.get(0);
				// The only argument is the client context map, and it is released after the Java
				// call.
				parameter0 = MarshallingUtils.canonicalMapJsValueToObject((V8Object)argument0);

				final JsPromise retPromise = new JsPromise(runtime);
				ObservableFuture<Boolean, AuthenticationError> observableFuture2 = stubObject.removeCurrentDeviceAndFinishSession(parameter0);
				observableFuture2.addListener(new ObservableFuture.Listener<Boolean, AuthenticationError>() {
					@Override
					public void onComplete(Boolean ret) {
						retPromise.accept(ret);
					}
					@Override
					public void onReject(AuthenticationError reason) {
						V8Value rejReason = MarshallingUtils.marshalInterfaceToJsValue(reason, runtime);
						retPromise.reject(rejReason);
						if (rejReason != null) {
							rejReason.release();
						}
					}
				});


				if (argument0 != null) {
					((Releasable)argument0).release();
				}

				return retPromise.getV8Object();
			}
		}));

		stubMap.put("finishSession", new V8Function(runtime, new JavaToJsProxyCallback<DeviceManagementSessionServices>() {
			@Override
			public Object invokeOnJavaObject(DeviceManagementSessionServices stubObject, V8Array args) {
				// finishSession is synchronous and has no result, so 0 is returned to the script.
				stubObject.finishSession();
				return 0;
			}
		}));

		stubMap.put("getUiContext", new V8Function(runtime, new JavaToJsProxyCallback<DeviceManagementSessionServices>() {
			@Override
			public Object invokeOnJavaObject(DeviceManagementSessionServices stubObject, V8Array args) {
				// The UI context is converted with the generic interface marshaller on every call.
				return MarshallingUtils.marshalInterfaceToJsValue(stubObject.getUiContext(), runtime);
			}
		}));

		// All six entries are combined into the prototype object. There is no "__proto__" entry,
		// so no parent prototype is set.
		return V8ObjectUtils.toV8Object(runtime, stubMap);
	}

}
