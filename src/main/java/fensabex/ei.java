/*
 * Routes the onCreateView, onStart, onResume, onPause and onDestroy callbacks of
 * almeto.MvxAxaFragment_1 to managed code through registered native methods. onCreateView returns
 * whatever View the native side produces, passing inflater, container and saved state unchanged.
 * Both constructors link the instance to a managed peer, and the int form also passes its value.
 * refList keeps added objects reachable.
 */
package fensabex;

public class ei
	extends almeto.MvxAxaFragment_1
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods = 
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"n_onStart:()V:GetOnStartHandler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"n_onPause:()V:GetOnPauseHandler\n" +
			"n_onDestroy:()V:GetOnDestroyHandler\n" +
			"";
	static {
		mono.android.Runtime.register ("ei, Axa.Mobile.Droid.Phone", ei.class, __md_methods);
	}


	public ei ()
	{
		super ();
		if (getClass () == ei.class)
			mono.android.TypeManager.Activate ("ei, Axa.Mobile.Droid.Phone", "", this, new java.lang.Object[] {  });
	}


	public ei (int p0)
	{
		super (p0);
		// The second string names the managed parameter type, System.Int32, which matches p0 in
		// the argument array.
		if (getClass () == ei.class)
			mono.android.TypeManager.Activate ("ei, Axa.Mobile.Droid.Phone", "System.Int32, mscorlib", this, new java.lang.Object[] { p0 });
	}


	public android.view.View onCreateView (android.view.LayoutInflater p0, android.view.ViewGroup p1, android.os.Bundle p2)
	{
		return n_onCreateView (p0, p1, p2);
	}

	private native android.view.View n_onCreateView (android.view.LayoutInflater p0, android.view.ViewGroup p1, android.os.Bundle p2);


	public void onStart ()
	{
		n_onStart ();
	}

	private native void n_onStart ();


	public void onResume ()
	{
		n_onResume ();
	}

	private native void n_onResume ();


	public void onPause ()
	{
		n_onPause ();
	}

	private native void n_onPause ();


	public void onDestroy ()
	{
		n_onDestroy ();
	}

	private native void n_onDestroy ();

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created lazily on the first add; monodroidClearReferences empties it but
		// keeps the list object.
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
