/*
 * Defines two device actions; valueOf(Integer) maps 0 to Remove and 1 to Rename.
 */
package com.ts.mobile.sdk;

public enum  DeviceManagementAction{
    Remove,
    Rename;

    public static DeviceManagementAction valueOf(Integer index){
        return DeviceManagementAction.class.getEnumConstants()[index];
    }
}
