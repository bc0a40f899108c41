/*
 * Lets Java code drive a JavaScript TOTP session object through UIAuthenticatorSessionTotp,
 * forwarding each call to the JS method of the same name on a twinned handle. Arguments are built
 * in that handle's runtime: target lists become V8 arrays, the challenge and other interface
 * values are marshalled one by one, enums are sent as ordinals and the user-input map is converted
 * separately. After each call the argument handles are released, and results are either released
 * or, for the two promise methods, used to complete a PromiseFuture when the JS promise fulfils.
 * setTargetDevices and setAvailableTargets build the same kind of list but call different JS
 * methods.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.AuthenticationErrorRecovery;
import com.ts.mobile.sdk.AuthenticatorDescription;
import com.ts.mobile.sdk.AuthenticatorSessionMode;
import com.ts.mobile.sdk.InputOrControlResponse;
import com.ts.mobile.sdk.PolicyAction;
import com.ts.mobile.sdk.TargetBasedAuthenticatorInput;
import com.ts.mobile.sdk.TotpChallenge;
import com.ts.mobile.sdk.TotpInput;
import com.ts.mobile.sdk.TotpTarget;
import com.ts.mobile.sdk.UIAuthenticatorSessionTotp;
import com.ts.mobile.sdk.util.PromiseFuture;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.JsPromiseListener;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.List;
import java.util.Map;

/**
 * Marshalling proxy for interface UIAuthenticatorSessionTotp
 */
