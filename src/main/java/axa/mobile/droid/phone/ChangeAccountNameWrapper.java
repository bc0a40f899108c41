package axa.mobile.droid.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;

import mono.android.IGCUserPeer;

public class ChangeAccountNameWrapper extends LinearLayout implements IGCUserPeer {

    public static final String __md_methods;
    private ArrayList refList;
    static {
        __md_methods = "n_onAttachedToWindow:()V:GetOnAttachedToWindowHandler\nn_onDetachedFromWindow:()V:GetOnDetachedFromWindowHandler\n";
        // Bind the native methods to their managed handlers in the Mono runtime
        mono.android.Runtime.register("Axa.Mobile.Droid.Phone.ChangeAccountNameWrapper, Axa.Mobile.Droid.Phone", ChangeAccountNameWrapper.class, ChangeAccountNameWrapper.__md_methods);
    }

    public ChangeAccountNameWrapper(Context context) {
        super(context);

        if (this.getClass() == ChangeAccountNameWrapper.class)
            mono.android.TypeManager.Activate("Axa.Mobile.Droid.Phone.ChangeAccountNameWrapper, Axa.Mobile.Droid.Phone", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
    }

    public ChangeAccountNameWrapper(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        if (this.getClass() == ChangeAccountNameWrapper.class)
            mono.android.TypeManager.Activate("Axa.Mobile.Droid.Phone.ChangeAccountNameWrapper, Axa.Mobile.Droid.Phone", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attributeSet });
    }

    public ChangeAccountNameWrapper(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);

        if (this.getClass() == ChangeAccountNameWrapper.class)
            mono.android.TypeManager.Activate("Axa.Mobile.Droid.Phone.ChangeAccountNameWrapper, Axa.Mobile.Droid.Phone", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { context, attributeSet, i });
    }

    public ChangeAccountNameWrapper(Context context, AttributeSet attributeSet, int i, int i1) {
        super(context, attributeSet, i, i1);

        if (this.getClass() == ChangeAccountNameWrapper.class)
            mono.android.TypeManager.Activate("Axa.Mobile.Droid.Phone.ChangeAccountNameWrapper, Axa.Mobile.Droid.Phone", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib:System.Int32, mscorlib", this, new java.lang.Object[] { context, attributeSet, i, i1 });
    }

    public void onAttachedToWindow() {
        n_onAttachedToWindow();
    }

    private native void n_onAttachedToWindow();

    public void onDetachedFromWindow() {
        n_onDetachedFromWindow();
    }

    private native void n_onDetachedFromWindow();

    public void monodroidAddReference(Object obj) {
        if (refList == null)
            refList = new ArrayList();
        refList.add(obj);
    }

    public void monodroidClearReferences() {
        if (refList != null)
            refList.clear();
    }
}
