package fensabex;

public class e3
	extends com.ts.mobile.sdk.util.defaults.DefaultUIHandler
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods = 
			"";
	static {
		mono.android.Runtime.register ("e3, Axa.Mobile.Droid.Phone", e3.class, __md_methods);
	}


	public e3 ()
	{
		super ();
		if (getClass () == e3.class)
			mono.android.TypeManager.Activate ("e3, Axa.Mobile.Droid.Phone", "", this, new java.lang.Object[] {  });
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
