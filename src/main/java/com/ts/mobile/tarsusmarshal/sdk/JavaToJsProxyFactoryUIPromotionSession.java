/*
 * Exposes a Java UIPromotionSession to a J2V8 runtime as a prototype object of forwarding
 * functions. startSession and endSession are plain calls that return 0 to JS. promptIntroduction
 * and setPromotedAuthenticators each return a JsPromise right away and resolve it with a
 * marshalled PromotionInput when the session's ObservableFuture completes. Object arguments are
 * converted through MarshallingUtils, and their handles are released after use.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.AuthenticatorDescription;
import com.ts.mobile.sdk.PolicyAction;
import com.ts.mobile.sdk.PromotionInput;
import com.ts.mobile.sdk.UIPromotionSession;
import com.ts.mobile.sdk.util.ObservableFuture;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.JsPromise;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Java-side implementation of a proxy factory for {@link UIPromotionSession}.
 */
public class JavaToJsProxyFactoryUIPromotionSession extends JavaToJsProxyFactory<UIPromotionSession> {

  @Override
  protected V8Object createPrototype(final V8 runtime) {
    Map<String, V8Function> m = new HashMap<>();

    m.put("startSession", new V8Function(runtime, new JavaToJsProxyCallback<UIPromotionSession>() {
      @Override
      public Object invokeOnJavaObject(UIPromotionSession inst, V8Array parameters) {
        Object parameterV8Value0 = parameters.get(0);
        Object parameterV8Value1 = parameters.get(1);


        // Both arguments are object handles: a JS map converted to a Java object, and a
        // PolicyAction. They are released only after the call returns.
        inst.startSession(MarshallingUtils.canonicalMapJsValueToObject((V8Object) parameterV8Value0),
                                                                                     (PolicyAction) MarshallingUtils.marshalJsValueToInterface((V8Object) parameterV8Value1, PolicyAction.class));


        if (parameterV8Value0 != null) {
          ((Releasable) parameterV8Value0).release();
        }
        if (parameterV8Value1 != null) {
          ((Releasable) parameterV8Value1).release();
        }
        return 0;
      };
    }));

    m.put("endSession", new V8Function(runtime, new JavaToJsProxyCallback<UIPromotionSession>() {
      @Override
      public Object invokeOnJavaObject(UIPromotionSession inst, V8Array parameters) {


        inst.endSession();


        return 0;
      };
    }));

    m.put("promptIntroduction", new V8Function(runtime, new JavaToJsProxyCallback<UIPromotionSession>() {
      @Override
      public Object invokeOnJavaObject(UIPromotionSession inst, V8Array parameters) {
        Object parameterV8Value0 = parameters.get(0);
        Object parameterV8Value1 = parameters.get(1);
        Object parameterV8Value2 = parameters.get(2);
        Object parameterV8Value3 = parameters.get(3);

        final JsPromise retPromise = new JsPromise(runtime);


        // All four arguments are strings, which J2V8 returns as Java String values rather than
        // handles, so none of them is released; a JS null becomes Java null.
        final ObservableFuture<PromotionInput, Void> future = inst.promptIntroduction((String) (MarshallingUtils.isJsNull(parameterV8Value0) ? null : parameterV8Value0),
                                                (String) (MarshallingUtils.isJsNull(parameterV8Value1) ? null : parameterV8Value1),
                                                (String) (MarshallingUtils.isJsNull(parameterV8Value2) ? null : parameterV8Value2),
                                                (String) (MarshallingUtils.isJsNull(parameterV8Value3) ? null : parameterV8Value3));
        future.addListener(new ObservableFuture.Listener<PromotionInput, Void>() {
          @Override
          public void onComplete(PromotionInput promiseRetval) {
            final V8Value promiseRetvalV8Value4 = MarshallingUtils.marshalInterfaceToJsValue(promiseRetval, runtime);


            // The marshalled PromotionInput resolves the promise before its local handle is
            // released; reversing the order would hand accept a released value.
            retPromise.accept(promiseRetvalV8Value4);


            if (promiseRetvalV8Value4 != null) {
              promiseRetvalV8Value4.release();
            }


          }


          @Override
          public void onReject(Void args) {


          }
        });


        return retPromise.getV8Object();
      };
    }));

    m.put("setPromotedAuthenticators", new V8Function(runtime, new JavaToJsProxyCallback<UIPromotionSession>() {
      @Override
      public Object invokeOnJavaObject(UIPromotionSession inst, V8Array parameters) {
        Object parameterV8Value0 = parameters.get(0);


        // A JS null array yields a null list, and an empty array yields an empty list. Each
        // element is marshalled as an AuthenticatorDescription.
        final java.util.List<AuthenticatorDescription> tmpCollectionVar0 = MarshallingUtils.isJsNull(parameterV8Value0) ? null : new LinkedList<AuthenticatorDescription>();
        if (tmpCollectionVar0 != null) {
          final V8Array tmpArray = (V8Array) parameterV8Value0;
          final int count = tmpArray.length();
          for (int i = 0; i < count; i++) {
            Object tmpVar0 = tmpArray.get(i);
            tmpCollectionVar0.add((AuthenticatorDescription) MarshallingUtils.marshalJsValueToInterface((V8Object) tmpVar0, AuthenticatorDescription.class));
          
            // Each element handle is released inside the loop, right after it has been marshalled,
            // so at most one element handle is held at a time.
            if (tmpVar0 != null) {
              ((Releasable) tmpVar0).release();
            }
          
          }
        
        }
        
        final JsPromise retPromise = new JsPromise(runtime);


        // The promise already exists here, so the listener can resolve it with whatever
        // PromotionInput the future completes with.
        final ObservableFuture<PromotionInput, Void> future = inst.setPromotedAuthenticators(tmpCollectionVar0);
        future.addListener(new ObservableFuture.Listener<PromotionInput, Void>() {
          @Override
          public void onComplete(PromotionInput promiseRetval) {
            final V8Value promiseRetvalV8Value1 = MarshallingUtils.marshalInterfaceToJsValue(promiseRetval, runtime);


            retPromise.accept(promiseRetvalV8Value1);


            if (promiseRetvalV8Value1 != null) {
              promiseRetvalV8Value1.release();
            }


          }


          @Override
          public void onReject(Void args) {


          }
        });


        // JS receives the pending promise at once, before the authenticators have been processed.
        return retPromise.getV8Object();
      };
    }));

    return V8ObjectUtils.toV8Object(runtime, m);
  }

}
