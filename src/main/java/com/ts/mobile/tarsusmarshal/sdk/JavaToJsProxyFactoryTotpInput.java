/*
 * Gives TotpInput a JavaScript prototype with no members of its own; its only entry links
 * __proto__ to the prototype looked up for class TotpInput in package com.ts.mobile.sdk, so
 * scripts see only what that inherited prototype offers.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.TotpInput;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;

public class JavaToJsProxyFactoryTotpInput extends JavaToJsProxyFactory<TotpInput> {
	@Override
	protected V8Object createPrototype(final V8 runtime)
	{
		HashMap<String, Object> strcts = new HashMap<String, Object>();
		strcts.put("__proto__", MarshallingUtils.getPrototypeForClass("TotpInput", "com.ts.mobile.sdk", runtime));

		return V8ObjectUtils.toV8Object(runtime, strcts);
	}

}
