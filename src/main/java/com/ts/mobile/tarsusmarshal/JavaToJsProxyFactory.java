/*
 * Builds JS proxies for Java objects. Each proxy is a plain JS object that holds the Java object's
 * registered id under __proxiedJavaObject. Its prototype comes from createPrototype and is built
 * once per factory class per runtime.
 */
package com.ts.mobile.tarsusmarshal;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Object;

import java.util.HashMap;

public abstract class JavaToJsProxyFactory<ProxiedClass> {
    static WeakV8ValueKeyMap<Object> attachedObjects = new WeakV8ValueKeyMap<>();
    /**
     * The cache lives in the runtime's data slot and is keyed by the concrete factory class, so
     * different subclasses never share a prototype.
     */
    public V8Object getPrototype(V8 runtime) {
        @SuppressWarnings("unchecked")
        HashMap<Class<? extends JavaToJsProxyFactory>, V8Object> allPrototypesForRuntime =
                (HashMap<Class<? extends JavaToJsProxyFactory>, V8Object>) runtime.getData("__tarsusProxyPrototypes");
        if(allPrototypesForRuntime == null) {
            allPrototypesForRuntime = new HashMap<>();
            runtime.setData("__tarsusProxyPrototypes", allPrototypesForRuntime);
        }

        V8Object myPrototypeForRuntime = allPrototypesForRuntime.get(this.getClass());
        if(myPrototypeForRuntime == null) {
            myPrototypeForRuntime = createPrototype(runtime);
            allPrototypesForRuntime.put(this.getClass(), myPrototypeForRuntime);
        }
        // The cached handle stays owned by the map; each caller gets its own twin and must release
        // it.
        return myPrototypeForRuntime.twin();  // Return a new handle
    }
    public V8Object marshalJavaToJsRuntime(V8 runtime, Object obj) {
        V8Object jsObj = new V8Object(runtime);
        jsObj.add("__proxiedJavaObject", MarshallingUtils.registerJavaObjectId(obj));
        V8Object prototype = getPrototype(runtime);
        jsObj.add("__proto__", prototype);
        // Once the prototype is added to jsObj, the local handle is no longer needed.
        prototype.release();

        // Attach the Java object to the JS object
        attachedObjects.put(jsObj, obj);

        return jsObj;
    }

    protected V8Object createPrototype(V8 runtime) {
        return null;
    }
}
