// Stand-in for J2V8's com.eclipsesource.v8.V8Function, over Mozilla Rhino (J2V8's native V8 can't load on the JVM on Arm).
package com.eclipsesource.v8;

import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

/**
 * A handle on a JavaScript function.
 */
public class V8Function extends V8Object {

    V8Function(final V8 v8, final Scriptable target) {
        super(v8, target);
    }

    /**
     * Creates a JavaScript function that calls the Java callback, through the runtime's
     * {@code callObjectJavaMethod}. A Java exception thrown by the callback is thrown to JavaScript as an Error
     * with the exception's message.
     */
    public V8Function(final V8 v8, final JavaCallback javaCallback) {
        this(v8, v8.newJavaFunction(javaCallback));
    }

    /**
     * Calls the function.
     *
     * @param receiver {@code this} of the call; {@code null} or undefined for the global object
     * @param parameters the arguments, or {@code null} for none
     * @return the result, as {@link V8Object#get(String)} gives values
     * @throws V8ScriptExecutionException if the call throws
     */
    public Object call(final V8Object receiver, final V8Array parameters) {
        final Scriptable function = target();
        final Scriptable thisObject = ((receiver == null) || receiver.isUndefined()) ? v8.scope() : v8.toScriptable(receiver);
        final Object[] args = v8.toArgs(parameters);
        return v8.enter(cx -> v8.toJava(((Function) function).call(cx, v8.scope(), thisObject, args)));
    }

    @Override
    public V8Function twin() {
        return new V8Function(v8, target());
    }
}
