package axa.mobile.droid.phone;

import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.AuthenticationErrorRecovery;
import com.ts.mobile.sdk.AuthenticatorDescription;
import com.ts.mobile.sdk.AuthenticatorSessionMode;
import com.ts.mobile.sdk.OtpFormat;
import com.ts.mobile.sdk.OtpTarget;
import com.ts.mobile.sdk.PolicyAction;
import com.ts.mobile.sdk.UIAuthenticatorSessionOtp;
import com.ts.mobile.sdk.util.PromiseFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mono.android.IGCUserPeer;

public class BaseTransmitSigningOtpSession implements IGCUserPeer, UIAuthenticatorSessionOtp {

    public static final String __md_methods;
    @Override
    public void changeSessionModeToRegistrationAfterExpiration() {
        n_changeSessionModeToRegistrationAfterExpiration();
    }

    private native void n_changeSessionModeToRegistrationAfterExpiration();

    @Override
    public void endSession() {
        n_endSession();
    }

    private native void n_endSession();

    @Override
    public PromiseFuture promiseInput() {
        return n_promiseInput();
    }

    private native PromiseFuture n_promiseInput();

    @Override
    public PromiseFuture promiseRecoveryForError(AuthenticationError that, List list, AuthenticationErrorRecovery authenticationErrorRecovery) {
        return n_promiseRecoveryForError(that, list, authenticationErrorRecovery);
    }

    private native PromiseFuture n_promiseRecoveryForError(AuthenticationError that, List list, AuthenticationErrorRecovery authenticationErrorRecovery);

    @Override
    public void setAvailableTargets(List list) {
        n_setAvailableTargets(list);
    }

    private native void n_setAvailableTargets(List list);

    @Override
    public void setGeneratedOtp(OtpFormat otpFormat, OtpTarget otpTarget) {
        n_setGeneratedOtp(otpFormat, otpTarget);
    }

    private native void n_setGeneratedOtp(OtpFormat otpFormat, OtpTarget otpTarget);

    @Override
    public void startSession(AuthenticatorDescription authenticatorDescription, AuthenticatorSessionMode authenticatorSessionMode, PolicyAction policyAction, Map map) {
        n_startSession(authenticatorDescription, authenticatorSessionMode, policyAction, map);
    }

    private native void n_startSession(AuthenticatorDescription authenticatorDescription, AuthenticatorSessionMode authenticatorSessionMode, PolicyAction policyAction, Map map);

    private ArrayList refList;
    static {
        __md_methods = "n_setGeneratedOtp:(Lcom/ts/mobile/sdk/OtpFormat;Lcom/ts/mobile/sdk/OtpTarget;)V:GetSetGeneratedOtp_Lcom_ts_mobile_sdk_OtpFormat_Lcom_ts_mobile_sdk_OtpTarget_Handler:Com.TS.Mobile.Sdk.IUIAuthenticatorSessionOtpInvoker, Transmit.Sdk.Droid.Binding\nn_setAvailableTargets:(Ljava/util/List;)V:GetSetAvailableTargets_Ljava_util_List_Handler:Com.TS.Mobile.Sdk.IUIAuthenticatorSessionTargetBasedInvoker, Transmit.Sdk.Droid.Binding\nn_changeSessionModeToRegistrationAfterExpiration:()V:GetChangeSessionModeToRegistrationAfterExpirationHandler:Com.TS.Mobile.Sdk.IUIAuthenticatorSessionInvoker, Transmit.Sdk.Droid.Binding\nn_endSession:()V:GetEndSessionHandler:Com.TS.Mobile.Sdk.IUIAuthenticatorSessionInvoker, Transmit.Sdk.Droid.Binding\nn_promiseInput:()Lcom/ts/mobile/sdk/util/PromiseFuture;:GetPromiseInputHandler:Com.TS.Mobile.Sdk.IUIAuthenticatorSessionInvoker, Transmit.Sdk.Droid.Binding\nn_promiseRecoveryForError:(Lcom/ts/mobile/sdk/AuthenticationError;Ljava/util/List;Lcom/ts/mobile/sdk/AuthenticationErrorRecovery;)Lcom/ts/mobile/sdk/util/PromiseFuture;:GetPromiseRecoveryForError_Lcom_ts_mobile_sdk_AuthenticationError_Ljava_util_List_Lcom_ts_mobile_sdk_AuthenticationErrorRecovery_Handler:Com.TS.Mobile.Sdk.IUIAuthenticatorSessionInvoker, Transmit.Sdk.Droid.Binding\nn_startSession:(Lcom/ts/mobile/sdk/AuthenticatorDescription;Lcom/ts/mobile/sdk/AuthenticatorSessionMode;Lcom/ts/mobile/sdk/PolicyAction;Ljava/util/Map;)V:GetStartSession_Lcom_ts_mobile_sdk_AuthenticatorDescription_Lcom_ts_mobile_sdk_AuthenticatorSessionMode_Lcom_ts_mobile_sdk_PolicyAction_Ljava_util_Map_Handler:Com.TS.Mobile.Sdk.IUIAuthenticatorSessionInvoker, Transmit.Sdk.Droid.Binding\n";
        // Bind the native methods to their managed handlers in the Mono runtime
        mono.android.Runtime.register("Axa.Mobile.Droid.Phone.TransmitSigningOtpSession, Axa.Mobile.Droid.Phone", BaseTransmitSigningOtpSession.class, BaseTransmitSigningOtpSession.__md_methods);
    }

    public BaseTransmitSigningOtpSession() {
        super();
        if (this.getClass() == BaseTransmitSigningOtpSession.class)
            mono.android.TypeManager.Activate("Axa.Mobile.Droid.Phone.TransmitSigningOtpSession, Axa.Mobile.Droid.Phone", "", this, new java.lang.Object[] { });
    }

    public void monodroidAddReference(java.lang.Object obj) {
        if (refList == null)
            refList = new ArrayList();
        refList.add(obj);
    }

    public void monodroidClearReferences() {
        if (refList != null)
            refList.clear();
    }
}
