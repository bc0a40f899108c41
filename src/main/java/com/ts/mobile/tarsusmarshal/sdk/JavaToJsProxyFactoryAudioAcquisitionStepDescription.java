/*
 * Builds the JavaScript prototype for AudioAcquisitionStepDescription, with getters for the
 * acquisition challenges, the passphrase text and the step tag. The challenge list of JSON objects
 * is copied into a new JavaScript array of dictionaries. The two text getters return their Java
 * values unchanged.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.AudioAcquisitionStepDescription;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class JavaToJsProxyFactoryAudioAcquisitionStepDescription extends JavaToJsProxyFactory<AudioAcquisitionStepDescription> {
    @Override
    protected V8Object createPrototype(final V8 runtime) {
        Map<String, Object> protoProps = new HashMap<String, Object>();

        protoProps.put("getAcquisitionChallenges", new V8Function(runtime, new JavaToJsProxyCallback<AudioAcquisitionStepDescription>() {
            @Override
            public Object invokeOnJavaObject(final AudioAcquisitionStepDescription javaObject, final V8Array parameters) {
                final List<JSONObject> acquisitionChallenges = javaObject.getAcquisitionChallenges();
                // A new array is built on every call. A null challenge list yields an empty
                // JavaScript array rather than null.
                V8Array __ret__ = new V8Array(runtime);
                if(acquisitionChallenges != null) {
                    for(int i=0;i<acquisitionChallenges.size();i++) {
                        // Each JSON object is converted separately. For a list of two challenges
                        // the loop pushes two dictionaries, and the array has length 2.
                        V8Value __tmp__ = (V8Value) MarshallingUtils.jsonToDictionary(acquisitionChallenges.get(i), runtime);
                        __ret__.push(__tmp__);
                        // Once pushed, the temporary handle is released because the array now
                        // holds the element. The release is skipped if the conversion returned
                        // null.
                        if(__tmp__ != null) { __tmp__.release();}
                    }
                }

                // The filled array is handed back to JavaScript as the function's result.
                return __ret__;
            }
        }));

        protoProps.put("getPassphraseText", new V8Function(runtime, new JavaToJsProxyCallback<AudioAcquisitionStepDescription>() {
            @Override
            public Object invokeOnJavaObject(final AudioAcquisitionStepDescription javaObject, final V8Array parameters) {
                return javaObject.getPassphraseText();
            }
        }));

        protoProps.put("getStepTag", new V8Function(runtime, new JavaToJsProxyCallback<AudioAcquisitionStepDescription>() {
            @Override
            public Object invokeOnJavaObject(final AudioAcquisitionStepDescription javaObject, final V8Array parameters) {
                return javaObject.getStepTag();
            }
        }));

        return V8ObjectUtils.toV8Object(runtime, protoProps);
    }
}
