/*
 * Identifies a JS value as a hash key in the proxy cache, holding its own weak twin handle so the
 * key does not keep the value alive. Equality compares the underlying V8 values, and a key whose
 * handle is released matches no key other than itself.
 */
package com.ts.mobile.tarsusmarshal;

import com.eclipsesource.v8.V8Value;

class JsToJavaProxyMappingKey {
    private V8Value val;
    private int hashCode;

    private Object annotation;

    JsToJavaProxyMappingKey(V8Value val) {
        // Keep a weak handle, so this key does not keep the JS value alive.
        this.val = val.twin().setWeak();
        // The hash is fixed at construction from the passed value, so a key stays in the same
        // bucket even after its handle is released.
        this.hashCode = val.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if(o == this) return true;
        if(!(o instanceof JsToJavaProxyMappingKey)) return false;
        JsToJavaProxyMappingKey other = (JsToJavaProxyMappingKey)o;

        // A released handle cannot be compared, so stale keys never match a live lookup.
        if(other.val.isReleased() || val.isReleased())
            return false;
        boolean eq = val.equals(other.val);
        return eq;
    }

    @Override
    public int hashCode() {
        return hashCode;
    }

    boolean isReleased() { return val.isReleased(); }

    /**
     * The key owns its twin handle, so temporary keys must call this after use.
     */
    void release() { val.release(); }

    @Override
    public String toString() {
        String ret = "JsToJavaProxyMappingKey<";
        ret += val.isReleased() ? "[released]" : val.toString();
        if(annotation != null) ret += ", " + annotation.toString();
        ret += ">";
        return ret;
    }

    /*
    * Extra information included in toString().
    * */
    public void setAnnotation(Object annotation) {
        this.annotation = annotation;
    }
}
