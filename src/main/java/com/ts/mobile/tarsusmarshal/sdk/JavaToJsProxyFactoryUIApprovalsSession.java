package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.ApprovalManagementSessionServices;
import com.ts.mobile.sdk.ManagedMobileApproval;
import com.ts.mobile.sdk.PolicyAction;
import com.ts.mobile.sdk.UIApprovalsSession;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class JavaToJsProxyFactoryUIApprovalsSession extends JavaToJsProxyFactory<UIApprovalsSession> {

	@Override
	protected V8Object createPrototype(final V8 runtime) {
		HashMap<String, V8Function> prototypeMembers = new HashMap<String, V8Function>();
		prototypeMembers.put("setSessionApprovalsList", new V8Function(runtime,
				new JavaToJsProxyCallback<UIApprovalsSession>() {
					@Override
					public Object invokeOnJavaObject(UIApprovalsSession javaObject, V8Array params) {
						Object paramsessionApprovalsList = params.get(0);

						List<ManagedMobileApproval> sessionApprovalsList;
						if (MarshallingUtils.isJsNull(paramsessionApprovalsList)) {
							sessionApprovalsList = null;
						} else {
							sessionApprovalsList = new LinkedList<ManagedMobileApproval>();
						}
						if (sessionApprovalsList != null) {
							V8Array paramsessionApprovalsListArray = (V8Array) paramsessionApprovalsList;
							int itSessionApprovalsList;
							int sizeSessionApprovalsList = paramsessionApprovalsListArray.length();
							for (itSessionApprovalsList = 0; itSessionApprovalsList < sizeSessionApprovalsList; itSessionApprovalsList++) {
								Object sessionApprovalsListItem = paramsessionApprovalsListArray.get(itSessionApprovalsList);
								
								ManagedMobileApproval sessionApprovalsListMarshalled = (ManagedMobileApproval) MarshallingUtils.marshalJsValueToInterface((V8Object) sessionApprovalsListItem, ManagedMobileApproval.class);
								sessionApprovalsList.add(sessionApprovalsListMarshalled);

								if (sessionApprovalsListItem != null) {
									((Releasable) sessionApprovalsListItem).release();
								}
							}
						}
						javaObject.setSessionApprovalsList(sessionApprovalsList);
						return 0;
					}
				}));
		prototypeMembers.put("startSession", new V8Function(runtime,
				new JavaToJsProxyCallback<UIApprovalsSession>() {
					@Override
					public Object invokeOnJavaObject(UIApprovalsSession javaObject, V8Array params) {
						Object paramservices = params.get(0);
						Object parampolicyAction = params.get(1);
						Object paramreferenceValues = params.get(2);

						ApprovalManagementSessionServices services;
						
						services = (ApprovalManagementSessionServices) MarshallingUtils.marshalJsValueToInterface((V8Object) paramservices, ApprovalManagementSessionServices.class);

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
				new V8Function(runtime, new JavaToJsProxyCallback<UIApprovalsSession>() {
					@Override
					public Object invokeOnJavaObject(UIApprovalsSession javaObject, V8Array params) {

						javaObject.endSession();

						return 0;
					}
				}));
		return V8ObjectUtils.toV8Object(runtime, prototypeMembers);
	}

}
