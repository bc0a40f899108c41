/*
 * A single hook through which a TarsusHost is handed to its embedding.
 */
package com.ts.mobile.sdkhost;

import androidx.annotation.NonNull;

public interface TarsusEmbedding {
String __tarsusInterfaceName = "TarsusEmbedding";
void setTarsusHost(@NonNull TarsusHost host);
}
