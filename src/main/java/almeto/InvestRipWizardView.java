/*
 * Peer class whose onCreate, onStart, onStop and finish run managed code through private native
 * methods, and the first three call a Callback hook for the event beforehand. onDestroy, onPause,
 * onPostCreate, onPostResume, onRestart and onResume call their hook and then the MvxAxaActivity_1
 * implementation. The static block registers the method table when the class is initialized,
 * before any instance is built.
 */
package almeto;

public class InvestRipWizardView
	extends MvxAxaActivity_1
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// Four entries, one for each private native method below, each with its JNI signature and
		// handler getter name.
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onStart:()V:GetOnStartHandler\n" +
			"n_onStop:()V:GetOnStopHandler\n" +
			"n_finish:()V:GetFinishHandler\n" +
			"";
		mono.android.Runtime.register ("Axa.Mobile.Droid.Phone.InvestRipWizardView, Axa.Mobile.Droid.Phone", InvestRipWizardView.class, __md_methods);
	}


	public InvestRipWizardView ()
	{
		super ();
		if (getClass () == InvestRipWizardView.class)
			mono.android.TypeManager.Activate ("Axa.Mobile.Droid.Phone.InvestRipWizardView, Axa.Mobile.Droid.Phone", "", this, new java.lang.Object[] {  });
	}

	public InvestRipWizardView (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == InvestRipWizardView.class)
			mono.android.TypeManager.Activate ("Axa.Mobile.Droid.Phone.InvestRipWizardView, Axa.Mobile.Droid.Phone", "System.Int32, mscorlib", this, new java.lang.Object[] { contentLayoutId });
	}

	public void onCreate (android.os.Bundle bundle)
	{
		com.dynatrace.android.callback.Callback.onCreate (this);
		n_onCreate (bundle);
	}

	private native void n_onCreate (android.os.Bundle bundle);

	public void onStart ()
	{
		com.dynatrace.android.callback.Callback.onStart (this);
		// The hook runs before managed code, so it has already recorded the start even if the
		// managed handler throws.
		n_onStart ();
	}

	private native void n_onStart ();

	public void onStop ()
	{
		com.dynatrace.android.callback.Callback.onStop (this);
		n_onStop ();
	}

	private native void n_onStop ();

	/**
	 * finish has no hook, and the call goes only to managed code.
	 */
	public void finish ()
	{
		n_finish ();
	}

	private native void n_finish ();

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


	/**
	 * onResume is absent from the method table, so after the hook it reaches the superclass.
	 */
	public void onResume ()
	{
		com.dynatrace.android.callback.Callback.onResume (this);
		super.onResume ();
	}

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
