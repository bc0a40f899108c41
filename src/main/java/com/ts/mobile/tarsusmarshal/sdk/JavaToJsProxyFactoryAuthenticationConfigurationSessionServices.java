/*
 * Builds the JavaScript prototype through which script code calls an
 * AuthenticationConfigurationSessionServices Java object. Each map entry is a V8Function whose
 * callback receives the wrapped Java object and the JS argument array. The authenticator-changing
 * calls and requestRefreshAuthenticators return a JsPromise at once and settle it later from an
 * ObservableFuture listener, marshalling results or AuthenticationError values into V8 values.
 * Non-null object arguments read from the parameter array are released after the Java call is
 * issued. Each V8Value made for a result or rejection is released after it is handed to the
 * promise. finishSession and getUiContext answer synchronously.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.AuthenticationConfigurationSessionServices;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.AuthenticationResult;
import com.ts.mobile.sdk.ConfigurableAuthenticator;
import com.ts.mobile.sdk.util.ObservableFuture;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.JsPromise;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

public class JavaToJsProxyFactoryAuthenticationConfigurationSessionServices extends JavaToJsProxyFactory<AuthenticationConfigurationSessionServices> {
    @Override
    protected V8Object createPrototype(final V8 runtime) {
        // Keys are the JS method names. V8ObjectUtils.toV8Object at the end turns the map into one
        // V8Object with a property per entry, and that object is the prototype.
        Map<String, V8Function> m = new HashMap<String, V8Function>();
        m.put("registerAuthenticator", new V8Function(runtime, new JavaToJsProxyCallback<AuthenticationConfigurationSessionServices>() {
            @Override
            public Object invokeOnJavaObject(final com.ts.mobile.sdk.AuthenticationConfigurationSessionServices object, final V8Array parameters) {
                    // Argument 0 is the JS authenticator object and argument 1 the options object.
                    // In J2V8, object values obtained by get are fresh handles owned by this
                    // callback, hence the releases below.
                    Object authenticator = parameters.get(0);
                    Object options = parameters.get(1);
                // The promise is created before the Java call so that the listener, which may fire
                // later, has something to settle. Its V8 object is what the JS caller gets back.
                final JsPromise retPromise = new JsPromise(runtime);
                // The authenticator is wrapped as a ConfigurableAuthenticator interface and the
                // options are converted with canonicalMapJsValueToObject before the call. The
                // returned future is observed through a listener rather than awaited.
                object
                        .registerAuthenticator(MarshallingUtils.<ConfigurableAuthenticator>marshalJsValueToInterface((V8Object)authenticator, ConfigurableAuthenticator.class), MarshallingUtils.<java.lang.Object>canonicalMapJsValueToObject((V8Object)options))
                        .addListener(new ObservableFuture.Listener<AuthenticationResult, AuthenticationError>() {
                            @Override
                            public void onComplete(AuthenticationResult finalResponse) {
                                // The AuthenticationResult is marshalled into a V8 value, passed
                                // to accept, and only then released; releasing first would hand a
                                // released handle to the promise. A null result skips the release.
                                V8Value ret = MarshallingUtils.marshalInterfaceToJsValue(finalResponse, runtime);
                                retPromise.accept(ret);
                                if (ret != null) {
                                    ret.release();
                                }
                            }

                            @Override
                            public void onReject(com.ts.mobile.sdk.AuthenticationError reason) {
                                // Rejections follow the same pattern: the AuthenticationError is
                                // marshalled, the promise is rejected with it, then the local
                                // handle is freed.
                                V8Value rej = MarshallingUtils.marshalInterfaceToJsValue(reason, runtime);
                                retPromise.reject(rej);
                                if (rej != null) {
                                    rej.release();
                                }
                            }
                        });
                        // Releasing here, after the call has been issued, frees the argument
                        // handles. The listener above never touches them, so it is unaffected
                        // whether it runs now or later.
                        if (authenticator != null) {
                            ((Releasable)authenticator).release();

                        }
                        if (options != null) {
                            ((Releasable)options).release();

                        }

                // The JS caller receives the pending promise immediately, before registration
                // finishes.
                return retPromise.getV8Object();
            }
        }));
        // Same argument handling, promise wiring and release order as registerAuthenticator, but
        // calls reregisterAuthenticator.
        m.put("reregisterAuthenticator", new V8Function(runtime, new JavaToJsProxyCallback<AuthenticationConfigurationSessionServices>() {
            @Override
            public Object invokeOnJavaObject(final com.ts.mobile.sdk.AuthenticationConfigurationSessionServices object, final V8Array parameters) {
                    Object authenticator = parameters.get(0);
                    Object options = parameters.get(1);
                final JsPromise retPromise = new JsPromise(runtime);
                object
                        .reregisterAuthenticator(MarshallingUtils.<ConfigurableAuthenticator>marshalJsValueToInterface((V8Object)authenticator, ConfigurableAuthenticator.class), MarshallingUtils.<java.lang.Object>canonicalMapJsValueToObject((V8Object)options))
                        .addListener(new ObservableFuture.Listener<AuthenticationResult, AuthenticationError>() {
                            @Override
                            public void onComplete(AuthenticationResult finalResponse) {
                                V8Value ret = MarshallingUtils.marshalInterfaceToJsValue(finalResponse, runtime);
                                retPromise.accept(ret);
                                if (ret != null) {
                                    ret.release();
                                }
                            }

                            @Override
                            public void onReject(com.ts.mobile.sdk.AuthenticationError reason) {
                                V8Value rej = MarshallingUtils.marshalInterfaceToJsValue(reason, runtime);
                                retPromise.reject(rej);
                                if (rej != null) {
                                    rej.release();
                                }
                            }
                        });
                        if (authenticator != null) {
                            ((Releasable)authenticator).release();

                        }
                        if (options != null) {
                            ((Releasable)options).release();

                        }

                return retPromise.getV8Object();
            }
        }));
        // Takes the same two arguments as registerAuthenticator, but the future yields a Boolean.
        // That Boolean is given to the promise directly, with no marshalling and no release.
        m.put("unregisterAuthenticator", new V8Function(runtime, new JavaToJsProxyCallback<AuthenticationConfigurationSessionServices>() {
            @Override
            public Object invokeOnJavaObject(final com.ts.mobile.sdk.AuthenticationConfigurationSessionServices object, final V8Array parameters) {
                    Object authenticator = parameters.get(0);
                    Object options = parameters.get(1);
                final JsPromise retPromise = new JsPromise(runtime);
                object
                        .unregisterAuthenticator(MarshallingUtils.<ConfigurableAuthenticator>marshalJsValueToInterface((V8Object)authenticator, ConfigurableAuthenticator.class), MarshallingUtils.<java.lang.Object>canonicalMapJsValueToObject((V8Object)options))
                        .addListener(new ObservableFuture.Listener<Boolean, AuthenticationError>() {
                            @Override
                            public void onComplete(Boolean finalResponse) {
                                retPromise.accept(finalResponse);
                            }

                            @Override
                            public void onReject(com.ts.mobile.sdk.AuthenticationError reason) {
                                V8Value rej = MarshallingUtils.marshalInterfaceToJsValue(reason, runtime);
                                retPromise.reject(rej);
                                if (rej != null) {
                                    rej.release();
                                }
                            }
                        });
                        if (authenticator != null) {
                            ((Releasable)authenticator).release();

                        }
                        if (options != null) {
                            ((Releasable)options).release();

                        }

                return retPromise.getV8Object();
            }
        }));
        // Takes no JS arguments, so nothing is read from parameters and nothing is released; only
        // the promise is set up.
        m.put("requestRefreshAuthenticators", new V8Function(runtime, new JavaToJsProxyCallback<AuthenticationConfigurationSessionServices>() {
            @Override
            public Object invokeOnJavaObject(final com.ts.mobile.sdk.AuthenticationConfigurationSessionServices object, final V8Array parameters) {
                final JsPromise retPromise = new JsPromise(runtime);
                object
                        .requestRefreshAuthenticators()
                        .addListener(new ObservableFuture.Listener<Boolean, AuthenticationError>() {
                            @Override
                            public void onComplete(Boolean finalResponse) {
                                retPromise.accept(finalResponse);
                            }

                            @Override
                            public void onReject(com.ts.mobile.sdk.AuthenticationError reason) {
                                V8Value rej = MarshallingUtils.marshalInterfaceToJsValue(reason, runtime);
                                retPromise.reject(rej);
                                if (rej != null) {
                                    rej.release();
                                }
                            }
                        });

                return retPromise.getV8Object();
            }
        }));
        // Single-argument variant: only argument 0, the authenticator, is marshalled and released.
        // Success resolves with a Boolean.
        m.put("setDefaultAuthenticator", new V8Function(runtime, new JavaToJsProxyCallback<AuthenticationConfigurationSessionServices>() {
            @Override
            public Object invokeOnJavaObject(final com.ts.mobile.sdk.AuthenticationConfigurationSessionServices object, final V8Array parameters) {
                    Object authenticator = parameters.get(0);
                final JsPromise retPromise = new JsPromise(runtime);
                object
                        .setDefaultAuthenticator(MarshallingUtils.<ConfigurableAuthenticator>marshalJsValueToInterface((V8Object)authenticator, ConfigurableAuthenticator.class))
                        .addListener(new ObservableFuture.Listener<Boolean, AuthenticationError>() {
                            @Override
                            public void onComplete(Boolean finalResponse) {
                                retPromise.accept(finalResponse);
                            }

                            @Override
                            public void onReject(com.ts.mobile.sdk.AuthenticationError reason) {
                                V8Value rej = MarshallingUtils.marshalInterfaceToJsValue(reason, runtime);
                                retPromise.reject(rej);
                                if (rej != null) {
                                    rej.release();
                                }
                            }
                        });
                        if (authenticator != null) {
                            ((Releasable)authenticator).release();

                        }

                return retPromise.getV8Object();
            }
        }));
        // Synchronous: finishSession is called directly and the number 0 is returned to JS, with
        // no promise to wait on.
        m.put("finishSession", new V8Function(runtime, new JavaToJsProxyCallback<AuthenticationConfigurationSessionServices>() {
            @Override
            public Object invokeOnJavaObject(final com.ts.mobile.sdk.AuthenticationConfigurationSessionServices object, final V8Array parameters) {
                    object
                        .finishSession();
                return 0;
            }
        }));
        // The UI context is marshalled into a V8 value and returned as is. Unlike the promise
        // callbacks, nothing is released here because the value is the return.
        m.put("getUiContext", new V8Function(runtime, new JavaToJsProxyCallback<AuthenticationConfigurationSessionServices>() {
            @Override
            public Object invokeOnJavaObject(final com.ts.mobile.sdk.AuthenticationConfigurationSessionServices object, final V8Array parameters) {
                    return MarshallingUtils.marshalInterfaceToJsValue(object
                            .getUiContext(), runtime);
            }
        }));

        return V8ObjectUtils.toV8Object(runtime, m);
    }

}
