package com.ts.mobile.tarsusmarshal.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.sdk.UIContext;
import com.ts.mobile.sdk.UIStyle;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.List;

/**
 * Marshalling proxy for interface UIContext
 */
public class JsToJavaProxyUIContext
  implements UIContext, JsMarshallingProxy
{

  private V8Object jsTwinObject;
  private V8 v8;

  /**
   * The twin is a separate handle owned by this proxy, and the runtime is taken from it for
   * building arguments.
   */
  public JsToJavaProxyUIContext(V8Object jsObject) {
    // Hold a separate handle to the JS object.
    jsTwinObject = jsObject.twin();
    v8 = jsTwinObject.getRuntime();
  }

  @Override
  public V8Object getUnderlyingJsObject(){
    return jsTwinObject;
  }

  /**
   *
   * Returns a string associated with a given ID or null if no such string exists.
   *
   * @param id    The ID of the string
   */
  @Nullable
  public String getString(@NonNull String id)
  {
    V8Array args = (new V8Array(v8)).push(id);
    Object _result = MarshallingUtils.executeRaisingJSFunction(  jsTwinObject, "getString", args);
    args.release();

    // Both Java null and JS null become null. Any other value is cast to String, so a non-string
    // result throws ClassCastException.
    String _result_unmarshalled = _result == null || MarshallingUtils.isJsNull(_result) ? null : (String) _result;
    return _result_unmarshalled;
  }

  /**
   *
   * Returns the formatted string with the given ID or null if no such string exists.
   *
   * @param id    The ID of the string
   * @param params    A list of parameters used with the format for the string
   */
  @Nullable
  public String formatString(@NonNull String id, @Nullable List<String> params)
  {
    // A null params list is sent as an empty array, not omitted.
    V8Array _arg_params_marshalled_to_js = new V8Array(v8);
    if ( params != null ) {
      for ( String _v : params) {
        _arg_params_marshalled_to_js.push( _v);

      }
    }

    V8Array args = (new V8Array(v8)).push(id).push(_arg_params_marshalled_to_js);
    Object _result = MarshallingUtils.executeRaisingJSFunction(  jsTwinObject, "formatString", args);
    args.release();
    _arg_params_marshalled_to_js.release();

    String _result_unmarshalled = _result == null || MarshallingUtils.isJsNull(_result) ? null : (String) _result;
    return _result_unmarshalled;
  }

  /**
   *
   * Returns a style element or null.
   *
   * @param ids    The ids of the style element, in order of priority.
   */
  @Nullable
  public UIStyle getStyle(@NonNull List<String> ids)
  {
    // The ids are pushed in the given order, which JS receives as the priority order.
    V8Array _arg_ids_marshalled_to_js = new V8Array(v8);
    if ( ids != null ) {
      for ( String _v : ids) {
        _arg_ids_marshalled_to_js.push( _v);

      }
    }

    V8Array args = (new V8Array(v8)).push(_arg_ids_marshalled_to_js);
    Object _result = MarshallingUtils.executeRaisingJSFunction(  jsTwinObject, "getStyle", args);
    args.release();
    _arg_ids_marshalled_to_js.release();

    // Args is a object so can be a null value.
    UIStyle _result_unmarshalled = (UIStyle) MarshallingUtils.marshalJsValueToInterface(  (V8Object) _result, UIStyle.class);
    // Released after unmarshalling, because the UIStyle is built from this handle.
    if ( _result != null){
      ((Releasable)_result).release();
    }
    return _result_unmarshalled;
  }
}
