package almeto;

public class BasePinFragment_1
	extends androidx.fragment.app.Fragment
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Axa.Mobile.Droid.Phone.BasePinFragment`1, Axa.Mobile.Droid.Phone", BasePinFragment_1.class, __md_methods);
	}


	public BasePinFragment_1 ()
	{
		super ();
		if (getClass () == BasePinFragment_1.class)
			mono.android.TypeManager.Activate ("Axa.Mobile.Droid.Phone.BasePinFragment`1, Axa.Mobile.Droid.Phone", "", this, new java.lang.Object[] {  });
	}


	public BasePinFragment_1 (int p0)
	{
		super (p0);
		if (getClass () == BasePinFragment_1.class)
			mono.android.TypeManager.Activate ("Axa.Mobile.Droid.Phone.BasePinFragment`1, Axa.Mobile.Droid.Phone", "System.Int32, mscorlib", this, new java.lang.Object[] { p0 });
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
