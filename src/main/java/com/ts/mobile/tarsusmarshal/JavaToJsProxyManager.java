package com.ts.mobile.tarsusmarshal;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Object;
import com.ts.common.internal.core.logger.Log;

import java.util.HashMap;
import java.util.WeakHashMap;

/**
 * Turns Java objects into JS proxies. One proxy is reused per Java object while its cached weak
 * handle is alive, and one factory is cached per interface name.
 */
public class JavaToJsProxyManager {
    private static String TAG = JavaToJsProxyManager.class.getCanonicalName();
    private HashMap<String, JavaToJsProxyFactory<?>> javaToJsProxyFactory = new HashMap<>();

    /**
     * Keys are weak and values are weak V8 handles, so this cache keeps neither the Java object
     * nor the JS proxy alive.
     */
    private WeakHashMap<Object, V8Object> javaToJsProxies = new WeakHashMap();

    public V8Object marshalInterfaceToJsValue(Object pathResolvedObj, V8 runtime) {
        Log.d(TAG, "Number of recorded Java-to-JS proxies: " + javaToJsProxies.size());
        if (pathResolvedObj == null) return null;
        // Objects that already wrap a JS value go back as that JS object, not as a proxy of a
        // proxy.
        if(pathResolvedObj instanceof JsMarshallingProxy) {
            JsMarshallingProxy obj = (JsMarshallingProxy) pathResolvedObj;
            return obj.getUnderlyingJsObject().twin(); // return a new handle
        } else {
            V8Object jsVal = javaToJsProxies.get(pathResolvedObj);
            if(jsVal != null) {
                // Reuse the cached proxy only while its handle is still unreleased.
                if(!jsVal.isReleased()) {
                    return jsVal.twin(); // return a new handle
                } else {
                    // A released weak handle means the JS proxy was collected. The entry is
                    // dropped and a fresh proxy is built below.
                    javaToJsProxies.remove(pathResolvedObj);
                }
            }
            String tarsusInterfaceName = getTarsusInterfaceName(pathResolvedObj);

            // Impl Note: there *can* be cases in which incorrect proxy objects are generated.
            // One such case potentially involves singletons marshalling to the JS side, which may happen twice
            // (once originating from interface A and once from interface B), in which case the two returned
            // Java-to-JS proxy objects will not be the same. JS code in such cases will behave unexpectedly.
            try {
                JavaToJsProxyFactory jsToJavaProxyFactory = getProxyFactoryForInterfaceName(tarsusInterfaceName);


                V8Object v8ProxyObject = jsToJavaProxyFactory.marshalJavaToJsRuntime(runtime, pathResolvedObj);
                // The cache keeps only a weak twin. The caller owns the returned strong handle.
                javaToJsProxies.put(pathResolvedObj, (V8Object) v8ProxyObject.twin().setWeak());
                return v8ProxyObject;
            } catch(Exception ex) {
                throw new RuntimeException("JavaToJsProxy instantiation failed for " + tarsusInterfaceName, ex);
            }
        }
    }

    private JavaToJsProxyFactory getProxyFactoryForInterfaceName(String tarsusInterfaceName) throws IllegalAccessException, InstantiationException {
        JavaToJsProxyFactory jsToJavaProxyFactory = javaToJsProxyFactory.get(tarsusInterfaceName);
        if(jsToJavaProxyFactory == null) {
            // For example, interface name "Foo" looks up the class JavaToJsProxyFactoryFoo.
            String factoryClassName = "JavaToJsProxyFactory" + tarsusInterfaceName;

            Class factory = null;
            String[] factoryBasePackages = new String[]{"com.ts.mobile.tarsusmarshal.sdk.", "com.ts.mobile.tarsusmarshal.sdkhost.", "com.ts.mobile.tarsusmarshal.", "com.ts.mobile.tarsusmarshal.tarsusplugin."};

            // Try several base package paths (required for different types of applications).
            for(String basePackage: factoryBasePackages)
                try {
                    // The loop does not stop on a hit, so if the class exists in several packages,
                    // the last package in the list wins.
                    factory = Class.forName(basePackage + factoryClassName);
                } catch (ClassNotFoundException e) {
                    // Do nothing
                }

            if(factory == null)
                throw new RuntimeException("Tarsus marshalling error; can't find proxy factory class for " + tarsusInterfaceName);

            // Needs a public no-arg constructor. The instance is reused for every later object
            // with this interface name.
            jsToJavaProxyFactory = (JavaToJsProxyFactory) factory.newInstance();
            javaToJsProxyFactory.put(tarsusInterfaceName, jsToJavaProxyFactory);
        }
        return jsToJavaProxyFactory;
    }

    /**
     * Reads the static __tarsusInterfaceName field from an interface the object implements, else
     * from its class, walking superclasses upward.
     */
    private String getTarsusInterfaceName(Object obj) {
        try {
            // Implementation note: "virtual" inheritance issues may lead to ambiguous results when multiple
            // interfaces declare the same field. To attempt to handle this, we naively pick the __tarsusInterfaceName
            // provided by the most specialized subinterface (i.e. the one that isn't a superset of others).
            // To make this work right, we should only add __tarsusInterfaceName
            // to an interface signature when we have a method that isn't simply an override inherited from above.
            Class<?> cls = obj.getClass();
            String tarsusInterfaceName = null;
            Class<?> matchingCls = null;
            while(cls != null) {
                for(Class<?> classInterface: cls.getInterfaces()) {
                    // Only interfaces assignable to the current match can replace it. A more
                    // specialised interface overrides a broader one, and unrelated ones seen later
                    // are skipped.
                    if(matchingCls == null || matchingCls.isAssignableFrom(classInterface)) {
                        try {
                            // getField also finds public fields inherited from superinterfaces.
                            // For a static field the argument to get() is ignored.
                            String thisInterfaceName = (String) classInterface.getField("__tarsusInterfaceName").get(obj.getClass());
                            matchingCls = classInterface;
                            tarsusInterfaceName = thisInterfaceName;
                        } catch(NoSuchFieldException ex) {
                            // Check the next class/interface
                        }
                    }
                }
                cls = cls.getSuperclass();
            }
            // Found on one of the implemented interfaces
            if(tarsusInterfaceName != null) return tarsusInterfaceName;


            // No interface contains the field, so fall back to reflection on the object's own class.
            return (String) obj.getClass().getField("__tarsusInterfaceName").get(obj.getClass());
        } catch (Exception ex) {
            // Every reflection failure ends here, including a class without the field. The cause
            // is not attached.
            throw new RuntimeException("Can't retrieve tarsus interface name from marshalled object.");
        }
    }

}
