package com.ts.mobile.tarsusmarshal;

import com.eclipsesource.v8.JavaCallback;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;

/**
 * Implementing inheritors of this abstract class are the callbacks invoked upon invocation of
 * method calls (other than constructors) on JS proxy objects. The callbacks must resolve the proxied
 * Java object, and then call a virtual method on the object with the same signature as the invocation callback (@see invoke()).
 * The implementing "callback body" must convert the arguments to their appropriate Java types,
 * invoke the target method and then marshall its return value back into a JS object.
 * @param <UnderlyingObject> The Java type to which the underlying proxied object must be cast before being used.
 */
public abstract class JavaToJsProxyCallback<UnderlyingObject> implements JavaCallback {
    @Override
    public Object invoke(V8Object object, V8Array arr) {
        // The id was stored on the proxy by JavaToJsProxyFactory.marshalJavaToJsRuntime. Calls
        // reach this callback through the prototype, so the proxy is the receiver here.
        String objectId = object.getString("__proxiedJavaObject");
        // The generic cast is unchecked. A wrong object type shows up only when the subclass uses
        // it.
        UnderlyingObject proxiedObj = (UnderlyingObject) MarshallingUtils.lookupObjectReference(objectId);
        return this.invokeOnJavaObject(proxiedObj, arr);
    }
    protected abstract Object invokeOnJavaObject(UnderlyingObject object, V8Array arr);
}
