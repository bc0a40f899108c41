package almeto;

public class BaseFragmentContainerView_1
	extends androidx.fragment.app.FragmentActivity
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Axa.Mobile.Droid.Phone.BaseFragmentContainerView`1, Axa.Mobile.Droid.Phone", BaseFragmentContainerView_1.class, __md_methods);
	}


	public BaseFragmentContainerView_1 ()
	{
		super ();
		if (getClass () == BaseFragmentContainerView_1.class)
			mono.android.TypeManager.Activate ("Axa.Mobile.Droid.Phone.BaseFragmentContainerView`1, Axa.Mobile.Droid.Phone", "", this, new java.lang.Object[] {  });
	}


	public BaseFragmentContainerView_1 (int p0)
	{
		super (p0);
		if (getClass () == BaseFragmentContainerView_1.class)
			mono.android.TypeManager.Activate ("Axa.Mobile.Droid.Phone.BaseFragmentContainerView`1, Axa.Mobile.Droid.Phone", "System.Int32, mscorlib", this, new java.lang.Object[] { p0 });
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
