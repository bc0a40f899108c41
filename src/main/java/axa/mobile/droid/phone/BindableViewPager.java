package axa.mobile.droid.phone;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import mono.android.IGCUserPeer;

public class BindableViewPager extends ViewPager implements IGCUserPeer {

    public static final String __md_methods;
    
    private ArrayList refList;
    
    static {
        __md_methods = "";
        // Bind this type to its managed counterpart in the Mono runtime
        mono.android.Runtime.register("Axa.Mobile.Droid.Phone.BindableViewPager, Axa.Mobile.Droid.Phone", BindableViewPager.class, "");
    }

    public BindableViewPager(Context context) {
        super(context);
        if (getClass() == BindableViewPager.class)
            mono.android.TypeManager.Activate("Axa.Mobile.Droid.Phone.BindableViewPager, Axa.Mobile.Droid.Phone", "Android.Content.Context, Mono.Android", this, new Object[] { context });
    }

    public BindableViewPager(Context context, AttributeSet attributeSet) {
        super(context ,attributeSet);
        if (this.getClass() == BindableViewPager.class)
            mono.android.TypeManager.Activate("Axa.Mobile.Droid.Phone.BindableViewPager, Axa.Mobile.Droid.Phone", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attributeSet });
    }

    @Override
    public void monodroidAddReference(java.lang.Object obj) {
        if (refList == null)
            refList = new ArrayList();
        refList.add(obj);
    }

    @Override
    public void monodroidClearReferences() {
        if (refList != null)
            refList.clear();
    }
}
