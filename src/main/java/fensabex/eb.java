/*
 * Forwards the onCreate, onResume, onPause and onDestroy callbacks of almeto.BasePinFragment_1 to
 * managed code through native methods bound in the static block. Each public override calls its
 * private native counterpart with the same argument. refList keeps added objects reachable for as
 * long as this instance holds them.
 */
package fensabex;

public class eb
	extends almeto.BasePinFragment_1
	implements
		mono.android.IGCUserPeer
{
	/**
	 * Newline-separated entries, each giving a native method name, its JNI signature and the
	 * managed handler getter; the trailing empty string closes the list.
	 */
	public static final String __md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"n_onPause:()V:GetOnPauseHandler\n" +
			"n_onDestroy:()V:GetOnDestroyHandler\n" +
			"";
	static {
		mono.android.Runtime.register ("eb, Axa.Mobile.Droid.Phone", eb.class, __md_methods);
	}


	public eb ()
	{
		super ();
		// Activation runs only when exactly this class is constructed, so a subclass constructor
		// does its own activation and the peer is not created twice.
		if (getClass () == eb.class)
			mono.android.TypeManager.Activate ("eb, Axa.Mobile.Droid.Phone", "", this, new java.lang.Object[] {  });
	}


	public eb (int p0)
	{
		super (p0);
		if (getClass () == eb.class)
			mono.android.TypeManager.Activate ("eb, Axa.Mobile.Droid.Phone", "System.Int32, mscorlib", this, new java.lang.Object[] { p0 });
	}


	public void onCreate (android.os.Bundle p0)
	{
		n_onCreate (p0);
	}

	private native void n_onCreate (android.os.Bundle p0);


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
		// The list is created on the first add, so an instance that never adds a reference keeps
		// refList null.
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
