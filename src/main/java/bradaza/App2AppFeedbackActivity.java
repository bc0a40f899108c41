/*
 * An Android activity whose onCreate, onDestroy, menu-item handling and back press are carried out
 * by a managed .NET type via registered native n_ methods. The other lifecycle callbacks notify
 * the Dynatrace Callback hooks and then defer to the inherited Activity methods. The constructors
 * activate the matching managed instance only for this exact class. refList keeps Java objects
 * alive while the managed side still refers to them.
 */
package bradaza;

public class App2AppFeedbackActivity
	extends almeto.MvxAxaActivity_1
	implements
		mono.android.IGCUserPeer
{
	/**
	 * There are four entries, one per private native method below; onDestroy is listed here, while
	 * onResume and onPause are not.
	 */
	public static final String __md_methods = "n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\nn_onDestroy:()V:GetOnDestroyHandler\nn_onOptionsItemSelected:(Landroid/view/MenuItem;)Z:GetOnOptionsItemSelected_Landroid_view_MenuItem_Handler\nn_onBackPressed:()V:GetOnBackPressedHandler\n";
	static {
		mono.android.Runtime.register ("Axa.Mobile.Droid.Phone.App2App.App2AppFeedbackActivity, Axa.Mobile.Droid.Phone", App2AppFeedbackActivity.class, __md_methods);
	}


	public App2AppFeedbackActivity (int p0)
	{
		super (p0);
		// The getClass check stops a subclass's constructor from also activating this type's
		// managed peer.
		if (getClass () == App2AppFeedbackActivity.class) {
			mono.android.TypeManager.Activate ("Axa.Mobile.Droid.Phone.App2App.App2AppFeedbackActivity, Axa.Mobile.Droid.Phone", "System.Int32, mscorlib", this, new java.lang.Object[] { p0 });
		}
	}

	public App2AppFeedbackActivity ()
	{
		super ();
		if (getClass () == App2AppFeedbackActivity.class) {
			mono.android.TypeManager.Activate ("Axa.Mobile.Droid.Phone.App2App.App2AppFeedbackActivity, Axa.Mobile.Droid.Phone", "", this, new java.lang.Object[] {  });
		}
	}


    @Override
    public void onCreate (android.os.Bundle p0)
    {
        com.dynatrace.android.callback.Callback.onCreate(this);
        n_onCreate (p0);
    }

    private native void n_onCreate (android.os.Bundle p0);


    @Override
    public void onDestroy ()
    {
        com.dynatrace.android.callback.Callback.onDestroy(this);
        // The Callback hook runs first; super.onDestroy is not called from Java, so the managed
        // handler is responsible for teardown.
        n_onDestroy ();
    }

    private native void n_onDestroy ();


    @Override
    public boolean onOptionsItemSelected (android.view.MenuItem p0)
    {
        // The managed result passes through between the ENTER and EXIT hooks.
        com.dynatrace.android.callback.Callback.onOptionsItemSelected_ENTER( p0);
        boolean retValue;
        retValue =  n_onOptionsItemSelected (p0);
        com.dynatrace.android.callback.Callback.onOptionsItemSelected_EXIT();
        return retValue;
    }

    private native boolean n_onOptionsItemSelected (android.view.MenuItem p0);


    @Override
    public void onBackPressed ()
    {
        // No Callback hook here; the managed handler alone handles the back press.
        n_onBackPressed ();
    }

    private native void n_onBackPressed ();


    @Override
    public void onPause ()
    {
        com.dynatrace.android.callback.Callback.onPause(this);
        super.onPause ();
    }


    @Override
    public void onPostCreate (android.os.Bundle p0)
    {
        com.dynatrace.android.callback.Callback.onPostCreate(this);
        super.onPostCreate (p0);
    }


    @Override
    public void onPostResume ()
    {
        com.dynatrace.android.callback.Callback.onPostResume(this);
        super.onPostResume ();
    }


    @Override
    public void onRestart ()
    {
        com.dynatrace.android.callback.Callback.onRestart(this);
        super.onRestart ();
    }


    @Override
    public void onResume ()
    {
        com.dynatrace.android.callback.Callback.onResume(this);
        super.onResume ();
    }


    @Override
    public void onStart ()
    {
        com.dynatrace.android.callback.Callback.onStart(this);
        super.onStart ();
    }


    @Override
    public void onStop ()
    {
        com.dynatrace.android.callback.Callback.onStop(this);
        super.onStop ();
    }

	/**
	 * Null until something is added; the add and clear methods below share this one list.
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
