// Stand-in for J2V8's com.eclipsesource.v8.JavaCallback, over Mozilla Rhino (J2V8's native V8 can't load on the JVM on Arm).
package com.eclipsesource.v8;

/**
 * A Java method that JavaScript calls (see {@link V8Function#V8Function(V8, JavaCallback)}).
 * The receiver and the parameters are released by the runtime when the call returns;
 * a returned {@link V8Value} is handed to JavaScript and then released by the runtime.
 */
public interface JavaCallback {

    Object invoke(V8Object receiver, V8Array parameters);
}
