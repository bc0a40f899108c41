package com.ts.mobile.sdk.util;

import androidx.annotation.NonNull;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Thread safe promise future that you can use as a return from your function so that the callback can be waited for
 * the result.
 * Default implementation of {@link ObservableFuture} and {@link java.util.concurrent.Future} interface
 *
 * @param <E> represents Generic type of the possible error of a task
 * @param <V> represents Generic type of the returned value
 */
@SuppressWarnings("unchecked")
public class PromiseFuture<V, E> implements ObservableFuture<V, E>
{
    /**
     * @see java.util.concurrent.Future#cancel(boolean)
     * @param mayInterruptIfRunning ignored
     * @throws UnsupportedOperationException always, cancellation is not supported
     */
    @Override
    public boolean cancel(boolean mayInterruptIfRunning)
    {
        // Cancellation is never supported, which is why isCancelled always returns false.
        throw new UnsupportedOperationException("Cancellation is not supported");
    }

    @Override
    public boolean isCancelled()
    {
        return false;
    }

    @Override
    public boolean isDone()
    {
        return done;
    }

    /**
     * @see java.util.concurrent.Future#get()
     * @return returns generic type of the result
     * @throws InterruptedException if this task was interrupted during the await
     * @throws ExecutionException if an error occurred
     */
    @Override
    public V get() throws InterruptedException, ExecutionException
    {

        // Waits on this object's monitor; complete and reject both call notifyAll under the same
        // lock.
        synchronized (this)
        {
            // don't await if future is done or other thread called reject prior to get being called
            if (!isDone() && resultThrowable == null)
            {
                wait();
            }

            // A rejection takes precedence, so if both complete and reject were called, get
            // throws.
            if (resultThrowable != null)
            {
                throw new ExecutionException((Throwable)resultThrowable);
            }

            return result;
        }
    }

    /**
     * @see java.util.concurrent.Future#get(long, TimeUnit)
     * @param timeout how long should we wait
     * @param unit what is the unit of the timeout
     * @return always returns a specific return type
     * @throws InterruptedException occurs if the waiting was interrupted
     * @throws ExecutionException  occurs if an exception is raised
     * @throws TimeoutException occurs if timeout is reached
     */
    @Override
    public V get(long timeout, @NonNull TimeUnit unit) throws InterruptedException, ExecutionException
            , TimeoutException
    {
        synchronized (this)
        {
            // don't await if future is done or other thread called reject prior to get being called
            if (!isDone() && resultThrowable == null)
            {
                // Waits on this monitor for at most the given timeout. The state is checked again
                // afterwards to tell completion from timeout.
                unit.timedWait(this, timeout);
            }

            // Neither completed nor rejected after the wait, so the wait timed out.
            if (!isDone() && resultThrowable == null)
            {
                throw new TimeoutException();
            }

            if (resultThrowable != null)
            {
                throw new ExecutionException((Throwable)resultThrowable);
            }

            return result;
        }
    }

    /**
     * @see com.ts.mobile.sdk.util.ObservableFuture#addListener(Listener)
     * @param listener listener to be notified about finished process
     */
    @Override
    public void addListener(Listener<V, E> listener)
    {
        // The listener is registered even when the future is already settled. In that case it is
        // also called at once, on this thread.
        boolean reject = false;
        synchronized (this)
        {
            if (listeners == null)
            {
                listeners = new LinkedList<>();
            }
            listeners.add(listener);

            if (done || resultThrowable != null)
            {
                reject = true;
            }
        }

        if (reject)
        {
            // Called outside the lock, so listener code never runs while holding this monitor.
            dispatchResultToListener(listener);
        }

    }

    /**
     * Completes the future and notifies the registered listeners.
     * @param result result to be delivered
     */
    public void complete(V result)
    {
        List<Listener<V, E>> listeners = null;

        // Each listener is notified exactly once. Those registered before this block are in the
        // copy; later ones see done and dispatch themselves.
        synchronized (this)
        {
            this.result = result;
            done = true;
            this.notifyAll();
            if (this.listeners != null)
            {
                // A copy is iterated outside the lock, so listeners may be added concurrently
                // while the loop runs.
                listeners = (List<Listener<V, E>>)this.listeners.clone();
            }
        }

        if (listeners != null)
        {
            for (Listener<V, E> listener : listeners)
            {
                listener.onComplete(this.result);
            }
        }
    }

    /**
     * Rejects the future and notifies the registered listeners.
     * @param resultThrowable error to be delivered
     */
    public void reject(E resultThrowable)
    {
        if (resultThrowable instanceof Void)
        {
            throw new UnsupportedOperationException("reject is not expected for 'Void' error type");
        }

        synchronized (this)
        {
            this.resultThrowable = resultThrowable;
            notifyAll();
        }

        dispatchResultToAllListeners();
    }

    // ----- private implementation ---------------------------------------------------------------------------------------

    private boolean done;
    private V result;
    private E resultThrowable;
    private java.util.LinkedList<Listener<V, E>> listeners;

    /**
     * Returns without work when no listener has ever been registered.
     */
    private void dispatchResultToAllListeners()
    {
        List<Listener<V, E>> clonedListeners;

        synchronized (this)
        {
            LinkedList<Listener<V, E>> listeners = this.listeners;
            if (listeners == null)
            {
                return;
            }
            clonedListeners = (List<Listener<V, E>>)listeners.clone();
        }

        for (Listener<V, E> listener : clonedListeners)
        {
            dispatchResultToListener(listener);
        }

    }


    /**
     * Rejection wins over completion. If neither has happened yet, no callback is made.
     */
    private void dispatchResultToListener(Listener<V, E> listener)
    {
        E resultThrowable = this.resultThrowable;
        if (resultThrowable != null)
        {
            listener.onReject(resultThrowable);
        }
        else if (done)
        {
            listener.onComplete(result);
        }
    }
}
