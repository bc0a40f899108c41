// Stand-in for J2V8's com.eclipsesource.v8.V8Array, over Mozilla Rhino (J2V8's native V8 can't load on the JVM on Arm).
package com.eclipsesource.v8;

import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Scriptable;

/**
 * A handle on a JavaScript array. Elements are read as {@link V8Object#get(String)} reads values;
 * an index past the end reads as undefined.
 */
public class V8Array extends V8Object {

    V8Array(final V8 v8, final Scriptable target) {
        super(v8, target);
    }

    /**
     * Creates an empty JavaScript array.
     */
    public V8Array(final V8 v8) {
        this(v8, v8.newArray());
    }

    public int length() {
        final Scriptable array = target();
        return v8.enter(cx -> (int) ((NativeArray) array).getLength());
    }

    public Object get(final int index) {
        final Scriptable array = target();
        return v8.enter(cx -> v8.toJava(ScriptableObject.getProperty(array, index)));
    }

    /**
     * The object at the index: a new handle, {@code null} for JS null, {@link V8#getUndefined()} for undefined.
     */
    public V8Object getObject(final int index) {
        Object value = get(index);
        if ((value != null) && !(value instanceof V8Object)) {
            throw new V8RuntimeException("Value at " + index + " is not an Object");
        }
        return (V8Object) value;
    }

    public V8Array push(final int value) {
        return append(value);
    }

    public V8Array push(final String value) {
        return append(value);
    }

    /**
     * Appends a JavaScript value; {@code null} appends JS null. The handle stays the caller's.
     */
    public V8Array push(final V8Value value) {
        return append(value);
    }

    /**
     * Appends an Integer, Long, Float, Double, Boolean, String or {@link V8Value}; {@code null} appends JS null.
     *
     * @throws IllegalArgumentException for any other type
     */
    public V8Array push(final Object value) {
        return append(value);
    }

    public V8Array pushNull() {
        return append(null);
    }

    private V8Array append(final Object value) {
        final Scriptable array = target();
        v8.enter(cx -> {
            ScriptableObject.putProperty(array, (int) ((NativeArray) array).getLength(), v8.toJs(value));
            return null;
        });
        return this;
    }

    @Override
    public V8Array twin() {
        return new V8Array(v8, target());
    }
}