public class JsToJavaProxyUIAuthenticatorSessionTotp
  implements UIAuthenticatorSessionTotp, JsMarshallingProxy
{

  /**
   * Twinned handle owned by this proxy; each method calls into it, so it has to remain live while
   * the proxy is in use.
   */
  private V8Object jsTwinObject;
  /**
   * Runtime of the twin, used to create every V8 array and marshalled argument so they match the
   * target object's runtime.
   */
  private V8 v8;

  /**
   * The twin is a second handle to the same JS object, letting the caller release jsObject
   * independently of this proxy.
   */
  public JsToJavaProxyUIAuthenticatorSessionTotp(V8Object jsObject) {
    // Hold a separate handle to the JS object.
    jsTwinObject = jsObject.twin();
    // Reading the runtime from the twin keeps the runtime and the target object consistent.
    v8 = jsTwinObject.getRuntime();
  }

  /**
   * Hands out the proxy's own twin rather than a fresh one, so a caller that releases it disables
   * this proxy.
   */
  @Override
  public V8Object getUnderlyingJsObject(){
    return jsTwinObject;
  }

  /**
   * A null list becomes an empty JS array, so JS always receives an array; each element's handle
   * is released right after it is pushed.
   */
  public void setTargetDevices(@Nullable List<TotpTarget> targetDevices)
  {
    V8Array _arg_targetDevices_marshalled_to_js = new V8Array(v8);
    if ( targetDevices != null ) {
      for ( TotpTarget _v : targetDevices) {
        V8Value _v_marshalled_to_js = MarshallingUtils.marshalInterfaceToJsValue(_v,  v8 );
        _arg_targetDevices_marshalled_to_js.push(_v_marshalled_to_js);
        if ( _v_marshalled_to_js != null ) {
          _v_marshalled_to_js.release();
        }
      }
    }

    // The device array is wrapped as the single argument of the call.
    V8Array args = (new V8Array(v8)).push(_arg_targetDevices_marshalled_to_js);
    Object _result = MarshallingUtils.executeRaisingJSFunction(  jsTwinObject, "setTargetDevices", args);
    args.release();
    // Released after args because it is a handle of its own; releasing args does not free it.
    _arg_targetDevices_marshalled_to_js.release();

    // Check if result is a V8 object and release it.
    if ( _result instanceof Releasable){
      ((Releasable)_result).release();
    }
    return ;
  }
  /**
   * The challenge is marshalled as one interface value; a null marshalled result is passed through
   * and its release skipped.
   */
  public void setChallenge(@Nullable TotpChallenge challenge)
  {
    V8Value _arg_challenge_marshalled_to_js = MarshallingUtils.marshalInterfaceToJsValue(challenge,  v8 );
    V8Array args = (new V8Array(v8)).push(_arg_challenge_marshalled_to_js);
    Object _result = MarshallingUtils.executeRaisingJSFunction(  jsTwinObject, "setChallenge", args);
    args.release();
    if ( _arg_challenge_marshalled_to_js != null ) {
      _arg_challenge_marshalled_to_js.release();
    }
    // Check if result is a V8 object and release it.
    if ( _result instanceof Releasable){
      ((Releasable)_result).release();
    }
    return ;
  }
  /**
   * Same conversion as setTargetDevices, but the array goes to the JS method setAvailableTargets;
   * two targets give a two-element JS array.
   */
  public void setAvailableTargets(@Nullable List<TotpTarget> totpTargets)
  {
    V8Array _arg_totpTargets_marshalled_to_js = new V8Array(v8);
    if ( totpTargets != null ) {
      for ( TotpTarget _v : totpTargets) {
        V8Value _v_marshalled_to_js = MarshallingUtils.marshalInterfaceToJsValue(_v,  v8 );
        _arg_totpTargets_marshalled_to_js.push(_v_marshalled_to_js);
        if ( _v_marshalled_to_js != null ) {
          _v_marshalled_to_js.release();
        }
      }
    }

    V8Array args = (new V8Array(v8)).push(_arg_totpTargets_marshalled_to_js);
    Object _result = MarshallingUtils.executeRaisingJSFunction(  jsTwinObject, "setAvailableTargets", args);
    args.release();
    // The target array must be released separately from args once the call has returned.
    _arg_totpTargets_marshalled_to_js.release();

    // Check if result is a V8 object and release it.
    if ( _result instanceof Releasable){
      ((Releasable)_result).release();
    }
    return ;
  }
  /**
   * sessionMode is sent as its ordinal rather than marshalled, and the user-input map goes through
   * its own converter; the three marshalled arguments may be null, hence the guarded releases.
   */
  public void startSession(@NonNull AuthenticatorDescription authenticatorDescription, @NonNull AuthenticatorSessionMode sessionMode, @Nullable PolicyAction policyAction, @Nullable Map<String, Object> userInput)
  {
    V8Value _arg_authenticatorDescription_marshalled_to_js = MarshallingUtils.marshalInterfaceToJsValue(authenticatorDescription,  v8 );
    V8Value _arg_policyAction_marshalled_to_js = MarshallingUtils.marshalInterfaceToJsValue(policyAction,  v8 );
    V8Value _arg_userInput_marshalled_to_js = MarshallingUtils.canonicalMapObjectToJsonValue(userInput,  v8 );
    // Calling ordinal() dereferences sessionMode, so a null mode throws here, after marshalling
    // but before the JS call.
    V8Array args = (new V8Array(v8)).push(_arg_authenticatorDescription_marshalled_to_js).push(sessionMode.ordinal()).push(_arg_policyAction_marshalled_to_js).push(_arg_userInput_marshalled_to_js);
    Object _result = MarshallingUtils.executeRaisingJSFunction(  jsTwinObject, "startSession", args);
    args.release();
    if ( _arg_authenticatorDescription_marshalled_to_js != null ) {
      _arg_authenticatorDescription_marshalled_to_js.release();
    }
    if ( _arg_policyAction_marshalled_to_js != null ) {
      _arg_policyAction_marshalled_to_js.release();
    }
    if ( _arg_userInput_marshalled_to_js != null ) {
      _arg_userInput_marshalled_to_js.release();
    }
    // Check if result is a V8 object and release it.
    if ( _result instanceof Releasable){
      ((Releasable)_result).release();
    }
    return ;
  }
  /**
   * No arguments are passed; an empty array is still built because the JS call takes an argument
   * array.
   */
  public void changeSessionModeToRegistrationAfterExpiration()
  {

    V8Array args = (new V8Array(v8));
    Object _result = MarshallingUtils.executeRaisingJSFunction(  jsTwinObject, "changeSessionModeToRegistrationAfterExpiration", args);
    args.release();

    // Check if result is a V8 object and release it.
    if ( _result instanceof Releasable){
      ((Releasable)_result).release();
    }
    return ;
  }
  /**
   * Options cross as their ordinals and the recommendation as a separate ordinal; options numbered
   * 1 and 3 with recommendation 3 arrive as (error, [1, 3], 3).
   */
  public PromiseFuture<AuthenticationErrorRecovery,Void>  promiseRecoveryForError(@NonNull AuthenticationError error, @NonNull List<AuthenticationErrorRecovery> availableOptions, @NonNull AuthenticationErrorRecovery recommendedOption)
  {
    V8Value _arg_error_marshalled_to_js = MarshallingUtils.marshalInterfaceToJsValue(error,  v8 );
    V8Array _arg_availableOptions_marshalled_to_js = new V8Array(v8);
    if ( availableOptions != null ) {
      for ( AuthenticationErrorRecovery _v : availableOptions) {
        _arg_availableOptions_marshalled_to_js.push(_v.ordinal());

      }
    }

    V8Array args = (new V8Array(v8)).push(_arg_error_marshalled_to_js).push(_arg_availableOptions_marshalled_to_js).push(recommendedOption.ordinal());
    Object _result = MarshallingUtils.executeRaisingJSFunction(  jsTwinObject, "promiseRecoveryForError", args);
    args.release();
    if ( _arg_error_marshalled_to_js != null ) {
      _arg_error_marshalled_to_js.release();
    }
    // The options array and marshalled error are freed, but _result is not, because the promise
    // listener is hooked onto it next.
    _arg_availableOptions_marshalled_to_js.release();

    // Create a Java Promise Future to return to the caller
    PromiseFuture<AuthenticationErrorRecovery,Void> retPromise = new PromiseFuture<AuthenticationErrorRecovery,Void>();
    // The cast expects an object back from the JS call; the returned future completes only when
    // accept is invoked.
    MarshallingUtils.hookPromiseListener( (V8Object) _result, new JsPromiseListener() {
      @Override
      public void accept(Object _result) {
        // A JS null resolves the future with null; any other value is cast to int and mapped to an
        // enum value, so 3 yields the recovery numbered 3.
        AuthenticationErrorRecovery _result_unmarshalled = MarshallingUtils.isJsNull(_result) ? null : AuthenticationErrorRecovery.valueOf( (int) _result);
        // Now resolve the promise with the  _result_unmarshalled value
        retPromise.complete(_result_unmarshalled);

      }
      @Override
      public void reject(Object _rejection_
      ) {
        // Rejections are ignored.
      }
    }
    );
    // Return the promise as the result of this method.
    return retPromise;
    
  }
  /**
   * Resolves to an InputOrControlResponse whose targeted input is typed as TOTP input and TOTP
   * target.
   */
  public PromiseFuture<InputOrControlResponse<TargetBasedAuthenticatorInput<TotpInput,TotpTarget>>,Void> promiseInput()
  {

    V8Array args = (new V8Array(v8));
    Object _result = MarshallingUtils.executeRaisingJSFunction(  jsTwinObject, "promiseInput", args);
    args.release();

    // Create a Java Promise Future to return to the caller
    PromiseFuture<InputOrControlResponse<TargetBasedAuthenticatorInput<TotpInput,TotpTarget>>,Void> retPromise = new PromiseFuture<InputOrControlResponse<TargetBasedAuthenticatorInput<TotpInput,TotpTarget>>,Void>();
    MarshallingUtils.hookPromiseListener( (V8Object) _result, new JsPromiseListener() {
      @Override
      public void accept(Object _result) {
        // Args is a object so can be a null value.
        InputOrControlResponse<TargetBasedAuthenticatorInput<TotpInput,TotpTarget>> _result_unmarshalled = (InputOrControlResponse<TargetBasedAuthenticatorInput<TotpInput,TotpTarget>>) MarshallingUtils.marshalJsValueToInterface(  (V8Object) _result, InputOrControlResponse.class);
        // Release happens only after unmarshalling, since the handle cannot be read once released;
        // a null value is not released.
        if ( _result != null){
          ((Releasable)_result).release();
        }
        // Now resolve the promise with the  _result_unmarshalled value
        retPromise.complete(_result_unmarshalled);

      }
      @Override
      public void reject(Object _rejection_
      ) {
        // Rejections are ignored.
      }
    }
    );
    // Return the promise as the result of this method.
    return retPromise;
    
  }
  /**
   * Takes no arguments and releases the JS return value when it is a releasable handle.
   */
  public void endSession()
  {

    V8Array args = (new V8Array(v8));
    Object _result = MarshallingUtils.executeRaisingJSFunction(  jsTwinObject, "endSession", args);
    args.release();

    // Check if result is a V8 object and release it.
    if ( _result instanceof Releasable){
      ((Releasable)_result).release();
    }
    return ;
  }
}
