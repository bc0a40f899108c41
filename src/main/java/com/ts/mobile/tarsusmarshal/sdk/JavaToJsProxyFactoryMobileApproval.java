/*
 * Builds the JavaScript prototype for a MobileApproval, with one function per getter, each turning
 * the Java value into something a V8 script can hold. Plain values pass through unchanged,
 * Calendar times become epoch milliseconds as doubles, and the status enum becomes its ordinal.
 * The location, origin device and custom params go through MarshallingUtils helpers using the
 * captured runtime. All functions are collected in a name-keyed map that V8ObjectUtils turns into
 * the returned V8Object, and none of them reads its args.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.MobileApproval;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

public class JavaToJsProxyFactoryMobileApproval extends JavaToJsProxyFactory<MobileApproval> {
    @Override
    protected V8Object createPrototype(final V8 runtime) {
        Map<String, Object> aMap;

        {
            Map<String, V8Function> bMap = new HashMap<>();

            {
                class MethodIsExpired extends JavaToJsProxyCallback<MobileApproval> {
                    @Override
                    public Object invokeOnJavaObject(MobileApproval object, final V8Array args) {
                        return object.isExpired();
                    }
                }
                bMap.put("isExpired", new V8Function(runtime, new MethodIsExpired()));
            }

            {
                class MethodGetApprovalId extends JavaToJsProxyCallback<MobileApproval> {
                    @Override
                    public Object invokeOnJavaObject(MobileApproval object, final V8Array args) {
                        return object.getApprovalId();
                    }
                }
                bMap.put("getApprovalId", new V8Function(runtime, new MethodGetApprovalId()));
            }

            {
                class MethodGetSource extends JavaToJsProxyCallback<MobileApproval> {
                    @Override
                    public Object invokeOnJavaObject(MobileApproval object, final V8Array args) {
                        return object.getSource();
                    }
                }
                bMap.put("getSource", new V8Function(runtime, new MethodGetSource()));
            }

            {
                class MethodGetTitle extends JavaToJsProxyCallback<MobileApproval> {
                    @Override
                    public Object invokeOnJavaObject(MobileApproval object, final V8Array args) {
                        return object.getTitle();
                    }
                }
                bMap.put("getTitle", new V8Function(runtime, new MethodGetTitle()));
            }

            {
                class MethodGetDetails extends JavaToJsProxyCallback<MobileApproval> {
                    @Override
                    public Object invokeOnJavaObject(MobileApproval object, final V8Array args) {
                        return object.getDetails();
                    }
                }
                bMap.put("getDetails", new V8Function(runtime, new MethodGetDetails()));
            }

            {
                class MethodGetCreationTime extends JavaToJsProxyCallback<MobileApproval> {
                    @Override
                    public Object invokeOnJavaObject(MobileApproval object, final V8Array args) {
                        // getTimeInMillis gives a long, which is cast to double because JavaScript
                        // numbers are doubles. Values up to 2^53 convert exactly, so 1234567890123
                        // ms arrives as the same number. getCreationTime must return a non-null
                        // Calendar, since its result is dereferenced directly.
                        return (double)object.getCreationTime().getTimeInMillis();
                    }
                }
                bMap.put("getCreationTime", new V8Function(runtime, new MethodGetCreationTime()));
            }

            {
                class MethodGetFinishTime extends JavaToJsProxyCallback<MobileApproval> {
                    @Override
                    public Object invokeOnJavaObject(MobileApproval object, final V8Array args) {
                        // Same conversion as the creation time, epoch milliseconds as a double.
                        // The finish time must also be non-null, because getTimeInMillis is called
                        // on it without a check.
                        return (double)object.getFinishTime().getTimeInMillis();
                    }
                }
                bMap.put("getFinishTime", new V8Function(runtime, new MethodGetFinishTime()));
            }

            {
                class MethodGetExpiresAt extends JavaToJsProxyCallback<MobileApproval> {
                    @Override
                    public Object invokeOnJavaObject(MobileApproval object, final V8Array args) {
                        // Expiry follows the same millisecond-double rule, so scripts can compare
                        // it directly with the creation and finish values.
                        return (double)object.getExpiresAt().getTimeInMillis();
                    }
                }
                bMap.put("getExpiresAt", new V8Function(runtime, new MethodGetExpiresAt()));
            }

            {
                class MethodGetStatus extends JavaToJsProxyCallback<MobileApproval> {
                    @Override
                    public Object invokeOnJavaObject(MobileApproval object, final V8Array args) {
                        // Status crosses as its ordinal, so the third declared constant becomes 2.
                        // There is no null check, so getStatus must return a value here.
                        return object.getStatus().ordinal();
                    }
                }
                bMap.put("getStatus", new V8Function(runtime, new MethodGetStatus()));
            }

            {
                class MethodGetOriginAppId extends JavaToJsProxyCallback<MobileApproval> {
                    @Override
                    public Object invokeOnJavaObject(MobileApproval object, final V8Array args) {
                        return object.getOriginAppId();
                    }
                }
                bMap.put("getOriginAppId", new V8Function(runtime, new MethodGetOriginAppId()));
            }

            {
                class MethodGetLocation extends JavaToJsProxyCallback<MobileApproval> {
                    @Override
                    public Object invokeOnJavaObject(MobileApproval object, final V8Array args) {
                        // Location is converted by jsValueFromLocation rather than the generic
                        // interface marshaller, using the runtime captured from createPrototype.
                        return MarshallingUtils.jsValueFromLocation(object.getLocation(), runtime);
                    }
                }
                bMap.put("getLocation", new V8Function(runtime, new MethodGetLocation()));
            }

            {
                class MethodGetOriginDevice extends JavaToJsProxyCallback<MobileApproval> {
                    @Override
                    public Object invokeOnJavaObject(MobileApproval object, final V8Array args) {
                        // The origin device is marshalled like any interface value, through
                        // marshalInterfaceToJsValue with the same runtime.
                        return MarshallingUtils.marshalInterfaceToJsValue(object.getOriginDevice(), runtime);
                    }
                }
                bMap.put("getOriginDevice", new V8Function(runtime, new MethodGetOriginDevice()));
            }

            {
                class MethodGetCustomParams extends JavaToJsProxyCallback<MobileApproval> {
                    @Override
                    public Object invokeOnJavaObject(MobileApproval object, final V8Array args) {
                        // Custom params are handed to jsonToDictionary, which converts them into a
                        // JS value for this runtime.
                        return MarshallingUtils.jsonToDictionary(object.getCustomParams(), runtime);
                    }
                }
                bMap.put("getCustomParams", new V8Function(runtime, new MethodGetCustomParams()));
            }

            // Widened to Map<String, Object> for V8ObjectUtils.toV8Object, which accepts mixed
            // value types.
            aMap = new HashMap<>(bMap);
        }

        // The map of thirteen functions becomes a V8Object, and no __proto__ entry is added before
        // conversion.
        return V8ObjectUtils.toV8Object(runtime, aMap);
    }
}
