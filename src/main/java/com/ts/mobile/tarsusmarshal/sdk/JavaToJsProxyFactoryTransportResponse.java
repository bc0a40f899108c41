package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.TransportHeader;
import com.ts.mobile.sdk.TransportResponse;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class JavaToJsProxyFactoryTransportResponse extends JavaToJsProxyFactory<TransportResponse> {
	@Override
	protected V8Object createPrototype(final V8 runtime)
	{
		HashMap<String, Object> strcts = new HashMap<String, Object>();
		strcts.put("__proto__", MarshallingUtils.getPrototypeForClass("TransportResponse", "com.ts.mobile.sdk", runtime));
		strcts.put("getStatus", new V8Function(runtime, new JavaToJsProxyCallback<TransportResponse>() {
			@Override
			public Object invokeOnJavaObject(TransportResponse object, V8Array parameters) {
				Integer v = object.getStatus();
				return v;
			}
		}));

		strcts.put("setStatus", new V8Function(runtime, new JavaToJsProxyCallback<TransportResponse>() {
			@Override
			public Object invokeOnJavaObject(TransportResponse object, V8Array parameters) {
				Object v = parameters.get(0);

				object.setStatus((Integer) (MarshallingUtils.isJsNull(v) ? null : v));
				return 0;
			}
		}));

		strcts.put("getMethod", new V8Function(runtime, new JavaToJsProxyCallback<TransportResponse>() {
			@Override
			public Object invokeOnJavaObject(TransportResponse object, V8Array parameters) {
				String v = object.getMethod();
				return v;
			}
		}));

		strcts.put("setMethod", new V8Function(runtime, new JavaToJsProxyCallback<TransportResponse>() {
			@Override
			public Object invokeOnJavaObject(TransportResponse object, V8Array parameters) {
				Object v = parameters.get(0);

				object.setMethod((String) (MarshallingUtils.isJsNull(v) ? null : v));
				return 0;
			}
		}));

		strcts.put("getHeaders", new V8Function(runtime, new JavaToJsProxyCallback<TransportResponse>() {
			@Override
			public Object invokeOnJavaObject(TransportResponse object, V8Array parameters) {
				List<TransportHeader> v = object.getHeaders();
				final V8Array retArray = new V8Array(runtime);
				if(v != null) {
					for(TransportHeader obj : v) {
						V8Value retArrayV8Value = MarshallingUtils.marshalInterfaceToJsValue(obj, runtime);
						retArray.push(retArrayV8Value);
						if(retArrayV8Value != null) {
							retArrayV8Value.release();
						}
					}
				}
				return retArray;
			}
		}));

		strcts.put("setHeaders", new V8Function(runtime, new JavaToJsProxyCallback<TransportResponse>() {
			@SuppressWarnings("unchecked")
			@Override
			public Object invokeOnJavaObject(TransportResponse object, V8Array parameters) {
				Object v = parameters.get(0);

				List<TransportHeader> vc = MarshallingUtils.isJsNull(v) ? null : new LinkedList<TransportHeader>();
				if(vc != null) {
					V8Array vArray = (V8Array)v;
					int vcLength = vArray.length();
					for(int i = 0; i < vcLength; ++i) {
						V8Object vcI = (V8Object)vArray.get(i);
						vc.add(MarshallingUtils.marshalJsValueToInterface(vcI, TransportHeader.class));
						if(vcI != null) {
							vcI.release();
						}
					}
				}
				object.setHeaders(vc);
				return 0;
			}
		}));

		strcts.put("getBodyJson", new V8Function(runtime, new JavaToJsProxyCallback<TransportResponse>() {
			@Override
			public Object invokeOnJavaObject(TransportResponse object, V8Array parameters) {
				String v = object.getBodyJson();
				return v;
			}
		}));

		strcts.put("setBodyJson", new V8Function(runtime, new JavaToJsProxyCallback<TransportResponse>() {
			@Override
			public Object invokeOnJavaObject(TransportResponse object, V8Array parameters) {
				Object v = parameters.get(0);

				object.setBodyJson((String) (MarshallingUtils.isJsNull(v) ? null : v));
				return 0;
			}
		}));

		return V8ObjectUtils.toV8Object(runtime, strcts);
	}

}
