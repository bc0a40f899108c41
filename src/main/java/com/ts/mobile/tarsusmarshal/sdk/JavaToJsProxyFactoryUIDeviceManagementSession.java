/*
 * Builds the JavaScript prototype for a device-management session backed by a
 * UIDeviceManagementSession. Its three functions convert JS arguments with MarshallingUtils, call
 * setSessionDevicesList, startSession or endSession on the Java object, and reply with 0. JS
 * object handles taken from the argument arrays are released once the Java side has its marshalled
 * copies.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.DeviceManagementSessionServices;
import com.ts.mobile.sdk.ManagedDevice;
import com.ts.mobile.sdk.PolicyAction;
import com.ts.mobile.sdk.UIDeviceManagementSession;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class JavaToJsProxyFactoryUIDeviceManagementSession extends JavaToJsProxyFactory<UIDeviceManagementSession> {

	@Override
	protected V8Object createPrototype(final V8 runtime) {
		HashMap<String, V8Function> prototypeMembers = new HashMap<String, V8Function>();
		prototypeMembers.put("setSessionDevicesList", new V8Function(runtime,
				new JavaToJsProxyCallback<UIDeviceManagementSession>() {
					@Override
					public Object invokeOnJavaObject(UIDeviceManagementSession javaObject, V8Array params) {
						Object paramsessionDevicesList = params.get(0);

						List<ManagedDevice> sessionDevicesList;
						// A JS null becomes a null list and an empty array an empty one. Each
						// element must be an object because of the V8Object cast.
						if (MarshallingUtils.isJsNull(paramsessionDevicesList)) {
							sessionDevicesList = null;
						} else {
							sessionDevicesList = new LinkedList<ManagedDevice>();
						}
						if (sessionDevicesList != null) {
							V8Array paramsessionDevicesListArray = (V8Array) paramsessionDevicesList;
							int itSessionDevicesList;
							int sizeSessionDevicesList = paramsessionDevicesListArray.length();
							for (itSessionDevicesList = 0; itSessionDevicesList < sizeSessionDevicesList; itSessionDevicesList++) {
								Object sessionDevicesListItem = paramsessionDevicesListArray.get(itSessionDevicesList);
								
								// Elements are marshalled into ManagedDevice in array order, so
								// [d1, d2] gives a two-entry list.
								ManagedDevice sessionDevicesListMarshalled = (ManagedDevice) MarshallingUtils.marshalJsValueToInterface((V8Object) sessionDevicesListItem, ManagedDevice.class);
								sessionDevicesList.add(sessionDevicesListMarshalled);

								// Each element handle is released right after its value has been
								// added to the list.
								if (sessionDevicesListItem != null) {
									((Releasable) sessionDevicesListItem).release();
								}
							}
						}
						javaObject.setSessionDevicesList(sessionDevicesList);
						return 0;
					}
				}));
		prototypeMembers.put("startSession", new V8Function(runtime,
				new JavaToJsProxyCallback<UIDeviceManagementSession>() {
					@Override
					public Object invokeOnJavaObject(UIDeviceManagementSession javaObject, V8Array params) {
						Object paramservices = params.get(0);
						Object parampolicyAction = params.get(1);
						// The three arguments are positional: services, policy action, then
						// reference values.
						Object paramreferenceValues = params.get(2);

						DeviceManagementSessionServices services;
						
						// Services and policy action are both marshalled from JS objects into
						// their interface types.
						services = (DeviceManagementSessionServices) MarshallingUtils.marshalJsValueToInterface((V8Object) paramservices, DeviceManagementSessionServices.class);

						PolicyAction policyAction;
						
						policyAction = (PolicyAction) MarshallingUtils.marshalJsValueToInterface((V8Object) parampolicyAction, PolicyAction.class);

						java.util.Map<String, Object> referenceValues;
						// Reference values become a Java map through canonicalMapJsValueToObject.
						referenceValues = MarshallingUtils.canonicalMapJsValueToObject((V8Object) paramreferenceValues);

						javaObject.startSession(services, policyAction, referenceValues);
						// The handles are released only after startSession has returned, so they
						// remain open throughout the call.
						if (paramservices != null) {
							((Releasable) paramservices).release();
						}

						if (parampolicyAction != null) {
							((Releasable) parampolicyAction).release();
						}
						if (paramreferenceValues != null) {
							((Releasable) paramreferenceValues).release();
						}

						return 0;
					}
				}));
		prototypeMembers.put("endSession",
				new V8Function(runtime, new JavaToJsProxyCallback<UIDeviceManagementSession>() {
					@Override
					public Object invokeOnJavaObject(UIDeviceManagementSession javaObject, V8Array params) {

						javaObject.endSession();

						// As with the other functions here, 0 is the value JavaScript receives.
						return 0;
					}
				}));
		return V8ObjectUtils.toV8Object(runtime, prototypeMembers);
	}

}
