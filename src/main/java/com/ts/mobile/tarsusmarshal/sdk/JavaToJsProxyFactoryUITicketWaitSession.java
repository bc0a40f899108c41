/*
 * Exposes a Java UITicketWaitSession to a J2V8 runtime as a prototype of functions that forward to
 * the Java instance. setWaitingTicket and startSession marshal their object arguments, call the
 * session, and release the handles. promiseInput returns a JsPromise that is resolved with the
 * marshalled InputOrControlResponse when the session's future completes. endSession simply
 * forwards the call, and void calls answer JS with 0.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.InputOrControlResponse;
import com.ts.mobile.sdk.PolicyAction;
import com.ts.mobile.sdk.TicketWaitInput;
import com.ts.mobile.sdk.TicketWaitingInformation;
import com.ts.mobile.sdk.UITicketWaitSession;
import com.ts.mobile.sdk.util.ObservableFuture;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.JsPromise;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Java-side implementation of a proxy factory for {@link UITicketWaitSession}.
 */
public class JavaToJsProxyFactoryUITicketWaitSession extends JavaToJsProxyFactory<UITicketWaitSession> {

  @Override
  protected V8Object createPrototype(final V8 runtime) {
    Map<String, V8Function> m = new HashMap<>();

    m.put("setWaitingTicket", new V8Function(runtime, new JavaToJsProxyCallback<UITicketWaitSession>() {
      @Override
      public Object invokeOnJavaObject(UITicketWaitSession inst, V8Array parameters) {
        Object parameterV8Value0 = parameters.get(0);


        // The ticket information is marshalled as a TicketWaitingInformation interface, and its
        // handle is released only after the call.
        inst.setWaitingTicket((TicketWaitingInformation) MarshallingUtils.marshalJsValueToInterface((V8Object) parameterV8Value0, TicketWaitingInformation.class));


        if (parameterV8Value0 != null) {
          ((Releasable) parameterV8Value0).release();
        }
        return 0;
      };
    }));

    m.put("startSession", new V8Function(runtime, new JavaToJsProxyCallback<UITicketWaitSession>() {
      @Override
      public Object invokeOnJavaObject(UITicketWaitSession inst, V8Array parameters) {
        Object parameterV8Value0 = parameters.get(0);
        Object parameterV8Value1 = parameters.get(1);


        // The argument order differs from the form and promotion sessions: the policy action comes
        // first, then the map.
        inst.startSession((PolicyAction) MarshallingUtils.marshalJsValueToInterface((V8Object) parameterV8Value0, PolicyAction.class),
                                                                                     MarshallingUtils.canonicalMapJsValueToObject((V8Object) parameterV8Value1));


        // A JS null argument comes back as Java null, hence the guard before each release.
        if (parameterV8Value0 != null) {
          ((Releasable) parameterV8Value0).release();
        }
        if (parameterV8Value1 != null) {
          ((Releasable) parameterV8Value1).release();
        }
        return 0;
      };
    }));

    m.put("promiseInput", new V8Function(runtime, new JavaToJsProxyCallback<UITicketWaitSession>() {
      @Override
      public Object invokeOnJavaObject(UITicketWaitSession inst, V8Array parameters) {
        // The promise is created before promiseInput is called, so the listener can capture it.
        final JsPromise retPromise = new JsPromise(runtime);


        final ObservableFuture<InputOrControlResponse<TicketWaitInput>, Void> future = inst.promiseInput();
        future.addListener(new ObservableFuture.Listener<InputOrControlResponse<TicketWaitInput>, Void>() {
          @Override
          public void onComplete(InputOrControlResponse<TicketWaitInput> promiseRetval) {
            final V8Value promiseRetvalV8Value1 = MarshallingUtils.marshalInterfaceToJsValue(promiseRetval, runtime);


            // The promise is resolved first, and the marshalled response handle is released only
            // afterwards.
            retPromise.accept(promiseRetvalV8Value1);


            if (promiseRetvalV8Value1 != null) {
              promiseRetvalV8Value1.release();
            }


          }


          @Override
          public void onReject(Void args) {


          }
        });


        // JS receives the pending promise immediately; it resolves when the future completes.
        return retPromise.getV8Object();
      };
    }));

    m.put("endSession", new V8Function(runtime, new JavaToJsProxyCallback<UITicketWaitSession>() {
      @Override
      public Object invokeOnJavaObject(UITicketWaitSession inst, V8Array parameters) {


        inst.endSession();


        return 0;
      };
    }));

    return V8ObjectUtils.toV8Object(runtime, m);
  }

}
