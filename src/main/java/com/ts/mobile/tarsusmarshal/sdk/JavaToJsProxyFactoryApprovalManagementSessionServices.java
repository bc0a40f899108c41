/*
 * Builds the JavaScript prototype for ApprovalManagementSessionServices. Script can approve or
 * deny an approval, refresh the approvals, finish the session and read the UI context. The three
 * asynchronous calls create a JsPromise first and return its V8 object at once. A listener on the
 * Java ObservableFuture later settles that promise, either with the marshalled result or with the
 * marshalled AuthenticationError. Argument handles are released right after the Java call starts,
 * before the future completes.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.ApprovalManagementSessionServices;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.AuthenticationResult;
import com.ts.mobile.sdk.ManagedMobileApproval;
import com.ts.mobile.sdk.util.ObservableFuture;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.JsPromise;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

public class JavaToJsProxyFactoryApprovalManagementSessionServices extends JavaToJsProxyFactory<ApprovalManagementSessionServices> {
    @Override
    protected V8Object createPrototype(final V8 runtime) {
        Map<String, Object> protoProps = new HashMap<String, Object>();

        protoProps.put("approve", new V8Function(runtime, new JavaToJsProxyCallback<ApprovalManagementSessionServices>() {
            @Override
            public Object invokeOnJavaObject(final ApprovalManagementSessionServices javaObject, final V8Array parameters) {
                Object arg0 = parameters.get(0);
                Object arg1 = parameters.get(1);
                // The promise must exist before the Java call, because the listener may settle it
                // as soon as it is attached.
                final JsPromise retPromise = new JsPromise(runtime);
                // The approval argument is marshalled into a ManagedMobileApproval. The second
                // argument passes through canonicalMapJsValueToObject. Both must be V8Objects or
                // the casts fail.
                javaObject.approve((ManagedMobileApproval)MarshallingUtils.marshalJsValueToInterface((V8Object)arg0, ManagedMobileApproval.class), MarshallingUtils.canonicalMapJsValueToObject((V8Object)arg1)).addListener(new ObservableFuture.Listener<AuthenticationResult, AuthenticationError>() {
                    @Override
                    public void onComplete(AuthenticationResult result) {
                        // The AuthenticationResult is wrapped as a V8Value so it can be passed to
                        // accept.
                        V8Value __ret__ = (V8Value) MarshallingUtils.marshalInterfaceToJsValue(result, runtime);
                        retPromise.accept(__ret__);
                        // The local handle is released after the promise has been settled with it.
                        // A null marshalled value skips the release.
                        if(__ret__ != null) { __ret__.release(); }
                    }

                    @Override
                    public void onReject(AuthenticationError error) {
                        // Rejection passes the AuthenticationError to script as a marshalled V8
                        // value rather than a Java exception.
                        V8Value __ret__ = (V8Value) MarshallingUtils.marshalInterfaceToJsValue(error, runtime);
                        retPromise.reject(__ret__);
                        if(__ret__ != null) { __ret__.release(); }
                    }
                });

                // The arguments are released once approve has returned. The listener never touches
                // them, so the later completion does not depend on them.
                if(arg0 instanceof Releasable) { ((Releasable)arg0).release(); }
                if(arg1 instanceof Releasable) { ((Releasable)arg1).release(); }
                // Script gets a pending promise immediately; it is fulfilled or rejected only when
                // the Java future completes.
                return retPromise.getV8Object();
            }
        }));

        protoProps.put("deny", new V8Function(runtime, new JavaToJsProxyCallback<ApprovalManagementSessionServices>() {
            @Override
            public Object invokeOnJavaObject(final ApprovalManagementSessionServices javaObject, final V8Array parameters) {
                Object arg0 = parameters.get(0);
                final JsPromise retPromise = new JsPromise(runtime);
                javaObject.deny((ManagedMobileApproval)MarshallingUtils.marshalJsValueToInterface((V8Object)arg0, ManagedMobileApproval.class)).addListener(new ObservableFuture.Listener<Boolean, AuthenticationError>() {
                    @Override
                    public void onComplete(Boolean result) {
                        // A Boolean result needs no marshalling and is passed to accept directly,
                        // so there is no handle to release.
                        retPromise.accept(result);
                    }

                    @Override
                    public void onReject(AuthenticationError error) {
                        V8Value __ret__ = (V8Value) MarshallingUtils.marshalInterfaceToJsValue(error, runtime);
                        retPromise.reject(__ret__);
                        if(__ret__ != null) { __ret__.release(); }
                    }
                });

                if(arg0 instanceof Releasable) { ((Releasable)arg0).release(); }
                return retPromise.getV8Object();
            }
        }));

        protoProps.put("requestRefreshApprovals", new V8Function(runtime, new JavaToJsProxyCallback<ApprovalManagementSessionServices>() {
            @Override
            public Object invokeOnJavaObject(final ApprovalManagementSessionServices javaObject, final V8Array parameters) {
                // Takes no JavaScript arguments. It settles the same way as deny: a Boolean on
                // success, a marshalled error on failure.
                final JsPromise retPromise = new JsPromise(runtime);
                javaObject.requestRefreshApprovals().addListener(new ObservableFuture.Listener<Boolean, AuthenticationError>() {
                    @Override
                    public void onComplete(Boolean result) {
                        retPromise.accept(result);
                    }

                    @Override
                    public void onReject(AuthenticationError error) {
                        V8Value __ret__ = (V8Value) MarshallingUtils.marshalInterfaceToJsValue(error, runtime);
                        retPromise.reject(__ret__);
                        if(__ret__ != null) { __ret__.release(); }
                    }
                });

                return retPromise.getV8Object();
            }
        }));

        protoProps.put("finishSession", new V8Function(runtime, new JavaToJsProxyCallback<ApprovalManagementSessionServices>() {
            @Override
            public Object invokeOnJavaObject(final ApprovalManagementSessionServices javaObject, final V8Array parameters) {
                // Synchronous: finishSession runs in the calling thread and script receives 0.
                javaObject.finishSession();
                return 0;
            }
        }));

        protoProps.put("getUiContext", new V8Function(runtime, new JavaToJsProxyCallback<ApprovalManagementSessionServices>() {
            @Override
            public Object invokeOnJavaObject(final ApprovalManagementSessionServices javaObject, final V8Array parameters) {
                // The UI context is returned as a marshalled interface value on every call.
                return MarshallingUtils.marshalInterfaceToJsValue(javaObject.getUiContext(), runtime);
            }
        }));

        return V8ObjectUtils.toV8Object(runtime, protoProps);
    }
}
