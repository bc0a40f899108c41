/*
 * Runs an activity that extends the generic card activity. onCreate and onDestroy report through
 * Callback and then go to this class's own natives. The other lifecycle methods report through
 * Callback and then call super. For onResume and onPause, super is CardActionActivity_1, which
 * forwards to its own natives.
 */
package almeto;

public class CardContactlessActionActivity
	extends almeto.CardActionActivity_1
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// Only onCreate and onDestroy are bound here; onResume and onPause use the bindings
		// registered by CardActionActivity_1.
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onDestroy:()V:GetOnDestroyHandler\n" +
			"";
		mono.android.Runtime.register ("Axa.Mobile.Droid.Phone.CardContactlessActionActivity, Axa.Mobile.Droid.Phone", CardContactlessActionActivity.class, __md_methods);
	}


	public CardContactlessActionActivity ()
	{
		super ();
		// Activation is skipped for subclasses so that each activates under its own managed name.
		if (getClass () == CardContactlessActionActivity.class)
			mono.android.TypeManager.Activate ("Axa.Mobile.Droid.Phone.CardContactlessActionActivity, Axa.Mobile.Droid.Phone", "", this, new java.lang.Object[] {  });
	}


	public CardContactlessActionActivity (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == CardContactlessActionActivity.class)
			mono.android.TypeManager.Activate ("Axa.Mobile.Droid.Phone.CardContactlessActionActivity, Axa.Mobile.Droid.Phone", "System.Int32, mscorlib", this, new java.lang.Object[] { contentLayoutId });
	}


	public void onCreate (android.os.Bundle savedInstanceState)
	{
		com.dynatrace.android.callback.Callback.onCreate(this);
		// This calls this class's own n_onCreate and not super.onCreate, so CardActionActivity_1's
		// n_onCreate is not reached from here.
		n_onCreate (savedInstanceState);
	}

	private native void n_onCreate (android.os.Bundle savedInstanceState);


	public void onDestroy ()
	{
		com.dynatrace.android.callback.Callback.onDestroy(this);
		// This calls this class's native and not super, so CardActionActivity_1's n_onDestroy is
		// not reached from Java.
		n_onDestroy ();
	}

	private native void n_onDestroy ();

	/**
	 * Created on the first add; duplicates are kept.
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

	public void onPause()
	{
		com.dynatrace.android.callback.Callback.onPause(this);
		// The path is Callback.onPause, then CardActionActivity_1.onPause, then its native
		// n_onPause.
		super.onPause();
	}
	public void onPostCreate(android.os.Bundle savedInstanceState)
	{
		com.dynatrace.android.callback.Callback.onPostCreate(this);
		super.onPostCreate(savedInstanceState);
	}
	public void onPostResume()
	{
		com.dynatrace.android.callback.Callback.onPostResume(this);
		super.onPostResume();
	}
	public void onRestart()
	{
		com.dynatrace.android.callback.Callback.onRestart(this);
		super.onRestart();
	}
	public void onResume()
	{
		com.dynatrace.android.callback.Callback.onResume(this);
		// This runs Callback first, then CardActionActivity_1.onResume, which calls its native
		// n_onResume.
		super.onResume();
	}
	public void onStart()
	{
		com.dynatrace.android.callback.Callback.onStart(this);
		super.onStart();
	}
	public void onStop()
	{
		com.dynatrace.android.callback.Callback.onStop(this);
		super.onStop();
	}
}
