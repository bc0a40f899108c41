/*
 * A fragment whose view creation alone is handled in managed code. Its single native method is
 * registered when the class loads, and its constructors bind each instance to a managed peer.
 */
package fensabex;

public class gg
	extends crc64db62d61d9af52c56.MvxFragment_1
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"";
		// Runs before any instance exists, so onCreateView is bound before the first call.
		mono.android.Runtime.register ("gg, Axa.Mobile.Droid.Phone", gg.class, __md_methods);
	}


	public gg ()
	{
		super ();
		if (getClass () == gg.class)
			mono.android.TypeManager.Activate ("gg, Axa.Mobile.Droid.Phone", "", this, new java.lang.Object[] {  });
	}

	public gg (int layoutId)
	{
		super (layoutId);
		// Only an exact gg activates here, which keeps one peer per object. layoutId is matched to
		// an Int32 managed constructor.
		if (getClass () == gg.class)
			mono.android.TypeManager.Activate ("gg, Axa.Mobile.Droid.Phone", "System.Int32, mscorlib", this, new java.lang.Object[] { layoutId });
	}


	public android.view.View onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState)
	{
		// Returns the managed handler's View without any Java-side processing.
		return n_onCreateView (inflater, container, savedInstanceState);
	}

	private native android.view.View n_onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState);

	/**
	 * Holds strong references until cleared; it stays null until the first add.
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
