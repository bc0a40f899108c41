/*
 * Builds the JavaScript prototype for a UIContext, exposing getString, formatString and getStyle
 * as V8Functions. Each callback converts JS strings and string arrays into Java values, calls the
 * UIContext method of the same name and returns its result to JavaScript. Only getStyle's result
 * is run through MarshallingUtils; the string results are returned as they are.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.UIContext;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class JavaToJsProxyFactoryUIContext extends JavaToJsProxyFactory<UIContext> {

	@Override
	protected V8Object createPrototype(final V8 runtime) {
		HashMap<String, V8Function> prototypeMembers = new HashMap<String, V8Function>();
		prototypeMembers.put("getString", new V8Function(runtime, new JavaToJsProxyCallback<UIContext>() {
			@Override
			public Object invokeOnJavaObject(UIContext javaObject, V8Array params) {
				// JS strings arrive as Java Strings, and a JS null token id becomes null.
				Object paramtokenId = params.get(0);

				String tokenId;
				if (MarshallingUtils.isJsNull(paramtokenId)) {
					tokenId = null;
				} else {
					tokenId = (String) paramtokenId;
				}
				// The String result is returned directly as the callback's value to JavaScript.
				return javaObject.getString(tokenId);
			}
		}));
		prototypeMembers.put("formatString", new V8Function(runtime, new JavaToJsProxyCallback<UIContext>() {
			@Override
			public Object invokeOnJavaObject(UIContext javaObject, V8Array params) {
				Object paramtokenId = params.get(0);
				Object paramformattingArguments = params.get(1);

				List<String> formattingArguments;
				// A null argument list stays null. Otherwise each element is copied in order, with
				// JS nulls kept as null entries, so ["a", null] gives a two-item list.
				if (MarshallingUtils.isJsNull(paramformattingArguments)) {
					formattingArguments = null;
				} else {
					formattingArguments = new LinkedList<String>();
				}
				if (formattingArguments != null) {
					V8Array paramformattingArgumentsArray = (V8Array) paramformattingArguments;
					int itFormattingArguments;
					int sizeFormattingArguments = paramformattingArgumentsArray.length();
					for (itFormattingArguments = 0; itFormattingArguments < sizeFormattingArguments; itFormattingArguments++) {
						Object formattingArgumentsItem = paramformattingArgumentsArray.get(itFormattingArguments);

						String formattingArgumentsMarshalled = null;
						if (MarshallingUtils.isJsNull(formattingArgumentsItem)) {
							formattingArgumentsMarshalled = null;
						} else {
							// String elements are plain Java values, so unlike object elements
							// nothing is released here.
							formattingArgumentsMarshalled = (String) formattingArgumentsItem;
						}
						formattingArguments.add(formattingArgumentsMarshalled);
					}
				}

				// The token id is converted after the arguments. Both were already read from
				// params, so this order has no effect on the call.
				String tokenId;
				if (MarshallingUtils.isJsNull(paramtokenId)) {
					tokenId = null;
				} else {
					tokenId = (String) paramtokenId;
				}
				return javaObject.formatString(tokenId, formattingArguments);
			}
		}));
		prototypeMembers.put("getStyle", new V8Function(runtime, new JavaToJsProxyCallback<UIContext>() {
			@Override
			public Object invokeOnJavaObject(UIContext javaObject, V8Array params) {
				Object paramstyleNames = params.get(0);

				List<String> styleNames;
				// Style names follow the same null-or-array rule as the formatting arguments.
				if (MarshallingUtils.isJsNull(paramstyleNames)) {
					styleNames = null;
				} else {
					styleNames = new LinkedList<String>();
				}
				if (styleNames != null) {
					V8Array paramstyleNamesArray = (V8Array) paramstyleNames;
					int itStyleNames;
					int sizeStyleNames = paramstyleNamesArray.length();
					for (itStyleNames = 0; itStyleNames < sizeStyleNames; itStyleNames++) {
						Object styleNamesItem = paramstyleNamesArray.get(itStyleNames);

						String styleNamesMarshalled = null;
						if (MarshallingUtils.isJsNull(styleNamesItem)) {
							styleNamesMarshalled = null;
						} else {
							styleNamesMarshalled = (String) styleNamesItem;
						}
						styleNames.add(styleNamesMarshalled);
					}
				}
				// The style interface returned by getStyle is converted to a JS value before being
				// handed back.
				return MarshallingUtils.marshalInterfaceToJsValue(javaObject.getStyle(styleNames), runtime);
			}
		}));
		return V8ObjectUtils.toV8Object(runtime, prototypeMembers);
	}

}
