// Stand-in for the J2V8 debugger bridge's com.alexii.j2v8debugger.V8Helper (the bridge is not served).
package com.alexii.j2v8debugger;

import com.eclipsesource.v8.V8;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class V8Helper {

    /**
     * The bridge's debugger is not served: there is no debugging to enable.
     */
    public static void enableDebugging() {
    }

    /**
     * Hands the runtime back through the runtime's executor; with no debugger served, it is not attached to one.
     */
    public static Future<V8> createDebuggableV8Runtime(Executor v8Executor, V8 runtime) {
        FutureTask<V8> task = new FutureTask<>(() -> runtime);
        v8Executor.execute(task);
        return task;
    }
}
