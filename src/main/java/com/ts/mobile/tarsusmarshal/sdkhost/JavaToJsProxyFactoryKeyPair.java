/*
 * Builds the JavaScript prototype for KeyPair values in a V8 runtime, mapping each member name to
 * a V8Function that forwards to the KeyPair handed to its JavaToJsProxyCallback. signHex, encrypt,
 * decrypt, both unwrap calls and wrapSymmetricKey return a JsPromise immediately. Each promise
 * settles later from an ObservableFuture listener, either with the result or with an
 * AuthenticationError marshalled to JS. Arguments that are JS objects are marshalled to Java
 * interfaces and released once the Java call returns. Key class arguments arrive as integers for
 * KeyClass.valueOf, and enum results leave as ordinals. The remaining members are synchronous
 * getters or void calls that return 0.
 */
package com.ts.mobile.tarsusmarshal.sdkhost;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.util.ObservableFuture;
import com.ts.mobile.sdkhost.KeyClass;
import com.ts.mobile.sdkhost.KeyPair;
import com.ts.mobile.sdkhost.SymmetricKey;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.JsPromise;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

public class JavaToJsProxyFactoryKeyPair extends JavaToJsProxyFactory<KeyPair> {
    
    @Override
    protected V8Object createPrototype(V8 runtime) {
        Map<String, Object> members = new HashMap<>();
        
        members.put("setBiometricPromptInfo", new V8Function(runtime, new JavaToJsProxyCallback<KeyPair>() {

            @Override
            public Object invokeOnJavaObject(KeyPair thisObj, V8Array args) {
                // Each of the three arguments must be a JS object, since a primitive in any
                // position throws ClassCastException before the setter runs.
                com.eclipsesource.v8.V8Object p0 = (com.eclipsesource.v8.V8Object)args.get(0);
            
                com.eclipsesource.v8.V8Object p1 = (com.eclipsesource.v8.V8Object)args.get(1);
            
                com.eclipsesource.v8.V8Object p2 = (com.eclipsesource.v8.V8Object)args.get(2);
                // marshalJsValueToInterface turns the three JS objects into BiometricPromptInfo,
                // UIHandler and UIAuthenticatorSession instances, in argument order, before
                // setBiometricPromptInfo is called.
                thisObj.setBiometricPromptInfo((com.ts.mobile.sdkhost.BiometricPromptInfo)MarshallingUtils.marshalJsValueToInterface(p0, com.ts.mobile.sdkhost.BiometricPromptInfo.class), (com.ts.mobile.sdk.UIHandler)MarshallingUtils.marshalJsValueToInterface(p1, com.ts.mobile.sdk.UIHandler.class), (com.ts.mobile.sdk.UIAuthenticatorSession)MarshallingUtils.marshalJsValueToInterface(p2, com.ts.mobile.sdk.UIAuthenticatorSession.class));
                
                // The three local handles are released only after the setter has returned, and
                // each is skipped when null.
                if (p0 != null) { p0.release(); }
                if (p1 != null) { p1.release(); }
                if (p2 != null) { p2.release(); }
                // JS callers receive 0 as the result of this void setter.
                return 0;
            }
            
        }));
        
        members.put("signHex", new V8Function(runtime, new JavaToJsProxyCallback<KeyPair>() {

            @Override
            public Object invokeOnJavaObject(KeyPair thisObj, V8Array args) {
                // JS null maps to Java null, and any non-string value throws ClassCastException in
                // the cast below.
                Object p0 = args.get(0);
                // The promise is created before signHex is called so the listener below can
                // capture it and settle it when the future completes.
                JsPromise retPromise = new JsPromise(runtime);
                thisObj.signHex((String) (MarshallingUtils.isJsNull(p0) ? null : p0)).addListener(new ObservableFuture.Listener<String, AuthenticationError>() {
                    @Override
                    public void onComplete(String value) {
                        // String results go to accept directly, with no marshalling or release
                        // step. This differs from the unwrap members, whose results are interface
                        // objects.
                        retPromise.accept(value);
                    }

                    @Override
                    public void onReject(AuthenticationError reason) {
                        // Every async member rejects the same way: marshal the AuthenticationError
                        // into a JS value, reject with it, then release the local handle if
                        // marshalling produced one.
                        V8Value errorObj = MarshallingUtils.marshalInterfaceToJsValue(reason, runtime);
                        retPromise.reject(errorObj);
                        if (errorObj != null) {
                            errorObj.release();
                        }
                    }
                });
                
                // Returned at once, so JS holds a pending promise until the KeyPair future
                // completes.
                return retPromise.getV8Object();
            }
            
        }));
                
        members.put("encrypt", new V8Function(runtime, new JavaToJsProxyCallback<KeyPair>() {

            @Override
            public Object invokeOnJavaObject(KeyPair thisObj, V8Array args) {
                Object p0 = args.get(0);
                JsPromise retPromise = new JsPromise(runtime);
                // Follows the same promise pattern as signHex: one String argument in, and either
                // one String result or a marshalled AuthenticationError out.
                thisObj.encrypt((String) (MarshallingUtils.isJsNull(p0) ? null : p0)).addListener(new ObservableFuture.Listener<String, AuthenticationError>() {
                    @Override
                    public void onComplete(String value) {
                        retPromise.accept(value);
                    }

                    @Override
                    public void onReject(AuthenticationError reason) {
                        V8Value errorObj = MarshallingUtils.marshalInterfaceToJsValue(reason, runtime);
                        retPromise.reject(errorObj);
                        if (errorObj != null) {
                            errorObj.release();
                        }
                    }
                });
                
                return retPromise.getV8Object();
            }
            
        }));
                
        members.put("decrypt", new V8Function(runtime, new JavaToJsProxyCallback<KeyPair>() {

            @Override
            public Object invokeOnJavaObject(KeyPair thisObj, V8Array args) {
                Object p0 = args.get(0);
                JsPromise retPromise = new JsPromise(runtime);
                // decrypt mirrors encrypt, with a single String argument and a String result.
                thisObj.decrypt((String) (MarshallingUtils.isJsNull(p0) ? null : p0)).addListener(new ObservableFuture.Listener<String, AuthenticationError>() {
                    @Override
                    public void onComplete(String value) {
                        retPromise.accept(value);
                    }

                    @Override
                    public void onReject(AuthenticationError reason) {
                        V8Value errorObj = MarshallingUtils.marshalInterfaceToJsValue(reason, runtime);
                        retPromise.reject(errorObj);
                        if (errorObj != null) {
                            errorObj.release();
                        }
                    }
                });
                
                return retPromise.getV8Object();
            }
            
        }));
                
        members.put("unwrapAsymmetricKeyPairFromPrivateKeyHex", new V8Function(runtime, new JavaToJsProxyCallback<KeyPair>() {

            @Override
            public Object invokeOnJavaObject(KeyPair thisObj, V8Array args) {
                Object p0 = args.get(0);
                Object p1 = args.get(1);
                JsPromise retPromise = new JsPromise(runtime);
                // p1 is the key class sent from JS as an integer and given to KeyClass.valueOf. A
                // JS null passes null as the key class, and a non-integer number such as 1.5
                // throws ClassCastException from the Integer cast.
                thisObj.unwrapAsymmetricKeyPairFromPrivateKeyHex((String) (MarshallingUtils.isJsNull(p0) ? null : p0), !MarshallingUtils.isJsNull(p1) ? KeyClass.valueOf((Integer) p1) : null).addListener(new ObservableFuture.Listener<KeyPair, AuthenticationError>() {
                    @Override
                    public void onComplete(KeyPair value) {
                        // The unwrapped KeyPair is marshalled into a JS value before resolving.
                        // The local handle is released after accept has used it, and skipped when
                        // marshalling yields null.
                        V8Value marshalledValue = MarshallingUtils.marshalInterfaceToJsValue(value, runtime);
                        retPromise.accept(marshalledValue);
                        if (marshalledValue != null) {
                            marshalledValue.release();
                        }
                    }

                    @Override
                    public void onReject(AuthenticationError reason) {
                        V8Value errorObj = MarshallingUtils.marshalInterfaceToJsValue(reason, runtime);
                        retPromise.reject(errorObj);
                        if (errorObj != null) {
                            errorObj.release();
                        }
                    }
                });
                
                return retPromise.getV8Object();
            }
            
        }));
        
        members.put("unwrapSymmetricKeyHex", new V8Function(runtime, new JavaToJsProxyCallback<KeyPair>() {

            @Override
            public Object invokeOnJavaObject(KeyPair thisObj, V8Array args) {
                Object p0 = args.get(0);
                Object p1 = args.get(1);
                JsPromise retPromise = new JsPromise(runtime);
                // Has the same shape as the asymmetric unwrap, but the future yields a
                // SymmetricKey, which is marshalled the same way before resolving.
                thisObj.unwrapSymmetricKeyHex((String) (MarshallingUtils.isJsNull(p0) ? null : p0), !MarshallingUtils.isJsNull(p1) ? KeyClass.valueOf((Integer) p1) : null).addListener(new ObservableFuture.Listener<SymmetricKey, AuthenticationError>() {
                    @Override
                    public void onComplete(SymmetricKey value) {
                        V8Value marshalledValue = MarshallingUtils.marshalInterfaceToJsValue(value, runtime);
                        retPromise.accept(marshalledValue);
                        if (marshalledValue != null) {
                            marshalledValue.release();
                        }
                    }

                    @Override
                    public void onReject(AuthenticationError reason) {
                        V8Value errorObj = MarshallingUtils.marshalInterfaceToJsValue(reason, runtime);
                        retPromise.reject(errorObj);
                        if (errorObj != null) {
                            errorObj.release();
                        }
                    }
                });
                
                return retPromise.getV8Object();
            }
            
        }));
        
        members.put("wrapSymmetricKey", new V8Function(runtime, new JavaToJsProxyCallback<KeyPair>() {

            @Override
            public Object invokeOnJavaObject(KeyPair thisObj, V8Array args) {
                // The key argument must be a JS object. It is marshalled into a SymmetricKey and
                // released after wrapSymmetricKey is called, since the listener never reads it.
                com.eclipsesource.v8.V8Object p0 = (com.eclipsesource.v8.V8Object)args.get(0);
                JsPromise retPromise = new JsPromise(runtime);
                thisObj.wrapSymmetricKey((com.ts.mobile.sdkhost.SymmetricKey)MarshallingUtils.marshalJsValueToInterface(p0, com.ts.mobile.sdkhost.SymmetricKey.class)).addListener(new ObservableFuture.Listener<String, AuthenticationError>() {
                    @Override
                    public void onComplete(String value) {
                        // The wrapped key comes back as a String and resolves the promise
                        // unchanged.
                        retPromise.accept(value);
                    }

                    @Override
                    public void onReject(AuthenticationError reason) {
                        V8Value errorObj = MarshallingUtils.marshalInterfaceToJsValue(reason, runtime);
                        retPromise.reject(errorObj);
                        if (errorObj != null) {
                            errorObj.release();
                        }
                    }
                });
                
                if (p0 != null) { p0.release(); }
                return retPromise.getV8Object();
            }
            
        }));
        
        members.put("publicKeyToJson", new V8Function(runtime, new JavaToJsProxyCallback<KeyPair>() {

            @Override
            public Object invokeOnJavaObject(KeyPair thisObj, V8Array args) {
                // The public key JSON is converted with jsonToDictionary, so JS receives a
                // dictionary-style object.
                return MarshallingUtils.jsonToDictionary(thisObj.publicKeyToJson(), runtime);
            }
            
        }));
        
        members.put("closeKeyPair", new V8Function(runtime, new JavaToJsProxyCallback<KeyPair>() {

            @Override
            public Object invokeOnJavaObject(KeyPair thisObj, V8Array args) {
                // closeKeyPair runs synchronously and JS receives 0. The JS-side object itself is
                // not released or altered here.
                thisObj.closeKeyPair();
                return 0;
            }
            
        }));
        
        members.put("getKeyClass", new V8Function(runtime, new JavaToJsProxyCallback<KeyPair>() {

            @Override
            public Object invokeOnJavaObject(KeyPair thisObj, V8Array args) {
                // The key class is sent as its enum ordinal, so the first declared constant
                // becomes 0. This requires getKeyClass to return a non-null value, or ordinal
                // throws NullPointerException.
                return thisObj.getKeyClass().ordinal();
            }
            
        }));
        
        members.put("getTag", new V8Function(runtime, new JavaToJsProxyCallback<KeyPair>() {

            @Override
            public Object invokeOnJavaObject(KeyPair thisObj, V8Array args) {
                // The tag is returned unchanged.
                return thisObj.getTag();
            }
            
        }));
        
        members.put("getBioProtected", new V8Function(runtime, new JavaToJsProxyCallback<KeyPair>() {

            @Override
            public Object invokeOnJavaObject(KeyPair thisObj, V8Array args) {
                // Bio protection is also sent as an ordinal, so JS code reading it relies on the
                // enum's declaration order, and a null value would throw NullPointerException.
                return thisObj.getBioProtected().ordinal();
            }
            
        }));
        
        return V8ObjectUtils.toV8Object(runtime, members);
    }
        
}
