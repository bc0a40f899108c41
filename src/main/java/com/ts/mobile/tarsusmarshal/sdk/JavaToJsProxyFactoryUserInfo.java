package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.UserInfo;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * JavaToJsProxyFactoryUserInfo makes a UserInfo prototype.
 * It converts function calls on the JS prototype into function calls on the underlying
 * UserInfo on the Java side, e.g. if we call "prototype.doSomething()" on the
 * JS side, then that is intercepted as a call to "UserInfo.doSomething()" on the
 * Java side.
 */
public class JavaToJsProxyFactoryUserInfo extends JavaToJsProxyFactory<UserInfo> {
	
	@Override
	protected V8Object createPrototype(final V8 runtime) {
		
		Map prototypeMembers = new HashMap();
		
		// Getters ignore the parameter array. Nothing is cached, so every JS call reads the
		// current value from the Java object.
		prototypeMembers.put("getUserHandle", new V8Function(runtime, new JavaToJsProxyCallback<UserInfo>() {
			@Override
			public Object invokeOnJavaObject(UserInfo object, V8Array parameters) {
				return object.getUserHandle();
			}
		}));
		prototypeMembers.put("getUserHandleType", new V8Function(runtime, new JavaToJsProxyCallback<UserInfo>() {
			@Override
			public Object invokeOnJavaObject(UserInfo object, V8Array parameters) {
				// The enum crosses to JS as its ordinal. Reordering the UserHandleType constants
				// changes the numbers JS sees, and a null handle type throws here.
				return object.getUserHandleType().ordinal();
			}
		}));
		prototypeMembers.put("getDisplayName", new V8Function(runtime, new JavaToJsProxyCallback<UserInfo>() {
			@Override
			public Object invokeOnJavaObject(UserInfo object, V8Array parameters) {
				return object.getDisplayName();
			}
		}));
		prototypeMembers.put("getDeviceBound", new V8Function(runtime, new JavaToJsProxyCallback<UserInfo>() {
			@Override
			public Object invokeOnJavaObject(UserInfo object, V8Array parameters) {
				return object.getDeviceBound();
			}
		}));
		prototypeMembers.put("getHasLoggedIn", new V8Function(runtime, new JavaToJsProxyCallback<UserInfo>() {
			@Override
			public Object invokeOnJavaObject(UserInfo object, V8Array parameters) {
				return object.getHasLoggedIn();
			}
		}));
		return V8ObjectUtils.toV8Object(runtime, prototypeMembers);
	}
}
