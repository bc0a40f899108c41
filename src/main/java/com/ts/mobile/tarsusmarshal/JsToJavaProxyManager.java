/*
 * Turns V8 JavaScript objects into Java objects that implement a requested interface.
 * marshalJsValueToInterface first unwraps JS objects carrying a "__proxiedJavaObject" id back to
 * the Java object the registry holds for that id. Otherwise it reuses a cached proxy keyed by the
 * JS object, or builds one by reflection from a class named "JsToJavaProxy" plus the interface
 * name, looked up in three packages and cached by name. Non-static proxies are held weakly, and
 * this map's removal hook releases the V8 value captured when each proxy was stored.
 */
package com.ts.mobile.tarsusmarshal;

import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.ts.common.internal.core.logger.Log;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.HashMap;

public class JsToJavaProxyManager {
    private static final String TAG = Log.getLogTag(JsToJavaProxyManager.class);
    private HashMap<String, Class<?>> jsToJavaProxyClasses = new HashMap<>();
    /**
     * Proxies are held weakly, so createValueReference swaps in a reference that remembers the
     * proxy's underlying JS object, letting releaseRemovedEntry release it even after the proxy
     * itself has been collected.
     */
    private WeakValueMap<JsToJavaProxyMappingKey, JsMarshallingProxy> jsToJavaProxies = new WeakValueMap<JsToJavaProxyMappingKey, JsMarshallingProxy>() {
        @Override
        protected void releaseRemovedEntry(JsToJavaProxyMappingKey jsToJavaProxyMappingKey, WeakReference<JsMarshallingProxy> ref) {
            // Ensure end-of-scope release()s are called for cached JS objects.
            super.releaseRemovedEntry(jsToJavaProxyMappingKey, ref);
            // The cast relies on this map's references coming from createValueReference below.
            JsMarshallingProxyWeakReference weakRef = (JsMarshallingProxyWeakReference) ref;
            weakRef.getV8ValueForProxy().release();
        }

        @Override
        protected WeakReference<JsMarshallingProxy> createValueReference(JsMarshallingProxy value, ReferenceQueue<JsMarshallingProxy> queue) {
            return new JsMarshallingProxyWeakReference<>(value, queue);
        }
    };
    private MarshalledObjectIdRegistry objectIdRegistry;

    public JsToJavaProxyManager(MarshalledObjectIdRegistry objectIdRegistry) {
        this.objectIdRegistry = objectIdRegistry;
    }

