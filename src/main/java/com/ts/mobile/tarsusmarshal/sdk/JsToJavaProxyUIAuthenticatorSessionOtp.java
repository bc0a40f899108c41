/*
 * Lets Java code drive a JavaScript OTP session object through the UIAuthenticatorSessionOtp
 * interface. Each method converts its Java arguments into V8 values in the object's runtime, calls
 * the JS method of the same name with them, and then releases the argument handles and any
 * releasable result. Enums cross as their ordinal numbers, lists as V8 arrays, and the user-input
 * map through a separate converter. The two promise methods return a PromiseFuture that is
 * completed from a listener hooked onto the promise object the JS call returns.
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
import com.ts.mobile.sdk.OtpFormat;
import com.ts.mobile.sdk.OtpInput;
import com.ts.mobile.sdk.OtpTarget;
import com.ts.mobile.sdk.PolicyAction;
import com.ts.mobile.sdk.TargetBasedAuthenticatorInput;
import com.ts.mobile.sdk.UIAuthenticatorSessionOtp;
import com.ts.mobile.sdk.util.PromiseFuture;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.JsPromiseListener;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.List;
import java.util.Map;

/**
 * Marshalling proxy for interface UIAuthenticatorSessionOtp
 */
public class JsToJavaProxyUIAuthenticatorSessionOtp
  implements UIAuthenticatorSessionOtp, JsMarshallingProxy
{

  /**
   * Handle owned by this proxy; every call targets it, so it must stay unreleased for as long as
   * the proxy is used.
   */
  private V8Object jsTwinObject;
  /**
   * Runtime of the wrapped object; every argument array and marshalled value is created in it, so
   * it belongs to the same runtime as the target.
   */
  private V8 v8;

  /**
   * Twinning gives the proxy its own handle to the same JS object, so the caller may release
   * jsObject without breaking this proxy.
   */
  public JsToJavaProxyUIAuthenticatorSessionOtp(V8Object jsObject) {
    // Hold a separate handle to the JS object.
    jsTwinObject = jsObject.twin();
    // Taken from the twin rather than passed in, so arguments are always built in the runtime that
    // owns the target object.
    v8 = jsTwinObject.getRuntime();
  }

  /**
   * Returns the proxy's own handle, not a new twin; releasing it would leave later calls on this
   * proxy without a live target.
   */
  @Override
  public V8Object getUnderlyingJsObject(){
    return jsTwinObject;
  }

  /**
   * Both arguments are nullable and their marshalled values may be null, which is why each release
   * below is guarded.
   */
  public void setGeneratedOtp(@Nullable OtpFormat otp, @Nullable OtpTarget target)
  {
    V8Value _arg_otp_marshalled_to_js = MarshallingUtils.marshalInterfaceToJsValue(otp,  v8 );
    V8Value _arg_target_marshalled_to_js = MarshallingUtils.marshalInterfaceToJsValue(target,  v8 );
    // Push order sets the JS parameter order: otp first, target second.
    V8Array args = (new V8Array(v8)).push(_arg_otp_marshalled_to_js).push(_arg_target_marshalled_to_js);
    Object _result = MarshallingUtils.executeRaisingJSFunction(  jsTwinObject, "setGeneratedOtp", args);
    // Only the argument array is released here; the pushed values still hold their own Java
    // handles, which are released separately below.
    args.release();
    if ( _arg_otp_marshalled_to_js != null ) {
      _arg_otp_marshalled_to_js.release();
    }
    if ( _arg_target_marshalled_to_js != null ) {
      _arg_target_marshalled_to_js.release();
    }
    // Check if result is a V8 object and release it.
    if ( _result instanceof Releasable){
      ((Releasable)_result).release();
    }
    return ;
  }
  /**
   * A null list is sent as an empty JS array, not as null, so the JS side always receives an
   * array.
   */
  public void setAvailableTargets(@Nullable List<OtpTarget> otpTargets)
  {
    V8Array _arg_otpTargets_marshalled_to_js = new V8Array(v8);
    if ( otpTargets != null ) {
      for ( OtpTarget _v : otpTargets) {
        V8Value _v_marshalled_to_js = MarshallingUtils.marshalInterfaceToJsValue(_v,  v8 );
        // Pushing places the reference in the JS array, so the element's Java handle can be freed
        // at once; with three targets, three handles are created and released inside the loop.
        _arg_otpTargets_marshalled_to_js.push(_v_marshalled_to_js);
        if ( _v_marshalled_to_js != null ) {
          _v_marshalled_to_js.release();
        }
      }
    }

    V8Array args = (new V8Array(v8)).push(_arg_otpTargets_marshalled_to_js);
    Object _result = MarshallingUtils.executeRaisingJSFunction(  jsTwinObject, "setAvailableTargets", args);
    args.release();
    // The list array is a handle separate from args and needs its own release after the call
    // returns.
    _arg_otpTargets_marshalled_to_js.release();

    // Check if result is a V8 object and release it.
    if ( _result instanceof Releasable){
      ((Releasable)_result).release();
    }
    return ;
  }
  /**
   * Arguments reach JS as (description, mode number, policy action, user input); the mode is not
   * marshalled as an object but sent as its ordinal.
   */
  public void startSession(@NonNull AuthenticatorDescription authenticatorDescription, @NonNull AuthenticatorSessionMode sessionMode, @Nullable PolicyAction policyAction, @Nullable Map<String, Object> userInput)
  {
    V8Value _arg_authenticatorDescription_marshalled_to_js = MarshallingUtils.marshalInterfaceToJsValue(authenticatorDescription,  v8 );
    V8Value _arg_policyAction_marshalled_to_js = MarshallingUtils.marshalInterfaceToJsValue(policyAction,  v8 );
    // The map uses a different converter from the interface arguments; its result may be null and
    // is released only when present.
    V8Value _arg_userInput_marshalled_to_js = MarshallingUtils.canonicalMapObjectToJsonValue(userInput,  v8 );
    // sessionMode is dereferenced here for its ordinal, so a null mode throws before the JS call
    // is made.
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
   * Takes no arguments, so only an empty array is built and released.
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
   * Sends the error, the available options as an array of ordinals and the recommended option's
   * ordinal; options with ordinals 0 and 2 and a recommendation of 2 reach JS as (error, [0, 2],
   * 2).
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

    // recommendedOption is dereferenced for its ordinal, so it must not be null.
    V8Array args = (new V8Array(v8)).push(_arg_error_marshalled_to_js).push(_arg_availableOptions_marshalled_to_js).push(recommendedOption.ordinal());
    Object _result = MarshallingUtils.executeRaisingJSFunction(  jsTwinObject, "promiseRecoveryForError", args);
    args.release();
    if ( _arg_error_marshalled_to_js != null ) {
      _arg_error_marshalled_to_js.release();
    }
    // Only the arrays and the marshalled error are released here; _result is kept because the
    // listener below is attached to it.
    _arg_availableOptions_marshalled_to_js.release();

    // Create a Java Promise Future to return to the caller
    PromiseFuture<AuthenticationErrorRecovery,Void> retPromise = new PromiseFuture<AuthenticationErrorRecovery,Void>();
    // The cast requires the JS method to return an object, and the returned future stays pending
    // until the listener's accept runs.
    MarshallingUtils.hookPromiseListener( (V8Object) _result, new JsPromiseListener() {
      @Override
      public void accept(Object _result) {
        // A JS null completes the future with null; otherwise the value is read as an int and
        // mapped back through valueOf, so a fulfilled value of 2 yields the recovery numbered 2.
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
   * Unlike promiseRecoveryForError, the fulfilled value is an object that is unmarshalled into an
   * InputOrControlResponse, with the OTP input and target types fixed by this interface.
   */
  public PromiseFuture<InputOrControlResponse<TargetBasedAuthenticatorInput<OtpInput,OtpTarget>>,Void> promiseInput()
  {

    V8Array args = (new V8Array(v8));
    Object _result = MarshallingUtils.executeRaisingJSFunction(  jsTwinObject, "promiseInput", args);
    args.release();

    // Create a Java Promise Future to return to the caller
    PromiseFuture<InputOrControlResponse<TargetBasedAuthenticatorInput<OtpInput,OtpTarget>>,Void> retPromise = new PromiseFuture<InputOrControlResponse<TargetBasedAuthenticatorInput<OtpInput,OtpTarget>>,Void>();
    MarshallingUtils.hookPromiseListener( (V8Object) _result, new JsPromiseListener() {
      @Override
      public void accept(Object _result) {
        // Args is a object so can be a null value.
        InputOrControlResponse<TargetBasedAuthenticatorInput<OtpInput,OtpTarget>> _result_unmarshalled = (InputOrControlResponse<TargetBasedAuthenticatorInput<OtpInput,OtpTarget>>) MarshallingUtils.marshalJsValueToInterface(  (V8Object) _result, InputOrControlResponse.class);
        // The JS value is unmarshalled first and only then released, since a released handle can
        // no longer be read; the null check skips the release when no object arrived.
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
   * Takes no arguments and discards the JS return value, releasing it when it is a V8 handle.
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
