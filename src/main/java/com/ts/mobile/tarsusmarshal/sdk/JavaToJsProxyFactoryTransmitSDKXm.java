/*
 * Builds the JavaScript prototype object through which scripts in a J2V8 runtime call the methods
 * of a TransmitSDKXm instance. Each property is a V8Function whose callback reads the script's
 * arguments by position, converts them with MarshallingUtils, calls the matching SDK method and
 * converts the result back. Methods that hand back an ObservableFuture are bridged to a JsPromise,
 * which a listener settles later. Synchronous void methods return the number 0. Object handles
 * taken from the argument array are released after the SDK call, while strings, numbers and
 * booleans are used directly as Java values.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.eclipsesource.v8.utils.V8ObjectUtils;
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
import com.ts.mobile.sdk.SDKConnectionSettings;
import com.ts.mobile.sdk.SuspensionContext;
import com.ts.mobile.sdk.TotpGenerationRequest;
import com.ts.mobile.sdk.TransmitSDKLogger;
import com.ts.mobile.sdk.TransmitSDKXm;
import com.ts.mobile.sdk.TransportProvider;
import com.ts.mobile.sdk.UIAssetsDownloadMode;
import com.ts.mobile.sdk.UIHandler;
import com.ts.mobile.sdk.UserInfo;
import com.ts.mobile.sdk.util.ObservableFuture;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.JsPromise;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Supplies the base JavaToJsProxyFactory with the prototype for TransmitSDKXm proxies. The only
 * override is createPrototype, so how a proxy is tied to its Java instance is decided by the base
 * class and JavaToJsProxyCallback.
 */
public class JavaToJsProxyFactoryTransmitSDKXm extends JavaToJsProxyFactory<TransmitSDKXm> {

