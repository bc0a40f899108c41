/*
 * Links an Android activity to a managed type. The static block registers it with the Mono
 * runtime, the constructors activate the managed peer, and onCreate and onBackPressed pass control
 * to managed code through native methods. The other lifecycle callbacks report to Dynatrace before
 * running the inherited handler.
 */
package obsanix;

import android.os.Bundle;

public class UpgradeC2BConfirmationActivity
	extends almeto.MvxAxaActivity_1
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// Each entry gives the Java name, the JNI signature and the handler getter, separated by
		// newlines; only onCreate and onBackPressed go to managed code.
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onBackPressed:()V:GetOnBackPressedHandler\n" +
			"";
		mono.android.Runtime.register ("Axa.Mobile.Droid.Phone.Activities.ProductComparator.C2B.UpgradeC2BConfirmationActivity, Axa.Mobile.Droid.Phone", UpgradeC2BConfirmationActivity.class, __md_methods);
	}


	public UpgradeC2BConfirmationActivity ()
	{
		super ();
		// Activation runs only for this exact class, so a subclass constructor can activate its
		// own managed type instead.
		if (getClass () == UpgradeC2BConfirmationActivity.class)
			mono.android.TypeManager.Activate ("Axa.Mobile.Droid.Phone.Activities.ProductComparator.C2B.UpgradeC2BConfirmationActivity, Axa.Mobile.Droid.Phone", "", this, new java.lang.Object[] {  });
	}


	public UpgradeC2BConfirmationActivity (int p0)
	{
		super (p0);
		if (getClass () == UpgradeC2BConfirmationActivity.class)
			mono.android.TypeManager.Activate ("Axa.Mobile.Droid.Phone.Activities.ProductComparator.C2B.UpgradeC2BConfirmationActivity, Axa.Mobile.Droid.Phone", "System.Int32, mscorlib", this, new java.lang.Object[] { p0 });
	}


	public void onCreate (android.os.Bundle p0)
	{
		// Monitoring is reported before the managed onCreate runs; the superclass onCreate is
		// reached only if managed code calls it.
		com.dynatrace.android.callback.Callback.onCreate (this);
		n_onCreate (p0);
	}

	private native void n_onCreate (android.os.Bundle p0);


	public void onBackPressed ()
	{
		n_onBackPressed ();
	}

	private native void n_onBackPressed ();

	private java.util.ArrayList refList;
	/**
	 * Creates the list lazily; each added object stays reachable from this Java peer until
	 * monodroidClearReferences empties the list, and duplicates are kept.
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

public void onPostCreate(Bundle savedInstanceState) {  com.dynatrace.android.callback.Callback.onPostCreate(this);  super.onPostCreate(savedInstanceState); } 
public void onStart() {  com.dynatrace.android.callback.Callback.onStart(this);  super.onStart(); } 
public void onResume() {  com.dynatrace.android.callback.Callback.onResume(this);  super.onResume(); } 
public void onPostResume() {  com.dynatrace.android.callback.Callback.onPostResume(this);  super.onPostResume(); } 
public void onPause() {  com.dynatrace.android.callback.Callback.onPause(this);  super.onPause(); } 
public void onStop() {  com.dynatrace.android.callback.Callback.onStop(this);  super.onStop(); } 
public void onDestroy() {  com.dynatrace.android.callback.Callback.onDestroy(this);  super.onDestroy(); } 
public void onRestart() {  com.dynatrace.android.callback.Callback.onRestart(this);  super.onRestart(); } 
}
