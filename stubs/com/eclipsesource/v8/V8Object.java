// Stand-in for J2V8's com.eclipsesource.v8.V8Object, over Mozilla Rhino (J2V8's native V8 can't load on the JVM on Arm).
package com.eclipsesource.v8;

import java.util.ArrayList;
import java.util.List;

import org.mozilla.javascript.Function;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;

/**
 * A handle on a JavaScript object.
 * Values read from it come as J2V8 gives them: {@code Integer} for a number that is a 32-bit integer,
 * {@code Double} for any other number, {@code Boolean}, {@code String}, {@code null} for JS null,
 * {@link V8#getUndefined()} for undefined, and a new {@link V8Array}, {@link V8Function} or {@link V8Object}
 * handle for an object (to be released by the reader).
 */
public class V8Object extends V8Value {

    protected V8Object() {
    }

    V8Object(final V8 v8, final Scriptable target) {
        super(v8, target);
    }

    /**
     * Creates an empty JavaScript object.
     */
    public V8Object(final V8 v8) {
        this(v8, v8.newObject());
    }

    public V8Object add(final String key, final int value) {
        return put(key, value);
    }

    public V8Object add(final String key, final boolean value) {
        return put(key, value);
    }

    public V8Object add(final String key, final double value) {
        return put(key, value);
    }

    /**
     * Adds a string; {@code null} adds JS null.
     */
    public V8Object add(final String key, final String value) {
        return put(key, value);
    }

    /**
     * Adds a JavaScript value; {@code null} adds JS null. The handle stays the caller's.
     * As in V8, the key {@code __proto__} sets the object's prototype.
     */
    public V8Object add(final String key, final V8Value value) {
        return put(key, value);
    }

    private V8Object put(final String key, final Object value) {
        final Scriptable object = target();
        v8.enter(cx -> {
            v8.setProperty(cx, object, key, v8.toJs(value));
            return null;
        });
        return this;
    }

    /**
     * Whether the object or its prototype chain has the key (JavaScript's {@code in}).
     */
    public boolean contains(final String key) {
        final Scriptable object = target();
        return v8.enter(cx -> ScriptRuntime.hasObjectElem(object, key, cx));
    }

    public Object get(final String key) {
        final Scriptable object = target();
        return v8.enter(cx -> v8.toJava(v8.getProperty(cx, object, key)));
    }

    public String getString(final String key) {
        Object value = get(key);
        if (!(value instanceof String)) {
            release(value);
            throw new V8RuntimeException("Value of '" + key + "' is not a String");
        }
        return (String) value;
    }

    public double getDouble(final String key) {
        Object value = get(key);
        if (!(value instanceof Number)) {
            release(value);
            throw new V8RuntimeException("Value of '" + key + "' is not a Number");
        }
        return ((Number) value).doubleValue();
    }

    /**
     * The object under the key: a new handle, {@code null} for JS null, {@link V8#getUndefined()} for undefined.
     */
    public V8Object getObject(final String key) {
        Object value = get(key);
        if ((value != null) && !(value instanceof V8Object)) {
            throw new V8RuntimeException("Value of '" + key + "' is not an Object");
        }
        return (V8Object) value;
    }

    /**
     * The object's own enumerable keys.
     */
    public String[] getKeys() {
        final Scriptable object = target();
        return v8.enter(cx -> {
            List<String> keys = new ArrayList<>();
            for (Object id : object.getIds()) {
                if ((id instanceof String) || (id instanceof Integer)) {
                    keys.add(String.valueOf(id));
                }
            }
            return keys.toArray(new String[0]);
        });
    }

    /**
     * Calls the object's function {@code name} with the object as {@code this}.
     *
     * @param parameters the arguments, or {@code null} for none
     * @return the result, as {@link #get(String)} gives values
     * @throws V8ScriptExecutionException if the call throws
     */
    public Object executeFunction(final String name, final V8Array parameters) {
        final Scriptable object = target();
        final Object[] args = v8.toArgs(parameters);
        return v8.enter(cx -> {
            Object function = v8.getProperty(cx, object, name);
            if (!(function instanceof Function)) {
                throw ScriptRuntime.notFunctionError(function, name);
            }
            return v8.toJava(((Function) function).call(cx, v8.scope(), object, args));
        });
    }

    @Override
    public V8Object twin() {
        return new V8Object(v8, target());
    }

    /**
     * The object as JavaScript's {@code String(object)} gives it.
     */
    @Override
    public String toString() {
        if (isReleased()) {
            return "[Object released]";
        }
        final Scriptable object = target();
        return v8.enter(cx -> ScriptRuntime.toString(object));
    }

    private static void release(final Object value) {
        if (value instanceof Releasable) {
            ((Releasable) value).release();
        }
    }

    /**
     * JavaScript's undefined, as {@link V8#getUndefined()} gives it.
     */
    public static class Undefined extends V8Object {

        Undefined() {
        }

        @Override
        public boolean isUndefined() {
            return true;
        }

        @Override
        public boolean isReleased() {
            return false;
        }

        @Override
        public void release() {
        }

        @Override
        public V8 getRuntime() {
            throw new UnsupportedOperationException("undefined");
        }

        @Override
        public Undefined twin() {
            return this;
        }

        @Override
        public Undefined setWeak() {
            return this;
        }

        @Override
        public boolean equals(final Object that) {
            return (that instanceof V8Value) && ((V8Value) that).isUndefined();
        }

        @Override
        public int hashCode() {
            return 919;
        }

        @Override
        public String toString() {
            return "undefined";
        }
    }
}
