package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.AuthenticationErrorRecovery;
import com.ts.mobile.sdk.AuthenticatorDescription;
import com.ts.mobile.sdk.AuthenticatorSessionMode;
import com.ts.mobile.sdk.InputOrControlResponse;
import com.ts.mobile.sdk.InputResponseType;
import com.ts.mobile.sdk.PolicyAction;
import com.ts.mobile.sdk.UIAuthenticatorSession;
import com.ts.mobile.sdk.util.ObservableFuture;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.JsPromise;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Java-side implementation of a proxy factory for {@link UIAuthenticatorSession}.
 */
public class JavaToJsProxyFactoryUIAuthenticatorSession<ResponseType extends InputResponseType> extends JavaToJsProxyFactory<UIAuthenticatorSession<ResponseType>> {

  @Override
  protected V8Object createPrototype(final V8 runtime) {
    Map<String, V8Function> m = new HashMap<>();

    m.put("startSession", new V8Function(runtime, new JavaToJsProxyCallback<UIAuthenticatorSession<ResponseType>>() {
      @Override
      public Object invokeOnJavaObject(UIAuthenticatorSession<ResponseType> inst, V8Array parameters) {
        Object parameterV8Value0 = parameters.get(0);
        Object parameterV8Value1 = parameters.get(1);
        Object parameterV8Value2 = parameters.get(2);
        Object parameterV8Value3 = parameters.get(3);


        inst.startSession((AuthenticatorDescription) MarshallingUtils.marshalJsValueToInterface((V8Object) parameterV8Value0, AuthenticatorDescription.class),
                                                                                     (MarshallingUtils.isJsNull(parameterV8Value1) ? null : AuthenticatorSessionMode.valueOf((Integer) parameterV8Value1)),
                                                                                     (PolicyAction) MarshallingUtils.marshalJsValueToInterface((V8Object) parameterV8Value2, PolicyAction.class),
                                                                                     MarshallingUtils.canonicalMapJsValueToObject((V8Object) parameterV8Value3));


        if (parameterV8Value0 != null) {
          ((Releasable) parameterV8Value0).release();
        }
        if (parameterV8Value2 != null) {
          ((Releasable) parameterV8Value2).release();
        }
        if (parameterV8Value3 != null) {
          ((Releasable) parameterV8Value3).release();
        }
        return 0;
      };
    }));

    m.put("changeSessionModeToRegistrationAfterExpiration", new V8Function(runtime, new JavaToJsProxyCallback<UIAuthenticatorSession<ResponseType>>() {
      @Override
      public Object invokeOnJavaObject(UIAuthenticatorSession<ResponseType> inst, V8Array parameters) {


        inst.changeSessionModeToRegistrationAfterExpiration();


        return 0;
      };
    }));

    m.put("promiseRecoveryForError", new V8Function(runtime, new JavaToJsProxyCallback<UIAuthenticatorSession<ResponseType>>() {
      @Override
      public Object invokeOnJavaObject(UIAuthenticatorSession<ResponseType> inst, V8Array parameters) {
        Object parameterV8Value0 = parameters.get(0);
        Object parameterV8Value1 = parameters.get(1);
        Object parameterV8Value2 = parameters.get(2);


        final java.util.List<AuthenticationErrorRecovery> tmpCollectionVar3 = MarshallingUtils.isJsNull(parameterV8Value1) ? null : new LinkedList<AuthenticationErrorRecovery>();
        if (tmpCollectionVar3 != null) {
          final V8Array tmpArray = (V8Array) parameterV8Value1;
          final int count = tmpArray.length();
          for (int i = 0; i < count; i++) {
            Object tmpVar0 = tmpArray.get(i);
            tmpCollectionVar3.add(MarshallingUtils.isJsNull(tmpVar0) ? null : AuthenticationErrorRecovery.valueOf((Integer) tmpVar0));
          }
        }
        
        final JsPromise retPromise = new JsPromise(runtime);


        final ObservableFuture<AuthenticationErrorRecovery, Void> future = inst.promiseRecoveryForError((AuthenticationError) MarshallingUtils.marshalJsValueToInterface((V8Object) parameterV8Value0, AuthenticationError.class),
                                                     tmpCollectionVar3,
                                                     !MarshallingUtils.isJsNull(parameterV8Value2) ? AuthenticationErrorRecovery.valueOf((Integer) parameterV8Value2) : (AuthenticationErrorRecovery) null);
        
        future.addListener(new ObservableFuture.Listener<AuthenticationErrorRecovery, Void>() {
          @Override
          public void onComplete(AuthenticationErrorRecovery promiseRetval) {
            
            retPromise.accept(promiseRetval.ordinal());

          }

          
          @Override
          public void onReject(Void args) {

          }
        });

        
        if (parameterV8Value0 != null) {
          ((Releasable) parameterV8Value0).release();
        }
        return retPromise.getV8Object();
      };
    }));

    m.put("promiseInput", new V8Function(runtime, new JavaToJsProxyCallback<UIAuthenticatorSession<ResponseType>>() {
      @Override
      public Object invokeOnJavaObject(UIAuthenticatorSession<ResponseType> inst, V8Array parameters) {
        final JsPromise retPromise = new JsPromise(runtime);


        final ObservableFuture<InputOrControlResponse<ResponseType>, Void> future = inst.promiseInput();
        future.addListener(new ObservableFuture.Listener<InputOrControlResponse<ResponseType>, Void>() {
          @Override
          public void onComplete(InputOrControlResponse<ResponseType> promiseRetval) {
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


        return retPromise.getV8Object();
      };
    }));

    m.put("endSession", new V8Function(runtime, new JavaToJsProxyCallback<UIAuthenticatorSession<ResponseType>>() {
      @Override
      public Object invokeOnJavaObject(UIAuthenticatorSession<ResponseType> inst, V8Array parameters) {


        inst.endSession();


        return 0;
      };
    }));

    return V8ObjectUtils.toV8Object(runtime, m);
  }

}
