/*
 * Acts as the Java peer of a generic managed activity. It registers four lifecycle natives and
 * forwards onCreate, onResume, onPause and onDestroy to them directly. Those four bodies call
 * neither Callback nor super. Subclasses that call super for these methods end up in these
 * natives.
 */
package almeto;

public class CardActionActivity_1
	extends almeto.MvxAxaActivity_1
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// Four bindings, one per overridden lifecycle method; each native is bound to its named
		// managed handler.
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"n_onPause:()V:GetOnPauseHandler\n" +
			"n_onDestroy:()V:GetOnDestroyHandler\n" +
			"";
		mono.android.Runtime.register ("Axa.Mobile.Droid.Phone.CardActionActivity`1, Axa.Mobile.Droid.Phone", CardActionActivity_1.class, __md_methods);
	}


	public CardActionActivity_1 ()
	{
		super ();
		if (getClass () == CardActionActivity_1.class)
			mono.android.TypeManager.Activate ("Axa.Mobile.Droid.Phone.CardActionActivity`1, Axa.Mobile.Droid.Phone", "", this, new java.lang.Object[] {  });
	}


	public CardActionActivity_1 (int contentLayoutId)
	{
		super (contentLayoutId);
		// The check activates only an exact CardActionActivity_1, so a subclass activates itself
		// under its own managed name.
		if (getClass () == CardActionActivity_1.class)
			mono.android.TypeManager.Activate ("Axa.Mobile.Droid.Phone.CardActionActivity`1, Axa.Mobile.Droid.Phone", "System.Int32, mscorlib", this, new java.lang.Object[] { contentLayoutId });
	}


	public void onCreate (android.os.Bundle savedInstanceState)
	{
		n_onCreate (savedInstanceState);
	}

	private native void n_onCreate (android.os.Bundle savedInstanceState);


	public void onResume ()
	{
		// The Java body only forwards to the native method and does not call super.onResume.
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

	/**
	 * Starts null and is created on the first add; clear leaves the list allocated.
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
