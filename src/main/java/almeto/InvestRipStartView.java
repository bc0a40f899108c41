/*
 * Peer class whose onCreate, onDestroy, onResume, new-intent, menu and fragment-attach callbacks
 * run managed code through private native methods. The remaining lifecycle callbacks go to
 * MvxAxaActivity_1. Most overrides first call a static Callback hook for the same event and only
 * then delegate, so the hook sees each event before the handler does. The static block registers
 * the managed type name and method table, and each constructor activates the managed peer once the
 * superclass is built.
 */
package almeto;

public class InvestRipStartView
	extends MvxAxaActivity_1
	implements
		mono.android.IGCUserPeer,
		androidx.fragment.app.FragmentOnAttachListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// One entry per private native method below, giving its name, JNI signature and handler
		// getter, plus the invoker type for the listener method; each entry must agree with its
		// native declaration by name and signature.
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onDestroy:()V:GetOnDestroyHandler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"n_onNewIntent:(Landroid/content/Intent;)V:GetOnNewIntent_Landroid_content_Intent_Handler\n" +
			"n_onOptionsItemSelected:(Landroid/view/MenuItem;)Z:GetOnOptionsItemSelected_Landroid_view_MenuItem_Handler\n" +
			"n_onAttachFragment:(Landroidx/fragment/app/FragmentManager;Landroidx/fragment/app/Fragment;)V:GetOnAttachFragment_Landroidx_fragment_app_FragmentManager_Landroidx_fragment_app_Fragment_Handler:AndroidX.Fragment.App.IFragmentOnAttachListenerInvoker, Xamarin.AndroidX.Fragment\n" +
			"";
		mono.android.Runtime.register ("Axa.Mobile.Droid.Phone.InvestRipStartView, Axa.Mobile.Droid.Phone", InvestRipStartView.class, __md_methods);
	}


	public InvestRipStartView ()
	{
		super ();
		// Only an instance of exactly this class activates here; the empty signature string
		// matches the no-argument managed constructor.
		if (getClass () == InvestRipStartView.class)
			mono.android.TypeManager.Activate ("Axa.Mobile.Droid.Phone.InvestRipStartView, Axa.Mobile.Droid.Phone", "", this, new java.lang.Object[] {  });
	}

	public InvestRipStartView (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == InvestRipStartView.class)
			mono.android.TypeManager.Activate ("Axa.Mobile.Droid.Phone.InvestRipStartView, Axa.Mobile.Droid.Phone", "System.Int32, mscorlib", this, new java.lang.Object[] { contentLayoutId });
	}

	public void onCreate (android.os.Bundle bundle)
	{
		com.dynatrace.android.callback.Callback.onCreate (this);
		n_onCreate (bundle);
	}

	private native void n_onCreate (android.os.Bundle bundle);

	public void onDestroy ()
	{
		com.dynatrace.android.callback.Callback.onDestroy (this);
		n_onDestroy ();
	}

	private native void n_onDestroy ();

	public void onResume ()
	{
		com.dynatrace.android.callback.Callback.onResume (this);
		n_onResume ();
	}

	private native void n_onResume ();

	public void onNewIntent (android.content.Intent intent)
	{
		n_onNewIntent (intent);
	}

	private native void n_onNewIntent (android.content.Intent intent);

	public boolean onOptionsItemSelected (android.view.MenuItem item)
	{
		// ENTER and EXIT bracket the native handler; the result is held in __ret so that EXIT runs
		// before the value is returned.
		com.dynatrace.android.callback.Callback.onOptionsItemSelected_ENTER (item);
		boolean __ret = n_onOptionsItemSelected (item);
		com.dynatrace.android.callback.Callback.onOptionsItemSelected_EXIT ();
		return __ret;
	}

	private native boolean n_onOptionsItemSelected (android.view.MenuItem item);

	public void onAttachFragment (androidx.fragment.app.FragmentManager manager, androidx.fragment.app.Fragment fragment)
	{
		// No Callback hook here, as with onNewIntent; the event goes straight to managed code.
		n_onAttachFragment (manager, fragment);
	}

	private native void n_onAttachFragment (androidx.fragment.app.FragmentManager manager, androidx.fragment.app.Fragment fragment);

	/**
	 * Absent from the method table, so after the hook this falls through to the superclass
	 * implementation.
	 */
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

	/**
	 * Created on the first added reference; objects added here stay reachable from this instance
	 * until monodroidClearReferences empties the list, which keeps the list itself.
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
