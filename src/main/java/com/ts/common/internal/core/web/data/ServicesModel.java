/*
 * JSON key names for requests: the type and data fields of a public key and per-server sample
 * fields for voice and face assertions, plus the collection result keys inherited from ApiModel.
 */
package com.ts.common.internal.core.web.data;

public interface ServicesModel extends ApiModel {

    /**
     * The Request json tags
     */
    String REQUEST_TAG_PUBLIC_KEY_TYPE = "type";
    String REQUEST_TAG_PUBLIC_KEY_DATA = "key";

    public interface Assertion {

        public interface VoiceServer {
            String REQUEST_TAG_SAMPLE = "sample";
        }
        public interface FaceServer {
            String REQUEST_TAG_SAMPLE = "sample";
            String REQUEST_TAG_SAMPLE_TYPE = "sample_type";
        }
    }
}
