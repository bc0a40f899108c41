/*
 * Peer class that sends onCreate, onResume and onBackPressed to managed code through private
 * native methods, and all of them except onBackPressed call a Callback hook first. The other
 * lifecycle callbacks, onDestroy included, run their hook and then the MvxAxaActivity_1
 * implementation. Registration in the static block and activation in the constructors tie each
 * instance to its managed type.
 */
package almeto;

public class InvestRipView
	extends MvxAxaActivity_1
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"n_onBackPressed:()V:GetOnBackPressedHandler\n" +
			"";
		mono.android.Runtime.register ("Axa.Mobile.Droid.Phone.InvestRipView, Axa.Mobile.Droid.Phone", InvestRipView.class, __md_methods);
	}


	public InvestRipView ()
	{
		super ();
		if (getClass () == InvestRipView.class)
			mono.android.TypeManager.Activate ("Axa.Mobile.Droid.Phone.InvestRipView, Axa.Mobile.Droid.Phone", "", this, new java.lang.Object[] {  });
	}

	public InvestRipView (int contentLayoutId)
	{
		super (contentLayoutId);
		// Activation is skipped for subclass instances; the signature string names the managed int
		// parameter that receives contentLayoutId.
		if (getClass () == InvestRipView.class)
			mono.android.TypeManager.Activate ("Axa.Mobile.Droid.Phone.InvestRipView, Axa.Mobile.Droid.Phone", "System.Int32, mscorlib", this, new java.lang.Object[] { contentLayoutId });
	}

	public void onCreate (android.os.Bundle bundle)
	{
		com.dynatrace.android.callback.Callback.onCreate (this);
		n_onCreate (bundle);
	}

	private native void n_onCreate (android.os.Bundle bundle);

	public void onResume ()
	{
		com.dynatrace.android.callback.Callback.onResume (this);
		n_onResume ();
	}

	private native void n_onResume ();

	public void onBackPressed ()
	{
		// Back presses reach managed code with no hook call and without a superclass call here.
		n_onBackPressed ();
	}

	private native void n_onBackPressed ();

	/**
	 * Unlike onCreate in this class, destruction is handled by the superclass after the hook.
	 */
	public void onDestroy ()
	{
		com.dynatrace.android.callback.Callback.onDestroy (this);
		super.onDestroy ();
	}


	public void onPause ()
	{
		com.dynatrace.android.callback.Callback.onPause (this);
		super.onPause ();
	}


	public void onPostCreate (android.os.Bundle bundle)
	{
		com.dynatrace.android.callback.Callback.onPostCreate (this);
		super.onPostCreate (bundle);
	}


	public void onPostResume ()
	{
		com.dynatrace.android.callback.Callback.onPostResume (this);
		super.onPostResume ();
	}


	public void onRestart ()
	{
		com.dynatrace.android.callback.Callback.onRestart (this);
		super.onRestart ();
	}


	public void onStart ()
	{
		com.dynatrace.android.callback.Callback.onStart (this);
		super.onStart ();
	}


	public void onStop ()
	{
		com.dynatrace.android.callback.Callback.onStop (this);
		super.onStop ();
	}

	private java.util.ArrayList refList;
	/**
	 * Appends even when obj is null or already present; the list only grows until it is cleared.
	 */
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
