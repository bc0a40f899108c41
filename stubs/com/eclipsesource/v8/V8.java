// Stand-in for J2V8's com.eclipsesource.v8.V8, over Mozilla Rhino (J2V8's native V8 can't load on the JVM on Arm).
package com.eclipsesource.v8;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.EcmaError;
import org.mozilla.javascript.EvaluatorException;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.JavaScriptException;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.WrappedException;

/**
 * A JavaScript runtime, run by Rhino in ES6 mode; the runtime is also a handle on its global object.
 * As with J2V8, a runtime is used on the thread that created it. Each call into JavaScript enters a Rhino
 * Context on that thread; when the outermost call returns, the pending microtasks run, so promises settle
 * as they do in V8.
 */
public class V8 extends V8Object {

    /** The script name V8 reports for a script given without one. */
    private static final String UNNAMED = "undefined";

    private static final V8Object.Undefined UNDEFINED = new V8Object.Undefined();

    private static final ContextFactory CONTEXT_FACTORY = new ContextFactory() {
        @Override
        protected Context makeContext() {
            Context cx = super.makeContext();
            cx.setLanguageVersion(Context.VERSION_ES6);
            cx.setOptimizationLevel(-1);
            return cx;
        }
    };

    private final Thread thread;
    private final ScriptableObject scope;
    private final Map<String, Object> data = new HashMap<>();
    private final Map<Long, MethodReference> functionRegistry = new HashMap<>();
    private final ReferenceQueue<JavaCallback> collectedMethods = new ReferenceQueue<>();
    private final Map<Scriptable, Throwable> javaErrors = new WeakHashMap<>();
    private long lastMethodId;
    private int depth;

    public static V8 createV8Runtime(final String globalAlias) {
        return new V8(globalAlias);
    }

    /**
     * Creates a runtime owned by the current thread; {@code globalAlias} names the global object in it.
     */
    protected V8(final String globalAlias) {
        thread = Thread.currentThread();
        v8 = this;
        Context cx = CONTEXT_FACTORY.enterContext();
        try {
            scope = cx.initSafeStandardObjects();
            if (globalAlias != null) {
                scope.put(globalAlias, scope, scope);
            }
        } finally {
            Context.exit();
        }
        setTarget(scope);
    }

    public static V8Value getUndefined() {
        return UNDEFINED;
    }

    public void executeVoidScript(final String script, final String scriptName, final int lineNumber) {
        final String sourceName = scriptName != null ? scriptName : UNNAMED;
        enter(cx -> compile(cx, script, sourceName, lineNumber).exec(cx, scope));
    }

    /**
     * Runs the script; its result must be an object (a new handle) or undefined.
     */
    public V8Object executeObjectScript(final String script) {
        Object result = enter(cx -> toJava(compile(cx, script, UNNAMED, 0).exec(cx, scope)));
        if (!(result instanceof V8Object)) {
            throw new V8RuntimeException("Script result is not an Object");
        }
        return (V8Object) result;
    }

    /**
     * Calls the global function {@code name}; its result must be an array (a new handle).
     */
    public V8Array executeArrayFunction(final String name, final V8Array parameters) {
        Object result = executeFunction(name, parameters);
        if (!(result instanceof V8Array)) {
            if (result instanceof Releasable) {
                ((Releasable) result).release();
            }
            throw new V8RuntimeException("Result of '" + name + "' is not an Array");
        }
        return (V8Array) result;
    }

    public Object getData(final String key) {
        return data.get(key);
    }

    public void setData(final String key, final Object value) {
        data.put(key, value);
    }

    /**
     * Asks for a garbage collection: Rhino's JavaScript objects live on the Java heap.
     */
    public void lowMemoryNotification() {
        checkThread();
        System.gc();
    }

    /**
     * Releases the runtime; its handles can't be used afterwards.
     */
    @Override
    public void release() {
        if (isReleased()) {
            return;
        }
        super.release();
        data.clear();
        functionRegistry.clear();
        javaErrors.clear();
    }

    /**
     * Calls the Java callback registered under {@code methodId}, for a JavaScript call of its function.
     * The result must be null, an Integer, Float, Double, Boolean, String or an unreleased {@link V8Value}.
     */
    protected Object callObjectJavaMethod(final long methodId, final V8Object receiver, final V8Array parameters)
            throws Throwable {
        return checkResult(lookupMethod(methodId).invoke(receiver, parameters));
    }

    /**
     * Calls the Java callback registered under {@code methodId}, for a JavaScript call that wants no result.
     */
    protected void callVoidJavaMethod(final long methodId, final V8Object receiver, final V8Array parameters)
            throws Throwable {
        lookupMethod(methodId).invoke(receiver, parameters);
    }

