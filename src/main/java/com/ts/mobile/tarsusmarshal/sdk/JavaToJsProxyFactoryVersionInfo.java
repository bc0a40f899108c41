package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.VersionInfo;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * JavaToJsProxyFactoryVersionInfo makes a VersionInfo prototype.
 * It converts function calls on the JS prototype into function calls on the underlying
 * VersionInfo on the Java side, e.g. if we call "prototype.doSomething()" on the
 * JS side, then that is intercepted as a call to "VersionInfo.doSomething()" on the
 * Java side.
 */
public class JavaToJsProxyFactoryVersionInfo extends JavaToJsProxyFactory<VersionInfo> {
	
	/**
	 * Only getters are exposed, so JS can read version data but never change it.
	 */
	@Override
	protected V8Object createPrototype(final V8 runtime) {
		
		Map prototypeMembers = new HashMap();
		
		// Each member forwards straight to the Java getter and ignores any JS arguments.
		prototypeMembers.put("getSdkVersion", new V8Function(runtime, new JavaToJsProxyCallback<VersionInfo>() {
			@Override
			public Object invokeOnJavaObject(VersionInfo object, V8Array parameters) {
				return object.getSdkVersion();
			}
		}));
		prototypeMembers.put("getPlatformName", new V8Function(runtime, new JavaToJsProxyCallback<VersionInfo>() {
			@Override
			public Object invokeOnJavaObject(VersionInfo object, V8Array parameters) {
				return object.getPlatformName();
			}
		}));
		prototypeMembers.put("getApiLevel", new V8Function(runtime, new JavaToJsProxyCallback<VersionInfo>() {
			@Override
			public Object invokeOnJavaObject(VersionInfo object, V8Array parameters) {
				return object.getApiLevel();
			}
		}));
		prototypeMembers.put("getTarsusVersion", new V8Function(runtime, new JavaToJsProxyCallback<VersionInfo>() {
			@Override
			public Object invokeOnJavaObject(VersionInfo object, V8Array parameters) {
				return object.getTarsusVersion();
			}
		}));
		return V8ObjectUtils.toV8Object(runtime, prototypeMembers);
	}
}
