/*
 * A fragment built on a register-promise base whose view creation and destruction run in managed
 * code. Both lifecycle callbacks forward to natives that the static initializer registers. Its
 * constructors mirror the base class's and bind each instance to a managed peer.
 */
package fensabex;

public class gf
	extends almeto.BaseRegisterPromiseFragment_1
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"n_onDestroy:()V:GetOnDestroyHandler\n" +
			"";
		// Registers onCreateView and onDestroy at class load, so both are bound before the first
		// lifecycle call.
		mono.android.Runtime.register ("gf, Axa.Mobile.Droid.Phone", gf.class, __md_methods);
	}


	public gf ()
	{
		super ();
		if (getClass () == gf.class)
			mono.android.TypeManager.Activate ("gf, Axa.Mobile.Droid.Phone", "", this, new java.lang.Object[] {  });
	}

	public gf (int layoutId)
	{
		super (layoutId);
		// Peer activation runs only for an exact gf. layoutId goes to the managed Int32
		// constructor as well as to the base class.
		if (getClass () == gf.class)
			mono.android.TypeManager.Activate ("gf, Axa.Mobile.Droid.Phone", "System.Int32, mscorlib", this, new java.lang.Object[] { layoutId });
	}


	public android.view.View onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState)
	{
		return n_onCreateView (inflater, container, savedInstanceState);
	}

	private native android.view.View n_onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState);


	public void onDestroy ()
	{
		// Any cleanup, and any call to the base onDestroy, is left to the managed handler.
		n_onDestroy ();
	}

	private native void n_onDestroy ();

	/**
	 * Keeps added objects reachable until the list is cleared; the list is allocated on the first
	 * add.
	 */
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