    private JavaCallback lookupMethod(final long methodId) {
        MethodReference reference = functionRegistry.get(methodId);
        JavaCallback callback = reference != null ? reference.get() : null;
        if (callback == null) {
            throw new IllegalStateException("No Java method registered under " + methodId);
        }
        return callback;
    }

    private static Object checkResult(final Object result) {
        if ((result == null) || (result instanceof Integer) || (result instanceof Double)
                || (result instanceof Boolean) || (result instanceof String)) {
            return result;
        }
        if (result instanceof Float) {
            return ((Float) result).doubleValue();
        }
        if (result instanceof V8Value) {
            if (((V8Value) result).isReleased()) {
                throw new V8RuntimeException("V8Value already released");
            }
            return result;
        }
        throw new V8RuntimeException("Unknown return type: " + result.getClass());
    }

    // ---- Rhino glue, used by the handles of this package ----

    interface JsCall<T> {
        T run(Context cx);
    }

    void checkThread() {
        if (Thread.currentThread() != thread) {
            throw new Error("Invalid V8 thread access: current thread is " + Thread.currentThread().getName()
                    + " while the runtime belongs to thread " + thread.getName());
        }
    }

    void checkReleased() {
        if (isReleased()) {
            throw new IllegalStateException("Runtime released");
        }
    }

    ScriptableObject scope() {
        return scope;
    }

    /**
     * Runs a call into JavaScript on this runtime's thread, in a Rhino Context. When the outermost call ends,
     * the pending microtasks (promise reactions) run. An uncaught JavaScript error becomes a
     * {@link V8ScriptExecutionException}.
     */
    <T> T enter(final JsCall<T> call) {
        checkThread();
        checkReleased();
        Context cx = CONTEXT_FACTORY.enterContext();
        depth++;
        try {
            return call.run(cx);
        } catch (RhinoException e) {
            throw toScriptException(e);
        } finally {
            try {
                if (depth == 1) {
                    cx.processMicrotasks();
                }
            } catch (RhinoException e) {
                throw toScriptException(e);
            } finally {
                depth--;
                Context.exit();
            }
        }
    }

    Scriptable newObject() {
        return enter(cx -> cx.newObject(scope));
    }

    Scriptable newArray() {
        return enter(cx -> cx.newArray(scope, 0));
    }

    Scriptable newJavaFunction(final JavaCallback callback) {
        checkThread();
        for (Reference<? extends JavaCallback> collected; (collected = collectedMethods.poll()) != null; ) {
            functionRegistry.remove(((MethodReference) collected).methodId);
        }
        final long methodId = ++lastMethodId;
        functionRegistry.put(methodId, new MethodReference(methodId, callback, collectedMethods));
        return enter(cx -> {
            JavaFunction function = new JavaFunction(this, methodId, callback);
            ScriptRuntime.setFunctionProtoAndParent(function, cx, scope);
            return function;
        });
    }

    private Script compile(final Context cx, final String source, final String sourceName, final int lineNumber) {
        try {
            return cx.compileString(source, sourceName, lineNumber + 1, null);
        } catch (EvaluatorException e) {
            throw new V8ScriptExecutionException(sourceName, e.lineNumber(), "SyntaxError: " + e.details(),
                    e.lineSource(), null, null);
        }
    }

    Object getProperty(final Context cx, final Scriptable object, final String key) {
        if ("__proto__".equals(key)) {
            return object.getPrototype();
        }
        return ScriptRuntime.getObjectElem(object, key, cx, scope);
    }

    void setProperty(final Context cx, final Scriptable object, final String key, final Object value) {
        if ("__proto__".equals(key)) {
            // as V8's Object.prototype.__proto__ setter: objects and null set the prototype, other values are ignored
            if ((value == null) || (value instanceof Scriptable)) {
                object.setPrototype((Scriptable) value);
            }
            return;
        }
        ScriptRuntime.setObjectElem(object, key, value, cx, scope);
    }

    /**
     * A JavaScript value as J2V8 hands it to Java.
     */
    Object toJava(final Object value) {
        if (value == null) {
            return null;
        }
        if (org.mozilla.javascript.Undefined.isUndefined(value) || (value == Scriptable.NOT_FOUND)) {
            return UNDEFINED;
        }
        if (value instanceof Boolean) {
            return value;
        }
        if (value instanceof CharSequence) {
            return value.toString();
        }
        if (value instanceof Number) {
            double number = ((Number) value).doubleValue();
            if ((number == (int) number) && (Double.doubleToRawLongBits(number) != Double.doubleToRawLongBits(-0.0))) {
                return (int) number;
            }
            return number;
        }
        if (value instanceof Function) {
            return new V8Function(this, (Scriptable) value);
        }
        if (value instanceof NativeArray) {
            return new V8Array(this, (Scriptable) value);
        }
        if (value instanceof Scriptable) {
            return new V8Object(this, (Scriptable) value);
        }
        throw new V8RuntimeException("Unsupported JavaScript value: " + value.getClass().getName());
    }

