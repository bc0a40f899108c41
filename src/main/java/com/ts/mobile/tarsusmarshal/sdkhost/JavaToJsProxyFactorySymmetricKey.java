/*
 * Builds the JavaScript prototype for SymmetricKey values in a V8 runtime, mirroring the KeyPair
 * factory's key members. encrypt and decrypt return a JsPromise at once. The promise settles from
 * an ObservableFuture listener with either a String result or an AuthenticationError marshalled to
 * JS. getKeyClass, getTag and getBioProtected answer synchronously, with the enums sent as
 * ordinals.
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
import com.ts.mobile.sdkhost.SymmetricKey;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.JsPromise;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

public class JavaToJsProxyFactorySymmetricKey extends JavaToJsProxyFactory<SymmetricKey> {
    
    @Override
    protected V8Object createPrototype(V8 runtime) {
        Map<String, Object> members = new HashMap<>();
        
        members.put("encrypt", new V8Function(runtime, new JavaToJsProxyCallback<SymmetricKey>() {

            @Override
            public Object invokeOnJavaObject(SymmetricKey thisObj, V8Array args) {
                // JS null maps to Java null, and any other non-string value throws
                // ClassCastException in the cast below.
                Object p0 = args.get(0);
                JsPromise retPromise = new JsPromise(runtime);
                // The listener is attached to the future that encrypt returns. The promise it
                // settles was created first, so both callbacks can capture it.
                thisObj.encrypt((String) (MarshallingUtils.isJsNull(p0) ? null : p0)).addListener(new ObservableFuture.Listener<String, AuthenticationError>() {
                    @Override
                    public void onComplete(String value) {
                        retPromise.accept(value);
                    }

                    @Override
                    public void onReject(AuthenticationError reason) {
                        // The AuthenticationError is marshalled to a JS value and used to reject,
                        // then its local handle is released if non-null.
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
                
        members.put("decrypt", new V8Function(runtime, new JavaToJsProxyCallback<SymmetricKey>() {

            @Override
            public Object invokeOnJavaObject(SymmetricKey thisObj, V8Array args) {
                Object p0 = args.get(0);
                // Unlike KeyPair.decrypt, this takes two String arguments, passed in order p0 then
                // p1. Each maps JS null to Java null and otherwise is cast to String.
                Object p1 = args.get(1);
                JsPromise retPromise = new JsPromise(runtime);
                thisObj.decrypt((String) (MarshallingUtils.isJsNull(p0) ? null : p0), (String) (MarshallingUtils.isJsNull(p1) ? null : p1)).addListener(new ObservableFuture.Listener<String, AuthenticationError>() {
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
                
                // Returned immediately, and settled later when the decrypt future completes.
                return retPromise.getV8Object();
            }
            
        }));
                
        members.put("getKeyClass", new V8Function(runtime, new JavaToJsProxyCallback<SymmetricKey>() {

            @Override
            public Object invokeOnJavaObject(SymmetricKey thisObj, V8Array args) {
                // Sent as the enum ordinal, so the second declared constant becomes 1. A null key
                // class would throw NullPointerException here.
                return thisObj.getKeyClass().ordinal();
            }
            
        }));
        
        members.put("getTag", new V8Function(runtime, new JavaToJsProxyCallback<SymmetricKey>() {

            @Override
            public Object invokeOnJavaObject(SymmetricKey thisObj, V8Array args) {
                return thisObj.getTag();
            }
            
        }));
        
        members.put("getBioProtected", new V8Function(runtime, new JavaToJsProxyCallback<SymmetricKey>() {

            @Override
            public Object invokeOnJavaObject(SymmetricKey thisObj, V8Array args) {
                // Also sent as an ordinal, so JS must read it by the enum's declaration order.
                return thisObj.getBioProtected().ordinal();
            }
            
        }));
        
        return V8ObjectUtils.toV8Object(runtime, members);
    }
        
}
