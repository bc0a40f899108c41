/*
 * Concrete subclass of ek with an empty native method table, so every UIFormSession call runs
 * through ek's forwarding methods.
 */
package fensabex;

public class em
	extends fensabex.ek
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods = 
			"";
	static {
		mono.android.Runtime.register ("em, Axa.Mobile.Droid.Phone", em.class, __md_methods);
	}


	public em ()
	{
		super ();
		// For an em instance, ek's constructor skips activation because getClass() returns em, and
		// this check then activates the em peer exactly once.
		if (getClass () == em.class)
			mono.android.TypeManager.Activate ("em, Axa.Mobile.Droid.Phone", "", this, new java.lang.Object[] {  });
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