    /**
     * A Java value as J2V8 hands it to JavaScript.
     */
    Object toJs(final Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof V8Value) {
            return ((V8Value) value).isUndefined() ? org.mozilla.javascript.Undefined.instance
                    : toScriptable((V8Value) value);
        }
        if (value instanceof Integer) {
            return value;
        }
        if ((value instanceof Long) || (value instanceof Float) || (value instanceof Double)) {
            return ((Number) value).doubleValue();
        }
        if ((value instanceof Boolean) || (value instanceof String)) {
            return value;
        }
        throw new IllegalArgumentException("Unsupported Object of type: " + value.getClass());
    }

    Scriptable toScriptable(final V8Value value) {
        if (value.v8 != this) {
            throw new Error("Invalid target runtime");
        }
        return value.target();
    }

    Object[] toArgs(final V8Array parameters) {
        if (parameters == null) {
            return ScriptRuntime.emptyArgs;
        }
        Scriptable array = toScriptable(parameters);
        Object[] args = new Object[(int) ((NativeArray) array).getLength()];
        for (int i = 0; i < args.length; i++) {
            Object arg = ScriptableObject.getProperty(array, i);
            args[i] = arg != Scriptable.NOT_FOUND ? arg : org.mozilla.javascript.Undefined.instance;
        }
        return args;
    }

    /**
     * A JavaScript call of a Java callback's function: receiver and arguments go to
     * {@link #callObjectJavaMethod}, its result back to JavaScript; a Java exception is thrown to JavaScript
     * as an Error with the exception's message.
     */
    private Object invokeJava(final Context cx, final long methodId, final Scriptable thisObject, final Object[] args) {
        V8Object receiver = (V8Object) toJava(thisObject != null ? thisObject : scope);
        V8Array parameters = new V8Array(this, cx.newArray(scope, args.clone()));
        Object result = null;
        try {
            result = callObjectJavaMethod(methodId, receiver, parameters);
            return toJs(result);
        } catch (Throwable t) {
            JavaScriptException error = ScriptRuntime.throwError(cx, scope, t.getMessage() != null ? t.getMessage() : t.toString());
            if (error.getValue() instanceof Scriptable) {
                javaErrors.put((Scriptable) error.getValue(), t);
            }
            throw error;
        } finally {
            receiver.release();
            parameters.release();
            if (result instanceof V8Value) {
                ((V8Value) result).release();
            }
        }
    }

    private V8ScriptExecutionException toScriptException(final RhinoException e) {
        String message;
        Throwable cause = null;
        if (e instanceof JavaScriptException) {
            Object value = ((JavaScriptException) e).getValue();
            if (value instanceof Scriptable) {
                cause = javaErrors.get(value);
            }
            try {
                message = ScriptRuntime.toString(value);
            } catch (RhinoException toStringError) {
                message = e.details();
            }
        } else if (e instanceof EcmaError) {
            message = e.details();
        } else if (e instanceof WrappedException) {
            cause = ((WrappedException) e).getWrappedException();
            message = "Error: " + cause;
        } else {
            message = "Error: " + e.details();
        }
        return new V8ScriptExecutionException(e.sourceName() != null ? e.sourceName() : UNNAMED, e.lineNumber(),
                message, e.lineSource(), e.getScriptStackTrace(), cause);
    }

    private static final class MethodReference extends WeakReference<JavaCallback> {
        final long methodId;

        MethodReference(final long methodId, final JavaCallback callback, final ReferenceQueue<JavaCallback> queue) {
            super(callback, queue);
            this.methodId = methodId;
        }
    }

    /**
     * The JavaScript function of a Java callback; it keeps the callback alive while JavaScript holds it.
     */
    @SuppressWarnings("serial")
    private static final class JavaFunction extends BaseFunction {
        private final V8 runtime;
        private final long methodId;
        private final JavaCallback callback;

        JavaFunction(final V8 runtime, final long methodId, final JavaCallback callback) {
            this.runtime = runtime;
            this.methodId = methodId;
            this.callback = callback;
        }

        @Override
        public Object call(final Context cx, final Scriptable scope, final Scriptable thisObj, final Object[] args) {
            return runtime.invokeJava(cx, methodId, thisObj, args);
        }
    }
}
