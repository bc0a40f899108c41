// Stand-in for J2V8's com.eclipsesource.v8.V8Value, over Mozilla Rhino (J2V8's native V8 can't load on the JVM on Arm).
package com.eclipsesource.v8;

import java.lang.ref.WeakReference;

import org.mozilla.javascript.Scriptable;

/**
 * A handle on a JavaScript object of a runtime. Handles are released with {@link #release()};
 * a weak handle ({@link #setWeak()}) does not keep its object alive and counts as released once it is collected.
 * Handles are used on the thread that created their runtime.
 */
public abstract class V8Value implements Releasable {

    V8 v8;
    private Scriptable target;
    private WeakReference<Scriptable> weakTarget;
    private boolean released;

    V8Value() {
    }

    V8Value(final V8 v8, final Scriptable target) {
        this.v8 = v8;
        this.target = target;
    }

    final void setTarget(final Scriptable target) {
        this.target = target;
    }

    /**
     * The JavaScript object of this handle, checked for thread and release.
     */
    Scriptable target() {
        if (v8 == null) {
            throw new UnsupportedOperationException("undefined");
        }
        v8.checkThread();
        v8.checkReleased();
        Scriptable result = target != null ? target : (weakTarget != null ? weakTarget.get() : null);
        if (released || (result == null)) {
            throw new IllegalStateException("Object released");
        }
        return result;
    }

    public V8 getRuntime() {
        return v8;
    }

    public boolean isUndefined() {
        return false;
    }

    public boolean isReleased() {
        if (released) {
            return true;
        }
        if ((v8 != null) && (v8 != this) && v8.isReleased()) {
            return true;
        }
        return (target == null) && ((weakTarget == null) || (weakTarget.get() == null));
    }

    @Override
    public void release() {
        if (released || ((v8 != null) && v8.isReleased())) {
            return;
        }
        v8.checkThread();
        released = true;
        target = null;
        weakTarget = null;
    }

    public abstract V8Value twin();

    /**
     * Makes this handle weak: it no longer keeps its object alive.
     */
    public V8Value setWeak() {
        Scriptable object = target();
        weakTarget = new WeakReference<>(object);
        target = null;
        return this;
    }

    /**
     * Two handles are equal when they are on the same JavaScript object.
     */
    @Override
    public boolean equals(final Object that) {
        if (that == this) {
            return true;
        }
        if (!(that instanceof V8Value)) {
            return false;
        }
        V8Value other = (V8Value) that;
        if (isUndefined() || other.isUndefined()) {
            return isUndefined() && other.isUndefined();
        }
        Scriptable object = peek();
        return (object != null) && (object == other.peek());
    }

    @Override
    public int hashCode() {
        Scriptable object = peek();
        return object != null ? System.identityHashCode(object) : 0;
    }

    private Scriptable peek() {
        if (isReleased()) {
            return null;
        }
        return target != null ? target : (weakTarget != null ? weakTarget.get() : null);
    }
}
