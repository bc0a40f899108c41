package almeto;

public class MvxAxaActivity
	extends androidx.fragment.app.FragmentActivity
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Axa.Mobile.Droid.Phone.MvxAxaActivity, Axa.Mobile.Droid.Phone", MvxAxaActivity.class, __md_methods);
	}


	public MvxAxaActivity ()
	{
		super ();
		if (getClass () == MvxAxaActivity.class)
			mono.android.TypeManager.Activate ("Axa.Mobile.Droid.Phone.MvxAxaActivity, Axa.Mobile.Droid.Phone", "", this, new java.lang.Object[] {  });
	}


	public MvxAxaActivity (int p0)
	{
		super (p0);
		if (getClass () == MvxAxaActivity.class)
			mono.android.TypeManager.Activate ("Axa.Mobile.Droid.Phone.MvxAxaActivity, Axa.Mobile.Droid.Phone", "System.Int32, mscorlib", this, new java.lang.Object[] { p0 });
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
