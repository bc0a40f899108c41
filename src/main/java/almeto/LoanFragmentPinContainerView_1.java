/*
 * Exposes a generic managed activity type to Android, where the `1 in its registered name marks
 * one type parameter, and also registers it as a FragmentOnAttachListener. No override here calls
 * the Dynatrace callback. onCreate, onDestroy, onStart and fragment attachment all go straight to
 * native methods bound to managed code. The remaining lifecycle methods are inherited unchanged.
 */
package almeto;

public class LoanFragmentPinContainerView_1
	extends almeto.MvxAxaActivity_1
	implements
		mono.android.IGCUserPeer,
		androidx.fragment.app.FragmentOnAttachListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// The onAttachFragment entry has a fourth field naming the interface invoker type, used
		// for a method declared by FragmentOnAttachListener rather than by the superclass.
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onDestroy:()V:GetOnDestroyHandler\n" +
			"n_onStart:()V:GetOnStartHandler\n" +
			"n_onAttachFragment:(Landroidx/fragment/app/FragmentManager;Landroidx/fragment/app/Fragment;)V:GetOnAttachFragment_Landroidx_fragment_app_FragmentManager_Landroidx_fragment_app_Fragment_Handler:AndroidX.Fragment.App.IFragmentOnAttachListenerInvoker, Xamarin.AndroidX.Fragment\n" +
			"";
		mono.android.Runtime.register ("Axa.Mobile.Droid.Phone.LoanFragmentPinContainerView`1, Axa.Mobile.Droid.Phone", LoanFragmentPinContainerView_1.class, __md_methods);
	}


	public LoanFragmentPinContainerView_1 ()
	{
		super ();
		if (getClass () == LoanFragmentPinContainerView_1.class)
			mono.android.TypeManager.Activate ("Axa.Mobile.Droid.Phone.LoanFragmentPinContainerView`1, Axa.Mobile.Droid.Phone", "", this, new java.lang.Object[] {  });
	}

	public LoanFragmentPinContainerView_1 (int p0)
	{
		super (p0);
		if (getClass () == LoanFragmentPinContainerView_1.class)
			mono.android.TypeManager.Activate ("Axa.Mobile.Droid.Phone.LoanFragmentPinContainerView`1, Axa.Mobile.Droid.Phone", "System.Int32, mscorlib", this, new java.lang.Object[] { p0 });
	}


	public void onCreate (android.os.Bundle p0)
	{
		n_onCreate (p0);
	}

	private native void n_onCreate (android.os.Bundle p0);


	public void onDestroy ()
	{
		n_onDestroy ();
	}

	private native void n_onDestroy ();


	public void onStart ()
	{
		n_onStart ();
	}

	private native void n_onStart ();


	/**
	 * p0 is the FragmentManager through which fragment p1 was attached; both are passed unchanged
	 * to managed code.
	 */
	public void onAttachFragment (androidx.fragment.app.FragmentManager p0, androidx.fragment.app.Fragment p1)
	{
		n_onAttachFragment (p0, p1);
	}

	private native void n_onAttachFragment (androidx.fragment.app.FragmentManager p0, androidx.fragment.app.Fragment p1);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
