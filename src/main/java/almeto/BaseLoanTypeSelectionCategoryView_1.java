package almeto;

public class BaseLoanTypeSelectionCategoryView_1
	extends androidx.fragment.app.FragmentActivity
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Axa.Mobile.Droid.Phone.BaseLoanTypeSelectionCategoryView`1, Axa.Mobile.Droid.Phone", BaseLoanTypeSelectionCategoryView_1.class, __md_methods);
	}


	public BaseLoanTypeSelectionCategoryView_1 ()
	{
		super ();
		if (getClass () == BaseLoanTypeSelectionCategoryView_1.class)
			mono.android.TypeManager.Activate ("Axa.Mobile.Droid.Phone.BaseLoanTypeSelectionCategoryView`1, Axa.Mobile.Droid.Phone", "", this, new java.lang.Object[] {  });
	}


	public BaseLoanTypeSelectionCategoryView_1 (int p0)
	{
		super (p0);
		if (getClass () == BaseLoanTypeSelectionCategoryView_1.class)
			mono.android.TypeManager.Activate ("Axa.Mobile.Droid.Phone.BaseLoanTypeSelectionCategoryView`1, Axa.Mobile.Droid.Phone", "System.Int32, mscorlib", this, new java.lang.Object[] { p0 });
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
