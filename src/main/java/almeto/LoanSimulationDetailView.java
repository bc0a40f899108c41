/*
 * An activity-style class whose onCreate and onBackPressed are handled by native methods of its
 * managed peer, both bound when the class loads. onCreate notifies the monitoring Callback before
 * its native call, while onBackPressed goes straight to native code. The other lifecycle overrides
 * notify the callback and then call the base class. The constructors activate the peer only for
 * this exact class, and refList holds objects for it.
 */
package almeto;

public class LoanSimulationDetailView
	extends almeto.BaseFragmentContainerView_1
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// Two entries in the form name:JNI signature:handler, each ending in a newline; ()V means
		// no arguments and no result.
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onBackPressed:()V:GetOnBackPressedHandler\n" +
			"";
		// Binds those entries to this class under the managed type named in the first string.
		mono.android.Runtime.register ("Axa.Mobile.Droid.Phone.LoanSimulationDetailView, Axa.Mobile.Droid.Phone", LoanSimulationDetailView.class, __md_methods);
	}


	public LoanSimulationDetailView ()
	{
		super ();
		// Runs only for this exact class; a subclass skips it because its getClass differs.
		if (getClass () == LoanSimulationDetailView.class)
			mono.android.TypeManager.Activate ("Axa.Mobile.Droid.Phone.LoanSimulationDetailView, Axa.Mobile.Droid.Phone", "", this, new java.lang.Object[] {  });
	}


	public LoanSimulationDetailView (int p0)
	{
		super (p0);
		if (getClass () == LoanSimulationDetailView.class)
			mono.android.TypeManager.Activate ("Axa.Mobile.Droid.Phone.LoanSimulationDetailView, Axa.Mobile.Droid.Phone", "System.Int32, mscorlib", this, new java.lang.Object[] { p0 });
	}

	@Override
	public void onCreate (android.os.Bundle p0)
	{
		com.dynatrace.android.callback.Callback.onCreate (this);
		// Callback first, then the managed onCreate in place of the base one.
		n_onCreate (p0);
	}

	private native void n_onCreate (android.os.Bundle p0);

	@Override
	public void onBackPressed ()
	{
		// No base call from Java; any default back navigation depends on the managed handler.
		n_onBackPressed ();
	}

	private native void n_onBackPressed ();

	@Override
	public void onDestroy ()
	{
		com.dynatrace.android.callback.Callback.onDestroy (this);
		// From here on, each override reports to the callback and then defers to the base class.
		super.onDestroy ();
	}

	@Override
	public void onPause ()
	{
		com.dynatrace.android.callback.Callback.onPause (this);
		super.onPause ();
	}

	@Override
	public void onPostCreate (android.os.Bundle p0)
	{
		com.dynatrace.android.callback.Callback.onPostCreate (this);
		super.onPostCreate (p0);
	}

	@Override
	public void onPostResume ()
	{
		com.dynatrace.android.callback.Callback.onPostResume (this);
		super.onPostResume ();
	}

	@Override
	public void onRestart ()
	{
		com.dynatrace.android.callback.Callback.onRestart (this);
		super.onRestart ();
	}

	@Override
	public void onResume ()
	{
		com.dynatrace.android.callback.Callback.onResume (this);
		super.onResume ();
	}

	@Override
	public void onStart ()
	{
		com.dynatrace.android.callback.Callback.onStart (this);
		super.onStart ();
	}

	@Override
	public void onStop ()
	{
		com.dynatrace.android.callback.Callback.onStop (this);
		super.onStop ();
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// The list is created on the first call and grows by one entry per call, duplicates
		// included.
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		// Does nothing if no reference was ever added.
		if (refList != null)
			refList.clear ();
	}
}
