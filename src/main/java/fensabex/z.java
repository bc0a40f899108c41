/*
 * A concrete subclass of y that also has no native methods. It repeats the activation check for
 * its own class and keeps its own private refList, so references added through z never reach y's
 * list.
 */
package fensabex;

public class z
	extends fensabex.y
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods = "";

	public z ()
	{
		super ();
		if (getClass () == z.class) {
			mono.android.TypeManager.Activate ("z, Axa.Mobile.Droid.Phone", "", this, new java.lang.Object[] {  });
		}
	}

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

	private java.util.ArrayList refList;
	static {
		mono.android.Runtime.register ("z, Axa.Mobile.Droid.Phone", z.class, __md_methods);
	}
}
