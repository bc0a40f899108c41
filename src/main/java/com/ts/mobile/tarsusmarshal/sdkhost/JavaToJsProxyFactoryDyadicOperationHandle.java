/*
 * Builds the JavaScript prototype for DyadicOperationHandle values, exposing finalize,
 * getServerRequest and getTokenId as V8 functions. finalize is asynchronous: it converts its JS
 * argument to JSON, starts the Java operation and hands JS a JsPromise. That promise settles later
 * from an ObservableFuture listener, with either a Boolean or a marshalled AuthenticationError.
 * The other two members answer synchronously.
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
import com.ts.mobile.sdkhost.DyadicOperationHandle;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.JsPromise;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

public class JavaToJsProxyFactoryDyadicOperationHandle extends JavaToJsProxyFactory<DyadicOperationHandle> {
    
    @Override
    protected V8Object createPrototype(V8 runtime) {
        Map<String, Object> members = new HashMap<>();
        
        members.put("finalize", new V8Function(runtime, new JavaToJsProxyCallback<DyadicOperationHandle>() {

            @Override
            public Object invokeOnJavaObject(DyadicOperationHandle thisObj, V8Array args) {
                // The first argument is cast straight to V8Object, so a JS string or number throws
                // ClassCastException here, before any promise exists.
                com.eclipsesource.v8.V8Object p0 = (com.eclipsesource.v8.V8Object)args.get(0);
                // The promise is created before finalize is called so that both listener callbacks
                // below can capture it and settle it.
                JsPromise retPromise = new JsPromise(runtime);
                // p0 is read only by dictionaryToJson before finalize runs, and the listener never
                // touches it, so releasing it at the end of this method does not affect the
                // pending future.
                thisObj.finalize(MarshallingUtils.dictionaryToJson(p0)).addListener(new ObservableFuture.Listener<Boolean, AuthenticationError>() {
                    @Override
                    public void onComplete(Boolean value) {
                        retPromise.accept(value);
                    }

                    @Override
                    public void onReject(AuthenticationError reason) {
                        // The error is marshalled into a JS value in the same runtime and used to
                        // reject. The local handle is released afterwards, and only when
                        // marshalling produced one.
                        V8Value errorObj = MarshallingUtils.marshalInterfaceToJsValue(reason, runtime);
                        retPromise.reject(errorObj);
                        if (errorObj != null) {
                            errorObj.release();
                        }
                    }
                });
                
                if (p0 != null) { p0.release(); }
                // The promise object is returned at once, and the JS caller awaits it for the
                // Boolean from finalize.
                return retPromise.getV8Object();
            }
            
        }));
        
        members.put("getServerRequest", new V8Function(runtime, new JavaToJsProxyCallback<DyadicOperationHandle>() {

            @Override
            public Object invokeOnJavaObject(DyadicOperationHandle thisObj, V8Array args) {
                // The server request JSON is converted with jsonToDictionary so JS sees a
                // dictionary-style object.
                return MarshallingUtils.jsonToDictionary(thisObj.getServerRequest(), runtime);
            }
            
        }));
        
        members.put("getTokenId", new V8Function(runtime, new JavaToJsProxyCallback<DyadicOperationHandle>() {

            @Override
            public Object invokeOnJavaObject(DyadicOperationHandle thisObj, V8Array args) {
                // The token id is returned unchanged.
                return thisObj.getTokenId();
            }
            
        }));
        
        return V8ObjectUtils.toV8Object(runtime, members);
    }
        
}
