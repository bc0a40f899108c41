package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.UnregistrationInput;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * JavaToJsProxyFactoryUnregistrationInput makes a UnregistrationInput prototype.
 * It converts function calls on the JS prototype into function calls on the underlying
 * UnregistrationInput on the Java side, e.g. if we call "prototype.doSomething()" on the
 * JS side, then that is intercepted as a call to "UnregistrationInput.doSomething()" on the
 * Java side.
 */
public class JavaToJsProxyFactoryUnregistrationInput extends JavaToJsProxyFactory<UnregistrationInput> {
	
	@Override
	protected V8Object createPrototype(final V8 runtime) {
		
		Map prototypeMembers = new HashMap();
		
		// Chaining __proto__ to the shared UnregistrationInput prototype lets proxied objects
		// inherit whatever that prototype defines on the JS side.
		prototypeMembers.put("__proto__", MarshallingUtils.getPrototypeForClass("UnregistrationInput", "com.ts.mobile.sdk", runtime));
		prototypeMembers.put("getUserChoice", new V8Function(runtime, new JavaToJsProxyCallback<UnregistrationInput>() {
			@Override
			public Object invokeOnJavaObject(UnregistrationInput object, V8Array parameters) {
				return object.getUserChoice();
			}
		}));
		prototypeMembers.put("setUserChoice", new V8Function(runtime, new JavaToJsProxyCallback<UnregistrationInput>() {
			@Override
			public Object invokeOnJavaObject(UnregistrationInput object, V8Array parameters) {
				Object v8userChoice = null;
				Integer userChoice = null;
				v8userChoice = parameters.get(0);
				// A JS null is passed on as null. The choice must be an integral number, because a
				// fractional one arrives as Double and fails the cast.
				userChoice = MarshallingUtils.isJsNull(v8userChoice) ? null : (Integer)v8userChoice;
				object.setUserChoice(userChoice);
				return 0;
			}
		}));
		return V8ObjectUtils.toV8Object(runtime, prototypeMembers);
	}
}
