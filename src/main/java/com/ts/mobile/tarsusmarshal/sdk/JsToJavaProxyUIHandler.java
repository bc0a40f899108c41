/*
 * Adapts a JavaScript UI handler object that lives in a J2V8 runtime to the Java UIHandler
 * interface by forwarding each interface call to the JS function of the same name. Every method
 * follows one pattern. It converts each Java argument into a V8 value through MarshallingUtils,
 * pushes the values in parameter order into a fresh V8Array, invokes the named function on the
 * wrapped object, then releases the argument array and each marshalled handle. Results come back
 * in three shapes: nothing, where the JS return value is only released; a session or controller
 * object converted back into a Java interface; or a JS promise bridged into a PromiseFuture that a
 * listener completes later. All calls go through the single twin handle and runtime captured at
 * construction.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.ts.mobile.sdk.AudioAcquisitionStepDescription;
import com.ts.mobile.sdk.AudioInputResponse;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.AuthenticationOption;
import com.ts.mobile.sdk.AuthenticatorDescription;
import com.ts.mobile.sdk.AuthenticatorFallbackAction;
import com.ts.mobile.sdk.AuthenticatorSelectionResult;
import com.ts.mobile.sdk.CameraAcquisitionStepDescription;
import com.ts.mobile.sdk.CameraInputResponse;
import com.ts.mobile.sdk.ConfirmationInput;
import com.ts.mobile.sdk.ControlRequest;
import com.ts.mobile.sdk.ControlRequestType;
import com.ts.mobile.sdk.DeviceBiometricsInput;
import com.ts.mobile.sdk.Fido2InputResponse;
import com.ts.mobile.sdk.FingerprintInput;
import com.ts.mobile.sdk.FingerprintPromptController;
import com.ts.mobile.sdk.InputResponseType;
import com.ts.mobile.sdk.JsonDataProcessingResult;
import com.ts.mobile.sdk.NativeFaceInput;
import com.ts.mobile.sdk.OtpTarget;
import com.ts.mobile.sdk.PasswordInput;
import com.ts.mobile.sdk.PatternInput;
import com.ts.mobile.sdk.PinInput;
import com.ts.mobile.sdk.PlaceholderInputResponse;
import com.ts.mobile.sdk.PolicyAction;
import com.ts.mobile.sdk.RedirectInput;
import com.ts.mobile.sdk.RedirectType;
import com.ts.mobile.sdk.ScanQrSession;
import com.ts.mobile.sdk.SecurityQuestionInputResponse;
import com.ts.mobile.sdk.SecurityQuestionStepDescription;
import com.ts.mobile.sdk.StartActivityReason;
import com.ts.mobile.sdk.UIApprovalsSession;
import com.ts.mobile.sdk.UIAuthenticationConfigurationSession;
import com.ts.mobile.sdk.UIAuthenticatorSession;
import com.ts.mobile.sdk.UIAuthenticatorSessionMobileApprove;
import com.ts.mobile.sdk.UIAuthenticatorSessionOtp;
import com.ts.mobile.sdk.UIAuthenticatorSessionTotp;
import com.ts.mobile.sdk.UIDeviceManagementSession;
import com.ts.mobile.sdk.UIFormSession;
import com.ts.mobile.sdk.UIHandler;
import com.ts.mobile.sdk.UIMultiInputAuthenticationSession;
import com.ts.mobile.sdk.UIPromotionSession;
import com.ts.mobile.sdk.UITicketWaitSession;
import com.ts.mobile.sdk.UITotpGenerationSession;
import com.ts.mobile.sdk.UnregistrationInput;
import com.ts.mobile.sdk.util.PromiseFuture;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactoryOpaqueObjectHandle;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.JsPromiseListener;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds one JS object handle for its whole lifetime. No method in the class reassigns that handle
 * or releases it, so every forwarded call targets the same JS object.
 */
public class JsToJavaProxyUIHandler implements UIHandler, JsMarshallingProxy {

	
	/**
	 * Private twin of the handle given to the constructor. Each method names its target function
	 * as a string, so the JS object is expected to carry a member under every name used below.
	 */
	private V8Object underlyingObject;
	/**
	 * Runtime that owns underlyingObject. Every V8Array and marshalled value below is created in
	 * it, so arguments live in the same runtime as the function they are passed to.
	 */
	private V8 runtime;

	/**
	 * twin() gives this proxy its own handle to the same JS object. The caller may then release
	 * obj without invalidating the proxy, and the proxy's handle does not depend on the caller's.
	 */
	public JsToJavaProxyUIHandler(V8Object obj) {
		this.underlyingObject = obj.twin();
		this.runtime = underlyingObject.getRuntime();
	}

	/**
	 * Returns the stored handle itself rather than a new twin. It therefore stays owned by this
	 * proxy and should stay unreleased while the proxy is still in use.
	 */
	@Override
	public V8Object getUnderlyingJsObject() {
		return this.underlyingObject;
	}
	
   /**
    * Notifies the JS handler that an activity indicator should start. The action and the map take
    * different marshalling routes: the action is an SDK interface, and the map goes through the
    * canonical map-to-JSON conversion.
    */
   @Override
   public void startActivityIndicator( @Nullable PolicyAction v0,  @Nullable Map<String, Object> v1) {
      // A null action is passed to marshalInterfaceToJsValue as is. The null checks on release
      // further down allow for that call returning null.
      V8Value marshalledV0 = MarshallingUtils.marshalInterfaceToJsValue(v0, runtime);

      V8Value marshalledV1 = MarshallingUtils.canonicalMapObjectToJsonValue(v1, runtime);

      // Push order fixes the JS parameter positions: the action is the first parameter and the map
      // the second.
      V8Array args = new V8Array(runtime).push(marshalledV0).push(marshalledV1);
      // The JS return value is kept only so it can be released. This interface method is void and
      // has nothing to hand back.
      Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "startActivityIndicator", args);
      // The argument array is released separately from its elements. Each marshalled value is a
      // distinct handle that still needs its own release after being pushed.
      args.release();

      if (marshalledV0 != null) {
         marshalledV0.release();
      }

      if (marshalledV1 != null) {
         marshalledV1.release();
      }

