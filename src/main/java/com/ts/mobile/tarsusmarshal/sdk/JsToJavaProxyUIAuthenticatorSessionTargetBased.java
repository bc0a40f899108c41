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
import com.ts.mobile.sdk.AuthenticatorTarget;
import com.ts.mobile.sdk.InputOrControlResponse;
import com.ts.mobile.sdk.InputResponseType;
import com.ts.mobile.sdk.PolicyAction;
import com.ts.mobile.sdk.TargetBasedAuthenticatorInput;
import com.ts.mobile.sdk.UIAuthenticatorSessionTargetBased;
import com.ts.mobile.sdk.util.PromiseFuture;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.JsPromiseListener;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.List;
import java.util.Map;

/**
 * Marshalling proxy for interface UIAuthenticatorSessionTargetBased
 * @param <MResponseType>
 * @param <TargetType>
 */
public class JsToJavaProxyUIAuthenticatorSessionTargetBased<MResponseType extends InputResponseType ,TargetType extends AuthenticatorTarget >
  implements UIAuthenticatorSessionTargetBased<MResponseType,TargetType>, JsMarshallingProxy
{

  /**
   * Handle owned by this proxy and used for every call into the JS session.
   */
  private V8Object jsTwinObject;
  private V8 v8;

  /**
   * Generic proxy for target-based sessions. The type parameters only shape the Java signatures
   * and never reach the JS side.
   */
  public JsToJavaProxyUIAuthenticatorSessionTargetBased(V8Object jsObject) {
    // Hold a separate handle to the JS object.
    jsTwinObject = jsObject.twin();
    // The runtime is taken from the twin, so all arguments are created in the runtime that owns
    // the target.
    v8 = jsTwinObject.getRuntime();
  }

  /**
   * Returns the held twin, not a copy. Releasing it breaks every later call on this proxy.
   */
  @Override
  public V8Object getUnderlyingJsObject(){
    return jsTwinObject;
  }

  /**
   * Sets the list of available targets.
   *
   * @param targets    List of possible targets, may be null.
   */
  public void setAvailableTargets(@Nullable List<TargetType> targets)
  {
    // When targets is null, JS still receives an array, just an empty one.
    V8Array _arg_targets_marshalled_to_js = new V8Array(v8);
    if ( targets != null ) {
      for ( TargetType _v : targets) {
        V8Value _v_marshalled_to_js = MarshallingUtils.marshalInterfaceToJsValue(_v,  v8 );
        // The element stays in the JS array after its Java handle is released, so releasing right
        // after the push is enough.
        _arg_targets_marshalled_to_js.push(_v_marshalled_to_js);
        if ( _v_marshalled_to_js != null ) {
          _v_marshalled_to_js.release();
        }
      }
    }

    V8Array args = (new V8Array(v8)).push(_arg_targets_marshalled_to_js);
    Object _result = MarshallingUtils.executeRaisingJSFunction(  jsTwinObject, "setAvailableTargets", args);
    args.release();
    // The outer args array is released first and the inner targets array second; each is a
    // distinct handle.
    _arg_targets_marshalled_to_js.release();

    // Check if result is a V8 object and release it.
    if ( _result instanceof Releasable){
      ((Releasable)_result).release();
    }
    return ;
  }
  public void startSession(@NonNull AuthenticatorDescription authenticatorDescription, @NonNull AuthenticatorSessionMode sessionMode, @Nullable PolicyAction policyAction, @Nullable Map<String, Object> userInput)
  {
    V8Value _arg_authenticatorDescription_marshalled_to_js = MarshallingUtils.marshalInterfaceToJsValue(authenticatorDescription,  v8 );
    V8Value _arg_policyAction_marshalled_to_js = MarshallingUtils.marshalInterfaceToJsValue(policyAction,  v8 );
    V8Value _arg_userInput_marshalled_to_js = MarshallingUtils.canonicalMapObjectToJsonValue(userInput,  v8 );
    // The order here is the JS parameter order. The mode travels as an ordinal, so changing the
    // order of the enum constants changes the number JS sees.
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
  public PromiseFuture<AuthenticationErrorRecovery,Void>  promiseRecoveryForError(@NonNull AuthenticationError error, @NonNull List<AuthenticationErrorRecovery> availableOptions, @NonNull AuthenticationErrorRecovery recommendedOption)
  {
    V8Value _arg_error_marshalled_to_js = MarshallingUtils.marshalInterfaceToJsValue(error,  v8 );
    V8Array _arg_availableOptions_marshalled_to_js = new V8Array(v8);
    if ( availableOptions != null ) {
      for ( AuthenticationErrorRecovery _v : availableOptions) {
        // Each option is sent as its ordinal. A null list still produces an empty JS array.
        _arg_availableOptions_marshalled_to_js.push(_v.ordinal());

      }
    }

    V8Array args = (new V8Array(v8)).push(_arg_error_marshalled_to_js).push(_arg_availableOptions_marshalled_to_js).push(recommendedOption.ordinal());
    Object _result = MarshallingUtils.executeRaisingJSFunction(  jsTwinObject, "promiseRecoveryForError", args);
    args.release();
    if ( _arg_error_marshalled_to_js != null ) {
      _arg_error_marshalled_to_js.release();
    }
    _arg_availableOptions_marshalled_to_js.release();

    // Create a Java Promise Future to return to the caller
    PromiseFuture<AuthenticationErrorRecovery,Void> retPromise = new PromiseFuture<AuthenticationErrorRecovery,Void>();
    // The JS method is expected to return a promise object, since its result is cast to V8Object
    // here.
    MarshallingUtils.hookPromiseListener( (V8Object) _result, new JsPromiseListener() {
      @Override
      public void accept(Object _result) {
        // JS null completes the future with null. Otherwise the value is cast to int and passed to
        // valueOf.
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
   * Asks the UI for input, or a control response.
   *
   * @return  A future to a targeted input (or a control message).
   */
  public PromiseFuture<InputOrControlResponse<TargetBasedAuthenticatorInput<MResponseType,TargetType>>,Void> promiseInput()
  {

    V8Array args = (new V8Array(v8));
    Object _result = MarshallingUtils.executeRaisingJSFunction(  jsTwinObject, "promiseInput", args);
    args.release();

    // Create a Java Promise Future to return to the caller
    PromiseFuture<InputOrControlResponse<TargetBasedAuthenticatorInput<MResponseType,TargetType>>,Void> retPromise = new PromiseFuture<InputOrControlResponse<TargetBasedAuthenticatorInput<MResponseType,TargetType>>,Void>();
    // The returned future completes only when the JS promise resolves.
    MarshallingUtils.hookPromiseListener( (V8Object) _result, new JsPromiseListener() {
      @Override
      public void accept(Object _result) {
        // Args is a object so can be a null value.
        InputOrControlResponse<TargetBasedAuthenticatorInput<MResponseType,TargetType>> _result_unmarshalled = (InputOrControlResponse<TargetBasedAuthenticatorInput<MResponseType,TargetType>>) MarshallingUtils.marshalJsValueToInterface(  (V8Object) _result, InputOrControlResponse.class);
        // Release happens after unmarshalling, because the Java object is read from this handle
        // first.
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
