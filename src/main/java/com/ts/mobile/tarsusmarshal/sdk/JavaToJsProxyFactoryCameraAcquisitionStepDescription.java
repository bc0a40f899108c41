/*
 * Builds a read-only JavaScript prototype for a Java CameraAcquisitionStepDescription. The
 * challenges come back as a JS array of dictionaries, and the step tag is passed through
 * unchanged. No __proto__ entry is set.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.CameraAcquisitionStepDescription;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

public class JavaToJsProxyFactoryCameraAcquisitionStepDescription extends JavaToJsProxyFactory<com.ts.mobile.sdk.CameraAcquisitionStepDescription> {
  @Override
  protected V8Object createPrototype(final V8 runtime) {
    Map<String, Object> prototype = new HashMap<String, Object>();
    prototype.put("getAcquisitionChallenges", new V8Function(runtime, new JavaToJsProxyCallback<CameraAcquisitionStepDescription>() {
      @Override public Object invokeOnJavaObject(CameraAcquisitionStepDescription object, V8Array parameters) {
        java.util.List<org.json.JSONObject> valueItem = object.getAcquisitionChallenges();
        V8Array value = new V8Array(runtime);
        // A null list gives an empty array. Each JSONObject is converted by jsonToDictionary,
        // pushed, and its Java handle released, so two challenges yield a two-element array.
        if (valueItem != null) {
          for (org.json.JSONObject item : valueItem) {
            V8Value v8Value = MarshallingUtils.jsonToDictionary(item, runtime);
            value.push(v8Value);
            if (v8Value != null) {
              v8Value.release();
            }
          }
        }
        return value;
      }
    }));
    prototype.put("getStepTag", new V8Function(runtime, new JavaToJsProxyCallback<CameraAcquisitionStepDescription>() {
      @Override public Object invokeOnJavaObject(CameraAcquisitionStepDescription object, V8Array parameters) {
        return object.getStepTag();
      }
    }));
    return V8ObjectUtils.toV8Object(runtime, prototype);
  }
}
