package com.ts.mobile.tarsusplugin;

/**
 * Base interface for all plugin extension points.
 */
public interface ExtensionPointInterface {
    /**
     * Every extending interface redeclares this constant, which hides this value within its own
     * scope.
     */
    String __tarsusInterfaceName = "ExtensionPointInterface";
}
