/*
 * Java peer for a managed activity that routes onCreate, onResume, onPause and onBackPressed to
 * managed handlers. They go through native stubs registered with the Mono runtime. The first three
 * call the Dynatrace hook before crossing over, while onBackPressed crosses with no hook; the
 * remaining lifecycle callbacks call the hook and then the superclass.
 */
package almeto;

public class MortgageSearchNotaryActivity
	extends almeto.MvxAxaActivity_1
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// There are four entries, one for each forwarded callback, and each name must match a
		// native declaration below.
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"n_onPause:()V:GetOnPauseHandler\n" +
			"n_onBackPressed:()V:GetOnBackPressedHandler\n" +
			"";
		mono.android.Runtime.register ("Axa.Mobile.Droid.Phone.MortgageSearchNotaryActivity, Axa.Mobile.Droid.Phone", MortgageSearchNotaryActivity.class, __md_methods);
	}


	public MortgageSearchNotaryActivity ()
	{
		super ();
		if (getClass () == MortgageSearchNotaryActivity.class)
			mono.android.TypeManager.Activate ("Axa.Mobile.Droid.Phone.MortgageSearchNotaryActivity, Axa.Mobile.Droid.Phone", "", this, new java.lang.Object[] {  });
	}


	public MortgageSearchNotaryActivity (int p0)
	{
		super (p0);
		// The exact-class test keeps subclass construction from activating this managed type.
		if (getClass () == MortgageSearchNotaryActivity.class)
			mono.android.TypeManager.Activate ("Axa.Mobile.Droid.Phone.MortgageSearchNotaryActivity, Axa.Mobile.Droid.Phone", "System.Int32, mscorlib", this, new java.lang.Object[] { p0 });
	}


	public void onCreate (android.os.Bundle p0)
	{
		com.dynatrace.android.callback.Callback.onCreate(this);

		n_onCreate (p0);
	}

	private native void n_onCreate (android.os.Bundle p0);


	public void onResume ()
	{
		// Unlike the plain hook-then-super overrides, the resume work here is done by the managed
		// handler after the hook.
		com.dynatrace.android.callback.Callback.onResume(this);

		n_onResume ();
	}

	private native void n_onResume ();


	public void onPause ()
	{
		// Pause uses the same order, the hook and then the managed handler, and nothing on the
		// Java side calls super.onPause.
		com.dynatrace.android.callback.Callback.onPause(this);

		n_onPause ();
	}

	private native void n_onPause ();


	public void onBackPressed ()
	{
		// Back presses are not reported to the hook.
		n_onBackPressed ();
	}

	private native void n_onBackPressed ();

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// Duplicates are kept, because each add appends.
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}



	public void onDestroy() {
		com.dynatrace.android.callback.Callback.onDestroy(this);
		super.onDestroy();
	}


	public void onPostCreate(android.os.Bundle p0) {
		com.dynatrace.android.callback.Callback.onPostCreate(this);
		super.onPostCreate(p0);
	}


	public void onPostResume() {
		com.dynatrace.android.callback.Callback.onPostResume(this);
		super.onPostResume();
	}


	public void onRestart() {
		com.dynatrace.android.callback.Callback.onRestart(this);
		super.onRestart();
	}


	public void onStart() {
		com.dynatrace.android.callback.Callback.onStart(this);
		super.onStart();
	}


	public void onStop() {
		com.dynatrace.android.callback.Callback.onStop(this);
		super.onStop();
	}

}
