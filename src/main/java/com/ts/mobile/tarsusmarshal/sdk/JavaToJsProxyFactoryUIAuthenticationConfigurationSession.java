package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.AuthenticationConfigurationSessionServices;
import com.ts.mobile.sdk.ConfigurableAuthenticator;
import com.ts.mobile.sdk.PolicyAction;
import com.ts.mobile.sdk.UIAuthenticationConfigurationSession;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class JavaToJsProxyFactoryUIAuthenticationConfigurationSession extends JavaToJsProxyFactory<UIAuthenticationConfigurationSession> {

	@Override
	protected V8Object createPrototype(final V8 runtime) {
		HashMap<String, V8Function> prototypeMembers = new HashMap<String, V8Function>();
		prototypeMembers.put("setAuthenticatorsList", new V8Function(runtime,
				new JavaToJsProxyCallback<UIAuthenticationConfigurationSession>() {
					@Override
					public Object invokeOnJavaObject(UIAuthenticationConfigurationSession javaObject, V8Array params) {
						Object paramauthenticatorsList = params.get(0);

						List<ConfigurableAuthenticator> authenticatorsList;
						if (MarshallingUtils.isJsNull(paramauthenticatorsList)) {
							authenticatorsList = null;
						} else {
							authenticatorsList = new LinkedList<ConfigurableAuthenticator>();
						}
						if (authenticatorsList != null) {
							V8Array paramauthenticatorsListArray = (V8Array) paramauthenticatorsList;
							int itAuthenticatorsList;
							int sizeAuthenticatorsList = paramauthenticatorsListArray.length();
							for (itAuthenticatorsList = 0; itAuthenticatorsList < sizeAuthenticatorsList; itAuthenticatorsList++) {
								Object authenticatorsListItem = paramauthenticatorsListArray.get(itAuthenticatorsList);
								
								ConfigurableAuthenticator authenticatorsListMarshalled = (ConfigurableAuthenticator) MarshallingUtils.marshalJsValueToInterface((V8Object) authenticatorsListItem, ConfigurableAuthenticator.class);
								authenticatorsList.add(authenticatorsListMarshalled);

								if (authenticatorsListItem != null) {
									((Releasable) authenticatorsListItem).release();
								}
							}
						}
						javaObject.setAuthenticatorsList(authenticatorsList);
						return 0;
					}
				}));
		prototypeMembers.put("startSession", new V8Function(runtime,
				new JavaToJsProxyCallback<UIAuthenticationConfigurationSession>() {
					@Override
					public Object invokeOnJavaObject(UIAuthenticationConfigurationSession javaObject, V8Array params) {
						Object paramservices = params.get(0);
						Object parampolicyAction = params.get(1);
						Object paramreferenceValues = params.get(2);

						AuthenticationConfigurationSessionServices services;
						
						services = (AuthenticationConfigurationSessionServices) MarshallingUtils.marshalJsValueToInterface((V8Object) paramservices, AuthenticationConfigurationSessionServices.class);

						PolicyAction policyAction;
						
						policyAction = (PolicyAction) MarshallingUtils.marshalJsValueToInterface((V8Object) parampolicyAction, PolicyAction.class);

						Map<String, Object> referenceValues;
						referenceValues = MarshallingUtils.canonicalMapJsValueToObject((V8Object) paramreferenceValues);

						javaObject.startSession(services, policyAction, referenceValues);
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
				new V8Function(runtime, new JavaToJsProxyCallback<UIAuthenticationConfigurationSession>() {
					@Override
					public Object invokeOnJavaObject(UIAuthenticationConfigurationSession javaObject, V8Array params) {

						javaObject.endSession();

						return 0;
					}
				}));
		return V8ObjectUtils.toV8Object(runtime, prototypeMembers);
	}

}