    /**
     * Returns null for null or undefined input; when isStatic is true the new proxy is not cached,
     * so each such call builds a fresh one.
     */
    public Object marshalJsValueToInterface(V8Object jsObj, Class<?> expectedInterfaceType, String declaredInterfaceName, boolean isStatic) {
        Log.d(TAG, "Number of recorded JS-to-Java proxies: " + jsToJavaProxies.size());
        if (jsObj == null || jsObj.isUndefined()) return null;
        // The marker is present on JS objects that stand for Java objects; the id resolves through
        // the registry, and an unknown id or a type mismatch throws rather than returning a wrong
        // object.
        if(jsObj.contains("__proxiedJavaObject")) {
            // De-reference the underlying Java object referred to by proxy object obj
            String id = jsObj.getString("__proxiedJavaObject");
            Object realObj = objectIdRegistry.lookupObjectId(id);
            if(realObj == null) throw new RuntimeException("Failed to unwrapPrivateKey an object from Java-to-JS proxy ID " + id);

            // Verify that the real object's interface matches the interface expected by the logic
            // marshalling the object to a Java value.
            if(!expectedInterfaceType.isInstance(realObj))
                throw new RuntimeException("Failed to unwrapPrivateKey an object from Java-to-JS proxy ID " + id + "; ID bearing object of class '" + realObj.getClass().getCanonicalName() + "' does not match expected class '" + expectedInterfaceType.getCanonicalName() + "'.");

            return realObj;
        } else {
            JsMarshallingProxy jsToJavaProxy;
            // The probe key makes its own twin handle, so it is released straight after the
            // lookup; the key stored at the put below is a separate one that the map keeps.
            JsToJavaProxyMappingKey lookupKey = new JsToJavaProxyMappingKey(jsObj);
            jsToJavaProxy = jsToJavaProxies.get(lookupKey);
            lookupKey.release();
            if (jsToJavaProxy != null) {
                if(!expectedInterfaceType.isInstance(jsToJavaProxy))
                    throw new RuntimeException("Cached proxy class " + jsToJavaProxy.getClass().getCanonicalName() + " doesn't implement requested class " + expectedInterfaceType.getCanonicalName());
                return jsToJavaProxy;
            }

            // So there's no one existing proxy object we can use. Create a new proxy...
            String tarsusInterfaceName = declaredInterfaceName;
            // The interface name is resolved in order: the explicit argument, then the JS
            // constructor's "__tarsusInterfaceName", then the static "__tarsusInterfaceName" field
            // of expectedInterfaceType; a name of "Foo" leads to the class "JsToJavaProxyFoo".
            if(declaredInterfaceName == null) {
                // No tarsus interface name passed; try the JS object's constructor.
                V8Object constructor = jsObj.getObject("constructor");
                if (constructor.contains("__tarsusInterfaceName"))
                    tarsusInterfaceName = constructor.getString("__tarsusInterfaceName");
                constructor.release();
            }

            if(tarsusInterfaceName == null) {
                try {
                    tarsusInterfaceName = (String) expectedInterfaceType.getField("__tarsusInterfaceName").get(expectedInterfaceType);
                } catch (Exception e) {
                    throw new RuntimeException("Can't retrieve tarsus interface name from marshalled object.");
                }
            }

            Class<?> jsToJavaProxyClass = getJsToJavaProxyClass("JsToJavaProxy" + tarsusInterfaceName);
            try {
                Constructor<?> jsToJavaProxyConstructor = jsToJavaProxyClass.getConstructor(V8Object.class);
                // The proxy class needs a public constructor taking a V8Object; any reflection
                // failure or interface mismatch is rewrapped as a RuntimeException naming the
                // class.
                jsToJavaProxy = (JsMarshallingProxy) jsToJavaProxyConstructor.newInstance(jsObj);
                if(!expectedInterfaceType.isInstance(jsToJavaProxy))
                    throw new Exception("Proxy class " + jsToJavaProxyClass.getCanonicalName() + " doesn't implement requested class " + expectedInterfaceType.getCanonicalName());
                if(!isStatic)
                    jsToJavaProxies.put(new JsToJavaProxyMappingKey(jsObj), jsToJavaProxy);
                return jsToJavaProxy;
            }
            catch(Exception ex) {
                throw new RuntimeException("JsToJavaProxy instantiation failed for " + jsToJavaProxyClass.getCanonicalName(), ex);
            }
        }
    }

    /**
     * The loop does not stop at the first hit, so if more than one package holds the name, the
     * last package listed wins; misses are not cached, so each miss repeats the search and throws.
     */
    private Class<?> getJsToJavaProxyClass(String jsToJavaProxyName) {
        Class factory = jsToJavaProxyClasses.get(jsToJavaProxyName);
        if(factory != null) return factory;
        String[] factoryBasePackages = new String[]{"com.ts.mobile.tarsusmarshal.sdk.", "com.ts.mobile.tarsusmarshal.sdkhost.", "com.ts.mobile.tarsusmarshal.tarsusplugin."};
        for(String basePackage: factoryBasePackages)
            try {
                factory = Class.forName(basePackage + jsToJavaProxyName);
            } catch (ClassNotFoundException e) {
                // Do nothing
            }
        if(factory == null)
            throw new RuntimeException("Tarsus marshalling error; can't find proxy factory " + jsToJavaProxyName);
        jsToJavaProxyClasses.put(jsToJavaProxyName, factory);
        return factory;
    }

    private static class JsMarshallingProxyWeakReference<T extends JsMarshallingProxy> extends WeakReference<T> {
        private V8Value valueToRelease;
        /**
         * The JS object is captured now because once the referent is cleared, get() returns null
         * and the proxy can no longer be asked for it.
         */
        JsMarshallingProxyWeakReference(T value, ReferenceQueue<? super T> queue) {
            super(value, queue);
            valueToRelease = value.getUnderlyingJsObject();
        }
        public V8Value getV8ValueForProxy() { return valueToRelease; }
    }
}
