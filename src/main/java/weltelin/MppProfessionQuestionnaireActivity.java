/*
 * Links a questionnaire activity to a managed type through the Mono runtime. The method table is
 * empty, so this class routes no Java method to managed code. Every lifecycle override here,
 * onCreate included, reports to Dynatrace and then runs the inherited handler. The constructors
 * create the managed peer, and refList keeps objects the runtime asks this peer to hold.
 */
package weltelin;

import android.os.Bundle;

public class MppProfessionQuestionnaireActivity
	extends almeto.QuestionnaireView_1
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// Empty because this class overrides nothing on the managed side; registration still maps
		// the class to its managed type.
		__md_methods = 
			"";
		mono.android.Runtime.register ("Axa.Mobile.Droid.Phone.MyProfilePage.MppProfessionQuestionnaireActivity, Axa.Mobile.Droid.Phone", MppProfessionQuestionnaireActivity.class, __md_methods);
	}


	public MppProfessionQuestionnaireActivity ()
	{
		super ();
		// Only an instance of exactly this class activates here; subclasses do their own
		// activation.
		if (getClass () == MppProfessionQuestionnaireActivity.class)
			mono.android.TypeManager.Activate ("Axa.Mobile.Droid.Phone.MyProfilePage.MppProfessionQuestionnaireActivity, Axa.Mobile.Droid.Phone", "", this, new java.lang.Object[] {  });
	}


	public MppProfessionQuestionnaireActivity (int p0)
	{
		super (p0);
		if (getClass () == MppProfessionQuestionnaireActivity.class)
			mono.android.TypeManager.Activate ("Axa.Mobile.Droid.Phone.MyProfilePage.MppProfessionQuestionnaireActivity, Axa.Mobile.Droid.Phone", "System.Int32, mscorlib", this, new java.lang.Object[] { p0 });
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

/**
 * Unlike the other activities, onCreate here calls super directly rather than a native method.
 */
public void onCreate(Bundle savedInstanceState) {  com.dynatrace.android.callback.Callback.onCreate(this);  super.onCreate(savedInstanceState); } 
public void onPostCreate(Bundle savedInstanceState) {  com.dynatrace.android.callback.Callback.onPostCreate(this);  super.onPostCreate(savedInstanceState); } 
public void onStart() {  com.dynatrace.android.callback.Callback.onStart(this);  super.onStart(); } 
public void onResume() {  com.dynatrace.android.callback.Callback.onResume(this);  super.onResume(); } 
public void onPostResume() {  com.dynatrace.android.callback.Callback.onPostResume(this);  super.onPostResume(); } 
public void onPause() {  com.dynatrace.android.callback.Callback.onPause(this);  super.onPause(); } 
public void onStop() {  com.dynatrace.android.callback.Callback.onStop(this);  super.onStop(); } 
public void onDestroy() {  com.dynatrace.android.callback.Callback.onDestroy(this);  super.onDestroy(); } 
public void onRestart() {  com.dynatrace.android.callback.Callback.onRestart(this);  super.onRestart(); } 
}
