package com.ts.mobile.tarsusplugin;

import com.ts.mobile.tarsusplugin.impl.PluginInfoImpl;

/**
 * Plugin's info - used to identify how the plugin should be loaded, as well as its 
 * version (for compatibility checks).
 */
public abstract class PluginInfo {
    public static String __tarsusInterfaceName = "PluginInfo";

    /**
     * Plugin name. The plugin's name as used by the settings and in reports made by 
     * the plugin.
     *
     * @return - String
     */
    public String getPluginName() {
        return mPluginName;
    }

    /**
     * Major version number. The major version number (for compatibility checks).
     *
     * @return - Integer
     */
    public Integer getVersionMajor() {
        // Version getters return boxed Integers. An unset version comes back null, and unboxing it
        // to int throws NullPointerException.
        return mVersionMajor;
    }

    /**
     * Minor version number. The minor version number (for compatibility checks).
     *
     * @return - Integer
     */
    public Integer getVersionMinor() {
        return mVersionMinor;
    }

    /**
     * Patch version number. The patch version number (for compatibility checks).
     *
     * @return - Integer
     */
    public Integer getVersionPatch() {
        return mVersionPatch;
    }

    /**
     * Plugin API level number. The plugin API level number (for compatibility checks).
     *
     * @return - Integer
     */
    public Integer getRequiredPluginApiLevel() {
        return mRequiredPluginApiLevel;
    }

    /**
     * Plugin's info - used to identify how the plugin should be loaded, as well as its 
     * version (for compatibility checks).<br>
     * NOTE: null will be returned in case:<br>
     * - One or more of the parameters provided to the factory function is of illegal type.<br>
     * - Any of the required parameters is missing.<br>
     *
     * @return - PluginInfo
     */
    public static PluginInfo create() {
        // create takes no arguments, so the name, versions and API level are supplied afterwards
        // through the public setters. As the doc warns, check the result for null.
        return PluginInfoImpl.createImpl();
    }

    /**
     * These setters are public, unlike the protected setters of the result classes, so the plugin
     * fills this object itself.
     */
    public void setPluginName(String v) {
        mPluginName = v;
    }

    public void setVersionMajor(Integer v) {
        mVersionMajor = v;
    }

    public void setVersionMinor(Integer v) {
        mVersionMinor = v;
    }

    public void setVersionPatch(Integer v) {
        mVersionPatch = v;
    }

    public void setRequiredPluginApiLevel(Integer v) {
        mRequiredPluginApiLevel = v;
    }

    private String mPluginName;
    private Integer mVersionMajor;
    private Integer mVersionMinor;
    private Integer mVersionPatch;
    private Integer mRequiredPluginApiLevel;
}
