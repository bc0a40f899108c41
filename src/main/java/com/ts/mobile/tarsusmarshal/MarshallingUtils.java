/*
 * Static helpers that move values between Java and a J2V8 JavaScript runtime. Proxy and object-ID
 * work goes to three shared static managers. JSON trees become V8 arrays and objects and back, and
 * every temporary V8 handle is released on the way. Java maps are wrapped in cached
 * OpaqueObjectHandle proxies. Java listeners are attached to JS promises, dotted prototype paths
 * are resolved, and script exceptions are turned into AuthenticationError instances. All state
 * sits in static fields that every call and runtime shares.
 */
package com.ts.mobile.tarsusmarshal;

import android.content.Context;
import android.location.Location;

import com.eclipsesource.v8.JavaCallback;
import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8RuntimeException;
import com.eclipsesource.v8.V8ScriptExecutionException;
import com.eclipsesource.v8.V8Value;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.common.internal.core.logger.Log;
import com.ts.mobile.sdk.AuthenticationErrorCode;
import com.ts.mobile.sdk.impl.AuthenticationErrorImpl;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarshallingUtils {
    private static String TAG = Log.getLogTag(MarshallingUtils.class);

    /**
     * The same registry is handed to the JS-to-Java manager below, so IDs registered here can be
     * resolved by its proxies.
     */
    private static MarshalledObjectIdRegistry objectIdRegistry = new MarshalledObjectIdRegistry();
    private static JavaToJsProxyManager javaToJsProxyManager = new JavaToJsProxyManager();
    private static JsToJavaProxyManager jsToJavaProxyManager = new JsToJavaProxyManager(objectIdRegistry);
    /**
     * Keyed by the identity hash of a wrapped map and holding its handle weakly, so the same map
     * reuses one handle while that handle is still reachable.
     */
    private static HashMap<Integer, WeakReference<OpaqueObjectHandle>> opaqueObjectHandles = new HashMap<>();
    /**
     * Weak on the map itself: once a map is collected its entry disappears here, which makes this
     * map's size drop below opaqueObjectHandles and triggers cleanup.
     */
    private static WeakHashMap<Object, Integer> opaqueObjectIdentities = new WeakHashMap<>();

    /**
     * Holds each hooked listener strongly until its promise settles; the first resolve or reject
     * callback removes the entry.
     */
    private static HashMap<String, JsPromiseListener> hookedListenerIds = new HashMap<>();

    /* this pattern is used to decode JS exception type, message and json data
       which are serialized into a string by the JS layer */
    private static Pattern jsExceptionPattern = Pattern.compile("^tarsus(?:\\.min)?:[0-9]+: AuthenticationError<([a-zA-Z0-9_]+), (.*), (\\{.*\\})>$");

    public static String registerJavaObjectId(Object o) {
        return objectIdRegistry.registerJavaObjectId(o);
    }

    public static Object lookupObjectReference(String id) {
        return objectIdRegistry.lookupObjectId(id);
    }

    public static V8Object marshalInterfaceToJsValue(Object o, V8 runtime) {
        return javaToJsProxyManager.marshalInterfaceToJsValue(o, runtime);
    }

    /**
     * Unchecked cast; passes no name and a strong (non-weak) mapping.
     */
    public static <T> T marshalJsValueToInterface(V8Object v, Class<T> type) {
        return (T) jsToJavaProxyManager.marshalJsValueToInterface(v, type, null, false);
    }

    public static Object marshalJsValueToInterface(V8Object v, Class<?> type, String name, boolean weak) {
        return jsToJavaProxyManager.marshalJsValueToInterface(v, type, name, weak);
    }

    /**
     * The ID comes from the listener's identity hash, so hooking the same listener again
     * overwrites its earlier entry.
     */
    public static void hookPromiseListener(V8Object v8Promise, JsPromiseListener promiseListener) {
        String id = "tarsus:pcid:"+System.identityHashCode(promiseListener);
        hookedListenerIds.put(id, promiseListener);

        V8Object resolveFunc = new V8Function(v8Promise.getRuntime(), new JavaCallback() {
            @Override
            public Object invoke(V8Object receiver, V8Array parameters) {
                // A promise settles once, so only one of the two callbacks runs and finds the
                // entry; it gets the first argument the promise passed.
                hookedListenerIds.remove(id).accept(parameters.get(0));
                return null;
            }
        });
        V8Object rejectFunc = new V8Function(v8Promise.getRuntime(), new JavaCallback() {
            @Override
            public Object invoke(V8Object receiver, V8Array parameters) {
                hookedListenerIds.remove(id).reject(parameters.get(0));
                return null;
            }
        });
        // then(resolve, reject) registers both functions on the JS side; the promise it returns
        // and the Java-side handles are then released because the caller never uses them.
        V8Array funcParams = new V8Array(v8Promise.getRuntime()).push(resolveFunc).push(rejectFunc);
        ((V8Object) v8Promise.executeFunction("then", funcParams)).release();
        resolveFunc.release();
        rejectFunc.release();
        funcParams.release();
    }

    /**
     * Arrays and objects become new V8 handles that the caller must release. Byte is widened to
     * int, JSONObject.NULL becomes null, and any other value is returned unchanged.
     */
    static private Object jsonObjectToJsObject(Object jsonObject, V8 runtime) {
        if (jsonObject instanceof JSONArray) {
            return jsonToArray((JSONArray)jsonObject, runtime);
        } else if (jsonObject instanceof JSONObject) {
            return jsonToDictionary((JSONObject)jsonObject, runtime);
        } else if (jsonObject instanceof Byte) {
            return ((Byte)jsonObject).intValue();
        } else if (jsonObject == JSONObject.NULL) {
            return null;
        } else {
            return jsonObject;
        }
    }

    /**
     * Each child handle is released in the finally block once pushValue has stored it in the
     * array. On failure the partly built array is released and the error is wrapped, so the caller
     * owns the array only on success.
     */
    static private V8Array jsonToArray(JSONArray jsonArray, V8 runtime) {
        V8Array v8arr = new V8Array(runtime);
        LinkedList<Releasable> releasables = new LinkedList<>();
        try {
            for(int i = 0; i < jsonArray.length(); ++i) {
                Object jsObj = jsonObjectToJsObject(jsonArray.opt(i), runtime);
                if(jsObj instanceof Releasable) releasables.add((Releasable) jsObj);
                V8ObjectUtils.pushValue(runtime, v8arr, jsObj);
            }
        } catch (Exception e) {
            v8arr.release();
            throw new RuntimeException("Can't marshal json array to JS value.", e);
        } finally {
            for(Releasable releasable : releasables) releasable.release();
        }
        return v8arr;
    }

    /**
     * Null input gives null. V8Object.add has one overload per primitive, which is why each value
     * type is dispatched here. A type not covered, for example a Short, throws, releases the
     * partial object and is wrapped.
     */
    public static V8Object jsonToDictionary(JSONObject jsonObject, V8 runtime) {
        if(jsonObject==null) return null;

        V8Object v8obj = new V8Object(runtime);
        LinkedList<Releasable> releasables = new LinkedList<>();
        try {
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object jsObj = jsonObjectToJsObject(jsonObject.opt(key), runtime);
                if(jsObj instanceof Releasable) releasables.add((Releasable) jsObj);
                if (jsObj instanceof Long) {
                    v8obj.add(key, (long) jsObj);
                } else if (jsObj instanceof Integer) {
                    v8obj.add(key, (int) jsObj);
                } else if (jsObj instanceof Boolean) {
                    v8obj.add(key, (boolean) jsObj);
                } else if (jsObj instanceof Double) {
                    v8obj.add(key, (double) jsObj);
                } else if (jsObj instanceof Float) {
                    v8obj.add(key, (float) jsObj);
                } else if (jsObj instanceof String ) {
                    v8obj.add(key, (String) jsObj);
                } else if (jsObj instanceof V8Value) {
                    v8obj.add(key, (V8Value) jsObj);
                } else if(jsObj == null) {
                    // JSON null is stored through the V8Value overload.
                    v8obj.add(key, (V8Value) null);
                } else {
                    throw new Exception("Unexpected object type in JSON structure: "+jsObj.getClass().getCanonicalName());
                }
            }
        } catch (Exception e) {
            v8obj.release();
            throw new RuntimeException("Can't marshal json object to JS value.", e);
        } finally {
            for(Releasable releasable : releasables) releasable.release();
        }
        return v8obj;
    }

    /**
     * Null and undefined both map to null. V8Array is tested before V8Object because an array is
     * also a V8Object. Numbers, booleans and strings pass through, and any other type throws.
     */
    static private Object jsObjectToJson(Object jsObject) {
        if(jsObject==null || (jsObject instanceof V8Value && ((V8Value)jsObject).isUndefined())) {
            return null;
        } else if(jsObject instanceof V8Array) {
            return arrayToJson((V8Array)jsObject);
        } else if(jsObject instanceof V8Object) {
            return dictionaryToJson((V8Object)jsObject);
        } else if(jsObject instanceof Boolean || jsObject instanceof Double || jsObject instanceof Float || jsObject instanceof Integer || jsObject instanceof Long || jsObject instanceof String) {
            return jsObject;
        } else {
            throw new RuntimeException("Unexpected type in JSON marshallig: "+jsObject.getClass().getCanonicalName());
        }
    }

    static private JSONArray arrayToJson(V8Array v8arr) {
        JSONArray jsonArray = new JSONArray();
        // Every get returns a fresh handle for object elements, so it is released in finally even
        // if conversion throws. An undefined element becomes a null slot, so array length is kept.
        for(int i = 0; i < v8arr.length(); ++i) {
            Object elem = v8arr.get(i);
            try {
                jsonArray.put(jsObjectToJson(elem));
            } finally {
                if(elem instanceof Releasable) ((Releasable)elem).release();
            }
        }
        return jsonArray;
    }

    /**
     * Null or undefined input gives null. org.json's put with a null value removes the key, so
     * null or undefined properties are dropped here. For example, {a:1, b:undefined} becomes
     * {"a":1}.
     */
    public static JSONObject dictionaryToJson(V8Object v8obj) {
        if(v8obj == null || v8obj.isUndefined()) return null;
        JSONObject jsonObject = new JSONObject();
        try {
            for (String key : v8obj.getKeys()) {
                Object elem = v8obj.get(key);
                try {
                    jsonObject.put(key, jsObjectToJson(elem));
                } finally {
                    if(elem instanceof Releasable) ((Releasable)elem).release();
                }
            }
        } catch (Exception e) {
            throw new RuntimeException("Can't marshal a JSON dictionary", e);
        }
        return jsonObject;
    }

    public static Location locationFromJsValue(Object jsVal) {
        // A non-object argument throws ClassCastException. Coordinates are copied only when both
        // keys exist; otherwise the Location keeps its default 0.0/0.0.
        V8Object v = (V8Object) jsVal;
        Location loc = new Location("TransmitSDKXm");
        if(!v.isUndefined() && v.contains("latitude") && v.contains("longitude")) {
            loc.setLatitude(v.getDouble("latitude"));
            loc.setLongitude(v.getDouble("longitude"));
        }
        return loc;
    }

    public static V8Value jsValueFromLocation(Location location, V8 runtime) {
        return new V8Object(runtime);
    }

    public static Context androidAppContextFromJsValue(Object jsVal) {
        //noop
        return null;
    }

    public static Map<String, Object> canonicalMapJsValueToObject(V8Object v) {
        // Unwraps a handle proxy made by canonicalMapObjectToJsonValue back into its original map;
        // a null proxy gives null.
        OpaqueObjectHandle handle = (OpaqueObjectHandle) marshalJsValueToInterface(v, OpaqueObjectHandle.class);
        return handle!=null ? (Map<String,Object>)handle.getUnderlyingObject() : null;
    }

    public static V8Value canonicalMapObjectToJsonValue(Map<String, Object> map, V8 runtime) {
        // Looks up a still-live handle for this exact map so repeated calls hand JS the same
        // handle.
        WeakReference<OpaqueObjectHandle> handleRef = opaqueObjectHandles.get(System.identityHashCode(map));
        OpaqueObjectHandle handle = null;
        if(handleRef!=null) {
            handle =  handleRef.get();
        }
        if(handle == null) {
            handle = new OpaqueObjectHandle(map);
            // Both tables are filled together; the size comparison below relies on each live map
            // having one entry in each.
            opaqueObjectHandles.put(System.identityHashCode(map), new WeakReference<>(handle));
            opaqueObjectIdentities.put(map, System.identityHashCode(map));
        }
        //if previously created opaque object handles got garbage collected, we should clean up
        //necessary because we use java weak references to hold opaque oject handles,
        //but heap-allocated V8Objects are not associated with java heap and are not garbage collected automatically
        if(opaqueObjectIdentities.size() != opaqueObjectHandles.size()) {
            // Keys in opaqueObjectHandles whose map no longer appears among the weak identities
            // are dropped. For example, with three maps registered and one collected, the sizes
            // are 3 vs 2 and that one ID is removed.
            Log.d(TAG, "Cleaning up opaqueObjectHandles; before cleanup "+opaqueObjectHandles.size());
            HashSet<Integer> keysToRemove = new HashSet<Integer>(opaqueObjectHandles.keySet());
            keysToRemove.removeAll(opaqueObjectIdentities.values());
            for(Integer key : keysToRemove)
                opaqueObjectHandles.remove(key);
            Log.d(TAG, "Cleaning up opaqueObjectHandles; after cleanup "+opaqueObjectHandles.size()+" / "+opaqueObjectIdentities.size());
        }
        return javaToJsProxyManager.marshalInterfaceToJsValue(handle, runtime);
    }

    public static V8Object getPrototypeForClass(String className, String packageName, V8 runtime) {
        // Starts from a separate handle on the global object so the runtime itself is never
        // released in the loop.
        V8Object v8global = runtime.twin();
        // Package "a.b" and class "C" give the path a, b, C, prototype, walked one property at a
        // time.
        String[] prototypeEntries = (packageName+"."+className+".prototype").split("\\.");
        for(String pe : prototypeEntries) {
            V8Object newV8Global = v8global.getObject(pe);
            // Each intermediate handle is released as soon as the next one is fetched; only the
            // final prototype handle is returned, and the caller owns it.
            v8global.release();
            v8global = newV8Global;

            // A missing segment comes back as undefined, so the lookup fails with the class and
            // package named.
            if(v8global==null || v8global.isUndefined()) {
                throw new RuntimeException("Cannot find prototype for class "+className+" in package "+packageName);
            }
        }

        return v8global;
    }

    public static boolean isJsNull(Object o) {
        // A JS null read through J2V8 already arrives as Java null; undefined arrives as an
        // undefined V8Object.
        return o==null || (o instanceof V8Object && ((V8Object)o).isUndefined());
    }

    /**
     * V8ScriptExecutionException is caught before V8RuntimeException because it is a subclass;
     * otherwise script errors would fall into the generic engine branch. A message matching the
     * pattern gives code, message and JSON payload, and the code must name an
     * AuthenticationErrorCode constant or valueOf throws IllegalArgumentException. Any other
     * failure becomes an Internal error.
     */
    public static Object executeRaisingJSFunction(V8Object v8obj, String functionName, V8Array v8Array) {
        Object result;
        try {
            result = v8obj.executeFunction(functionName, v8Array);
        } catch (V8ScriptExecutionException e) {
            Matcher matcher = jsExceptionPattern.matcher(e.getMessage());
            if (matcher.find() && matcher.matches()) {
                // looks like we've got a JS AuthenticationError here, unpack it
                String payload = matcher.group(3);
                JSONObject payloadObj = null;

                try {
                    // A payload that fails to parse is logged, and the error is still thrown, with
                    // a null payload.
                    payloadObj = new JSONObject(payload);
                } catch (JSONException ex) {
                    Log.e(TAG, String.format("Failed to parse error json data from string '%s'", payload), ex);
                }
                throw AuthenticationErrorImpl.create(
                        AuthenticationErrorCode.valueOf(matcher.group(1)), // Code
                        matcher.group(2), // Message
                        payloadObj);
            } else {
                // unhandled script exception
                throw AuthenticationErrorImpl.create(
                        AuthenticationErrorCode.Internal,
                        "Unhandled JS script exception: " + e.toString(),
                        null); // Payload
            }
        } catch (V8RuntimeException e) {
            // engine error
            Log.e(TAG, "Caught JS runtime exception", e);
            throw AuthenticationErrorImpl.create(
                    AuthenticationErrorCode.Internal,
                    "Caught JS runtime exception: " + e.toString(),
                    null); // Payload
        }
        // Object results are V8 handles that the caller must release.
        return result;
    }
}
