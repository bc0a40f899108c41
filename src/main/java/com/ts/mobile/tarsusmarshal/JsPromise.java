/*
 * Wraps a JS promise created inside the runtime, together with its accept and reject functions, so
 * Java can settle it at most once. The promise itself reaches JS through getV8Object.
 */
package com.ts.mobile.tarsusmarshal;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;

public class JsPromise {
    private V8 runtime;
    private V8Object promiseObj;
    private boolean done;
    private V8Function rejectFn, acceptFn;

    public JsPromise(V8 runtime) {
        this.runtime = runtime;
        this.done = false;
        V8Array args = new V8Array(runtime);
        // Expects the JS function to return [promise, accept function, reject function]. Both the
        // args and result arrays are released once the three elements are taken.
        V8Array promiseAndCallbacks = runtime.executeArrayFunction("createPromiseAndGetCompletions", args);
        promiseObj = promiseAndCallbacks.getObject(0);
        acceptFn = (V8Function)promiseAndCallbacks.getObject(1);
        rejectFn = (V8Function)promiseAndCallbacks.getObject(2);
        args.release();
        promiseAndCallbacks.release();
    }

    public V8Object getV8Object() { return promiseObj; }

    public void accept(Object result) {
        // accept and reject share the done flag, so a second settle in either order throws. The
        // callback handles are released after the first settle.
        if(done) throw new RuntimeException("Attempt to resolve an already-resolved promise.");
        V8Array v8Args = new V8Array(runtime).push(result);
        acceptFn.call(null, v8Args);
        v8Args.release();

        this.release();
        done = true;
    }

    public void reject(Object result) {
        if(done) throw new RuntimeException("Attempt to resolve an already-resolved promise.");
        V8Array v8Args = new V8Array(runtime).push(result);
        rejectFn.call(null, v8Args);
        v8Args.release();

        this.release();
        done = true;
    }

    void release() {
        rejectFn.release();
        acceptFn.release();
    }
}
