package com.ts.mobile.tarsusmarshal;

/**
 * Opaque object handle public proxy interface definition.
 * This allows complex Java objects such as <code>Map&lt;K,V&gt;</code> to be forwarded to JS layers without transfering
 * the underlying object. Objects inside JS indirectly refer to the Java layer through this handle.
 * <p>
 * A special __tarsus prefix is used to signal tarsus-js marshaller which strategy to use when passing Java objects to JS
 */
public class OpaqueObjectHandle {
    public static final String __tarsusInterfaceName = "OpaqueObjectHandle"; // used as prefix in tarsus-js marshaller
    private Object underlying;

    /**
     * Package-private. Within this package, MarshallingUtils creates these and reuses one per live
     * map.
     */
    OpaqueObjectHandle(Object underlying) {
        this.underlying = underlying;
    }

    public Object getUnderlyingObject() {
        return underlying;
    }
}
