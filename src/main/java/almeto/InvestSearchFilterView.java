/*
 * Peer class that also acts as an ExpandableListView group expand and collapse listener, passing
 * each group position to managed code. onCreate, onStart and onStop run a Callback hook and then
 * managed code through private native methods, while the group callbacks go to managed code with
 * no hook. The remaining lifecycle callbacks call their hook and then MvxAxaActivity_1.
 */
package almeto;

public class InvestSearchFilterView
	extends MvxAxaActivity_1
	implements
		mono.android.IGCUserPeer,
		android.widget.ExpandableListView.OnGroupExpandListener,
		android.widget.ExpandableListView.OnGroupCollapseListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// The two listener entries also name the invoker types for their listener interfaces,
		// which the lifecycle entries omit.
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onStart:()V:GetOnStartHandler\n" +
			"n_onStop:()V:GetOnStopHandler\n" +
			"n_onGroupExpand:(I)V:GetOnGroupExpand_IHandler:Android.Widget.ExpandableListView/IOnGroupExpandListenerInvoker, Mono.Android, Version=0.0.0.0, Culture=neutral, PublicKeyToken=null\n" +
			"n_onGroupCollapse:(I)V:GetOnGroupCollapse_IHandler:Android.Widget.ExpandableListView/IOnGroupCollapseListenerInvoker, Mono.Android, Version=0.0.0.0, Culture=neutral, PublicKeyToken=null\n" +
			"";
		mono.android.Runtime.register ("Axa.Mobile.Droid.Phone.InvestSearchFilterView, Axa.Mobile.Droid.Phone", InvestSearchFilterView.class, __md_methods);
	}


	/**
	 * The no-argument form activates the managed peer with an empty parameter-type string and an
	 * empty argument array.
	 */
	public InvestSearchFilterView ()
	{
		super ();
		if (getClass () == InvestSearchFilterView.class)
			mono.android.TypeManager.Activate ("Axa.Mobile.Droid.Phone.InvestSearchFilterView, Axa.Mobile.Droid.Phone", "", this, new java.lang.Object[] {  });
	}

	public InvestSearchFilterView (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == InvestSearchFilterView.class)
			mono.android.TypeManager.Activate ("Axa.Mobile.Droid.Phone.InvestSearchFilterView, Axa.Mobile.Droid.Phone", "System.Int32, mscorlib", this, new java.lang.Object[] { contentLayoutId });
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
	 * groupPosition is forwarded unchanged, and no range check is done here.
	 */
	public void onGroupExpand (int groupPosition)
	{
		n_onGroupExpand (groupPosition);
	}

	private native void n_onGroupExpand (int groupPosition);

	/**
	 * Mirrors onGroupExpand for collapse, again with no hook call.
	 */
	public void onGroupCollapse (int groupPosition)
	{
		n_onGroupCollapse (groupPosition);
	}

	private native void n_onGroupCollapse (int groupPosition);

	/**
	 * Destruction is not in the method table, so after the hook it runs the superclass code.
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


	public void onResume ()
	{
		com.dynatrace.android.callback.Callback.onResume (this);
		super.onResume ();
	}

	private java.util.ArrayList refList;
	/**
	 * Adds obj to a per-instance list created on first use, holding a strong reference to it until
	 * monodroidClearReferences runs.
	 */
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Empties the list but keeps it, so later adds reuse the same list.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
