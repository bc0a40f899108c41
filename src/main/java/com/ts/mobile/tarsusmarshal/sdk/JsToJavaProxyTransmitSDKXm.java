/*
 * Wraps a JavaScript SDK object held in a J2V8 runtime so Java code can use it through the
 * TransmitSDKXm interface, forwarding each Java method to the JS method of the same name. Each
 * method converts its arguments into V8 values, calls executeRaisingJSFunction on the wrapped
 * object, releases the argument handles it created and then converts the result back. Arguments
 * are converted by kind: interfaces through marshalInterfaceToJsValue, JSONObject through
 * jsonToDictionary, maps through canonicalMapObjectToJsonValue, enums as ordinal ints, and strings
 * and boxed values pushed directly. Synchronous methods return the converted value. Asynchronous
 * ones return a PromiseFuture at once and settle it later from a JsPromiseListener hooked onto the
 * JS promise. The only shared state is the twinned JS object and its runtime, both fixed at
 * construction, so every call must run on the thread that holds that runtime's J2V8 locker.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.ts.mobile.sdk.AnonymousPolicyInvocationOptions;
import com.ts.mobile.sdk.ApprovalPolicyInvocationOptions;
import com.ts.mobile.sdk.AuthenticateInvocationOptions;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.AuthenticationResult;
import com.ts.mobile.sdk.BindInvocationOptions;
import com.ts.mobile.sdk.ClientCryptoSettings;
import com.ts.mobile.sdk.CollectorType;
import com.ts.mobile.sdk.InvalidUserRecordRecoveryMode;
import com.ts.mobile.sdk.LogLevel;
import com.ts.mobile.sdk.MobileApprovePushRequestPayload;
import com.ts.mobile.sdk.PolicyInvocationOptions;
import com.ts.mobile.sdk.PushRequestPayload;
import com.ts.mobile.sdk.SDKConnectionSettings;
import com.ts.mobile.sdk.SuspensionContext;
import com.ts.mobile.sdk.TotpGenerationRequest;
import com.ts.mobile.sdk.TransmitSDKLogger;
import com.ts.mobile.sdk.TransmitSDKXm;
import com.ts.mobile.sdk.TransportProvider;
import com.ts.mobile.sdk.UIAssetsDownloadMode;
import com.ts.mobile.sdk.UIHandler;
import com.ts.mobile.sdk.UserInfo;
import com.ts.mobile.sdk.VersionInfo;
import com.ts.mobile.sdk.util.PromiseFuture;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.JsPromiseListener;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * getUnderlyingJsObject satisfies JsMarshallingProxy by exposing the wrapped JS object; every
 * other method is a TransmitSDKXm bridge built on the two fields below.
 */
public class JsToJavaProxyTransmitSDKXm implements TransmitSDKXm, JsMarshallingProxy {

    /**
     * This proxy's own twin handle to the JS SDK object. It is a separate native reference from
     * the one passed to the constructor, so the caller can release its handle without breaking
     * this proxy.
     */
    private V8Object underlyingObject;
    /**
     * The runtime that owns the twin. Every argument array and marshalled value is created in it,
     * because J2V8 values cannot be used in a different runtime.
     */
    private V8 runtime;

    public JsToJavaProxyTransmitSDKXm(V8Object underlyingObject){
        // twin() gives a new handle to the same JS object. Keeping the caller's handle instead
        // would tie this proxy to whenever the caller chooses to release it.
        this.underlyingObject=underlyingObject.twin();
        this.runtime =this.underlyingObject.getRuntime();
    }

    /**
     * Returns the stored twin itself, not a fresh twin. A caller that releases it leaves this
     * proxy with a dead handle, and every later call on it would then fail inside J2V8.
     */
    public V8Object getUnderlyingJsObject() {
        return this.underlyingObject;
    }

