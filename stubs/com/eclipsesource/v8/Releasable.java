// Stand-in for J2V8's com.eclipsesource.v8.Releasable, over Mozilla Rhino (J2V8's native V8 can't load on the JVM on Arm).
package com.eclipsesource.v8;

/**
 * A handle that must be released when it is no longer used.
 */
public interface Releasable {

    void release();
}
