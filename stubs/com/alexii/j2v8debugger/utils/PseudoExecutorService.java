// Stand-in for the J2V8 debugger bridge's com.alexii.j2v8debugger.utils.PseudoExecutorService (the bridge is not served).
package com.alexii.j2v8debugger.utils;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * An executor that runs each task on the calling thread, so a runtime handed to it stays on its own thread.
 */
public class PseudoExecutorService implements Executor {

    public PseudoExecutorService(Context context) {
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