    @Override
    public VersionInfo getVersionInfo() {
        // An empty V8Array is still needed because executeRaisingJSFunction always takes an
        // argument array. It is released as soon as the call returns.
        V8Array arguments = new V8Array(this.runtime);
         Object result=MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getVersionInfo", arguments);
         arguments.release();
        // The result is cast to V8Object and marshalled before release. Marshalling reads from the
        // handle, and a released J2V8 handle can no longer be read, so these two steps cannot be
        // swapped.
        VersionInfo returnValue= (VersionInfo)MarshallingUtils.marshalJsValueToInterface((V8Object)result,VersionInfo.class );
        // A null result has nothing to release; any non-null result is treated as a releasable
        // handle.
        if(result!=null){
            ((Releasable)result).release();
        }
        return returnValue;

    }
    public void setConnectionSettings( @NonNull SDKConnectionSettings param0) {
        // Converts the Java settings object into a new V8Value owned by this method; it is
        // released after the call.
        V8Value value0=(V8Value)MarshallingUtils.marshalInterfaceToJsValue(param0, runtime);
        // push returns the same array, so arguments can be chained. Pushing a V8Value places a JS
        // reference in the array but leaves the Java handle value0 with this method, which is why
        // value0 is released separately below.
        V8Array parameters = new V8Array(this.runtime).push(value0);
         Object result=MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "setConnectionSettings", parameters);
         parameters.release();
         if (value0!=null){
             value0.release();
         }
         // The JS return value of a setter is discarded. Only V8 handles need releasing, and the
         // instanceof check skips null and primitive results such as Integer or Boolean.
         if (result instanceof Releasable){
             ((Releasable)result).release();
         }

    }
    /**
     * Forwards the crypto settings object the same way as setConnectionSettings: marshal, call,
     * then release the arguments array, the marshalled value and any returned handle.
     */
    public void setClientCryptoSettings( @NonNull ClientCryptoSettings param0) {
        V8Value value0=(V8Value)MarshallingUtils.marshalInterfaceToJsValue(param0, runtime);
        V8Array parameters = new V8Array(this.runtime).push(value0);
         Object result=MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "setClientCryptoSettings", parameters);
         parameters.release();
         if (value0!=null){
             value0.release();
         }
         if (result instanceof Releasable){
             ((Releasable)result).release();
         }

    }
    public void setEnabledCollectors( @NonNull List<CollectorType> param0) {
        // The JS side receives a plain array of numbers, one per collector, built in this fresh
        // V8Array.
        V8Array value0=new V8Array(runtime);
        // A null list gives an empty JS array instead of an error. Duplicates and order are kept
        // as given: for example, a list holding the third constant and then the first produces [2,
        // 0].
        if (param0!=null) {
            for (CollectorType thisElement : param0) {
                // Only the ordinal crosses into JS, so reordering or inserting CollectorType
                // constants changes the numbers sent for existing collectors.
                int ordinal=thisElement.ordinal();;
value0.push(ordinal);
            }
        }
        // The collector array is nested as the single argument. It stays valid until
        // value0.release() below, which runs only after the call has returned.
        V8Array parameters = new V8Array(this.runtime).push(value0);
         Object result=MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "setEnabledCollectors", parameters);
         parameters.release();
         value0.release();
         if (result instanceof Releasable){
             ((Releasable)result).release();
         }

    }
    public void setInvalidUserRecordRecoveryMode( @NonNull InvalidUserRecordRecoveryMode param0) {
        // The enum is sent as its ordinal; with a mode declared third the JS side gets 2.
        // Reordering the enum changes what JS receives.
        int value0=param0.ordinal();
        V8Array parameters = new V8Array(this.runtime).push(value0);
         Object result=MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "setInvalidUserRecordRecoveryMode", parameters);
         parameters.release();
         if (result instanceof Releasable){
             ((Releasable)result).release();
         }

    }
    public void setClientApiLevel( @NonNull Integer param0) {
        // The Integer is pushed directly with no conversion step, so no extra handle needs
        // releasing.
        V8Array parameters = new V8Array(this.runtime).push(param0);
         Object result=MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "setClientApiLevel", parameters);
         parameters.release();
         if (result instanceof Releasable){
             ((Releasable)result).release();
         }

    }
    public void setLogLevel( @NonNull LogLevel param0) {
        // The log level travels as its ordinal int, the same way as the other enum setters, so the
        // JS side depends on LogLevel's declaration order.
        int value0=param0.ordinal();
        V8Array parameters = new V8Array(this.runtime).push(value0);
         Object result=MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "setLogLevel", parameters);
         parameters.release();
         if (result instanceof Releasable){
             ((Releasable)result).release();
         }

    }
    public void setExternalLogger( @NonNull TransmitSDKLogger param0) {
        // The Java logger is marshalled into a JS value before the call. Only this method's handle
        // to it is released afterwards; what the JS side keeps is up to the JS code.
        V8Value value0=(V8Value)MarshallingUtils.marshalInterfaceToJsValue(param0, runtime);
        V8Array parameters = new V8Array(this.runtime).push(value0);
         Object result=MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "setExternalLogger", parameters);
         parameters.release();
         if (value0!=null){
             value0.release();
         }
         if (result instanceof Releasable){
             ((Releasable)result).release();
         }

    }
    public void setTransportProvider( @NonNull TransportProvider param0) {
        // Marshals the transport provider into a JS value and forwards it as the only argument.
        // The handle is released once the call returns.
        V8Value value0=(V8Value)MarshallingUtils.marshalInterfaceToJsValue(param0, runtime);
        V8Array parameters = new V8Array(this.runtime).push(value0);
         Object result=MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "setTransportProvider", parameters);
         parameters.release();
         if (value0!=null){
             value0.release();
         }
         if (result instanceof Releasable){
             ((Releasable)result).release();
         }

    }
    /**
     * Declares AuthenticationError, but no code here catches or throws it. The body follows the
     * same marshal, call and release steps as the other interface setters.
     */
    public void setUiHandler( @NonNull UIHandler param0)  throws AuthenticationError {
        V8Value value0=(V8Value)MarshallingUtils.marshalInterfaceToJsValue(param0, runtime);
        V8Array parameters = new V8Array(this.runtime).push(value0);
         Object result=MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "setUiHandler", parameters);
         parameters.release();
         if (value0!=null){
             value0.release();
         }
         if (result instanceof Releasable){
             ((Releasable)result).release();
         }

    }
    public void setPushToken( @NonNull String param0) {
        // A String is a primitive value for J2V8, so only the argument array needs releasing.
        V8Array parameters = new V8Array(this.runtime).push(param0);
         Object result=MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "setPushToken", parameters);
         parameters.release();
         if (result instanceof Releasable){
             ((Releasable)result).release();
         }

    }
    public void installPlugin( @NonNull String param0,  @NonNull JSONObject param1) {
        // The JSONObject is turned into a JS dictionary. The plugin name goes first and the
        // dictionary second, matching the JS method's parameter order.
        V8Value value1 =(V8Value)MarshallingUtils.jsonToDictionary(param1, this.runtime);
        V8Array parameters = new V8Array(this.runtime).push(param0).push(value1);
         Object result=MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "installPlugin", parameters);
         parameters.release();
         // Guarded against null before release, since the converter's result is only used as a
         // handle when one exists.
         if (value1!=null){
             value1.release();
         }
         if (result instanceof Releasable){
             ((Releasable)result).release();
         }

    }
    /**
     * Starts JS initialization and bridges its promise to a PromiseFuture. The future resolves to
     * the Boolean the JS promise fulfils with, or is rejected with an AuthenticationError built
     * from the JS rejection value.
     */
    public PromiseFuture<Boolean, AuthenticationError> initialize() {
         // Declared final and created before the call so the anonymous listener below can capture
         // it and settle it later.
         final PromiseFuture<Boolean, AuthenticationError> retPromise=new PromiseFuture<>();
        V8Array arguments = new V8Array(this.runtime);
         Object result=MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "initialize", arguments);
         arguments.release();

             // The result is cast to V8Object as the JS promise and given to hookPromiseListener;
             // this method does not release it. The listener methods run later, when JS settles
             // the promise.
             MarshallingUtils.hookPromiseListener((V8Object)result, new JsPromiseListener() {
                 @Override
                 public void accept(Object data) {
                     // JS null becomes Java null; any other value must already be a Java Boolean,
                     // or the cast fails. For example, a JS true arrives as Boolean.TRUE and
                     // completes the future with it.
                     Boolean marshData=(Boolean)(MarshallingUtils.isJsNull(data) ? null : data);
                     retPromise.complete(marshData);
                 }
                 @Override
                 public void reject(Object data) {
                     // The rejection value is marshalled into an AuthenticationError first and
                     // only then released. Releasing first would leave nothing readable to
                     // marshal.
                     AuthenticationError marshData=( AuthenticationError)MarshallingUtils.marshalJsValueToInterface((V8Object)data, AuthenticationError.class);
                     if (data instanceof Releasable){
                         ((Releasable)data).release();
                     }
                     // Rejection is the last step, after the JS handle is freed, so code waiting
                     // on the future never sees a live V8 handle.
                     retPromise.reject(marshData);
                 }
             });
             // Returned before the JS promise settles. Callers must wait on or subscribe to the
             // future rather than read a result now.
             return retPromise;

    }


    /**
     * Synchronously turns a JSON push message into a PushRequestPayload by passing it to JS as a
     * dictionary and marshalling the returned object.
     */
    public PushRequestPayload pushRequestPayloadFromJSON( @NonNull JSONObject param0) {
        V8Value value0 =(V8Value)MarshallingUtils.jsonToDictionary(param0, this.runtime);
        V8Array parameters = new V8Array(this.runtime).push(value0);
         Object result=MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "pushRequestPayloadFromJSON", parameters);
         parameters.release();
         if (value0!=null){
             value0.release();
         }
        // The returned JS object is marshalled before its handle is released, the same order as in
        // getVersionInfo.
        PushRequestPayload returnValue= (PushRequestPayload)MarshallingUtils.marshalJsValueToInterface((V8Object)result,PushRequestPayload.class );
        if(result!=null){
            ((Releasable)result).release();
        }
        return returnValue;

    }
    /**
     * The second, nullable string is pushed as given. The JS result is used as a Boolean directly,
     * with JS null mapped to Java null, so this method can return null.
     */
    public Boolean isTotpProvisionedForUser( @NonNull String param0,  @Nullable String param1) {
        V8Array parameters = new V8Array(this.runtime).push(param0).push(param1);
         Object result=MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "isTotpProvisionedForUser", parameters);
         parameters.release();
        // A Boolean result is a Java value rather than a V8 handle, so no release is needed here.
        Boolean returnValue=(Boolean)(MarshallingUtils.isJsNull(result)?null:result);
        return returnValue;

    }
    /**
     * Four arguments go to JS in order: the two strings and the Boolean pushed directly, and the
     * map converted by canonicalMapObjectToJsonValue. The future settles with the JS promise's
     * Boolean or an AuthenticationError.
     */
    public PromiseFuture<Boolean, AuthenticationError> startTotpSessionForUser( @NonNull String param0,  @NonNull Boolean param1,  @Nullable String param2,  @Nullable Map<String,Object> param3) {
         final PromiseFuture<Boolean, AuthenticationError> retPromise=new PromiseFuture<>();
        // The map may be null; the converted value is checked for null before it is released.
        V8Value value3 =MarshallingUtils.canonicalMapObjectToJsonValue(param3, this.runtime);
        V8Array parameters = new V8Array(this.runtime).push(param0).push(param1).push(param2).push(value3);
         Object result=MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "startTotpSessionForUser", parameters);
         parameters.release();
         if (value3!=null){
             value3.release();
         }

             // Uses the same listener shape as initialize: Boolean on success with null kept as
             // null, and a marshalled AuthenticationError on failure.
             MarshallingUtils.hookPromiseListener((V8Object)result, new JsPromiseListener() {
                 @Override
                 public void accept(Object data) {
                     Boolean marshData=(Boolean)(MarshallingUtils.isJsNull(data) ? null : data);
                     retPromise.complete(marshData);
                 }
                 @Override
                 public void reject(Object data) {
                     AuthenticationError marshData=( AuthenticationError)MarshallingUtils.marshalJsValueToInterface((V8Object)data, AuthenticationError.class);
                     if (data instanceof Releasable){
                         ((Releasable)data).release();
                     }
                     retPromise.reject(marshData);
                 }
             });
             return retPromise;

    }
    /**
     * Synchronously asks JS to parse the two strings into a TotpGenerationRequest, then marshals
     * the returned JS object into the Java interface.
     */
    public TotpGenerationRequest totpGenerationRequestForUserFromCanonicalString( @NonNull String param0,  @NonNull String param1)  throws AuthenticationError {
        V8Array parameters = new V8Array(this.runtime).push(param0).push(param1);
         Object result=MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "totpGenerationRequestForUserFromCanonicalString", parameters);
         parameters.release();
        TotpGenerationRequest returnValue= (TotpGenerationRequest)MarshallingUtils.marshalJsValueToInterface((V8Object)result,TotpGenerationRequest.class );
        if(result!=null){
            ((Releasable)result).release();
        }
        return returnValue;

    }
    /**
     * Sends a TotpGenerationRequest back into JS, for example one produced by the method above,
     * together with an optional map. Both converted values are released after the call.
     */
    public PromiseFuture<Boolean, AuthenticationError> startTotpSessionWithRequest( @NonNull TotpGenerationRequest param0,  @Nullable Map<String,Object> param1) {
         final PromiseFuture<Boolean, AuthenticationError> retPromise=new PromiseFuture<>();
        V8Value value0=(V8Value)MarshallingUtils.marshalInterfaceToJsValue(param0, runtime);
        V8Value value1 =MarshallingUtils.canonicalMapObjectToJsonValue(param1, this.runtime);
        V8Array parameters = new V8Array(this.runtime).push(value0).push(value1);
         Object result=MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "startTotpSessionWithRequest", parameters);
         parameters.release();
         if (value0!=null){
             value0.release();
         }
         if (value1!=null){
             value1.release();
         }

             // The future completes with a Boolean or rejects with an AuthenticationError, both
             // converted inside the listener when JS settles the promise.
             MarshallingUtils.hookPromiseListener((V8Object)result, new JsPromiseListener() {
                 @Override
                 public void accept(Object data) {
                     Boolean marshData=(Boolean)(MarshallingUtils.isJsNull(data) ? null : data);
                     retPromise.complete(marshData);
                 }
                 @Override
                 public void reject(Object data) {
                     AuthenticationError marshData=( AuthenticationError)MarshallingUtils.marshalJsValueToInterface((V8Object)data, AuthenticationError.class);
                     if (data instanceof Releasable){
                         ((Releasable)data).release();
                     }
                     retPromise.reject(marshData);
                 }
             });
             return retPromise;

    }
    /**
     * Forwards a bind request as three arguments: the string pushed directly, the JSON converted
     * to a dictionary and the map converted to a JS value. The result is an AuthenticationResult
     * future.
     */
    public PromiseFuture<AuthenticationResult, AuthenticationError> bind( @NonNull String param0,  @Nullable JSONObject param1,  @Nullable Map<String,Object> param2) {
         final PromiseFuture<AuthenticationResult, AuthenticationError> retPromise=new PromiseFuture<>();
        V8Value value1 =(V8Value)MarshallingUtils.jsonToDictionary(param1, this.runtime);
        V8Value value2 =MarshallingUtils.canonicalMapObjectToJsonValue(param2, this.runtime);
        V8Array parameters = new V8Array(this.runtime).push(param0).push(value1).push(value2);
         Object result=MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "bind", parameters);
         parameters.release();
         if (value1!=null){
             value1.release();
         }
         if (value2!=null){
             value2.release();
         }

             // Unlike the Boolean-returning promises, success here carries a JS object, so accept
             // marshals and releases it the same way reject does.
             MarshallingUtils.hookPromiseListener((V8Object)result, new JsPromiseListener() {
                 @Override
                 public void accept(Object data) {
                     // Marshalling happens before the release two lines below, because the handle
                     // must still be live while its fields are read into the AuthenticationResult.
                     AuthenticationResult marshData=( AuthenticationResult)MarshallingUtils.marshalJsValueToInterface((V8Object)data, AuthenticationResult.class);
                     if (data instanceof Releasable){
                         ((Releasable)data).release();
                     }
                     retPromise.complete(marshData);
                 }
                 @Override
                 public void reject(Object data) {
                     AuthenticationError marshData=( AuthenticationError)MarshallingUtils.marshalJsValueToInterface((V8Object)data, AuthenticationError.class);
                     if (data instanceof Releasable){
                         ((Releasable)data).release();
                     }
                     retPromise.reject(marshData);
                 }
             });
             return retPromise;

    }
    /**
     * Same as bind but with a fourth argument, the options interface marshalled into JS. Each of
     * the three converted values is released separately after the call.
     */
    public PromiseFuture<AuthenticationResult, AuthenticationError> bindWithOptions( @NonNull String param0,  @Nullable JSONObject param1,  @Nullable Map<String,Object> param2,  @Nullable BindInvocationOptions param3) {
         final PromiseFuture<AuthenticationResult, AuthenticationError> retPromise=new PromiseFuture<>();
        V8Value value1 =(V8Value)MarshallingUtils.jsonToDictionary(param1, this.runtime);
        V8Value value2 =MarshallingUtils.canonicalMapObjectToJsonValue(param2, this.runtime);
        V8Value value3=(V8Value)MarshallingUtils.marshalInterfaceToJsValue(param3, runtime);
        V8Array parameters = new V8Array(this.runtime).push(param0).push(value1).push(value2).push(value3);
         Object result=MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "bindWithOptions", parameters);
         parameters.release();
         if (value1!=null){
             value1.release();
         }
         if (value2!=null){
             value2.release();
         }
         if (value3!=null){
             value3.release();
         }

             // Success marshals an AuthenticationResult and failure an AuthenticationError; each
             // JS handle is released after its conversion.
             MarshallingUtils.hookPromiseListener((V8Object)result, new JsPromiseListener() {
                 @Override
                 public void accept(Object data) {
                     AuthenticationResult marshData=( AuthenticationResult)MarshallingUtils.marshalJsValueToInterface((V8Object)data, AuthenticationResult.class);
                     if (data instanceof Releasable){
                         ((Releasable)data).release();
                     }
                     retPromise.complete(marshData);
                 }
                 @Override
                 public void reject(Object data) {
                     AuthenticationError marshData=( AuthenticationError)MarshallingUtils.marshalJsValueToInterface((V8Object)data, AuthenticationError.class);
                     if (data instanceof Releasable){
                         ((Releasable)data).release();
                     }
                     retPromise.reject(marshData);
                 }
             });
             return retPromise;

    }
    /**
     * Synchronous Boolean query keyed by one string. JS null is returned as Java null, so callers
     * should not unbox the result without a check.
     */
    public Boolean isBoundForUser( @NonNull String param0) {
        V8Array parameters = new V8Array(this.runtime).push(param0);
         Object result=MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "isBoundForUser", parameters);
         parameters.release();
        Boolean returnValue=(Boolean)(MarshallingUtils.isJsNull(result)?null:result);
        return returnValue;

    }
    /**
     * Converts a JS array of user objects into a Java list of UserInfo, keeping the array's order.
     */
    public List<UserInfo> getUsersInfo() {
        V8Array arguments = new V8Array(this.runtime);
         Object result=MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getUsersInfo", arguments);
         arguments.release();
        // JS null gives a null list; otherwise an empty LinkedList is created and filled below. An
        // empty JS array therefore gives an empty list, not null.
        List<UserInfo> returnValue=(List<UserInfo>)(MarshallingUtils.isJsNull(result)?null:new LinkedList<UserInfo>());
        if (returnValue != null) {
            // Assumes any non-null result is a JS array; the cast is what gives access to length()
            // and get().
            V8Array castArray = (V8Array) result;
            // The length is read once, before the loop; each get() returns a new element handle.
            for (int i = 0, length = castArray.length(); i < length; i++) {
                Object thisElement=castArray.get(i);
                // Each element is marshalled before its handle is released, so the UserInfo is
                // fully built while the JS object is still reachable.
                UserInfo userInfo=(UserInfo)MarshallingUtils.marshalJsValueToInterface((V8Object)thisElement,UserInfo.class );
// Releases each element as soon as it is converted rather than at the end, so at most one element
// handle is live at a time.
if (thisElement!=null){
                ((Releasable)thisElement).release();
}
                returnValue.add(userInfo);
            }
            // The array handle is released after the loop, because get() needs it live for every
            // element.
            castArray.release();
        }
        return returnValue;

    }
    /**
     * Looks up one user by string and marshals the JS object into UserInfo, releasing the result
     * handle once converted.
     */
    public UserInfo getUserInfo( @NonNull String param0) {
        V8Array parameters = new V8Array(this.runtime).push(param0);
         Object result=MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getUserInfo", parameters);
         parameters.release();
        UserInfo returnValue= (UserInfo)MarshallingUtils.marshalJsValueToInterface((V8Object)result,UserInfo.class );
        if(result!=null){
            ((Releasable)result).release();
        }
        return returnValue;

    }
    /**
     * Converts a JS array of strings into a Java list in the same order. A null JS result gives a
     * null list and an empty array gives an empty list.
     */
    public List<String> getBoundUserIds() {
        V8Array arguments = new V8Array(this.runtime);
         Object result=MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getBoundUserIds", arguments);
         arguments.release();
        List<String> returnValue=(List<String>)(MarshallingUtils.isJsNull(result)?null:new LinkedList<String>());
        if (returnValue != null) {
            V8Array castArray = (V8Array) result;
            for (int i = 0, length = castArray.length(); i < length; i++) {
                Object jsElement=castArray.get(i);
                // J2V8 returns strings as plain Java values, so elements need no release; a JS
                // null element becomes a null entry in the list.
                String thisElement=(String)(MarshallingUtils.isJsNull(jsElement)?null:jsElement);
                returnValue.add(thisElement);
            }
            // Only the array handle itself needs releasing once all elements are read.
            castArray.release();
        }
        return returnValue;

    }
    /**
     * Same conversion as getBoundUserIds but for the known-users JS method; a list [a, null] in JS
     * becomes a two-entry Java list with a null second entry.
     */
    public List<String> getKnownUserIds() {
        V8Array arguments = new V8Array(this.runtime);
         Object result=MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getKnownUserIds", arguments);
         arguments.release();
        List<String> returnValue=(List<String>)(MarshallingUtils.isJsNull(result)?null:new LinkedList<String>());
        if (returnValue != null) {
            V8Array castArray = (V8Array) result;
            for (int i = 0, length = castArray.length(); i < length; i++) {
                Object jsElement=castArray.get(i);
                String thisElement=(String)(MarshallingUtils.isJsNull(jsElement)?null:jsElement);
                returnValue.add(thisElement);
            }
            castArray.release();
        }
        return returnValue;

    }
    /**
     * Sends four arguments in order: two strings pushed directly, the second of which may be null,
     * the JSON converted to a dictionary and the map converted to a JS value. The future settles
     * with an AuthenticationResult or an AuthenticationError.
     */
    public PromiseFuture<AuthenticationResult, AuthenticationError> authenticate( @NonNull String param0,  @Nullable String param1,  @Nullable JSONObject param2,  @Nullable Map<String,Object> param3) {
         final PromiseFuture<AuthenticationResult, AuthenticationError> retPromise=new PromiseFuture<>();
        V8Value value2 =(V8Value)MarshallingUtils.jsonToDictionary(param2, this.runtime);
        V8Value value3 =MarshallingUtils.canonicalMapObjectToJsonValue(param3, this.runtime);
        V8Array parameters = new V8Array(this.runtime).push(param0).push(param1).push(value2).push(value3);
         Object result=MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "authenticate", parameters);
         parameters.release();
         if (value2!=null){
             value2.release();
         }
         if (value3!=null){
             value3.release();
         }

             // The listener converts the settled JS value into the matching Java type and frees
             // the JS handle before settling retPromise.
             MarshallingUtils.hookPromiseListener((V8Object)result, new JsPromiseListener() {
                 @Override
                 public void accept(Object data) {
                     AuthenticationResult marshData=( AuthenticationResult)MarshallingUtils.marshalJsValueToInterface((V8Object)data, AuthenticationResult.class);
                     if (data instanceof Releasable){
                         ((Releasable)data).release();
                     }
                     retPromise.complete(marshData);
                 }
                 @Override
                 public void reject(Object data) {
                     AuthenticationError marshData=( AuthenticationError)MarshallingUtils.marshalJsValueToInterface((V8Object)data, AuthenticationError.class);
                     if (data instanceof Releasable){
                         ((Releasable)data).release();
                     }
                     retPromise.reject(marshData);
                 }
             });
             return retPromise;

    }
    /**
     * Extends authenticate with a fifth argument, the options interface marshalled into JS;
     * argument order must match the JS method.
     */
    public PromiseFuture<AuthenticationResult, AuthenticationError> authenticateWithOptions( @NonNull String param0,  @Nullable String param1,  @Nullable JSONObject param2,  @Nullable Map<String,Object> param3,  @Nullable AuthenticateInvocationOptions param4) {
         final PromiseFuture<AuthenticationResult, AuthenticationError> retPromise=new PromiseFuture<>();
        V8Value value2 =(V8Value)MarshallingUtils.jsonToDictionary(param2, this.runtime);
        V8Value value3 =MarshallingUtils.canonicalMapObjectToJsonValue(param3, this.runtime);
        V8Value value4=(V8Value)MarshallingUtils.marshalInterfaceToJsValue(param4, runtime);
        V8Array parameters = new V8Array(this.runtime).push(param0).push(param1).push(value2).push(value3).push(value4);
         Object result=MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "authenticateWithOptions", parameters);
         parameters.release();
         if (value2!=null){
             value2.release();
         }
         if (value3!=null){
             value3.release();
         }
         if (value4!=null){
             value4.release();
         }

             // The same accept and reject handling as authenticate: marshal, release, then
             // complete or reject the future.
             MarshallingUtils.hookPromiseListener((V8Object)result, new JsPromiseListener() {
                 @Override
                 public void accept(Object data) {
                     AuthenticationResult marshData=( AuthenticationResult)MarshallingUtils.marshalJsValueToInterface((V8Object)data, AuthenticationResult.class);
                     if (data instanceof Releasable){
                         ((Releasable)data).release();
                     }
                     retPromise.complete(marshData);
                 }
                 @Override
                 public void reject(Object data) {
                     AuthenticationError marshData=( AuthenticationError)MarshallingUtils.marshalJsValueToInterface((V8Object)data, AuthenticationError.class);
                     if (data instanceof Releasable){
                         ((Releasable)data).release();
                     }
                     retPromise.reject(marshData);
                 }
             });
             return retPromise;

    }
    /**
     * Takes no arguments and bridges the JS logout promise to a Boolean future; a JS null
     * fulfilment completes the future with null.
     */
    public PromiseFuture<Boolean, AuthenticationError> logout() {
         final PromiseFuture<Boolean, AuthenticationError> retPromise=new PromiseFuture<>();
        V8Array arguments = new V8Array(this.runtime);
         Object result=MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "logout", arguments);
         arguments.release();

             MarshallingUtils.hookPromiseListener((V8Object)result, new JsPromiseListener() {
                 @Override
                 public void accept(Object data) {
                     Boolean marshData=(Boolean)(MarshallingUtils.isJsNull(data) ? null : data);
                     retPromise.complete(marshData);
                 }
                 @Override
                 public void reject(Object data) {
                     AuthenticationError marshData=( AuthenticationError)MarshallingUtils.marshalJsValueToInterface((V8Object)data, AuthenticationError.class);
                     if (data instanceof Releasable){
                         ((Releasable)data).release();
                     }
                     retPromise.reject(marshData);
                 }
             });
             return retPromise;

    }
    /**
     * The first string is nullable and pushed as given; the JSON and map are converted, and the
     * converted values are released after the call.
     */
    public PromiseFuture<AuthenticationResult, AuthenticationError> invokePolicy( @Nullable String param0,  @Nullable JSONObject param1,  @Nullable Map<String,Object> param2) {
         final PromiseFuture<AuthenticationResult, AuthenticationError> retPromise=new PromiseFuture<>();
        V8Value value1 =(V8Value)MarshallingUtils.jsonToDictionary(param1, this.runtime);
        V8Value value2 =MarshallingUtils.canonicalMapObjectToJsonValue(param2, this.runtime);
        V8Array parameters = new V8Array(this.runtime).push(param0).push(value1).push(value2);
         Object result=MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "invokePolicy", parameters);
         parameters.release();
         if (value1!=null){
             value1.release();
         }
         if (value2!=null){
             value2.release();
         }

             // Resolves to a marshalled AuthenticationResult; rejection produces an
             // AuthenticationError marshalled from the JS error object.
             MarshallingUtils.hookPromiseListener((V8Object)result, new JsPromiseListener() {
                 @Override
                 public void accept(Object data) {
                     AuthenticationResult marshData=( AuthenticationResult)MarshallingUtils.marshalJsValueToInterface((V8Object)data, AuthenticationResult.class);
                     if (data instanceof Releasable){
                         ((Releasable)data).release();
                     }
                     retPromise.complete(marshData);
                 }
                 @Override
                 public void reject(Object data) {
                     AuthenticationError marshData=( AuthenticationError)MarshallingUtils.marshalJsValueToInterface((V8Object)data, AuthenticationError.class);
                     if (data instanceof Releasable){
                         ((Releasable)data).release();
                     }
                     retPromise.reject(marshData);
                 }
             });
             return retPromise;

    }
    /**
     * Same as invokePolicy plus the options interface as a fourth argument, converted with
     * marshalInterfaceToJsValue and released once the call returns.
     */
    public PromiseFuture<AuthenticationResult, AuthenticationError> invokePolicyWithOptions( @Nullable String param0,  @Nullable JSONObject param1,  @Nullable Map<String,Object> param2,  @Nullable PolicyInvocationOptions param3) {
         final PromiseFuture<AuthenticationResult, AuthenticationError> retPromise=new PromiseFuture<>();
        V8Value value1 =(V8Value)MarshallingUtils.jsonToDictionary(param1, this.runtime);
        V8Value value2 =MarshallingUtils.canonicalMapObjectToJsonValue(param2, this.runtime);
        V8Value value3=(V8Value)MarshallingUtils.marshalInterfaceToJsValue(param3, runtime);
        V8Array parameters = new V8Array(this.runtime).push(param0).push(value1).push(value2).push(value3);
         Object result=MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "invokePolicyWithOptions", parameters);
         parameters.release();
         if (value1!=null){
             value1.release();
         }
         if (value2!=null){
             value2.release();
         }
         if (value3!=null){
             value3.release();
         }

             MarshallingUtils.hookPromiseListener((V8Object)result, new JsPromiseListener() {
                 @Override
                 public void accept(Object data) {
                     AuthenticationResult marshData=( AuthenticationResult)MarshallingUtils.marshalJsValueToInterface((V8Object)data, AuthenticationResult.class);
                     if (data instanceof Releasable){
                         ((Releasable)data).release();
                     }
                     retPromise.complete(marshData);
                 }
                 @Override
                 public void reject(Object data) {
                     AuthenticationError marshData=( AuthenticationError)MarshallingUtils.marshalJsValueToInterface((V8Object)data, AuthenticationError.class);
                     if (data instanceof Releasable){
                         ((Releasable)data).release();
                     }
                     retPromise.reject(marshData);
                 }
             });
             return retPromise;

    }
    /**
     * Returns nothing and does not wait for JS to stop any running flow; it only calls the JS
     * method and discards its result.
     */
    public void cancelCurrentRunningControlFlow() {
        V8Array arguments = new V8Array(this.runtime);
         Object result=MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "cancelCurrentRunningControlFlow", arguments);
         arguments.release();
         if (result instanceof Releasable){
             ((Releasable)result).release();
         }

    }
    /**
     * All three arguments are converted into V8 values: the suspension context through the
     * interface marshaller, the JSON as a dictionary and the map as a JS value. The context may be
     * null, so every converted value is checked before release.
     */
    public PromiseFuture<AuthenticationResult, AuthenticationError> resumeSuspendedControlFlow( @Nullable SuspensionContext param0,  @NonNull JSONObject param1,  @Nullable Map<String,Object> param2) {
         final PromiseFuture<AuthenticationResult, AuthenticationError> retPromise=new PromiseFuture<>();
        V8Value value0=(V8Value)MarshallingUtils.marshalInterfaceToJsValue(param0, runtime);
        V8Value value1 =(V8Value)MarshallingUtils.jsonToDictionary(param1, this.runtime);
        V8Value value2 =MarshallingUtils.canonicalMapObjectToJsonValue(param2, this.runtime);
        V8Array parameters = new V8Array(this.runtime).push(value0).push(value1).push(value2);
         Object result=MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "resumeSuspendedControlFlow", parameters);
         parameters.release();
         if (value0!=null){
             value0.release();
         }
         if (value1!=null){
             value1.release();
         }
         if (value2!=null){
             value2.release();
         }

             // The resumed flow's outcome arrives through the JS promise and is converted by this
             // listener.
             MarshallingUtils.hookPromiseListener((V8Object)result, new JsPromiseListener() {
                 @Override
                 public void accept(Object data) {
                     AuthenticationResult marshData=( AuthenticationResult)MarshallingUtils.marshalJsValueToInterface((V8Object)data, AuthenticationResult.class);
                     if (data instanceof Releasable){
                         ((Releasable)data).release();
                     }
                     retPromise.complete(marshData);
                 }
                 @Override
                 public void reject(Object data) {
                     AuthenticationError marshData=( AuthenticationError)MarshallingUtils.marshalJsValueToInterface((V8Object)data, AuthenticationError.class);
                     if (data instanceof Releasable){
                         ((Releasable)data).release();
                     }
                     retPromise.reject(marshData);
                 }
             });
             return retPromise;

    }
    /**
     * Passes only the optional map and returns a Boolean future. The map's converted value is
     * released as soon as the JS call returns, before the promise settles.
     */
    public PromiseFuture<Boolean, AuthenticationError> startAuthenticationConfiguration( @Nullable Map<String,Object> param0) {
         final PromiseFuture<Boolean, AuthenticationError> retPromise=new PromiseFuture<>();
        V8Value value0 =MarshallingUtils.canonicalMapObjectToJsonValue(param0, this.runtime);
        V8Array parameters = new V8Array(this.runtime).push(value0);
         Object result=MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "startAuthenticationConfiguration", parameters);
         parameters.release();
         if (value0!=null){
             value0.release();
         }

             MarshallingUtils.hookPromiseListener((V8Object)result, new JsPromiseListener() {
                 @Override
                 public void accept(Object data) {
                     Boolean marshData=(Boolean)(MarshallingUtils.isJsNull(data) ? null : data);
                     retPromise.complete(marshData);
                 }
                 @Override
                 public void reject(Object data) {
                     AuthenticationError marshData=( AuthenticationError)MarshallingUtils.marshalJsValueToInterface((V8Object)data, AuthenticationError.class);
                     if (data instanceof Releasable){
                         ((Releasable)data).release();
                     }
                     retPromise.reject(marshData);
                 }
             });
             return retPromise;

    }
    /**
     * The token string is pushed directly ahead of the converted map; only the map needs a
     * release.
     */
    public PromiseFuture<Boolean, AuthenticationError> startAuthenticationConfigurationWithToken( @NonNull String param0,  @Nullable Map<String,Object> param1) {
         final PromiseFuture<Boolean, AuthenticationError> retPromise=new PromiseFuture<>();
        V8Value value1 =MarshallingUtils.canonicalMapObjectToJsonValue(param1, this.runtime);
        V8Array parameters = new V8Array(this.runtime).push(param0).push(value1);
         Object result=MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "startAuthenticationConfigurationWithToken", parameters);
         parameters.release();
         if (value1!=null){
             value1.release();
         }

             MarshallingUtils.hookPromiseListener((V8Object)result, new JsPromiseListener() {
                 @Override
                 public void accept(Object data) {
                     Boolean marshData=(Boolean)(MarshallingUtils.isJsNull(data) ? null : data);
                     retPromise.complete(marshData);
                 }
                 @Override
                 public void reject(Object data) {
                     AuthenticationError marshData=( AuthenticationError)MarshallingUtils.marshalJsValueToInterface((V8Object)data, AuthenticationError.class);
                     if (data instanceof Releasable){
                         ((Releasable)data).release();
                     }
                     retPromise.reject(marshData);
                 }
             });
             return retPromise;

    }
    /**
     * Same argument handling as startAuthenticationConfiguration: one optional map converted to a
     * JS value and released after the call.
     */
    public PromiseFuture<Boolean, AuthenticationError> startDeviceManagementSession( @Nullable Map<String,Object> param0) {
         final PromiseFuture<Boolean, AuthenticationError> retPromise=new PromiseFuture<>();
        V8Value value0 =MarshallingUtils.canonicalMapObjectToJsonValue(param0, this.runtime);
        V8Array parameters = new V8Array(this.runtime).push(value0);
         Object result=MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "startDeviceManagementSession", parameters);
         parameters.release();
         if (value0!=null){
             value0.release();
         }

             MarshallingUtils.hookPromiseListener((V8Object)result, new JsPromiseListener() {
                 @Override
                 public void accept(Object data) {
                     Boolean marshData=(Boolean)(MarshallingUtils.isJsNull(data) ? null : data);
                     retPromise.complete(marshData);
                 }
                 @Override
                 public void reject(Object data) {
                     AuthenticationError marshData=( AuthenticationError)MarshallingUtils.marshalJsValueToInterface((V8Object)data, AuthenticationError.class);
                     if (data instanceof Releasable){
                         ((Releasable)data).release();
                     }
                     retPromise.reject(marshData);
                 }
             });
             return retPromise;

    }
    /**
     * One optional map goes to JS and a Boolean future comes back, settled through the hooked
     * listener.
     */
    public PromiseFuture<Boolean, AuthenticationError> startApprovalsSessionForCurrentSession( @Nullable Map<String,Object> param0) {
         final PromiseFuture<Boolean, AuthenticationError> retPromise=new PromiseFuture<>();
        V8Value value0 =MarshallingUtils.canonicalMapObjectToJsonValue(param0, this.runtime);
        V8Array parameters = new V8Array(this.runtime).push(value0);
         Object result=MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "startApprovalsSessionForCurrentSession", parameters);
         parameters.release();
         if (value0!=null){
             value0.release();
         }

             MarshallingUtils.hookPromiseListener((V8Object)result, new JsPromiseListener() {
                 @Override
                 public void accept(Object data) {
                     Boolean marshData=(Boolean)(MarshallingUtils.isJsNull(data) ? null : data);
                     retPromise.complete(marshData);
                 }
                 @Override
                 public void reject(Object data) {
                     AuthenticationError marshData=( AuthenticationError)MarshallingUtils.marshalJsValueToInterface((V8Object)data, AuthenticationError.class);
                     if (data instanceof Releasable){
                         ((Releasable)data).release();
                     }
                     retPromise.reject(marshData);
                 }
             });
             return retPromise;

    }
    /**
     * The push payload interface is marshalled into JS ahead of the map; both converted values are
     * released once the JS call returns.
     */
    public PromiseFuture<Boolean, AuthenticationError> startApprovalsSessionForPushedRequest( @NonNull MobileApprovePushRequestPayload param0,  @Nullable Map<String,Object> param1) {
         final PromiseFuture<Boolean, AuthenticationError> retPromise=new PromiseFuture<>();
        V8Value value0=(V8Value)MarshallingUtils.marshalInterfaceToJsValue(param0, runtime);
        V8Value value1 =MarshallingUtils.canonicalMapObjectToJsonValue(param1, this.runtime);
        V8Array parameters = new V8Array(this.runtime).push(value0).push(value1);
         Object result=MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "startApprovalsSessionForPushedRequest", parameters);
         parameters.release();
         if (value0!=null){
             value0.release();
         }
         if (value1!=null){
             value1.release();
         }

             MarshallingUtils.hookPromiseListener((V8Object)result, new JsPromiseListener() {
                 @Override
                 public void accept(Object data) {
                     Boolean marshData=(Boolean)(MarshallingUtils.isJsNull(data) ? null : data);
                     retPromise.complete(marshData);
                 }
                 @Override
                 public void reject(Object data) {
                     AuthenticationError marshData=( AuthenticationError)MarshallingUtils.marshalJsValueToInterface((V8Object)data, AuthenticationError.class);
                     if (data instanceof Releasable){
                         ((Releasable)data).release();
                     }
                     retPromise.reject(marshData);
                 }
             });
             return retPromise;

    }
    /**
     * Adds an options interface as a third argument to startApprovalsSessionForPushedRequest.
     * Interfaces and maps are converted separately, and each result is released on its own.
     */
    public PromiseFuture<Boolean, AuthenticationError> startApprovalsSessionForPushedRequestWithOptions( @NonNull MobileApprovePushRequestPayload param0,  @Nullable Map<String,Object> param1,  @Nullable ApprovalPolicyInvocationOptions param2) {
         final PromiseFuture<Boolean, AuthenticationError> retPromise=new PromiseFuture<>();
        V8Value value0=(V8Value)MarshallingUtils.marshalInterfaceToJsValue(param0, runtime);
        V8Value value1 =MarshallingUtils.canonicalMapObjectToJsonValue(param1, this.runtime);
        V8Value value2=(V8Value)MarshallingUtils.marshalInterfaceToJsValue(param2, runtime);
        V8Array parameters = new V8Array(this.runtime).push(value0).push(value1).push(value2);
         Object result=MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "startApprovalsSessionForPushedRequestWithOptions", parameters);
         parameters.release();
         if (value0!=null){
             value0.release();
         }
         if (value1!=null){
             value1.release();
         }
         if (value2!=null){
             value2.release();
         }

             MarshallingUtils.hookPromiseListener((V8Object)result, new JsPromiseListener() {
                 @Override
                 public void accept(Object data) {
                     Boolean marshData=(Boolean)(MarshallingUtils.isJsNull(data) ? null : data);
                     retPromise.complete(marshData);
                 }
                 @Override
                 public void reject(Object data) {
                     AuthenticationError marshData=( AuthenticationError)MarshallingUtils.marshalJsValueToInterface((V8Object)data, AuthenticationError.class);
                     if (data instanceof Releasable){
                         ((Releasable)data).release();
                     }
                     retPromise.reject(marshData);
                 }
             });
             return retPromise;

    }
    /**
     * Argument handling matches invokePolicy, with a nullable string, a JSON dictionary and a map,
     * but it calls the anonymous-policy JS method.
     */
    public PromiseFuture<AuthenticationResult, AuthenticationError> invokeAnonymousPolicy( @Nullable String param0,  @Nullable JSONObject param1,  @Nullable Map<String,Object> param2) {
         final PromiseFuture<AuthenticationResult, AuthenticationError> retPromise=new PromiseFuture<>();
        V8Value value1 =(V8Value)MarshallingUtils.jsonToDictionary(param1, this.runtime);
        V8Value value2 =MarshallingUtils.canonicalMapObjectToJsonValue(param2, this.runtime);
        V8Array parameters = new V8Array(this.runtime).push(param0).push(value1).push(value2);
         Object result=MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "invokeAnonymousPolicy", parameters);
         parameters.release();
         if (value1!=null){
             value1.release();
         }
         if (value2!=null){
             value2.release();
         }

             MarshallingUtils.hookPromiseListener((V8Object)result, new JsPromiseListener() {
                 @Override
                 public void accept(Object data) {
                     AuthenticationResult marshData=( AuthenticationResult)MarshallingUtils.marshalJsValueToInterface((V8Object)data, AuthenticationResult.class);
                     if (data instanceof Releasable){
                         ((Releasable)data).release();
                     }
                     retPromise.complete(marshData);
                 }
                 @Override
                 public void reject(Object data) {
                     AuthenticationError marshData=( AuthenticationError)MarshallingUtils.marshalJsValueToInterface((V8Object)data, AuthenticationError.class);
                     if (data instanceof Releasable){
                         ((Releasable)data).release();
                     }
                     retPromise.reject(marshData);
                 }
             });
             return retPromise;

    }
    /**
     * Adds the anonymous options interface as a fourth argument; it is converted, pushed last and
     * released after the call.
     */
    public PromiseFuture<AuthenticationResult, AuthenticationError> invokeAnonymousPolicyWithOptions( @Nullable String param0,  @Nullable JSONObject param1,  @Nullable Map<String,Object> param2,  @Nullable AnonymousPolicyInvocationOptions param3) {
         final PromiseFuture<AuthenticationResult, AuthenticationError> retPromise=new PromiseFuture<>();
        V8Value value1 =(V8Value)MarshallingUtils.jsonToDictionary(param1, this.runtime);
        V8Value value2 =MarshallingUtils.canonicalMapObjectToJsonValue(param2, this.runtime);
        V8Value value3=(V8Value)MarshallingUtils.marshalInterfaceToJsValue(param3, runtime);
        V8Array parameters = new V8Array(this.runtime).push(param0).push(value1).push(value2).push(value3);
         Object result=MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "invokeAnonymousPolicyWithOptions", parameters);
         parameters.release();
         if (value1!=null){
             value1.release();
         }
         if (value2!=null){
             value2.release();
         }
         if (value3!=null){
             value3.release();
         }

             MarshallingUtils.hookPromiseListener((V8Object)result, new JsPromiseListener() {
                 @Override
                 public void accept(Object data) {
                     AuthenticationResult marshData=( AuthenticationResult)MarshallingUtils.marshalJsValueToInterface((V8Object)data, AuthenticationResult.class);
                     if (data instanceof Releasable){
                         ((Releasable)data).release();
                     }
                     retPromise.complete(marshData);
                 }
                 @Override
                 public void reject(Object data) {
                     AuthenticationError marshData=( AuthenticationError)MarshallingUtils.marshalJsValueToInterface((V8Object)data, AuthenticationError.class);
                     if (data instanceof Releasable){
                         ((Releasable)data).release();
                     }
                     retPromise.reject(marshData);
                 }
             });
             return retPromise;

    }
    /**
     * The inline response JSON is the first argument, converted to a dictionary, and the optional
     * map is the second.
     */
    public PromiseFuture<AuthenticationResult, AuthenticationError> invokeAnonymousPolicyWithInlineInvokeResponse( @NonNull JSONObject param0,  @Nullable Map<String,Object> param1) {
         final PromiseFuture<AuthenticationResult, AuthenticationError> retPromise=new PromiseFuture<>();
        V8Value value0 =(V8Value)MarshallingUtils.jsonToDictionary(param0, this.runtime);
        V8Value value1 =MarshallingUtils.canonicalMapObjectToJsonValue(param1, this.runtime);
        V8Array parameters = new V8Array(this.runtime).push(value0).push(value1);
         Object result=MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "invokeAnonymousPolicyWithInlineInvokeResponse", parameters);
         parameters.release();
         if (value0!=null){
             value0.release();
         }
         if (value1!=null){
             value1.release();
         }

             // Conversion back to Java happens only here, when JS settles; the arguments were
             // already released when the method returned.
             MarshallingUtils.hookPromiseListener((V8Object)result, new JsPromiseListener() {
                 @Override
                 public void accept(Object data) {
                     AuthenticationResult marshData=( AuthenticationResult)MarshallingUtils.marshalJsValueToInterface((V8Object)data, AuthenticationResult.class);
                     if (data instanceof Releasable){
                         ((Releasable)data).release();
                     }
                     retPromise.complete(marshData);
                 }
                 @Override
                 public void reject(Object data) {
                     AuthenticationError marshData=( AuthenticationError)MarshallingUtils.marshalJsValueToInterface((V8Object)data, AuthenticationError.class);
                     if (data instanceof Releasable){
                         ((Releasable)data).release();
                     }
                     retPromise.reject(marshData);
                 }
             });
             return retPromise;

    }
    /**
     * Synchronous and void: pushes the string, calls JS and discards any returned value after
     * releasing it if it is a handle.
     */
    public void clearDataForUser( @NonNull String param0)  throws AuthenticationError {
        V8Array parameters = new V8Array(this.runtime).push(param0);
         Object result=MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "clearDataForUser", parameters);
         parameters.release();
         if (result instanceof Releasable){
             ((Releasable)result).release();
         }

    }
    /**
     * Calls the JS method with no arguments; any V8 handle it returns is released and the value
     * dropped.
     */
    public void clearAllData()  throws AuthenticationError {
        V8Array arguments = new V8Array(this.runtime);
         Object result=MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "clearAllData", arguments);
         arguments.release();
         if (result instanceof Releasable){
             ((Releasable)result).release();
         }

    }
    public PromiseFuture<String, AuthenticationError> generateDebugPinForControlFlow( @NonNull Map<String,Object> param0) {
         final PromiseFuture<String, AuthenticationError> retPromise=new PromiseFuture<>();
        V8Value value0 =MarshallingUtils.canonicalMapObjectToJsonValue(param0, this.runtime);
        V8Array parameters = new V8Array(this.runtime).push(value0);
         Object result=MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "generateDebugPinForControlFlow", parameters);
         parameters.release();
         if (value0!=null){
             value0.release();
         }

             MarshallingUtils.hookPromiseListener((V8Object)result, new JsPromiseListener() {
                 @Override
                 public void accept(Object data) {
                     // JS null becomes Java null; any other fulfilment value must be a Java String
                     // after J2V8 conversion, or the cast fails.
                     String marshData=(String)(MarshallingUtils.isJsNull(data) ? null : data);
                     retPromise.complete(marshData);
                 }
                 @Override
                 public void reject(Object data) {
                     AuthenticationError marshData=( AuthenticationError)MarshallingUtils.marshalJsValueToInterface((V8Object)data, AuthenticationError.class);
                     if (data instanceof Releasable){
                         ((Releasable)data).release();
                     }
                     retPromise.reject(marshData);
                 }
             });
             return retPromise;

    }
    public void setUiAssetsDownloadMode( @NonNull UIAssetsDownloadMode param0) {
        // Sent as the enum's ordinal like the other enum setters; for the first declared mode JS
        // receives 0.
        int value0=param0.ordinal();
        V8Array parameters = new V8Array(this.runtime).push(value0);
         Object result=MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "setUiAssetsDownloadMode", parameters);
         parameters.release();
         if (result instanceof Releasable){
             ((Releasable)result).release();
         }

    }
    /**
     * A setter that still returns a future: the string is pushed directly and the result is a
     * Boolean promise bridged through the listener.
     */
    public PromiseFuture<Boolean, AuthenticationError> setLocale( @NonNull String param0) {
         final PromiseFuture<Boolean, AuthenticationError> retPromise=new PromiseFuture<>();
        V8Array parameters = new V8Array(this.runtime).push(param0);
         Object result=MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "setLocale", parameters);
         parameters.release();

             MarshallingUtils.hookPromiseListener((V8Object)result, new JsPromiseListener() {
                 @Override
                 public void accept(Object data) {
                     Boolean marshData=(Boolean)(MarshallingUtils.isJsNull(data) ? null : data);
                     retPromise.complete(marshData);
                 }
                 @Override
                 public void reject(Object data) {
                     AuthenticationError marshData=( AuthenticationError)MarshallingUtils.marshalJsValueToInterface((V8Object)data, AuthenticationError.class);
                     if (data instanceof Releasable){
                         ((Releasable)data).release();
                     }
                     retPromise.reject(marshData);
                 }
             });
             return retPromise;

    }
    /**
     * Takes no arguments and returns a Boolean future. JS null fulfilment gives null, and
     * rejection gives a marshalled AuthenticationError after its handle is released.
     */
    public PromiseFuture<Boolean, AuthenticationError> resetCurrentSession() {
         final PromiseFuture<Boolean, AuthenticationError> retPromise=new PromiseFuture<>();
        V8Array arguments = new V8Array(this.runtime);
         Object result=MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "resetCurrentSession", arguments);
         arguments.release();

             MarshallingUtils.hookPromiseListener((V8Object)result, new JsPromiseListener() {
                 @Override
                 public void accept(Object data) {
                     Boolean marshData=(Boolean)(MarshallingUtils.isJsNull(data) ? null : data);
                     retPromise.complete(marshData);
                 }
                 @Override
                 public void reject(Object data) {
                     AuthenticationError marshData=( AuthenticationError)MarshallingUtils.marshalJsValueToInterface((V8Object)data, AuthenticationError.class);
                     if (data instanceof Releasable){
                         ((Releasable)data).release();
                     }
                     retPromise.reject(marshData);
                 }
             });
             return retPromise;

    }
}
