/*
 * A Future resolved from outside by complete() or reject(), or cancelled by cancel(), with all
 * state guarded by the instance monitor. get() waits on that monitor for the notifyAll those calls
 * issue, then throws for cancellation or rejection, or returns the result. Listeners are copied
 * under the lock and called after it is released. A listener added after resolution is called at
 * once.
 */
package com.ts.common.internal.core.utils;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 *  a simple wrapper for the Java Future class which:
 *  - allows an atomic way of resolving a future (completing or rejecting)
 *  - allows a Promise-like listener interface for  completion/rejection
 */

public class PromiseFuture<V> implements ObservableFuture<V> {

  /**
   * Created lazily by the first addListener; null means there is nobody to notify.
   */
  private LinkedList<ObservableFuture.Listener<V>> listeners;
  private boolean cancelled;
  private boolean done;
  private V result;
  /**
   * A non-null value marks rejection while done stays false, so resolution checks test both
   * fields.
   */
  private Throwable resultThrowable;

  public boolean cancel(boolean mayInterruptIfRunning) {
    synchronized (this) {
      // A completed future cannot be cancelled; cancelling wakes blocked get() callers, which then
      // throw InterruptedException.
      if (done) {
        return false;
      }

      cancelled = true;
      notifyAll();
      return true;
    }
  }

  public boolean isCancelled() {
    return cancelled;
  }

  public boolean isDone() {
    return done;
  }

  public V get() throws InterruptedException, ExecutionException {
    synchronized (this) {
      if (!isDone() && resultThrowable == null) {
        wait();
      }
      if (cancelled) {
        throw new InterruptedException();
      }
      if (resultThrowable != null) {
        throw new ExecutionException(resultThrowable);
      }
      return result;
    }
  }

  public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
    synchronized (this) {
      if(!isDone() && resultThrowable == null) {
        // Waits on this monitor up to the timeout. Example: get(2, SECONDS) with no resolution
        // throws TimeoutException after about two seconds.
        unit.timedWait(this, timeout);
      }
      if (cancelled) {
        throw new InterruptedException();
      }
      if (!isDone() && resultThrowable == null) {
        throw new TimeoutException();
      }
      if(resultThrowable != null){
        throw new ExecutionException(resultThrowable);
      }
      return result;
    }
  }

  public void complete(V result) throws InterruptedException {
    List<Listener<V>> listenersToNotify = null;
    synchronized (this) {
      // Once cancelled, completing is refused with InterruptedException rather than storing a
      // value.
      if (cancelled) {
        throw new InterruptedException();
      }
      this.result = result;
      done = true;
      notifyAll();
      if (listeners != null) {
        //noinspection unchecked
        listenersToNotify = (List<Listener<V>>) listeners.clone();
      }
    }
    // Runs outside the lock on a snapshot, so a listener may call back into this future; listeners
    // added meanwhile are served by addListener instead.
    if (listenersToNotify != null) {
      for (Listener<V> listener : listenersToNotify) {
        listener.onComplete(this.result);
      }
    }
  }

  public void reject(Throwable resultThrowable) {
    synchronized (this) {
      if (cancelled) {
        // Wrapped because reject declares no checked exceptions.
        throw new RuntimeException(new InterruptedException());
      }
      this.resultThrowable = resultThrowable;
      notifyAll();
    }
    dispatchResultToAllListeners();
  }

  public void addListener(ObservableFuture.Listener<V> listener) {
    boolean dispatchResultNow = false;
    synchronized (this) {
      if (listeners == null) {
        listeners = new LinkedList<>();
      }
      listeners.add(listener);
      if (done || resultThrowable != null) {
        dispatchResultNow = true;
      }
    }
    if (dispatchResultNow) {
      dispatchResultToListener(listener);
    }
  }

  private void dispatchResultToAllListeners() {
    List<Listener<V>> listenersToNotify;
    synchronized (this) {
      if (listeners == null) {
        return;
      }

      //noinspection unchecked
      listenersToNotify = (List<Listener<V>>) listeners.clone();
    }

    for (Listener<V> listener : listenersToNotify) {
      dispatchResultToListener(listener);
    }
  }

  private void dispatchResultToListener(ObservableFuture.Listener listener) {
    // Rejection takes precedence; an unresolved future notifies nothing.
    if (resultThrowable != null) {
      listener.onReject(resultThrowable);
    } else if (done) {
      listener.onComplete(result);
    }
  }

}
