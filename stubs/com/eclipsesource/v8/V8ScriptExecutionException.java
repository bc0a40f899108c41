// Stand-in for J2V8's com.eclipsesource.v8.V8ScriptExecutionException, over Mozilla Rhino (J2V8's native V8 can't load on the JVM on Arm).
package com.eclipsesource.v8;

/**
 * A JavaScript error that a script or a function call did not catch.
 * Its message is {@code fileName:lineNumber: jsMessage}, where jsMessage is the thrown value as a string
 * (for an Error: {@code Name: message}). When the error was raised by a Java callback, that exception is the cause.
 */
@SuppressWarnings("serial")
public class V8ScriptExecutionException extends V8RuntimeException {

    private final String fileName;
    private final int lineNumber;
    private final String jsMessage;
    private final String sourceLine;
    private final String jsStackTrace;

    public V8ScriptExecutionException(final String fileName, final int lineNumber, final String jsMessage,
            final String sourceLine, final String jsStackTrace, final Throwable cause) {
        super(jsMessage);
        this.fileName = fileName;
        this.lineNumber = lineNumber;
        this.jsMessage = jsMessage;
        this.sourceLine = sourceLine;
        this.jsStackTrace = jsStackTrace;
        if (cause != null) {
            initCause(cause);
        }
    }

    @Override
    public String getMessage() {
        return fileName + ":" + lineNumber + ": " + jsMessage;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder(getClass().getName()).append(": ").append(getMessage());
        if ((sourceLine != null) && !sourceLine.isEmpty()) {
            result.append('\n').append(sourceLine);
        }
        if ((jsStackTrace != null) && !jsStackTrace.isEmpty()) {
            result.append('\n').append(jsStackTrace.trim());
        }
        return result.toString();
    }
}
