/*
 * Exposes a managed screen type to Android as a subclass of BaseFragmentContainerView_1,
 * registered with the Mono runtime in the static block. onCreate and onDestroy call the Dynatrace
 * callback and then native methods implemented in managed code. Every other lifecycle override
 * calls the callback and then the superclass, so its behavior comes from the base class.
 */
package almeto;

public class LoanConfigurationView
	extends almeto.BaseFragmentContainerView_1
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// Lists only the two methods bound to managed code; the name after the last colon is the
		// managed handler the runtime looks up for each one.
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onDestroy:()V:GetOnDestroyHandler\n" +
			"";
		mono.android.Runtime.register ("Axa.Mobile.Droid.Phone.LoanConfigurationView, Axa.Mobile.Droid.Phone", LoanConfigurationView.class, __md_methods);
	}


	public LoanConfigurationView ()
	{
		super ();
		if (getClass () == LoanConfigurationView.class)
			mono.android.TypeManager.Activate ("Axa.Mobile.Droid.Phone.LoanConfigurationView, Axa.Mobile.Droid.Phone", "", this, new java.lang.Object[] {  });
	}

	public LoanConfigurationView (int p0)
	{
		super (p0);
		if (getClass () == LoanConfigurationView.class)
			mono.android.TypeManager.Activate ("Axa.Mobile.Droid.Phone.LoanConfigurationView, Axa.Mobile.Droid.Phone", "System.Int32, mscorlib", this, new java.lang.Object[] { p0 });
	}


	public void onCreate (android.os.Bundle p0)
	{
		com.dynatrace.android.callback.Callback.onCreate(this);
		n_onCreate (p0);
	}

	private native void n_onCreate (android.os.Bundle p0);


	public void onDestroy ()
	{
		com.dynatrace.android.callback.Callback.onDestroy(this);
		n_onDestroy ();
	}

	private native void n_onDestroy ();


	public void onPause ()
	{
		com.dynatrace.android.callback.Callback.onPause(this);super.onPause ();
	}


	public void onPostCreate (android.os.Bundle p0)
	{
		com.dynatrace.android.callback.Callback.onPostCreate(this);super.onPostCreate (p0);
	}


	public void onPostResume ()
	{
		com.dynatrace.android.callback.Callback.onPostResume(this);super.onPostResume ();
	}


	public void onRestart ()
	{
		com.dynatrace.android.callback.Callback.onRestart(this);super.onRestart ();
	}


	public void onResume ()
	{
		com.dynatrace.android.callback.Callback.onResume(this);super.onResume ();
	}


	public void onStart ()
	{
		com.dynatrace.android.callback.Callback.onStart(this);super.onStart ();
	}


	public void onStop ()
	{
		com.dynatrace.android.callback.Callback.onStop(this);super.onStop ();
	}

	/**
	 * Objects added here stay strongly reachable from Java until monodroidClearReferences empties
	 * the list. The list is created on the first add, so clearing before any add does nothing.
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
