package com.ts.common.internal.core.collection.impl;

import java.util.HashMap;

/**
 * A single collected item: a set of key-value properties that a collector puts into the
 * {@link com.ts.common.api.core.collection.Information} under its section, either as a value or as a list element.
 */
public class Collectable extends HashMap<String, Object> {

    public Collectable() {
        super();
    }
}
