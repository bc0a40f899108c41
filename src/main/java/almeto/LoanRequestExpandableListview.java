/*
 * A list view whose expandGroup is routed entirely to the native n_expandGroup of its managed
 * peer, which the static block binds. The two constructors take the Context and AttributeSet
 * arguments used when a view is inflated from layout XML. Each builds the base view first and then
 * activates the peer for this exact class only. refList keeps objects reachable for that peer.
 */
package almeto;

public class LoanRequestExpandableListview
	extends almeto.MvxExpandableListView
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// JNI signature (I)Z means one int argument and a boolean result, matching expandGroup
		// below.
		__md_methods = 
			"n_expandGroup:(I)Z:GetExpandGroup_IHandler\n" +
			"";
		mono.android.Runtime.register ("Axa.Mobile.Droid.Phone.LoanRequestExpandableListview, Axa.Mobile.Droid.Phone", LoanRequestExpandableListview.class, __md_methods);
	}


	public LoanRequestExpandableListview (android.content.Context p0, android.util.AttributeSet p1)
	{
		super (p0, p1);
		if (getClass () == LoanRequestExpandableListview.class)
			mono.android.TypeManager.Activate ("Axa.Mobile.Droid.Phone.LoanRequestExpandableListview, Axa.Mobile.Droid.Phone", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { p0, p1 });
	}


	public LoanRequestExpandableListview (android.content.Context p0, android.util.AttributeSet p1, int p2)
	{
		super (p0, p1, p2);
		// The second string names the managed parameter types in order, separated by colons, one
		// per element of the argument array.
		if (getClass () == LoanRequestExpandableListview.class)
			mono.android.TypeManager.Activate ("Axa.Mobile.Droid.Phone.LoanRequestExpandableListview, Axa.Mobile.Droid.Phone", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { p0, p1, p2 });
	}


	@Override
	public boolean expandGroup (int p0)
	{
		// The boolean comes straight from the managed side; this Java code never calls the base
		// expandGroup itself.
		return n_expandGroup (p0);
	}

	private native boolean n_expandGroup (int p0);

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// Each call appends, so adding the same object twice keeps two entries until the list is
		// cleared.
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