    /**
     * Creates one V8Function per exposed SDK method, keyed by its JavaScript property name, and
     * then turns the map into a single V8Object. The runtime parameter is final because every
     * anonymous callback and listener below captures it to create promises, arrays and marshalled
     * values in that same runtime.
     */
    @Override
  	protected V8Object createPrototype(final V8 runtime) {
    	// The key of each entry is the exact name scripts call. Each name is put once here;
    	// putting a name twice would keep only the later function, since a HashMap holds one value
    	// per key.
    	Map<String, V8Function> prototypeMap = new HashMap<String, V8Function>();
  	  // Takes no arguments. The SDK's version info is marshalled into a JS value and returned
  	  // without a release here, unlike the temporary result and error handles that the promise
  	  // listeners release.
  	  prototypeMap.put("getVersionInfo", new V8Function(runtime, new JavaToJsProxyCallback<TransmitSDKXm>() {
  	    @Override
    	  public Object invokeOnJavaObject(TransmitSDKXm javaObject, V8Array parameters) {
    	    return MarshallingUtils.marshalInterfaceToJsValue(javaObject.getVersionInfo(), runtime);
    	  }
    	}));
  	  // Argument 0 must be a JS object. It is cast to V8Object and converted into an
  	  // SDKConnectionSettings with marshalJsValueToInterface; a string or number argument makes
  	  // the cast throw ClassCastException before the SDK is called.
  	  prototypeMap.put("setConnectionSettings", new V8Function(runtime, new JavaToJsProxyCallback<TransmitSDKXm>() {
  	    @Override
    	  public Object invokeOnJavaObject(TransmitSDKXm javaObject, V8Array parameters) {
    	    Object settingsParam = parameters.get(0);
          SDKConnectionSettings settings = (SDKConnectionSettings)MarshallingUtils.marshalJsValueToInterface((V8Object)settingsParam, SDKConnectionSettings.class);
          javaObject.setConnectionSettings(settings);
          // The release comes only after setConnectionSettings has returned, so the handle stays
          // open while it is converted and used. The null check skips the release when no object
          // handle was obtained.
          if (settingsParam != null) ((V8Object)settingsParam).release();
          // Void SDK setters report completion to the script as the number 0 rather than as a
          // value from the SDK.
          return 0;
    	  }
  	  }));
    	// Follows the setConnectionSettings pattern: convert argument 0 into ClientCryptoSettings,
    	// apply it, then release the argument handle.
    	prototypeMap.put("setClientCryptoSettings", new V8Function(runtime, new JavaToJsProxyCallback<TransmitSDKXm>() {
    	  @Override
    	  public Object invokeOnJavaObject(TransmitSDKXm javaObject, V8Array parameters) {
    	    Object settingsParam = parameters.get(0);
    	    ClientCryptoSettings settings = (ClientCryptoSettings)MarshallingUtils.marshalJsValueToInterface((V8Object)settingsParam, ClientCryptoSettings.class);
          javaObject.setClientCryptoSettings(settings);
          if (settingsParam != null) ((V8Object)settingsParam).release();
    	    return 0;
    	  }
    	}));
    	// Turns a JS array of numeric collector codes into a Java List of CollectorType. A JS null
    	// argument is passed on as a null list, not an empty one, so the SDK can tell "no value"
    	// apart from "no collectors".
    	prototypeMap.put("setEnabledCollectors", new V8Function(runtime, new JavaToJsProxyCallback<TransmitSDKXm>() {
    	  @Override
    	  public Object invokeOnJavaObject(TransmitSDKXm javaObject, V8Array parameters) {
    	    Object collectorsParam = parameters.get(0);
          List<CollectorType> collectors = null;
          // The list is created only for a non-null argument. The later check on the list then
          // decides whether to copy, so a null argument never reaches the cast to V8Array.
          if (!MarshallingUtils.isJsNull(collectorsParam)) {
            collectors = new LinkedList<CollectorType>();
          }
          if (collectors != null) {
            V8Array jsArray = (V8Array)collectorsParam;
            // The length is read once and the loop walks indexes 0 to length minus 1; an empty JS
            // array yields an empty, non-null list.
            int arrayLength = jsArray.length();
            for (int i = 0; i < arrayLength; i++) {
              // A null element stays a null entry; any other element is cast to Integer and mapped
              // through CollectorType.valueOf. Example: [3, null] yields a two-entry list whose
              // second entry is null, and a string element throws ClassCastException.
              Object jsArrayItem = jsArray.get(i);
              collectors.add(MarshallingUtils.isJsNull(jsArrayItem) ? null : CollectorType.valueOf((Integer)jsArrayItem));
            }
          }
          javaObject.setEnabledCollectors(collectors);
    	    return 0;
    	  }
    	}));
    	// Argument 0 is a numeric code mapped through InvalidUserRecordRecoveryMode.valueOf; JS
    	// null becomes a null mode. A value that does not arrive as an Integer makes the cast
    	// throw.
    	prototypeMap.put("setInvalidUserRecordRecoveryMode", new V8Function(runtime, new JavaToJsProxyCallback<TransmitSDKXm>() {
        @Override
        public Object invokeOnJavaObject(TransmitSDKXm javaObject, V8Array parameters) {
          Object recoveryModeParam = parameters.get(0);
          javaObject.setInvalidUserRecordRecoveryMode(MarshallingUtils.isJsNull(recoveryModeParam) ? null : InvalidUserRecordRecoveryMode.valueOf((Integer)recoveryModeParam));
          return 0;
        }
      }));
    	// The API level is passed on as an Integer without any range check here; JS null is passed
    	// on as null.
    	prototypeMap.put("setClientApiLevel", new V8Function(runtime, new JavaToJsProxyCallback<TransmitSDKXm>() {
        @Override
        public Object invokeOnJavaObject(TransmitSDKXm javaObject, V8Array parameters) {
          Object levelParam = parameters.get(0);
          javaObject.setClientApiLevel(MarshallingUtils.isJsNull(levelParam) ? null : (Integer)levelParam);
          return 0;
        }
      }));
      // Converts the numeric level with LogLevel.valueOf, using the same number-to-enum rule as
      // the other mode setters; nothing is released because a number is not an object handle.
      prototypeMap.put("setLogLevel", new V8Function(runtime, new JavaToJsProxyCallback<TransmitSDKXm>() {
        @Override
        public Object invokeOnJavaObject(TransmitSDKXm javaObject, V8Array parameters) {
          Object levelParam = parameters.get(0);
          javaObject.setLogLevel(MarshallingUtils.isJsNull(levelParam) ? null : LogLevel.valueOf((Integer)levelParam));
          return 0;
        }
      }));
      // The logger argument is a JS object converted into the TransmitSDKLogger type and installed
      // on the SDK. Its argument handle is released once setExternalLogger has returned.
      prototypeMap.put("setExternalLogger", new V8Function(runtime, new JavaToJsProxyCallback<TransmitSDKXm>() {
        @Override
        public Object invokeOnJavaObject(TransmitSDKXm javaObject, V8Array parameters) {
          Object externalLoggerParam = parameters.get(0);
          TransmitSDKLogger externalLogger = (TransmitSDKLogger)MarshallingUtils.marshalJsValueToInterface((V8Object)externalLoggerParam, TransmitSDKLogger.class);
          javaObject.setExternalLogger(externalLogger);
          if (externalLoggerParam != null) ((V8Object)externalLoggerParam).release();
          return 0;
        }
      }));
      // Converts argument 0 into a TransportProvider and installs it, releasing the argument
      // handle only after the setter has finished with it.
      prototypeMap.put("setTransportProvider", new V8Function(runtime, new JavaToJsProxyCallback<TransmitSDKXm>() {
        @Override
        public Object invokeOnJavaObject(TransmitSDKXm javaObject, V8Array parameters) {
          Object transportParam = parameters.get(0);
          TransportProvider transport = (TransportProvider)MarshallingUtils.marshalJsValueToInterface((V8Object)transportParam, TransportProvider.class);
          javaObject.setTransportProvider(transport);
          if (transportParam != null) ((V8Object)transportParam).release();
          return 0;
        }
      }));
      // Converts argument 0 into a UIHandler for the SDK. As with the other interface setters, a
      // non-object argument fails at the V8Object cast, and release follows the call.
      prototypeMap.put("setUiHandler", new V8Function(runtime, new JavaToJsProxyCallback<TransmitSDKXm>() {
        @Override
        public Object invokeOnJavaObject(TransmitSDKXm javaObject, V8Array parameters) {
          Object uiHandlerParam = parameters.get(0);
          UIHandler uiHandler = (UIHandler)MarshallingUtils.marshalJsValueToInterface((V8Object)uiHandlerParam, UIHandler.class);
          javaObject.setUiHandler(uiHandler);
          if (uiHandlerParam != null) ((V8Object)uiHandlerParam).release();
          return 0;
        }
      }));
      // A JS string arrives as a Java String and is passed through unchanged, so there is no
      // handle to release; JS null clears the token by passing null.
      prototypeMap.put("setPushToken", new V8Function(runtime, new JavaToJsProxyCallback<TransmitSDKXm>() {
        @Override
        public Object invokeOnJavaObject(TransmitSDKXm javaObject, V8Array parameters) {
          Object pushTokenParam = parameters.get(0);
          String pushToken = MarshallingUtils.isJsNull(pushTokenParam) ? null : (String)pushTokenParam;
          javaObject.setPushToken(pushToken);
          return 0;
        }
      }));
      // Takes two arguments: the plugin name string and an options object. The options are
      // serialized with dictionaryToJson before the call, and only the options handle is released
      // because the name is a plain String.
      prototypeMap.put("installPlugin", new V8Function(runtime, new JavaToJsProxyCallback<TransmitSDKXm>() {
        @Override
        public Object invokeOnJavaObject(TransmitSDKXm javaObject, V8Array parameters) {
          Object pluginNameParam = parameters.get(0);
          Object pluginOptionsParam = parameters.get(1);
          String pluginName = MarshallingUtils.isJsNull(pluginNameParam) ? null : (String)pluginNameParam;
          javaObject.installPlugin(pluginName, MarshallingUtils.dictionaryToJson((V8Object)pluginOptionsParam));
          if (pluginOptionsParam != null) ((V8Object)pluginOptionsParam).release();
          return 0;
        }
      }));
      // Returns a promise at once; the SDK's ObservableFuture settles it later through the
      // listener. The JsPromise is created before initialize is called so the listener always has
      // a target, and it is final because the anonymous listener captures it.
      prototypeMap.put("initialize", new V8Function(runtime, new JavaToJsProxyCallback<TransmitSDKXm>() {
        @Override
        public Object invokeOnJavaObject(TransmitSDKXm javaObject, V8Array parameters) {
          final JsPromise retPromise = new JsPromise(runtime);
          ObservableFuture<Boolean, AuthenticationError> futureResult = javaObject.initialize();
          futureResult.addListener(new ObservableFuture.Listener<Boolean, AuthenticationError>() {
            @Override
            public void onComplete(Boolean object) {
              // A Boolean result needs no marshalling and goes to accept as it is.
              retPromise.accept(object);
            }
            @Override
            public void onReject(AuthenticationError object) {
              // The AuthenticationError is converted into a JS value for reject, and the local
              // handle is released after reject returns. The null check covers a marshalling
              // result of null.
              V8Value jsError = MarshallingUtils.marshalInterfaceToJsValue(object, runtime);
              retPromise.reject(jsError);
              if (jsError != null) jsError.release();
            }
          });
          // The script receives the promise object itself and can await it while the SDK work is
          // still pending.
          return retPromise.getV8Object();
        }
      }));
      // Synchronous: argument 0 is serialized to JSON, the SDK builds a PushRequestPayload from
      // it, and that result is marshalled for return. The argument handle is released only after
      // the result has been marshalled.
      prototypeMap.put("pushRequestPayloadFromJSON", new V8Function(runtime, new JavaToJsProxyCallback<TransmitSDKXm>() {
        @Override
        public Object invokeOnJavaObject(TransmitSDKXm javaObject, V8Array parameters) {
          Object approvePushPayloadParam = parameters.get(0);
          com.ts.mobile.sdk.PushRequestPayload ret = javaObject.pushRequestPayloadFromJSON(MarshallingUtils.dictionaryToJson((V8Object)approvePushPayloadParam));
          V8Object jsRet = MarshallingUtils.marshalInterfaceToJsValue(ret, runtime);
          if (approvePushPayloadParam != null) ((V8Object)approvePushPayloadParam).release();
          return jsRet;
        }
      }));
      // Both arguments are strings or JS null, so no handle needs release; the SDK's answer is
      // returned directly to the script.
      prototypeMap.put("isTotpProvisionedForUser", new V8Function(runtime, new JavaToJsProxyCallback<TransmitSDKXm>() {
        @Override
        public Object invokeOnJavaObject(TransmitSDKXm javaObject, V8Array parameters) {
          Object userId = parameters.get(0);
          Object policyId = parameters.get(1);
          return javaObject.isTotpProvisionedForUser(MarshallingUtils.isJsNull(userId) ? null : (String)userId, MarshallingUtils.isJsNull(policyId) ? null : (String)policyId);
        }
      }));
      // Reads four positional arguments: user id, whether a user id is required, policy id, and an
      // invocation options object. The options go through canonicalMapJsValueToObject into a Map,
      // not into JSON as control-flow data does.
      prototypeMap.put("startTotpSessionForUser", new V8Function(runtime, new JavaToJsProxyCallback<TransmitSDKXm>() {
        @Override
        public Object invokeOnJavaObject(TransmitSDKXm javaObject, V8Array parameters) {
          Object userIdParam = parameters.get(0);
          Object isUserIdRequiredParam = parameters.get(1);
          Object policyIdParam = parameters.get(2);
          Object invocationOptionsParam = parameters.get(3);
          final JsPromise retPromise = new JsPromise(runtime);
          String userId = MarshallingUtils.isJsNull(userIdParam) ? null : (String)userIdParam;
          // A JS boolean arrives as a Boolean; any other non-null type makes this cast throw
          // ClassCastException before the SDK is called.
          Boolean isUserIdRequired = MarshallingUtils.isJsNull(isUserIdRequiredParam) ? null : (Boolean)isUserIdRequiredParam;
          String policyId = MarshallingUtils.isJsNull(policyIdParam) ? null : (String)policyIdParam;
          Map invocationOptions = MarshallingUtils.canonicalMapJsValueToObject((com.eclipsesource.v8.V8Object)invocationOptionsParam);
          ObservableFuture<Boolean, AuthenticationError> futureResult = javaObject.startTotpSessionForUser(userId, isUserIdRequired, policyId, invocationOptions);
          // Same settle rules as initialize: a Boolean result is accepted directly and an error is
          // marshalled, used for reject, then released.
          futureResult.addListener(new ObservableFuture.Listener<Boolean, AuthenticationError>() {
            @Override
            public void onComplete(Boolean object) {
              retPromise.accept(object);
            }
            @Override
            public void onReject(AuthenticationError object) {
              V8Value jsError = MarshallingUtils.marshalInterfaceToJsValue(object, runtime);
              retPromise.reject(jsError);
              if (jsError != null) jsError.release();
            }
          });
          // The options handle is released after the future has been obtained and its listener
          // attached, but before return; the promise may still be pending at that point.
          if (invocationOptionsParam != null) ((V8Object)invocationOptionsParam).release();
          return retPromise.getV8Object();
        }
      }));
      // Synchronous: builds a TotpGenerationRequest from two string arguments and returns it as a
      // marshalled JS object. This is the same type that startTotpSessionWithRequest takes as its
      // first argument.
      prototypeMap.put("totpGenerationRequestForUserFromCanonicalString", new V8Function(runtime, new JavaToJsProxyCallback<TransmitSDKXm>() {
        @Override
        public Object invokeOnJavaObject(TransmitSDKXm javaObject, V8Array parameters) {
          Object userIdParam = parameters.get(0);
          Object policyIdParam = parameters.get(1);
          TotpGenerationRequest ret = javaObject.totpGenerationRequestForUserFromCanonicalString(MarshallingUtils.isJsNull(userIdParam) ? null : (String)userIdParam, MarshallingUtils.isJsNull(policyIdParam) ? null : (String)policyIdParam);
          V8Object jsRet = MarshallingUtils.marshalInterfaceToJsValue(ret, runtime);
          return jsRet;
        }
      }));
      // Takes a request object and an invocation options object. The request is converted with
      // marshalJsValueToInterface and the options into a Map, and both handles are released before
      // the promise is returned.
      prototypeMap.put("startTotpSessionWithRequest", new V8Function(runtime, new JavaToJsProxyCallback<TransmitSDKXm>() {
        @Override
        public Object invokeOnJavaObject(TransmitSDKXm javaObject, V8Array parameters) {
          Object totpRequestParam = parameters.get(0);
          Object invocationOptionsParam = parameters.get(1);
          final JsPromise retPromise = new JsPromise(runtime);
          TotpGenerationRequest totpRequest = (TotpGenerationRequest)MarshallingUtils.marshalJsValueToInterface((V8Object)totpRequestParam, TotpGenerationRequest.class);
          Map invocationOptions = MarshallingUtils.canonicalMapJsValueToObject((V8Object)invocationOptionsParam);
          ObservableFuture<Boolean, AuthenticationError> futureResult = javaObject.startTotpSessionWithRequest(totpRequest, invocationOptions);
          futureResult.addListener(new ObservableFuture.Listener<Boolean, AuthenticationError>() {
            @Override
            public void onComplete(Boolean object) {
              retPromise.accept(object);
            }
            @Override
            public void onReject(AuthenticationError object) {
              V8Value jsError = MarshallingUtils.marshalInterfaceToJsValue(object, runtime);
              retPromise.reject(jsError);
              if (jsError != null) jsError.release();
            }
          });
          if (totpRequestParam != null) ((V8Object)totpRequestParam).release();
          if (invocationOptionsParam != null) ((V8Object)invocationOptionsParam).release();
          return retPromise.getV8Object();
        }
      }));
      // Reads the push token, the pre-auth data and the invocation options. The data becomes JSON
      // and the options a Map inside the call's argument list, so both conversions run, left to
      // right, before bind starts.
      prototypeMap.put("bind", new V8Function(runtime, new JavaToJsProxyCallback<TransmitSDKXm>() {
        @Override
        public Object invokeOnJavaObject(TransmitSDKXm javaObject, V8Array parameters) {
          Object pushTokenParam = parameters.get(0);
          Object preAuthDataParam = parameters.get(1);
          Object invocationOptionsParam = parameters.get(2);
          final JsPromise retPromise = new JsPromise(runtime);
          String pushToken = MarshallingUtils.isJsNull(pushTokenParam) ? null : (String)pushTokenParam;
          ObservableFuture<AuthenticationResult, AuthenticationError> futureResult = javaObject.bind(pushToken, MarshallingUtils.dictionaryToJson((V8Object)preAuthDataParam), MarshallingUtils.canonicalMapJsValueToObject((V8Object)invocationOptionsParam));
          futureResult.addListener(new ObservableFuture.Listener<AuthenticationResult, AuthenticationError>() {
            @Override
            public void onComplete(AuthenticationResult object) {
              // An AuthenticationResult, unlike a Boolean, must be marshalled into a JS value. The
              // local handle is released after accept has used it.
              V8Value jsResult = MarshallingUtils.marshalInterfaceToJsValue(object, runtime);
              retPromise.accept(jsResult);
              if (jsResult != null) jsResult.release();
            }
            @Override
            public void onReject(AuthenticationError object) {
              V8Value jsError = MarshallingUtils.marshalInterfaceToJsValue(object, runtime);
              retPromise.reject(jsError);
              if (jsError != null) jsError.release();
            }
          });
          // Only the two object arguments are released; the push token is a String and holds no
          // handle.
          if (preAuthDataParam != null) ((V8Object)preAuthDataParam).release();
          if (invocationOptionsParam != null) ((V8Object)invocationOptionsParam).release();
          return retPromise.getV8Object();
        }
      }));
      // Same as bind plus a fourth argument converted into BindInvocationOptions. All three object
      // handles are released after the future and listener are set up.
      prototypeMap.put("bindWithOptions", new V8Function(runtime, new JavaToJsProxyCallback<TransmitSDKXm>() {
        @Override
        public Object invokeOnJavaObject(TransmitSDKXm javaObject, V8Array parameters) {
          Object pushTokenParam = parameters.get(0);
          Object preAuthDataParam = parameters.get(1);
          Object invocationOptionsParam = parameters.get(2);
          Object bindInvocationOptionsParam = parameters.get(3);
          final JsPromise retPromise = new JsPromise(runtime);
          String pushToken = MarshallingUtils.isJsNull(pushTokenParam) ? null : (String)pushTokenParam;
          ObservableFuture<AuthenticationResult, AuthenticationError> futureResult = javaObject.bindWithOptions(pushToken, MarshallingUtils.dictionaryToJson((V8Object)preAuthDataParam), MarshallingUtils.canonicalMapJsValueToObject((V8Object)invocationOptionsParam), (BindInvocationOptions)MarshallingUtils.marshalJsValueToInterface((V8Object)bindInvocationOptionsParam, BindInvocationOptions.class));
          futureResult.addListener(new ObservableFuture.Listener<AuthenticationResult, AuthenticationError>() {
            @Override
            public void onComplete(AuthenticationResult object) {
              // Result and error handling match bind: marshal, settle the promise, then release
              // the temporary handle if one was made.
              V8Value jsResult = MarshallingUtils.marshalInterfaceToJsValue(object, runtime);
              retPromise.accept(jsResult);
              if (jsResult != null) jsResult.release();
            }
            @Override
            public void onReject(AuthenticationError object) {
              V8Value jsError = MarshallingUtils.marshalInterfaceToJsValue(object, runtime);
              retPromise.reject(jsError);
              if (jsError != null) jsError.release();
            }
          });
          if (preAuthDataParam != null) ((V8Object)preAuthDataParam).release();
          if (invocationOptionsParam != null) ((V8Object)invocationOptionsParam).release();
          if (bindInvocationOptionsParam != null) ((V8Object)bindInvocationOptionsParam).release();
          return retPromise.getV8Object();
        }
      }));
      // Synchronous query: the user id string, or null, goes straight to the SDK and its result is
      // returned as is.
      prototypeMap.put("isBoundForUser", new V8Function(runtime, new JavaToJsProxyCallback<TransmitSDKXm>() {
        @Override
        public Object invokeOnJavaObject(TransmitSDKXm javaObject, V8Array parameters) {
          Object userIdParam = parameters.get(0);
          String userId = MarshallingUtils.isJsNull(userIdParam) ? null : (String)userIdParam;
          return javaObject.isBoundForUser(userId);
        }
      }));
      // Builds a new JS array from the SDK's user list. A null list gives an empty array instead
      // of null. Example: two UserInfo entries give a JS array of length 2 whose elements are
      // marshalled objects.
      prototypeMap.put("getUsersInfo", new V8Function(runtime, new JavaToJsProxyCallback<TransmitSDKXm>() {
        @Override
        public Object invokeOnJavaObject(TransmitSDKXm javaObject, V8Array parameters) {
          List<UserInfo> ret = javaObject.getUsersInfo();
          V8Array v8Ret = new V8Array(runtime);
          if (ret != null) {
            for(UserInfo item : ret) {
              // Each item is marshalled, pushed, then released: the array keeps its own reference,
              // so the Java-side handle is no longer needed. A null marshalling result is pushed
              // but not released.
              V8Value jsItem = MarshallingUtils.marshalInterfaceToJsValue(item, runtime);
              v8Ret.push(jsItem);
              if (jsItem != null) jsItem.release();
            }
          }
          return v8Ret;
        }
      }));
      prototypeMap.put("getUserInfo", new V8Function(runtime, new JavaToJsProxyCallback<TransmitSDKXm>() {
        @Override
        public Object invokeOnJavaObject(TransmitSDKXm javaObject, V8Array parameters) {
          Object userIdParam = parameters.get(0);
          UserInfo ret = javaObject.getUserInfo(MarshallingUtils.isJsNull(userIdParam) ? null : (String)userIdParam);
          V8Object jsRet = MarshallingUtils.marshalInterfaceToJsValue(ret, runtime);
          return jsRet;
        }
      }));
      // Strings are pushed into the new array directly, with no per-item handles to release. A
      // null list again yields an empty array.
      prototypeMap.put("getBoundUserIds", new V8Function(runtime, new JavaToJsProxyCallback<TransmitSDKXm>() {
        @Override
        public Object invokeOnJavaObject(TransmitSDKXm javaObject, V8Array parameters) {
          List<String> ret = javaObject.getBoundUserIds();
          V8Array v8Ret = new V8Array(runtime);
          if (ret != null) {
            for(String item : ret) {
              v8Ret.push(item);
            }
          }
          return v8Ret;
        }
      }));
      // Same shape as getBoundUserIds, reading getKnownUserIds; the script always gets an array,
      // empty when the SDK returns null.
      prototypeMap.put("getKnownUserIds", new V8Function(runtime, new JavaToJsProxyCallback<TransmitSDKXm>() {
        @Override
        public Object invokeOnJavaObject(TransmitSDKXm javaObject, V8Array parameters) {
          List<String> ret = javaObject.getKnownUserIds();
          V8Array v8Ret = new V8Array(runtime);
          if (ret != null) {
            for(String item : ret) {
              v8Ret.push(item);
            }
          }
          return v8Ret;
        }
      }));
      // Four arguments: user id, policy name, control-flow data and invocation options. The data
      // is serialized with dictionaryToJson and the options become a Map, and only these two
      // object handles are released.
      prototypeMap.put("authenticate", new V8Function(runtime, new JavaToJsProxyCallback<TransmitSDKXm>() {
        @Override
        public Object invokeOnJavaObject(TransmitSDKXm javaObject, V8Array parameters) {
          Object userIdParam = parameters.get(0);
          Object policyParam = parameters.get(1);
          Object controlFlowDataParam = parameters.get(2);
          Object invocationOptionsParam = parameters.get(3);
          final JsPromise retPromise = new JsPromise(runtime);
          String userId = MarshallingUtils.isJsNull(userIdParam) ? null : (String)userIdParam;
          String policy = MarshallingUtils.isJsNull(policyParam) ? null : (String)policyParam;
          ObservableFuture<AuthenticationResult, AuthenticationError> futureResult = javaObject.authenticate(userId, policy, MarshallingUtils.dictionaryToJson((V8Object)controlFlowDataParam), MarshallingUtils.canonicalMapJsValueToObject((V8Object)invocationOptionsParam));
          futureResult.addListener(new ObservableFuture.Listener<AuthenticationResult, AuthenticationError>() {
            @Override
            public void onComplete(AuthenticationResult object) {
              // Marshals the AuthenticationResult for accept and releases the temporary handle
              // afterwards, the same rule as bind.
              V8Value jsResult = MarshallingUtils.marshalInterfaceToJsValue(object, runtime);
              retPromise.accept(jsResult);
              if (jsResult != null) jsResult.release();
            }
            @Override
            public void onReject(AuthenticationError object) {
              V8Value jsError = MarshallingUtils.marshalInterfaceToJsValue(object, runtime);
              retPromise.reject(jsError);
              if (jsError != null) jsError.release();
            }
          });
          // Release happens only after authenticate has consumed both converted values and the
          // listener is in place.
          if (controlFlowDataParam != null) ((V8Object)controlFlowDataParam).release();
          if (invocationOptionsParam != null) ((V8Object)invocationOptionsParam).release();
          return retPromise.getV8Object();
        }
      }));
      // Extends authenticate with a fifth argument converted into AuthenticateInvocationOptions.
      // Three object handles are released, while the user id and policy strings need none.
      prototypeMap.put("authenticateWithOptions", new V8Function(runtime, new JavaToJsProxyCallback<TransmitSDKXm>() {
        @Override
        public Object invokeOnJavaObject(TransmitSDKXm javaObject, V8Array parameters) {
          Object userIdParam = parameters.get(0);
          Object policyParam = parameters.get(1);
          Object controlFlowDataParam = parameters.get(2);
          Object invocationOptionsParam = parameters.get(3);
          Object authenticateInvocationOptionsParam = parameters.get(4);
          final JsPromise retPromise = new JsPromise(runtime);
          String userId = MarshallingUtils.isJsNull(userIdParam) ? null : (String)userIdParam;
          String policy = MarshallingUtils.isJsNull(policyParam) ? null : (String)policyParam;
          ObservableFuture<AuthenticationResult, AuthenticationError> futureResult = javaObject.authenticateWithOptions(userId, policy, MarshallingUtils.dictionaryToJson((V8Object)controlFlowDataParam), MarshallingUtils.canonicalMapJsValueToObject((V8Object)invocationOptionsParam), (AuthenticateInvocationOptions)MarshallingUtils.marshalJsValueToInterface((V8Object)authenticateInvocationOptionsParam, AuthenticateInvocationOptions.class));
          futureResult.addListener(new ObservableFuture.Listener<AuthenticationResult, AuthenticationError>() {
            @Override
            public void onComplete(AuthenticationResult object) {
              V8Value jsResult = MarshallingUtils.marshalInterfaceToJsValue(object, runtime);
              retPromise.accept(jsResult);
              if (jsResult != null) jsResult.release();
            }
            @Override
            public void onReject(AuthenticationError object) {
              V8Value jsError = MarshallingUtils.marshalInterfaceToJsValue(object, runtime);
              retPromise.reject(jsError);
              if (jsError != null) jsError.release();
            }
          });
          if (controlFlowDataParam != null) ((V8Object)controlFlowDataParam).release();
          if (invocationOptionsParam != null) ((V8Object)invocationOptionsParam).release();
          if (authenticateInvocationOptionsParam != null) ((V8Object)authenticateInvocationOptionsParam).release();
          return retPromise.getV8Object();
        }
      }));
      // Takes no arguments and returns a Boolean promise; the error path marshals, rejects and
      // then releases the error handle.
      prototypeMap.put("logout", new V8Function(runtime, new JavaToJsProxyCallback<TransmitSDKXm>() {
        @Override
        public Object invokeOnJavaObject(TransmitSDKXm javaObject, V8Array parameters) {
          final JsPromise retPromise = new JsPromise(runtime);
          ObservableFuture<Boolean, AuthenticationError> futureResult = javaObject.logout();
          futureResult.addListener(new ObservableFuture.Listener<Boolean, AuthenticationError>() {
            @Override
            public void onComplete(Boolean object) {
              retPromise.accept(object);
            }
            @Override
            public void onReject(AuthenticationError object) {
              V8Value jsError = MarshallingUtils.marshalInterfaceToJsValue(object, runtime);
              retPromise.reject(jsError);
              if (jsError != null) jsError.release();
            }
          });
          return retPromise.getV8Object();
        }
      }));
      // Like authenticate without a user id: argument 0 is the policy id, argument 1 the
      // control-flow data as JSON, and argument 2 the options as a Map.
      prototypeMap.put("invokePolicy", new V8Function(runtime, new JavaToJsProxyCallback<TransmitSDKXm>() {
        @Override
        public Object invokeOnJavaObject(TransmitSDKXm javaObject, V8Array parameters) {
          Object policyIdParam = parameters.get(0);
          Object controlFlowDataParam = parameters.get(1);
          Object invocationOptionsParam = parameters.get(2);
          final JsPromise retPromise = new JsPromise(runtime);
          String policyId = MarshallingUtils.isJsNull(policyIdParam) ? null : (String)policyIdParam;
          ObservableFuture<AuthenticationResult, AuthenticationError> futureResult = javaObject.invokePolicy(policyId, MarshallingUtils.dictionaryToJson((V8Object)controlFlowDataParam), MarshallingUtils.canonicalMapJsValueToObject((V8Object)invocationOptionsParam));
          futureResult.addListener(new ObservableFuture.Listener<AuthenticationResult, AuthenticationError>() {
            @Override
            public void onComplete(AuthenticationResult object) {
              V8Value jsResult = MarshallingUtils.marshalInterfaceToJsValue(object, runtime);
              retPromise.accept(jsResult);
              if (jsResult != null) jsResult.release();
            }
            @Override
            public void onReject(AuthenticationError object) {
              V8Value jsError = MarshallingUtils.marshalInterfaceToJsValue(object, runtime);
              retPromise.reject(jsError);
              if (jsError != null) jsError.release();
            }
          });
          if (controlFlowDataParam != null) ((V8Object)controlFlowDataParam).release();
          if (invocationOptionsParam != null) ((V8Object)invocationOptionsParam).release();
          return retPromise.getV8Object();
        }
      }));
      // Adds a fourth argument converted into PolicyInvocationOptions to the invokePolicy call.
      // Three object handles are released after the listener is attached.
      prototypeMap.put("invokePolicyWithOptions", new V8Function(runtime, new JavaToJsProxyCallback<TransmitSDKXm>() {
        @Override
        public Object invokeOnJavaObject(TransmitSDKXm javaObject, V8Array parameters) {
          Object policyIdParam = parameters.get(0);
          Object controlFlowDataParam = parameters.get(1);
          Object invocationOptionsParam = parameters.get(2);
          Object policyInvocationOptionsParam = parameters.get(3);
          final JsPromise retPromise = new JsPromise(runtime);
          String policyId = MarshallingUtils.isJsNull(policyIdParam) ? null : (String)policyIdParam;
          ObservableFuture<AuthenticationResult, AuthenticationError> futureResult = javaObject.invokePolicyWithOptions(policyId, MarshallingUtils.dictionaryToJson((V8Object)controlFlowDataParam), MarshallingUtils.canonicalMapJsValueToObject((V8Object)invocationOptionsParam), (PolicyInvocationOptions)MarshallingUtils.marshalJsValueToInterface((V8Object)policyInvocationOptionsParam, PolicyInvocationOptions.class));
          futureResult.addListener(new ObservableFuture.Listener<AuthenticationResult, AuthenticationError>() {
            @Override
            public void onComplete(AuthenticationResult object) {
              V8Value jsResult = MarshallingUtils.marshalInterfaceToJsValue(object, runtime);
              retPromise.accept(jsResult);
              if (jsResult != null) jsResult.release();
            }
            @Override
            public void onReject(AuthenticationError object) {
              V8Value jsError = MarshallingUtils.marshalInterfaceToJsValue(object, runtime);
              retPromise.reject(jsError);
              if (jsError != null) jsError.release();
            }
          });
          if (controlFlowDataParam != null) ((V8Object)controlFlowDataParam).release();
          if (invocationOptionsParam != null) ((V8Object)invocationOptionsParam).release();
          if (policyInvocationOptionsParam != null) ((V8Object)policyInvocationOptionsParam).release();
          return retPromise.getV8Object();
        }
      }));
      // Reads no arguments and returns 0 once the SDK call has returned.
      prototypeMap.put("cancelCurrentRunningControlFlow", new V8Function(runtime, new JavaToJsProxyCallback<TransmitSDKXm>() {
        @Override
        public Object invokeOnJavaObject(TransmitSDKXm javaObject, V8Array parameters) {
          javaObject.cancelCurrentRunningControlFlow();
          return 0;
        }
      }));
      // Three arguments each take a different path: the suspension context through
      // marshalJsValueToInterface, the user input through dictionaryToJson, and the options
      // through canonicalMapJsValueToObject. All three handles are released before return.
      prototypeMap.put("resumeSuspendedControlFlow", new V8Function(runtime, new JavaToJsProxyCallback<TransmitSDKXm>() {
        @Override
        public Object invokeOnJavaObject(TransmitSDKXm javaObject, V8Array parameters) {
          Object suspensionContextParam = parameters.get(0);
          Object userInputParam = parameters.get(1);
          Object invocationOptionsParam = parameters.get(2);
          final JsPromise retPromise = new JsPromise(runtime);
          SuspensionContext suspensionContext = (SuspensionContext)MarshallingUtils.marshalJsValueToInterface((V8Object)suspensionContextParam, SuspensionContext.class);
          ObservableFuture<AuthenticationResult, AuthenticationError> futureResult = javaObject.resumeSuspendedControlFlow(suspensionContext, MarshallingUtils.dictionaryToJson((V8Object)userInputParam), MarshallingUtils.canonicalMapJsValueToObject((V8Object)invocationOptionsParam));
          futureResult.addListener(new ObservableFuture.Listener<AuthenticationResult, AuthenticationError>() {
            @Override
            public void onComplete(AuthenticationResult object) {
              // The resumed flow's result is marshalled, accepted and released, like the other
              // AuthenticationResult promises.
              V8Value jsResult = MarshallingUtils.marshalInterfaceToJsValue(object, runtime);
              retPromise.accept(jsResult);
              if (jsResult != null) jsResult.release();
            }
            @Override
            public void onReject(AuthenticationError object) {
              V8Value jsError = MarshallingUtils.marshalInterfaceToJsValue(object, runtime);
              retPromise.reject(jsError);
              if (jsError != null) jsError.release();
            }
          });
          if (suspensionContextParam != null) ((V8Object)suspensionContextParam).release();
          if (userInputParam != null) ((V8Object)userInputParam).release();
          if (invocationOptionsParam != null) ((V8Object)invocationOptionsParam).release();
          return retPromise.getV8Object();
        }
      }));
      // Only argument is the options object, converted to a Map before the call and released after
      // the listener is attached.
      prototypeMap.put("startAuthenticationConfiguration", new V8Function(runtime, new JavaToJsProxyCallback<TransmitSDKXm>() {
        @Override
        public Object invokeOnJavaObject(TransmitSDKXm javaObject, V8Array parameters) {
          Object invocationOptionsParam = parameters.get(0);
          final JsPromise retPromise = new JsPromise(runtime);
          Map invocationOptions = MarshallingUtils.canonicalMapJsValueToObject((V8Object)invocationOptionsParam);
          ObservableFuture<Boolean, AuthenticationError> futureResult = javaObject.startAuthenticationConfiguration(invocationOptions);
          futureResult.addListener(new ObservableFuture.Listener<Boolean, AuthenticationError>() {
            @Override
            public void onComplete(Boolean object) {
              retPromise.accept(object);
            }
            @Override
            public void onReject(AuthenticationError object) {
              V8Value jsError = MarshallingUtils.marshalInterfaceToJsValue(object, runtime);
              retPromise.reject(jsError);
              if (jsError != null) jsError.release();
            }
          });
          if (invocationOptionsParam != null) ((V8Object)invocationOptionsParam).release();
          return retPromise.getV8Object();
        }
      }));
      // The configuration token string comes first and the options object second; only the options
      // handle is released.
      prototypeMap.put("startAuthenticationConfigurationWithToken", new V8Function(runtime, new JavaToJsProxyCallback<TransmitSDKXm>() {
        @Override
        public Object invokeOnJavaObject(TransmitSDKXm javaObject, V8Array parameters) {
          Object configurationTokenParam = parameters.get(0);
          Object invocationOptionsParam = parameters.get(1);
          final JsPromise retPromise = new JsPromise(runtime);
          String configurationToken = MarshallingUtils.isJsNull(configurationTokenParam) ? null : (String)configurationTokenParam;
          Map invocationOptions = MarshallingUtils.canonicalMapJsValueToObject((V8Object)invocationOptionsParam);
          ObservableFuture<Boolean, AuthenticationError> futureResult = javaObject.startAuthenticationConfigurationWithToken(configurationToken, invocationOptions);
          futureResult.addListener(new ObservableFuture.Listener<Boolean, AuthenticationError>() {
            @Override
            public void onComplete(Boolean object) {
              retPromise.accept(object);
            }
            @Override
            public void onReject(AuthenticationError object) {
              V8Value jsError = MarshallingUtils.marshalInterfaceToJsValue(object, runtime);
              retPromise.reject(jsError);
              if (jsError != null) jsError.release();
            }
          });
          if (invocationOptionsParam != null) ((V8Object)invocationOptionsParam).release();
          return retPromise.getV8Object();
        }
      }));
      // Same promise shape as startAuthenticationConfiguration: a single options argument and a
      // Boolean outcome.
      prototypeMap.put("startDeviceManagementSession", new V8Function(runtime, new JavaToJsProxyCallback<TransmitSDKXm>() {
        @Override
        public Object invokeOnJavaObject(TransmitSDKXm javaObject, V8Array parameters) {
          Object invocationOptionsParam = parameters.get(0);
          final JsPromise retPromise = new JsPromise(runtime);
          Map invocationOptions = MarshallingUtils.canonicalMapJsValueToObject((V8Object)invocationOptionsParam);
          ObservableFuture<Boolean, AuthenticationError> futureResult = javaObject.startDeviceManagementSession(invocationOptions);
          futureResult.addListener(new ObservableFuture.Listener<Boolean, AuthenticationError>() {
            @Override
            public void onComplete(Boolean object) {
              retPromise.accept(object);
            }
            @Override
            public void onReject(AuthenticationError object) {
              V8Value jsError = MarshallingUtils.marshalInterfaceToJsValue(object, runtime);
              retPromise.reject(jsError);
              if (jsError != null) jsError.release();
            }
          });
          if (invocationOptionsParam != null) ((V8Object)invocationOptionsParam).release();
          return retPromise.getV8Object();
        }
      }));
      // A single options object becomes a Map; the Boolean result settles the promise, and any
      // AuthenticationError is marshalled for reject.
      prototypeMap.put("startApprovalsSessionForCurrentSession", new V8Function(runtime, new JavaToJsProxyCallback<TransmitSDKXm>() {
        @Override
        public Object invokeOnJavaObject(TransmitSDKXm javaObject, V8Array parameters) {
          Object invocationOptionsParam = parameters.get(0);
          final JsPromise retPromise = new JsPromise(runtime);
          Map invocationOptions = MarshallingUtils.canonicalMapJsValueToObject((V8Object)invocationOptionsParam);
          ObservableFuture<Boolean, AuthenticationError> futureResult = javaObject.startApprovalsSessionForCurrentSession(invocationOptions);
          futureResult.addListener(new ObservableFuture.Listener<Boolean, AuthenticationError>() {
            @Override
            public void onComplete(Boolean object) {
              retPromise.accept(object);
            }
            @Override
            public void onReject(AuthenticationError object) {
              V8Value jsError = MarshallingUtils.marshalInterfaceToJsValue(object, runtime);
              retPromise.reject(jsError);
              if (jsError != null) jsError.release();
            }
          });
          if (invocationOptionsParam != null) ((V8Object)invocationOptionsParam).release();
          return retPromise.getV8Object();
        }
      }));
      // The pushed request payload is converted into a MobileApprovePushRequestPayload, not
      // serialized to JSON. Both it and the options handle are released after the SDK call.
      prototypeMap.put("startApprovalsSessionForPushedRequest", new V8Function(runtime, new JavaToJsProxyCallback<TransmitSDKXm>() {
        @Override
        public Object invokeOnJavaObject(TransmitSDKXm javaObject, V8Array parameters) {
          Object pushedRequestPayloadParam = parameters.get(0);
          Object invocationOptionsParam = parameters.get(1);
          final JsPromise retPromise = new JsPromise(runtime);
          MobileApprovePushRequestPayload pushedRequestPayload = (MobileApprovePushRequestPayload)MarshallingUtils.marshalJsValueToInterface((V8Object)pushedRequestPayloadParam, MobileApprovePushRequestPayload.class);
          Map invocationOptions = MarshallingUtils.canonicalMapJsValueToObject((V8Object)invocationOptionsParam);
          ObservableFuture<Boolean, AuthenticationError> futureResult = javaObject.startApprovalsSessionForPushedRequest(pushedRequestPayload, invocationOptions);
          futureResult.addListener(new ObservableFuture.Listener<Boolean, AuthenticationError>() {
            @Override
            public void onComplete(Boolean object) {
              retPromise.accept(object);
            }
            @Override
            public void onReject(AuthenticationError object) {
              V8Value jsError = MarshallingUtils.marshalInterfaceToJsValue(object, runtime);
              retPromise.reject(jsError);
              if (jsError != null) jsError.release();
            }
          });
          if (pushedRequestPayloadParam != null) ((V8Object)pushedRequestPayloadParam).release();
          if (invocationOptionsParam != null) ((V8Object)invocationOptionsParam).release();
          return retPromise.getV8Object();
        }
      }));
      // Adds a third argument converted into ApprovalPolicyInvocationOptions. Every converted
      // value is held in a local before the call, and all three handles are released before
      // return.
      prototypeMap.put("startApprovalsSessionForPushedRequestWithOptions", new V8Function(runtime, new JavaToJsProxyCallback<TransmitSDKXm>() {
        @Override
        public Object invokeOnJavaObject(TransmitSDKXm javaObject, V8Array parameters) {
          Object pushedRequestPayloadParam = parameters.get(0);
          Object invocationOptionsParam = parameters.get(1);
          Object approvalPolicyInvocationOptionsParam = parameters.get(2);
          final JsPromise retPromise = new JsPromise(runtime);
          MobileApprovePushRequestPayload pushedRequestPayload = (MobileApprovePushRequestPayload)MarshallingUtils.marshalJsValueToInterface((V8Object)pushedRequestPayloadParam, MobileApprovePushRequestPayload.class);
          Map invocationOptions = MarshallingUtils.canonicalMapJsValueToObject((V8Object)invocationOptionsParam);
          ApprovalPolicyInvocationOptions approvalPolicyInvocationOptions = (ApprovalPolicyInvocationOptions)MarshallingUtils.marshalJsValueToInterface((V8Object)approvalPolicyInvocationOptionsParam, ApprovalPolicyInvocationOptions.class);
          ObservableFuture<Boolean, AuthenticationError> futureResult = javaObject.startApprovalsSessionForPushedRequestWithOptions(pushedRequestPayload, invocationOptions, approvalPolicyInvocationOptions);
          futureResult.addListener(new ObservableFuture.Listener<Boolean, AuthenticationError>() {
            @Override
            public void onComplete(Boolean object) {
              retPromise.accept(object);
            }
            @Override
            public void onReject(AuthenticationError object) {
              V8Value jsError = MarshallingUtils.marshalInterfaceToJsValue(object, runtime);
              retPromise.reject(jsError);
              if (jsError != null) jsError.release();
            }
          });
          if (pushedRequestPayloadParam != null) ((V8Object)pushedRequestPayloadParam).release();
          if (invocationOptionsParam != null) ((V8Object)invocationOptionsParam).release();
          if (approvalPolicyInvocationOptionsParam != null) ((V8Object)approvalPolicyInvocationOptionsParam).release();
          return retPromise.getV8Object();
        }
      }));
      // Takes the policy id, control-flow data and options, as invokePolicy does, and settles with
      // a marshalled AuthenticationResult or AuthenticationError.
      prototypeMap.put("invokeAnonymousPolicy", new V8Function(runtime, new JavaToJsProxyCallback<TransmitSDKXm>() {
        @Override
        public Object invokeOnJavaObject(TransmitSDKXm javaObject, V8Array parameters) {
          Object policyIdParam = parameters.get(0);
          Object controlFlowDataParam = parameters.get(1);
          Object invocationOptionsParam = parameters.get(2);
          final JsPromise retPromise = new JsPromise(runtime);
          String policyId = MarshallingUtils.isJsNull(policyIdParam) ? null : (String)policyIdParam;
          ObservableFuture<AuthenticationResult, AuthenticationError> futureResult = javaObject.invokeAnonymousPolicy(policyId, MarshallingUtils.dictionaryToJson((V8Object)controlFlowDataParam), MarshallingUtils.canonicalMapJsValueToObject((V8Object)invocationOptionsParam));
          futureResult.addListener(new ObservableFuture.Listener<AuthenticationResult, AuthenticationError>() {
            @Override
            public void onComplete(AuthenticationResult object) {
              V8Value jsResult = MarshallingUtils.marshalInterfaceToJsValue(object, runtime);
              retPromise.accept(jsResult);
              if (jsResult != null) jsResult.release();
            }
            @Override
            public void onReject(AuthenticationError object) {
              V8Value jsError = MarshallingUtils.marshalInterfaceToJsValue(object, runtime);
              retPromise.reject(jsError);
              if (jsError != null) jsError.release();
            }
          });
          if (controlFlowDataParam != null) ((V8Object)controlFlowDataParam).release();
          if (invocationOptionsParam != null) ((V8Object)invocationOptionsParam).release();
          return retPromise.getV8Object();
        }
      }));
      // Adds a fourth argument converted into AnonymousPolicyInvocationOptions. The three object
      // handles are released once the future and listener are set up.
      prototypeMap.put("invokeAnonymousPolicyWithOptions", new V8Function(runtime, new JavaToJsProxyCallback<TransmitSDKXm>() {
        @Override
        public Object invokeOnJavaObject(TransmitSDKXm javaObject, V8Array parameters) {
          Object policyIdParam = parameters.get(0);
          Object controlFlowDataParam = parameters.get(1);
          Object invocationOptionsParam = parameters.get(2);
          Object anonymousPolicyInvocationOptionsParam = parameters.get(3);
          final JsPromise retPromise = new JsPromise(runtime);
          String policyId = MarshallingUtils.isJsNull(policyIdParam) ? null : (String)policyIdParam;
          ObservableFuture<AuthenticationResult, AuthenticationError> futureResult = javaObject.invokeAnonymousPolicyWithOptions(policyId, MarshallingUtils.dictionaryToJson((V8Object)controlFlowDataParam), MarshallingUtils.canonicalMapJsValueToObject((V8Object)invocationOptionsParam), (AnonymousPolicyInvocationOptions)MarshallingUtils.marshalJsValueToInterface((V8Object)anonymousPolicyInvocationOptionsParam, AnonymousPolicyInvocationOptions.class));
          futureResult.addListener(new ObservableFuture.Listener<AuthenticationResult, AuthenticationError>() {
            @Override
            public void onComplete(AuthenticationResult object) {
              V8Value jsResult = MarshallingUtils.marshalInterfaceToJsValue(object, runtime);
              retPromise.accept(jsResult);
              if (jsResult != null) jsResult.release();
            }
            @Override
            public void onReject(AuthenticationError object) {
              V8Value jsError = MarshallingUtils.marshalInterfaceToJsValue(object, runtime);
              retPromise.reject(jsError);
              if (jsError != null) jsError.release();
            }
          });
          if (controlFlowDataParam != null) ((V8Object)controlFlowDataParam).release();
          if (invocationOptionsParam != null) ((V8Object)invocationOptionsParam).release();
          if (anonymousPolicyInvocationOptionsParam != null) ((V8Object)anonymousPolicyInvocationOptionsParam).release();
          return retPromise.getV8Object();
        }
      }));
      // Argument 0 is an invoke response object serialized to JSON, and argument 1 is the options
      // Map. No policy id is read, and both handles are released.
      prototypeMap.put("invokeAnonymousPolicyWithInlineInvokeResponse", new V8Function(runtime, new JavaToJsProxyCallback<TransmitSDKXm>() {
        @Override
        public Object invokeOnJavaObject(TransmitSDKXm javaObject, V8Array parameters) {
          Object invokeResponseParam = parameters.get(0);
          Object invocationOptionsParam = parameters.get(1);
          final JsPromise retPromise = new JsPromise(runtime);
          ObservableFuture<AuthenticationResult, AuthenticationError> futureResult = javaObject.invokeAnonymousPolicyWithInlineInvokeResponse(MarshallingUtils.dictionaryToJson((V8Object)invokeResponseParam), MarshallingUtils.canonicalMapJsValueToObject((V8Object)invocationOptionsParam));
          futureResult.addListener(new ObservableFuture.Listener<AuthenticationResult, AuthenticationError>() {
            @Override
            public void onComplete(AuthenticationResult object) {
              V8Value jsResult = MarshallingUtils.marshalInterfaceToJsValue(object, runtime);
              retPromise.accept(jsResult);
              if (jsResult != null) jsResult.release();
            }
            @Override
            public void onReject(AuthenticationError object) {
              V8Value jsError = MarshallingUtils.marshalInterfaceToJsValue(object, runtime);
              retPromise.reject(jsError);
              if (jsError != null) jsError.release();
            }
          });
          if (invokeResponseParam != null) ((V8Object)invokeResponseParam).release();
          if (invocationOptionsParam != null) ((V8Object)invocationOptionsParam).release();
          return retPromise.getV8Object();
        }
      }));
      // Synchronous: passes the user id string, or null, to the SDK and returns 0.
      prototypeMap.put("clearDataForUser", new V8Function(runtime, new JavaToJsProxyCallback<TransmitSDKXm>() {
        @Override
        public Object invokeOnJavaObject(TransmitSDKXm javaObject, V8Array parameters) {
          Object userIdParam = parameters.get(0);
          String userId = MarshallingUtils.isJsNull(userIdParam) ? null : (String)userIdParam;
          javaObject.clearDataForUser(userId);
          return 0;
        }
      }));
      // Reads no arguments; returns 0 after the SDK call returns.
      prototypeMap.put("clearAllData", new V8Function(runtime, new JavaToJsProxyCallback<TransmitSDKXm>() {
        @Override
        public Object invokeOnJavaObject(TransmitSDKXm javaObject, V8Array parameters) {
          javaObject.clearAllData();
          return 0;
        }
      }));
      // The future yields a String, which goes to accept without marshalling. Only the options
      // handle needs release.
      prototypeMap.put("generateDebugPinForControlFlow", new V8Function(runtime, new JavaToJsProxyCallback<TransmitSDKXm>() {
        @Override
        public Object invokeOnJavaObject(TransmitSDKXm javaObject, V8Array parameters) {
          Object invocationOptionsParam = parameters.get(0);
          final JsPromise retPromise = new JsPromise(runtime);
          Map invocationOptions = MarshallingUtils.canonicalMapJsValueToObject((V8Object)invocationOptionsParam);
          ObservableFuture<String, AuthenticationError> futureResult = javaObject.generateDebugPinForControlFlow(invocationOptions);
          futureResult.addListener(new ObservableFuture.Listener<String, AuthenticationError>() {
            @Override
            public void onComplete(String object) {
              retPromise.accept(object);
            }
            @Override
            public void onReject(AuthenticationError object) {
              V8Value jsError = MarshallingUtils.marshalInterfaceToJsValue(object, runtime);
              retPromise.reject(jsError);
              if (jsError != null) jsError.release();
            }
          });
          if (invocationOptionsParam != null) ((V8Object)invocationOptionsParam).release();
          return retPromise.getV8Object();
        }
      }));
      // Maps the numeric argument through UIAssetsDownloadMode.valueOf, with JS null as null; a
      // non-Integer value makes the cast throw.
      prototypeMap.put("setUiAssetsDownloadMode", new V8Function(runtime, new JavaToJsProxyCallback<TransmitSDKXm>() {
        @Override
        public Object invokeOnJavaObject(TransmitSDKXm javaObject, V8Array parameters) {
          Object uiAssetsDownloadModeParam = parameters.get(0);
          javaObject.setUiAssetsDownloadMode(MarshallingUtils.isJsNull(uiAssetsDownloadModeParam) ? null : UIAssetsDownloadMode.valueOf((Integer)uiAssetsDownloadModeParam));
          return 0;
        }
      }));
      // Although named as a setter, this returns a promise settled by a Boolean future, not 0. The
      // locale string needs no release.
      prototypeMap.put("setLocale", new V8Function(runtime, new JavaToJsProxyCallback<TransmitSDKXm>() {
        @Override
        public Object invokeOnJavaObject(TransmitSDKXm javaObject, V8Array parameters) {
          Object localeParam = parameters.get(0);
          final JsPromise retPromise = new JsPromise(runtime);
          String locale = MarshallingUtils.isJsNull(localeParam) ? null : (String)localeParam;
          ObservableFuture<Boolean, AuthenticationError> futureResult = javaObject.setLocale(locale);
          futureResult.addListener(new ObservableFuture.Listener<Boolean, AuthenticationError>() {
            @Override
            public void onComplete(Boolean object) {
              retPromise.accept(object);
            }
            @Override
            public void onReject(AuthenticationError object) {
              V8Value jsError = MarshallingUtils.marshalInterfaceToJsValue(object, runtime);
              retPromise.reject(jsError);
              if (jsError != null) jsError.release();
            }
          });
          return retPromise.getV8Object();
        }
      }));
      // Takes no arguments and returns a promise settled by the SDK's Boolean result or a
      // marshalled error.
      prototypeMap.put("resetCurrentSession", new V8Function(runtime, new JavaToJsProxyCallback<TransmitSDKXm>() {
        @Override
        public Object invokeOnJavaObject(TransmitSDKXm javaObject, V8Array parameters) {
          final JsPromise retPromise = new JsPromise(runtime);
          ObservableFuture<Boolean, AuthenticationError> futureResult = javaObject.resetCurrentSession();
          futureResult.addListener(new ObservableFuture.Listener<Boolean, AuthenticationError>() {
            @Override
            public void onComplete(Boolean object) {
              retPromise.accept(object);
            }
            @Override
            public void onReject(AuthenticationError object) {
              V8Value jsError = MarshallingUtils.marshalInterfaceToJsValue(object, runtime);
              retPromise.reject(jsError);
              if (jsError != null) jsError.release();
            }
          });
          return retPromise.getV8Object();
        }
      }));
  		// Converts the name-to-function map into one V8Object whose properties are these
  		// functions; the map is local and is not kept after this call.
  		return V8ObjectUtils.toV8Object(runtime, prototypeMap);
  	}
}
