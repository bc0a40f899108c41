package almeto;

public class BaseRegisterPromiseFragment_1
	extends androidx.fragment.app.Fragment
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Axa.Mobile.Droid.Phone.BaseRegisterPromiseFragment`1, Axa.Mobile.Droid.Phone", BaseRegisterPromiseFragment_1.class, __md_methods);
	}


	public BaseRegisterPromiseFragment_1 ()
	{
		super ();
		if (getClass () == BaseRegisterPromiseFragment_1.class)
			mono.android.TypeManager.Activate ("Axa.Mobile.Droid.Phone.BaseRegisterPromiseFragment`1, Axa.Mobile.Droid.Phone", "", this, new java.lang.Object[] {  });
	}


	public BaseRegisterPromiseFragment_1 (int p0)
	{
		super (p0);
		if (getClass () == BaseRegisterPromiseFragment_1.class)
			mono.android.TypeManager.Activate ("Axa.Mobile.Droid.Phone.BaseRegisterPromiseFragment`1, Axa.Mobile.Droid.Phone", "System.Int32, mscorlib", this, new java.lang.Object[] { p0 });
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
