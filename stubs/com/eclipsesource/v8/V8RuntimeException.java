// Stand-in for J2V8's com.eclipsesource.v8.V8RuntimeException, over Mozilla Rhino (J2V8's native V8 can't load on the JVM on Arm).
package com.eclipsesource.v8;

/**
 * An error of the JavaScript runtime: a script error, or a value that is not of the requested type.
 */
@SuppressWarnings("serial")
public class V8RuntimeException extends RuntimeException {

    public V8RuntimeException(final String message) {
        super(message);
    }
}
