/*
 * Implemented by Java proxies that wrap a JS object, exposing its handle.
 */
package com.ts.mobile.tarsusmarshal;

import com.eclipsesource.v8.V8Object;

public interface JsMarshallingProxy {
    V8Object getUnderlyingJsObject();
}
