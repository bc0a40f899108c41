// Stand-in for J2V8's com.eclipsesource.v8.utils.V8ObjectUtils, over Mozilla Rhino (J2V8's native V8 can't load on the JVM on Arm).
package com.eclipsesource.v8.utils;

import java.util.Map;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;

/**
 * Moves Java values into JavaScript objects and arrays.
 * Values may be null (JS null), Integer, Long, Float, Double (numbers), Boolean, String or a {@link V8Value}
 * (which stays the caller's to release).
 */
public class V8ObjectUtils {

    /**
     * A new JavaScript object with the map's entries.
     *
     * @throws IllegalStateException for a value of another type
     */
    public static V8Object toV8Object(final V8 v8, final Map<String, ? extends Object> map) {
        V8Object result = new V8Object(v8);
        try {
            for (Map.Entry<String, ? extends Object> entry : map.entrySet()) {
                setValue(result, entry.getKey(), entry.getValue());
            }
        } catch (IllegalStateException e) {
            result.release();
            throw e;
        }
        return result;
    }

    /**
     * Appends the value to the array.
     *
     * @throws IllegalStateException for a value of another type
     */
    public static void pushValue(final V8 v8, final V8Array array, final Object value) {
        if (value == null) {
            array.pushNull();
        } else if (value instanceof Integer) {
            array.push((int) (Integer) value);
        } else if ((value instanceof Long) || (value instanceof Float) || (value instanceof Double)) {
            array.push((Object) ((Number) value).doubleValue());
        } else if (value instanceof Boolean) {
            array.push(value);
        } else if (value instanceof String) {
            array.push((String) value);
        } else if (value instanceof V8Value) {
            array.push((V8Value) value);
        } else {
            throw new IllegalStateException("Unsupported Object of type: " + value.getClass());
        }
    }

    private static void setValue(final V8Object object, final String key, final Object value) {
        if (value == null) {
            object.add(key, (V8Value) null);
        } else if (value instanceof Integer) {
            object.add(key, (int) (Integer) value);
        } else if ((value instanceof Long) || (value instanceof Float) || (value instanceof Double)) {
            object.add(key, ((Number) value).doubleValue());
        } else if (value instanceof Boolean) {
            object.add(key, (boolean) (Boolean) value);
        } else if (value instanceof String) {
            object.add(key, (String) value);
        } else if (value instanceof V8Value) {
            object.add(key, (V8Value) value);
        } else {
            throw new IllegalStateException("Unsupported Object of type: " + value.getClass());
        }
    }
}
