/*
 * A fragment built on a register-session base whose onCreate and onCreateView both run in managed
 * code. The static initializer registers those two natives. Two constructors, one of them taking a
 * layout id, bind each new instance to its managed peer.
 */
package fensabex;

public class gd
	extends almeto.BaseRegisterSessionFragment_1
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"";
		// Registers both entries when the class loads, so onCreate resolves before the fragment
		// lifecycle first calls it.
		mono.android.Runtime.register ("gd, Axa.Mobile.Droid.Phone", gd.class, __md_methods);
	}


	public gd ()
	{
		super ();
		// Only an exact gd activates a peer here; a subclass activates its own.
		if (getClass () == gd.class)
			mono.android.TypeManager.Activate ("gd, Axa.Mobile.Droid.Phone", "", this, new java.lang.Object[] {  });
	}

	public gd (int layoutId)
	{
		super (layoutId);
		// Passes layoutId both to the base constructor and to the peer's Int32 constructor.
		if (getClass () == gd.class)
			mono.android.TypeManager.Activate ("gd, Axa.Mobile.Droid.Phone", "System.Int32, mscorlib", this, new java.lang.Object[] { layoutId });
	}


	public void onCreate (android.os.Bundle savedInstanceState)
	{
		// Saved state goes to managed code unchanged; no Java-side default runs first.
		n_onCreate (savedInstanceState);
	}

	private native void n_onCreate (android.os.Bundle savedInstanceState);


	public android.view.View onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState)
	{
		return n_onCreateView (inflater, container, savedInstanceState);
	}

	private native android.view.View n_onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState);

	/**
	 * Created on the first add and kept until it is cleared, so added objects stay reachable.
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
