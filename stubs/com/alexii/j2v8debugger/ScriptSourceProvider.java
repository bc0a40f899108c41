// Stand-in for the J2V8 debugger bridge's com.alexii.j2v8debugger.ScriptSourceProvider (the bridge is not served).
package com.alexii.j2v8debugger;

import java.util.Collection;

/**
 * Gives the debugger the ids and the sources of the scripts that a runtime runs.
 */
public interface ScriptSourceProvider {

    Collection<String> getAllScriptIds();

    String getSource(String scriptId);
}