      // Only handle-backed results need a release. Primitive results come back as plain Java
      // values and are skipped by the instanceof test.
      if (result instanceof Releasable) {
         ((Releasable)result).release();
      }
   }

   /**
    * Counterpart of startActivityIndicator with the same argument layout, order and cleanup. Only
    * the JS function name differs.
    */
   @Override
   public void endActivityIndicator( @Nullable PolicyAction v0,  @Nullable Map<String, Object> v1) {
      V8Value marshalledV0 = MarshallingUtils.marshalInterfaceToJsValue(v0, runtime);

      V8Value marshalledV1 = MarshallingUtils.canonicalMapObjectToJsonValue(v1, runtime);

      V8Array args = new V8Array(runtime).push(marshalledV0).push(marshalledV1);
      Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "endActivityIndicator", args);
      args.release();

      if (marshalledV0 != null) {
         marshalledV0.release();
      }

      if (marshalledV1 != null) {
         marshalledV1.release();
      }

      if (result instanceof Releasable) {
         ((Releasable)result).release();
      }
   }

   /**
    * Single-argument notice: only the map is marshalled, and it becomes the first JS parameter.
    */
   @Override
   public void controlFlowCancelled( @Nullable Map<String, Object> v0) {
      V8Value marshalledV0 = MarshallingUtils.canonicalMapObjectToJsonValue(v0, runtime);

      V8Array args = new V8Array(runtime).push(marshalledV0);
      Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "controlFlowCancelled", args);
      args.release();

      if (marshalledV0 != null) {
         marshalledV0.release();
      }

      if (result instanceof Releasable) {
         ((Releasable)result).release();
      }
   }

   /**
    * Same one-argument shape as controlFlowCancelled. A null map is handed to
    * canonicalMapObjectToJsonValue unchanged, and a null conversion result is simply not released.
    */
   @Override
   public void controlFlowStarting( @Nullable Map<String, Object> v0) {
      V8Value marshalledV0 = MarshallingUtils.canonicalMapObjectToJsonValue(v0, runtime);

      V8Array args = new V8Array(runtime).push(marshalledV0);
      Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "controlFlowStarting", args);
      args.release();

      if (marshalledV0 != null) {
         marshalledV0.release();
      }

      if (result instanceof Releasable) {
         ((Releasable)result).release();
      }
   }

   /**
    * Sends the nullable error as the first JS parameter and the map as the second. Both handles go
    * through the same null-tolerant release path as the other notices.
    */
   @Override
   public void controlFlowEnded( @Nullable AuthenticationError v0,  @Nullable Map<String, Object> v1) {
      V8Value marshalledV0 = MarshallingUtils.marshalInterfaceToJsValue(v0, runtime);

      V8Value marshalledV1 = MarshallingUtils.canonicalMapObjectToJsonValue(v1, runtime);

      V8Array args = new V8Array(runtime).push(marshalledV0).push(marshalledV1);
      Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "controlFlowEnded", args);
      args.release();

      if (marshalledV0 != null) {
         marshalledV0.release();
      }

      if (marshalledV1 != null) {
         marshalledV1.release();
      }

      if (result instanceof Releasable) {
         ((Releasable)result).release();
      }
   }

   /**
    * Action-level start notice. The argument order is action then map, matching
    * startActivityIndicator, and the JS return value is discarded after release.
    */
   @Override
   public void controlFlowActionStarting( @Nullable PolicyAction v0,  @Nullable Map<String, Object> v1) {
      V8Value marshalledV0 = MarshallingUtils.marshalInterfaceToJsValue(v0, runtime);

      V8Value marshalledV1 = MarshallingUtils.canonicalMapObjectToJsonValue(v1, runtime);

      V8Array args = new V8Array(runtime).push(marshalledV0).push(marshalledV1);
      Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "controlFlowActionStarting", args);
      args.release();

      if (marshalledV0 != null) {
         marshalledV0.release();
      }

      if (marshalledV1 != null) {
         marshalledV1.release();
      }

      if (result instanceof Releasable) {
         ((Releasable)result).release();
      }
   }

   /**
    * Creates three marshalled handles before the call and releases each afterwards. The order
    * error, action, map must match the JS function's parameter list, because positions are all the
    * JS side sees.
    */
   @Override
   public void controlFlowActionEnded( @Nullable AuthenticationError v0,  @Nullable PolicyAction v1,  @Nullable Map<String, Object> v2) {
      V8Value marshalledV0 = MarshallingUtils.marshalInterfaceToJsValue(v0, runtime);

      V8Value marshalledV1 = MarshallingUtils.marshalInterfaceToJsValue(v1, runtime);

      V8Value marshalledV2 = MarshallingUtils.canonicalMapObjectToJsonValue(v2, runtime);

      V8Array args = new V8Array(runtime).push(marshalledV0).push(marshalledV1).push(marshalledV2);
      Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "controlFlowActionEnded", args);
      args.release();

      if (marshalledV0 != null) {
         marshalledV0.release();
      }

      if (marshalledV1 != null) {
         marshalledV1.release();
      }

      if (marshalledV2 != null) {
         marshalledV2.release();
      }

      if (result instanceof Releasable) {
         ((Releasable)result).release();
      }
   }

   /**
    * Returns at once with an unresolved PromiseFuture. The future is completed later, from the
    * listener, when the promise returned by the JS function resolves with an UnregistrationInput
    * object.
    */
   @Override
   public PromiseFuture<UnregistrationInput, Void> handleAuthenticatorUnregistration(  @NonNull AuthenticatorDescription v0,  @NonNull Boolean v1,  @Nullable PolicyAction v2,  @Nullable Map<String, Object> v3) {
      V8Value marshalledV0 = MarshallingUtils.marshalInterfaceToJsValue(v0, runtime);

      V8Value marshalledV2 = MarshallingUtils.marshalInterfaceToJsValue(v2, runtime);

      V8Value marshalledV3 = MarshallingUtils.canonicalMapObjectToJsonValue(v3, runtime);

      // The Boolean is pushed directly, between the two marshalled interface values, because
      // V8Array accepts Java booleans without conversion.
      V8Array args = new V8Array(runtime).push(marshalledV0).push(v1).push(marshalledV2).push(marshalledV3);
      Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "handleAuthenticatorUnregistration", args);
      args.release();

      if (marshalledV0 != null) {
         marshalledV0.release();
      }

      if (marshalledV2 != null) {
         marshalledV2.release();
      }

      if (marshalledV3 != null) {
         marshalledV3.release();
      }
          // The PromiseFuture is declared with a raw type, so the compiler does not check the
          // value completed below against UnregistrationInput.
          PromiseFuture retPromise = new PromiseFuture();

          // The result is cast to V8Object, so the JS function is expected to return a promise
          // object. A primitive return value fails this cast with ClassCastException before any
          // listener is attached.
          MarshallingUtils.hookPromiseListener((V8Object)result, new JsPromiseListener() {

                @Override
                public void accept(Object v) {
                   // The resolved JS value is wrapped as a Java UnregistrationInput before its
                   // handle is released. The conversion therefore sees a live object.
                   UnregistrationInput ret = (UnregistrationInput)MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object)v,UnregistrationInput.class);

                   // v is cast to Releasable without an instanceof test. This path expects any
                   // non-null resolution value to be a JS object.
                   if (v != null) {
                      ((Releasable)v).release();
                   }
                   // Completing the future is the last step, so whoever waits on it receives an
                   // already converted Java object.
                   retPromise.complete(ret);
                }

                @Override
                public void reject(Object v) {
                   // Releases the rejection value when it is handle-backed, so the handle passed
                   // to the listener is not left open.
                   if (v instanceof Releasable) {
                      ((Releasable)v).release();
                   }
                }

             });

      return retPromise;
   }

   /**
    * Synchronous query. The JS function's return value is the answer itself: JS null maps to Java
    * null, and anything else is cast to Boolean.
    */
   @Override
   public Boolean shouldIncludeDisabledAuthenticatorsInMenu( @Nullable PolicyAction v0,  @Nullable Map<String, Object> v1) {
      V8Value marshalledV0 = MarshallingUtils.marshalInterfaceToJsValue(v0, runtime);

      V8Value marshalledV1 = MarshallingUtils.canonicalMapObjectToJsonValue(v1, runtime);

      V8Array args = new V8Array(runtime).push(marshalledV0).push(marshalledV1);
      Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "shouldIncludeDisabledAuthenticatorsInMenu", args);
      args.release();

      if (marshalledV0 != null) {
         marshalledV0.release();
      }

      if (marshalledV1 != null) {
         marshalledV1.release();
      }

      // For example, a JS true arrives as Boolean.TRUE and is returned, while a JS null yields
      // null. A caller that unboxes the result has to handle null first. A Boolean result is not
      // handle-backed, so it is not released.
      result = MarshallingUtils.isJsNull(result) ? null : (Boolean)result;
      return (Boolean)result;
   }

   /**
    * Builds a JS array of marshalled options and forwards it with the action and the map. It then
    * completes the returned future with the AuthenticatorSelectionResult that the JS promise
    * resolves to.
    */
   @Override
   public PromiseFuture<AuthenticatorSelectionResult, Void> selectAuthenticator(  @NonNull List<AuthenticationOption> v0,  @Nullable PolicyAction v1,  @Nullable Map<String, Object> v2) {
      // The array is created even when the list is null, so JS always receives an array. A null
      // list and an empty list both arrive as [].
      V8Array marshalledV0 = new V8Array(runtime);
      if (v0 != null) {
         for (AuthenticationOption item : v0) {
            V8Value marshalled = MarshallingUtils.marshalInterfaceToJsValue(item, runtime);
            marshalledV0.push(marshalled);
            // After the push the array holds its own reference to the element. The Java handle for
            // that single item can be released at once without removing the item from the array.
            if (marshalled != null) {
               marshalled.release();
            }
         }
      }

      V8Value marshalledV1 = MarshallingUtils.marshalInterfaceToJsValue(v1, runtime);

      V8Value marshalledV2 = MarshallingUtils.canonicalMapObjectToJsonValue(v2, runtime);

      V8Array args = new V8Array(runtime).push(marshalledV0).push(marshalledV1).push(marshalledV2);
      Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "selectAuthenticator", args);
      args.release();
      // Released without a null check because the array is created unconditionally above.
      marshalledV0.release();

      if (marshalledV1 != null) {
         marshalledV1.release();
      }

      if (marshalledV2 != null) {
         marshalledV2.release();
      }
          PromiseFuture retPromise = new PromiseFuture();

          MarshallingUtils.hookPromiseListener((V8Object)result, new JsPromiseListener() {

                @Override
                public void accept(Object v) {
                   // The resolution object is converted into the SDK selection-result interface
                   // before its handle is released.
                   AuthenticatorSelectionResult ret = (AuthenticatorSelectionResult)MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object)v,AuthenticatorSelectionResult.class);

                   if (v != null) {
                      ((Releasable)v).release();
                   }
                   retPromise.complete(ret);
                }

                @Override
                public void reject(Object v) {
                   if (v instanceof Releasable) {
                      ((Releasable)v).release();
                   }
                }

             });

      return retPromise;
   }

   /**
    * Fallback actions are enum values, so they cross to JS as ordinals rather than marshalled
    * objects. The JS side answers through its promise with a single integer that is mapped back to
    * the enum.
    */
   @Override
   public PromiseFuture<AuthenticatorFallbackAction, Void> selectAuthenticatorFallbackAction(  @NonNull List<AuthenticatorFallbackAction> v0,  @Nullable AuthenticatorDescription v1,  @NonNull UIAuthenticatorSession<InputResponseType> v2,  @Nullable PolicyAction v3,  @Nullable Map<String, Object> v4) {
      V8Array marshalledV0 = new V8Array(runtime);
      if (v0 != null) {
         for (AuthenticatorFallbackAction item : v0) {
            // For example, a list whose entries have ordinals 2 and 0 reaches JS as the array [2,
            // 0], keeping list order.
            marshalledV0.push(item.ordinal());
         }
      }

      V8Value marshalledV1 = MarshallingUtils.marshalInterfaceToJsValue(v1, runtime);

      // The session argument is itself an SDK interface and is marshalled the same way as the
      // action and the description.
      V8Value marshalledV2 = MarshallingUtils.marshalInterfaceToJsValue(v2, runtime);

      V8Value marshalledV3 = MarshallingUtils.marshalInterfaceToJsValue(v3, runtime);

      V8Value marshalledV4 = MarshallingUtils.canonicalMapObjectToJsonValue(v4, runtime);

      V8Array args = new V8Array(runtime).push(marshalledV0).push(marshalledV1).push(marshalledV2).push(marshalledV3).push(marshalledV4);
      Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "selectAuthenticatorFallbackAction", args);
      args.release();
      // The ordinal array is created unconditionally above, so it is released without a null
      // check.
      marshalledV0.release();

      if (marshalledV1 != null) {
         marshalledV1.release();
      }

      if (marshalledV2 != null) {
         marshalledV2.release();
      }

      if (marshalledV3 != null) {
         marshalledV3.release();
      }

      if (marshalledV4 != null) {
         marshalledV4.release();
      }
          PromiseFuture retPromise = new PromiseFuture();

          MarshallingUtils.hookPromiseListener((V8Object)result, new JsPromiseListener() {

                @Override
                public void accept(Object v) {
                   // The resolved integer goes through
                   // AuthenticatorFallbackAction.valueOf(Integer), and a JS null completes the
                   // future with null. Nothing is released here because an integer resolution is
                   // not handle-backed.
                   AuthenticatorFallbackAction ret = MarshallingUtils.isJsNull(v) ? null : AuthenticatorFallbackAction.valueOf((Integer)v);
                   retPromise.complete(ret);
                }

                @Override
                public void reject(Object v) {
                   if (v instanceof Releasable) {
                      ((Releasable)v).release();
                   }
                }

             });

      return retPromise;
   }

   /**
    * Offers the allowed control request types as an ordinal array together with the marshalled
    * session. The future resolves with the ControlRequest object the JS side settles on.
    */
   @Override
   public PromiseFuture<ControlRequest, Void> controlOptionForCancellationRequestInSession(  @NonNull List<ControlRequestType> v0,  @NonNull UIAuthenticatorSession<InputResponseType> v1) {
      V8Array marshalledV0 = new V8Array(runtime);
      if (v0 != null) {
         for (ControlRequestType item : v0) {
            // Each request type becomes its ordinal. A null or empty list becomes an empty JS
            // array, as in selectAuthenticatorFallbackAction.
            marshalledV0.push(item.ordinal());
         }
      }

      V8Value marshalledV1 = MarshallingUtils.marshalInterfaceToJsValue(v1, runtime);

      V8Array args = new V8Array(runtime).push(marshalledV0).push(marshalledV1);
      Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "controlOptionForCancellationRequestInSession", args);
      args.release();
      marshalledV0.release();

      if (marshalledV1 != null) {
         marshalledV1.release();
      }
          PromiseFuture retPromise = new PromiseFuture();

          MarshallingUtils.hookPromiseListener((V8Object)result, new JsPromiseListener() {

                @Override
                public void accept(Object v) {
                   // Unlike the enum-valued fallback method, the answer here is an object, so it
                   // is converted through marshalJsValueToInterface and then released.
                   ControlRequest ret = (ControlRequest)MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object)v,ControlRequest.class);

                   if (v != null) {
                      ((Releasable)v).release();
                   }
                   retPromise.complete(ret);
                }

                @Override
                public void reject(Object v) {
                   if (v instanceof Releasable) {
                      ((Releasable)v).release();
                   }
                }

             });

      return retPromise;
   }

   /**
    * Synchronous factory. The two strings are pushed unchanged, the JS function returns a session
    * object, and that object is converted into a Java UIAuthenticatorSession before the JS result
    * handle is released.
    */
   @Override
   public UIAuthenticatorSession<PasswordInput> createPasswordAuthSession(  @NonNull String v0,  @NonNull String v1) {
      V8Array args = new V8Array(runtime).push(v0).push(v1);
      Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "createPasswordAuthSession", args);
      args.release();
      // Conversion uses the raw UIAuthenticatorSession class because the generic input type is
      // erased at run time. The cast on return is therefore unchecked.
      Object ret = MarshallingUtils.marshalJsValueToInterface((V8Object)result, UIAuthenticatorSession.class);

      // Releasing result here drops only this method's handle. The conversion above runs first, so
      // it still works on a live object.
      if (result instanceof Releasable) {
         ((Releasable)result).release();
      }
      return (UIAuthenticatorSession<PasswordInput>)ret;
   }

   /**
    * Same pattern as createPasswordAuthSession. Its return type matches the parameter of
    * createFingerprintPromptController, so the session it produces can be passed there.
    */
   @Override
   public UIAuthenticatorSession<FingerprintInput> createFingerprintAuthSession(  @NonNull String v0,  @NonNull String v1) {
      V8Array args = new V8Array(runtime).push(v0).push(v1);
      Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "createFingerprintAuthSession", args);
      args.release();
      Object ret = MarshallingUtils.marshalJsValueToInterface((V8Object)result, UIAuthenticatorSession.class);

      if (result instanceof Releasable) {
         ((Releasable)result).release();
      }
      return (UIAuthenticatorSession<FingerprintInput>)ret;
   }

   /**
    * Same two-string factory pattern. The face session is typed only through the unchecked cast at
    * the end.
    */
   @Override
   public UIAuthenticatorSession<NativeFaceInput> createNativeFaceAuthSession(  @NonNull String v0,  @NonNull String v1) {
      V8Array args = new V8Array(runtime).push(v0).push(v1);
      Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "createNativeFaceAuthSession", args);
      args.release();
      Object ret = MarshallingUtils.marshalJsValueToInterface((V8Object)result, UIAuthenticatorSession.class);

      if (result instanceof Releasable) {
         ((Releasable)result).release();
      }
      return (UIAuthenticatorSession<NativeFaceInput>)ret;
   }

   /**
    * Same two-string factory pattern. The conversion class is the raw session interface, and the
    * biometrics input type comes from the cast.
    */
   @Override
   public UIAuthenticatorSession<DeviceBiometricsInput> createDeviceBiometricsAuthSession(  @NonNull String v0,  @NonNull String v1) {
      V8Array args = new V8Array(runtime).push(v0).push(v1);
      Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "createDeviceBiometricsAuthSession", args);
      args.release();
      Object ret = MarshallingUtils.marshalJsValueToInterface((V8Object)result, UIAuthenticatorSession.class);

      if (result instanceof Releasable) {
         ((Releasable)result).release();
      }
      return (UIAuthenticatorSession<DeviceBiometricsInput>)ret;
   }

   /**
    * Adds a third Integer argument after the two strings. It is pushed as the third JS parameter.
    */
   @Override
   public UIAuthenticatorSession<PinInput> createPinAuthSession(  @NonNull String v0,  @NonNull String v1,  @NonNull Integer v2) {
      V8Array args = new V8Array(runtime).push(v0).push(v1).push(v2);
      Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "createPinAuthSession", args);
      args.release();
      Object ret = MarshallingUtils.marshalJsValueToInterface((V8Object)result, UIAuthenticatorSession.class);

      if (result instanceof Releasable) {
         ((Releasable)result).release();
      }
      return (UIAuthenticatorSession<PinInput>)ret;
   }

   /**
    * Two Integer arguments follow the strings. They are pushed in declaration order as the third
    * and fourth JS parameters, so swapping them in Java also swaps them in JS.
    */
   @Override
   public UIAuthenticatorSession<PatternInput> createPatternAuthSession(  @NonNull String v0,  @NonNull String v1,  @NonNull Integer v2,  @NonNull Integer v3) {
      V8Array args = new V8Array(runtime).push(v0).push(v1).push(v2).push(v3);
      Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "createPatternAuthSession", args);
      args.release();
      Object ret = MarshallingUtils.marshalJsValueToInterface((V8Object)result, UIAuthenticatorSession.class);

      if (result instanceof Releasable) {
         ((Releasable)result).release();
      }
      return (UIAuthenticatorSession<PatternInput>)ret;
   }

   /**
    * Combines direct string arguments with a marshalled list of targets and an optional marshalled
    * target. The returned object is converted to UIAuthenticatorSessionOtp, a dedicated interface
    * rather than the generic session.
    */
   @Override
   public UIAuthenticatorSessionOtp createOtpAuthSession(  @NonNull String v0,  @NonNull String v1,  @NonNull List<OtpTarget> v2,  @Nullable OtpTarget v3) {
      // Built the same way as in selectAuthenticator. Each target gets one marshalled element
      // whose handle is released right after the push, and a null list gives an empty array.
      V8Array marshalledV2 = new V8Array(runtime);
      if (v2 != null) {
         for (OtpTarget item : v2) {
            V8Value marshalled = MarshallingUtils.marshalInterfaceToJsValue(item, runtime);
            marshalledV2.push(marshalled);
            if (marshalled != null) {
               marshalled.release();
            }
         }
      }

      V8Value marshalledV3 = MarshallingUtils.marshalInterfaceToJsValue(v3, runtime);

      V8Array args = new V8Array(runtime).push(v0).push(v1).push(marshalledV2).push(marshalledV3);
      Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "createOtpAuthSession", args);
      args.release();
      // The target array is released right after the call. The session object returned by JS is
      // converted afterwards from its own handle.
      marshalledV2.release();

      if (marshalledV3 != null) {
         marshalledV3.release();
      }
      Object ret = MarshallingUtils.marshalJsValueToInterface((V8Object)result, UIAuthenticatorSessionOtp.class);

      if (result instanceof Releasable) {
         ((Releasable)result).release();
      }
      return (UIAuthenticatorSessionOtp)ret;
   }

   /**
    * Returns a multi-input session. Conversion uses the raw UIMultiInputAuthenticationSession
    * class, and the camera response and step types are applied only by the unchecked cast.
    */
   @Override
   public UIMultiInputAuthenticationSession<CameraInputResponse, CameraAcquisitionStepDescription> createFaceAuthSession(  @NonNull String v0,  @NonNull String v1) {
      V8Array args = new V8Array(runtime).push(v0).push(v1);
      Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "createFaceAuthSession", args);
      args.release();
      Object ret = MarshallingUtils.marshalJsValueToInterface((V8Object)result, UIMultiInputAuthenticationSession.class);

      if (result instanceof Releasable) {
         ((Releasable)result).release();
      }
      return (UIMultiInputAuthenticationSession<CameraInputResponse, CameraAcquisitionStepDescription>)ret;
   }

   /**
    * Same shape as createFaceAuthSession, with the audio response and step types applied by the
    * final cast.
    */
   @Override
   public UIMultiInputAuthenticationSession<AudioInputResponse, AudioAcquisitionStepDescription> createVoiceAuthSession(  @NonNull String v0,  @NonNull String v1) {
      V8Array args = new V8Array(runtime).push(v0).push(v1);
      Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "createVoiceAuthSession", args);
      args.release();
      Object ret = MarshallingUtils.marshalJsValueToInterface((V8Object)result, UIMultiInputAuthenticationSession.class);

      if (result instanceof Releasable) {
         ((Releasable)result).release();
      }
      return (UIMultiInputAuthenticationSession<AudioInputResponse, AudioAcquisitionStepDescription>)ret;
   }

   /**
    * Six strings are pushed in parameter order. Exchanging any two Java arguments exchanges them
    * on the JS side as well, and nothing checks their meaning here.
    */
   @Override
   public UIAuthenticatorSession<PlaceholderInputResponse> createPlaceholderAuthSession(  @NonNull String v0,  @NonNull String v1,  @NonNull String v2,  @NonNull String v3,  @NonNull String v4,  @NonNull String v5) {
      V8Array args = new V8Array(runtime).push(v0).push(v1).push(v2).push(v3).push(v4).push(v5);
      Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "createPlaceholderAuthSession", args);
      args.release();
      Object ret = MarshallingUtils.marshalJsValueToInterface((V8Object)result, UIAuthenticatorSession.class);

      if (result instanceof Releasable) {
         ((Releasable)result).release();
      }
      return (UIAuthenticatorSession<PlaceholderInputResponse>)ret;
   }

   /**
    * Three-string factory whose result is converted with the mobile-approve session interface
    * class, so no generic cast is involved.
    */
   @Override
   public UIAuthenticatorSessionMobileApprove createMobileApproveAuthSession(  @NonNull String v0,  @NonNull String v1,  @NonNull String v2) {
      V8Array args = new V8Array(runtime).push(v0).push(v1).push(v2);
      Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "createMobileApproveAuthSession", args);
      args.release();
      Object ret = MarshallingUtils.marshalJsValueToInterface((V8Object)result, UIAuthenticatorSessionMobileApprove.class);

      if (result instanceof Releasable) {
         ((Releasable)result).release();
      }
      return (UIAuthenticatorSessionMobileApprove)ret;
   }

   /**
    * Two-string factory converted with the dedicated TOTP session interface.
    */
   @Override
   public UIAuthenticatorSessionTotp createTotpAuthSession(  @NonNull String v0,  @NonNull String v1) {
      V8Array args = new V8Array(runtime).push(v0).push(v1);
      Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "createTotpAuthSession", args);
      args.release();
      Object ret = MarshallingUtils.marshalJsValueToInterface((V8Object)result, UIAuthenticatorSessionTotp.class);

      if (result instanceof Releasable) {
         ((Releasable)result).release();
      }
      return (UIAuthenticatorSessionTotp)ret;
   }

   /**
    * Multi-input session for security questions. As with the face and voice sessions, the generic
    * types come only from the cast.
    */
   @Override
   public UIMultiInputAuthenticationSession<SecurityQuestionInputResponse, SecurityQuestionStepDescription> createSecurityQuestionAuthSession(  @NonNull String v0,  @NonNull String v1) {
      V8Array args = new V8Array(runtime).push(v0).push(v1);
      Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "createSecurityQuestionAuthSession", args);
      args.release();
      Object ret = MarshallingUtils.marshalJsValueToInterface((V8Object)result, UIMultiInputAuthenticationSession.class);

      if (result instanceof Releasable) {
         ((Releasable)result).release();
      }
      return (UIMultiInputAuthenticationSession<SecurityQuestionInputResponse, SecurityQuestionStepDescription>)ret;
   }

   /**
    * Two-string factory for the FIDO2 session, converted with the raw session interface and cast
    * to its input type.
    */
   @Override
   public UIAuthenticatorSession<Fido2InputResponse> createFido2AuthSession(  @NonNull String v0,  @NonNull String v1) {
      V8Array args = new V8Array(runtime).push(v0).push(v1);
      Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "createFido2AuthSession", args);
      args.release();
      Object ret = MarshallingUtils.marshalJsValueToInterface((V8Object)result, UIAuthenticatorSession.class);

      if (result instanceof Releasable) {
         ((Releasable)result).release();
      }
      return (UIAuthenticatorSession<Fido2InputResponse>)ret;
   }

   /**
    * Four strings go straight into the argument array ahead of the marshalled action and map. The
    * JS promise's resolution becomes the ConfirmationInput that completes the future.
    */
   @Override
   public PromiseFuture<ConfirmationInput, Void> getConfirmationInput(  @NonNull String v0,  @NonNull String v1,  @NonNull String v2,  @NonNull String v3,  @Nullable PolicyAction v4,  @Nullable Map<String, Object> v5) {
      V8Value marshalledV4 = MarshallingUtils.marshalInterfaceToJsValue(v4, runtime);

      V8Value marshalledV5 = MarshallingUtils.canonicalMapObjectToJsonValue(v5, runtime);

      V8Array args = new V8Array(runtime).push(v0).push(v1).push(v2).push(v3).push(marshalledV4).push(marshalledV5);
      Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getConfirmationInput", args);
      args.release();

      if (marshalledV4 != null) {
         marshalledV4.release();
      }

      if (marshalledV5 != null) {
         marshalledV5.release();
      }
          PromiseFuture retPromise = new PromiseFuture();

          MarshallingUtils.hookPromiseListener((V8Object)result, new JsPromiseListener() {

                @Override
                public void accept(Object v) {
                   // The resolution object is converted before release, and the future is
                   // completed only after the handle is freed.
                   ConfirmationInput ret = (ConfirmationInput)MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object)v,ConfirmationInput.class);

                   if (v != null) {
                      ((Releasable)v).release();
                   }
                   retPromise.complete(ret);
                }

                @Override
                public void reject(Object v) {
                   if (v instanceof Releasable) {
                      ((Releasable)v).release();
                   }
                }

             });

      return retPromise;
   }

   /**
    * Works like getConfirmationInput with one string fewer. It resolves to the same
    * ConfirmationInput type, so callers handle both answers alike.
    */
   @Override
   public PromiseFuture<ConfirmationInput, Void> getInformationResponse(  @NonNull String v0,  @NonNull String v1,  @NonNull String v2,  @Nullable PolicyAction v3,  @Nullable Map<String, Object> v4) {
      V8Value marshalledV3 = MarshallingUtils.marshalInterfaceToJsValue(v3, runtime);

      V8Value marshalledV4 = MarshallingUtils.canonicalMapObjectToJsonValue(v4, runtime);

      V8Array args = new V8Array(runtime).push(v0).push(v1).push(v2).push(marshalledV3).push(marshalledV4);
      Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getInformationResponse", args);
      args.release();

      if (marshalledV3 != null) {
         marshalledV3.release();
      }

      if (marshalledV4 != null) {
         marshalledV4.release();
      }
          PromiseFuture retPromise = new PromiseFuture();

          MarshallingUtils.hookPromiseListener((V8Object)result, new JsPromiseListener() {

                @Override
                public void accept(Object v) {
                   ConfirmationInput ret = (ConfirmationInput)MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object)v,ConfirmationInput.class);

                   if (v != null) {
                      ((Releasable)v).release();
                   }
                   retPromise.complete(ret);
                }

                @Override
                public void reject(Object v) {
                   if (v instanceof Releasable) {
                      ((Releasable)v).release();
                   }
                }

             });

      return retPromise;
   }

   /**
    * Unlike the string-based factories, this one takes the action and the map. Both are released
    * before the returned object is converted to ScanQrSession.
    */
   @Override
   public ScanQrSession createScanQrSession( @Nullable PolicyAction v0,  @Nullable Map<String, Object> v1) {
      V8Value marshalledV0 = MarshallingUtils.marshalInterfaceToJsValue(v0, runtime);

      V8Value marshalledV1 = MarshallingUtils.canonicalMapObjectToJsonValue(v1, runtime);

      V8Array args = new V8Array(runtime).push(marshalledV0).push(marshalledV1);
      Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "createScanQrSession", args);
      args.release();

      if (marshalledV0 != null) {
         marshalledV0.release();
      }

      if (marshalledV1 != null) {
         marshalledV1.release();
      }
      Object ret = MarshallingUtils.marshalJsValueToInterface((V8Object)result, ScanQrSession.class);

      if (result instanceof Releasable) {
         ((Releasable)result).release();
      }
      return (ScanQrSession)ret;
   }

   /**
    * Same argument handling as createScanQrSession. The returned object is converted to
    * UITicketWaitSession.
    */
   @Override
   public UITicketWaitSession createTicketWaitSession( @Nullable PolicyAction v0,  @Nullable Map<String, Object> v1) {
      V8Value marshalledV0 = MarshallingUtils.marshalInterfaceToJsValue(v0, runtime);

      V8Value marshalledV1 = MarshallingUtils.canonicalMapObjectToJsonValue(v1, runtime);

      V8Array args = new V8Array(runtime).push(marshalledV0).push(marshalledV1);
      Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "createTicketWaitSession", args);
      args.release();

      if (marshalledV0 != null) {
         marshalledV0.release();
      }

      if (marshalledV1 != null) {
         marshalledV1.release();
      }
      Object ret = MarshallingUtils.marshalJsValueToInterface((V8Object)result, UITicketWaitSession.class);

      if (result instanceof Releasable) {
         ((Releasable)result).release();
      }
      return (UITicketWaitSession)ret;
   }

   /**
    * The JSONObject goes through jsonToDictionary rather than the map marshaller and becomes the
    * second JS parameter.
    */
   @Override
   public UIFormSession createFormSession(  @NonNull String v0,  @NonNull JSONObject v1) {
      V8Value marshalledV1 = MarshallingUtils.jsonToDictionary(v1, runtime);

      V8Array args = new V8Array(runtime).push(v0).push(marshalledV1);
      Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "createFormSession", args);
      args.release();

      if (marshalledV1 != null) {
         marshalledV1.release();
      }
      Object ret = MarshallingUtils.marshalJsValueToInterface((V8Object)result, UIFormSession.class);

      if (result instanceof Releasable) {
         ((Releasable)result).release();
      }
      return (UIFormSession)ret;
   }

   /**
    * Single-string factory: the string is the only argument, and the result is converted to the
    * configuration session interface.
    */
   @Override
   public UIAuthenticationConfigurationSession createAuthenticationConfigurationSession(  @NonNull String v0) {
      V8Array args = new V8Array(runtime).push(v0);
      Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "createAuthenticationConfigurationSession", args);
      args.release();
      Object ret = MarshallingUtils.marshalJsValueToInterface((V8Object)result, UIAuthenticationConfigurationSession.class);

      if (result instanceof Releasable) {
         ((Releasable)result).release();
      }
      return (UIAuthenticationConfigurationSession)ret;
   }

   /**
    * The action is marshalled as an interface and pushed after the string. Its handle is released
    * before the result is converted.
    */
   @Override
   public UIPromotionSession createRegistrationPromotionSession(  @NonNull String v0,  @Nullable PolicyAction v1) {
      V8Value marshalledV1 = MarshallingUtils.marshalInterfaceToJsValue(v1, runtime);

      V8Array args = new V8Array(runtime).push(v0).push(marshalledV1);
      Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "createRegistrationPromotionSession", args);
      args.release();

      if (marshalledV1 != null) {
         marshalledV1.release();
      }
      Object ret = MarshallingUtils.marshalJsValueToInterface((V8Object)result, UIPromotionSession.class);

      if (result instanceof Releasable) {
         ((Releasable)result).release();
      }
      return (UIPromotionSession)ret;
   }

   /**
    * Single-string factory for the device management session.
    */
   @Override
   public UIDeviceManagementSession createDeviceManagementSession(  @NonNull String v0) {
      V8Array args = new V8Array(runtime).push(v0);
      Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "createDeviceManagementSession", args);
      args.release();
      Object ret = MarshallingUtils.marshalJsValueToInterface((V8Object)result, UIDeviceManagementSession.class);

      if (result instanceof Releasable) {
         ((Releasable)result).release();
      }
      return (UIDeviceManagementSession)ret;
   }

   /**
    * Single-string factory for the approvals session.
    */
   @Override
   public UIApprovalsSession createApprovalsSession(  @NonNull String v0) {
      V8Array args = new V8Array(runtime).push(v0);
      Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "createApprovalsSession", args);
      args.release();
      Object ret = MarshallingUtils.marshalJsValueToInterface((V8Object)result, UIApprovalsSession.class);

      if (result instanceof Releasable) {
         ((Releasable)result).release();
      }
      return (UIApprovalsSession)ret;
   }

   /**
    * The second string is declared nullable and is pushed as is, beside the first.
    */
   @Override
   public UITotpGenerationSession createTotpGenerationSession(  @NonNull String v0,  @Nullable String v1) {
      V8Array args = new V8Array(runtime).push(v0).push(v1);
      Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "createTotpGenerationSession", args);
      args.release();
      Object ret = MarshallingUtils.marshalJsValueToInterface((V8Object)result, UITotpGenerationSession.class);

      if (result instanceof Releasable) {
         ((Releasable)result).release();
      }
      return (UITotpGenerationSession)ret;
   }

   /**
    * The JSON payload, the action and the map are marshalled in that order and released after the
    * call. The future completes with the JsonDataProcessingResult that the promise resolves to.
    */
   @Override
   public PromiseFuture<JsonDataProcessingResult, Void> processJsonData(  @NonNull JSONObject v0,  @Nullable PolicyAction v1,  @Nullable Map<String, Object> v2) {
      V8Value marshalledV0 = MarshallingUtils.jsonToDictionary(v0, runtime);

      V8Value marshalledV1 = MarshallingUtils.marshalInterfaceToJsValue(v1, runtime);

      V8Value marshalledV2 = MarshallingUtils.canonicalMapObjectToJsonValue(v2, runtime);

      V8Array args = new V8Array(runtime).push(marshalledV0).push(marshalledV1).push(marshalledV2);
      Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "processJsonData", args);
      args.release();

      if (marshalledV0 != null) {
         marshalledV0.release();
      }

      if (marshalledV1 != null) {
         marshalledV1.release();
      }

      if (marshalledV2 != null) {
         marshalledV2.release();
      }
          PromiseFuture retPromise = new PromiseFuture();

          MarshallingUtils.hookPromiseListener((V8Object)result, new JsPromiseListener() {

                @Override
                public void accept(Object v) {
                   // The resolution is converted to the result interface first, then its handle is
                   // released and the future is completed.
                   JsonDataProcessingResult ret = (JsonDataProcessingResult)MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object)v,JsonDataProcessingResult.class);

                   if (v != null) {
                      ((Releasable)v).release();
                   }
                   retPromise.complete(ret);
                }

                @Override
                public void reject(Object v) {
                   if (v instanceof Releasable) {
                      ((Releasable)v).release();
                   }
                }

             });

      return retPromise;
   }

   /**
    * Every parameter here is nullable. The three strings are pushed directly, while the JSON, the
    * action and the map go through their own marshallers, each guarded by a null check on release.
    */
   @Override
   public PromiseFuture<ConfirmationInput, Void> handlePolicyRejection(  @Nullable String v0,  @Nullable String v1,  @Nullable String v2,  @Nullable JSONObject v3,  @Nullable PolicyAction v4,  @Nullable Map<String, Object> v5) {
      V8Value marshalledV3 = MarshallingUtils.jsonToDictionary(v3, runtime);

      V8Value marshalledV4 = MarshallingUtils.marshalInterfaceToJsValue(v4, runtime);

      V8Value marshalledV5 = MarshallingUtils.canonicalMapObjectToJsonValue(v5, runtime);

      V8Array args = new V8Array(runtime).push(v0).push(v1).push(v2).push(marshalledV3).push(marshalledV4).push(marshalledV5);
      Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "handlePolicyRejection", args);
      args.release();

      if (marshalledV3 != null) {
         marshalledV3.release();
      }

      if (marshalledV4 != null) {
         marshalledV4.release();
      }

      if (marshalledV5 != null) {
         marshalledV5.release();
      }
          PromiseFuture retPromise = new PromiseFuture();

          MarshallingUtils.hookPromiseListener((V8Object)result, new JsPromiseListener() {

                @Override
                public void accept(Object v) {
                   // A rejection answer is delivered as a ConfirmationInput, the same type
                   // getConfirmationInput yields.
                   ConfirmationInput ret = (ConfirmationInput)MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object)v,ConfirmationInput.class);

                   if (v != null) {
                      ((Releasable)v).release();
                   }
                   retPromise.complete(ret);
                }

                @Override
                public void reject(Object v) {
                   if (v instanceof Releasable) {
                      ((Releasable)v).release();
                   }
                }

             });

      return retPromise;
   }

   /**
    * The redirect type crosses as its ordinal, and the JSON and map are marshalled first. The
    * future resolves with the RedirectInput object the JS promise settles on.
    */
   @Override
   public PromiseFuture<RedirectInput, Void> handlePolicyRedirect(  @NonNull RedirectType v0,  @Nullable String v1,  @Nullable String v2,  @Nullable JSONObject v3,  @Nullable Map<String, Object> v4) {
      V8Value marshalledV3 = MarshallingUtils.jsonToDictionary(v3, runtime);

      V8Value marshalledV4 = MarshallingUtils.canonicalMapObjectToJsonValue(v4, runtime);

      // v0.ordinal() runs while the array is built. A null redirect type throws
      // NullPointerException after the JSON and map have been marshalled but before the JS
      // function is called.
      V8Array args = new V8Array(runtime).push(v0.ordinal()).push(v1).push(v2).push(marshalledV3).push(marshalledV4);
      Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "handlePolicyRedirect", args);
      args.release();

      if (marshalledV3 != null) {
         marshalledV3.release();
      }

      if (marshalledV4 != null) {
         marshalledV4.release();
      }
          PromiseFuture retPromise = new PromiseFuture();

          MarshallingUtils.hookPromiseListener((V8Object)result, new JsPromiseListener() {

                @Override
                public void accept(Object v) {
                   // The resolved object is converted to RedirectInput before its handle is
                   // released, so the conversion reads live data.
                   RedirectInput ret = (RedirectInput)MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object)v,RedirectInput.class);

                   if (v != null) {
                      ((Releasable)v).release();
                   }
                   retPromise.complete(ret);
                }

                @Override
                public void reject(Object v) {
                   if (v instanceof Releasable) {
                      ((Releasable)v).release();
                   }
                }

             });

      return retPromise;
   }

   /**
    * Passes a Java session into JS by marshalling it as an interface, then converts the returned
    * object into a FingerprintPromptController.
    */
   @Override
   public FingerprintPromptController createFingerprintPromptController(  @NonNull UIAuthenticatorSession<FingerprintInput> v0) {
      V8Value marshalledV0 = MarshallingUtils.marshalInterfaceToJsValue(v0, runtime);

      V8Array args = new V8Array(runtime).push(marshalledV0);
      Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "createFingerprintPromptController", args);
      args.release();

      if (marshalledV0 != null) {
         marshalledV0.release();
      }
      Object ret = MarshallingUtils.marshalJsValueToInterface((V8Object)result, FingerprintPromptController.class);

      if (result instanceof Releasable) {
         ((Releasable)result).release();
      }
      return (FingerprintPromptController)ret;
   }

   /**
    * The Intent is not turned into JS data. JavaToJsProxyFactoryOpaqueObjectHandle wraps it as an
    * opaque handle, while the reason enum crosses as its ordinal.
    */
   @Override
   public void startActivity(  @NonNull Intent v0,  @NonNull StartActivityReason v1,  @Nullable PolicyAction v2,  @Nullable Map<String, Object> v3) {
      V8Value marshalledV0 = new JavaToJsProxyFactoryOpaqueObjectHandle().marshalJavaToJsRuntime(runtime, v0);

      V8Value marshalledV2 = MarshallingUtils.marshalInterfaceToJsValue(v2, runtime);

      V8Value marshalledV3 = MarshallingUtils.canonicalMapObjectToJsonValue(v3, runtime);

      // v1.ordinal() needs a non-null reason. A null reason throws NullPointerException while the
      // array is built, after the other values have been marshalled.
      V8Array args = new V8Array(runtime).push(marshalledV0).push(v1.ordinal()).push(marshalledV2).push(marshalledV3);
      Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "startActivity", args);
      args.release();
      // Released without a null check, so this path expects marshalJavaToJsRuntime to return a
      // handle for the Intent.
      marshalledV0.release();

      if (marshalledV2 != null) {
         marshalledV2.release();
      }

      if (marshalledV3 != null) {
         marshalledV3.release();
      }

      if (result instanceof Releasable) {
         ((Releasable)result).release();
      }
   }

   /**
    * Returns a Boolean future completed from the JS promise. The resolution is used directly
    * rather than converted through an interface.
    */
   @Override
   public PromiseFuture<Boolean, Void> localAuthenticatorInvalidated(  @NonNull AuthenticatorDescription v0,  @Nullable Map<String, Object> v1) {
      V8Value marshalledV0 = MarshallingUtils.marshalInterfaceToJsValue(v0, runtime);

      V8Value marshalledV1 = MarshallingUtils.canonicalMapObjectToJsonValue(v1, runtime);

      V8Array args = new V8Array(runtime).push(marshalledV0).push(marshalledV1);
      Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "localAuthenticatorInvalidated", args);
      args.release();

      if (marshalledV0 != null) {
         marshalledV0.release();
      }

      if (marshalledV1 != null) {
         marshalledV1.release();
      }
          PromiseFuture retPromise = new PromiseFuture();

          MarshallingUtils.hookPromiseListener((V8Object)result, new JsPromiseListener() {

                @Override
                public void accept(Object v) {
                   // JS null completes the future with null, while true or false complete it with
                   // the matching Boolean. A boolean resolution is not handle-backed, so nothing
                   // is released.
                   Boolean ret = MarshallingUtils.isJsNull(v) ? null : (Boolean)v;
                   retPromise.complete(ret);
                }

                @Override
                public void reject(Object v) {
                   if (v instanceof Releasable) {
                      ((Releasable)v).release();
                   }
                }

             });

      return retPromise;
   }

}
