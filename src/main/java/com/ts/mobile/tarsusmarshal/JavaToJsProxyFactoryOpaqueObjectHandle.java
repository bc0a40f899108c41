/*
 * Gives opaque handle proxies an empty prototype, so they carry only their Java object id and no
 * methods.
 */
package com.ts.mobile.tarsusmarshal;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;

import java.util.HashMap;

public class JavaToJsProxyFactoryOpaqueObjectHandle extends JavaToJsProxyFactory<OpaqueObjectHandle> {
    @Override
    protected V8Object createPrototype(V8 runtime) {
        return V8ObjectUtils.toV8Object(runtime, new HashMap());
    }
}
