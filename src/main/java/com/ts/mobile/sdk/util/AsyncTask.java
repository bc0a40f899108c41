/*
 * Runs one background computation per instance: execute calls onPreExecute on the caller's thread,
 * hands doInBackground to a shared cached thread pool, then posts onPostExecute to the main
 * looper. The state moves from Idle to Busy to Done and never returns to Idle, so each run needs a
 * new instance.
 */
package com.ts.mobile.sdk.util;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.MainThread;
import androidx.annotation.WorkerThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AsyncTask<Params, Result>
{
    public static final ExecutorService sWorkerExecutor = Executors.newCachedThreadPool();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private State state = State.Idle;

    @MainThread
    protected void onPreExecute()
    {

    }

    @WorkerThread
    protected abstract Result doInBackground(Params... params);

    @MainThread
    protected void onPostExecute(Result result)
    {

    }

    @MainThread
    public final synchronized void execute(final Params... params)
    {
        // A second call is refused while Busy and also after Done.
        if (state != State.Idle)
        {
            throw new IllegalStateException("Task is busy or done");
        }

        state = State.Busy;
        onPreExecute();
        sWorkerExecutor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                final Result result = doInBackground(params);
                sMainHandler.post(new Runnable()
                {
                    @Override
                    @MainThread
                    public void run()
                    {
                        onPostExecute(result);
                        // Done is set only after onPostExecute returns, so the task stays Busy
                        // until its result has been delivered.
                        state = State.Done;
                    }
                });
            }
        });
    }

    enum State
    {
        Idle,
        Busy,
        Done
    }
}
