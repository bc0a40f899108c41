/*
 * Callback pair receiving a promise outcome, one method per settled state.
 */
package com.ts.mobile.tarsusmarshal;

public interface JsPromiseListener {
    void accept(Object result);
    void reject(Object result);
}
