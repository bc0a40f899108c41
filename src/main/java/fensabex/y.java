/*
 * An abstract peer with no registered native methods. Its constructor activates the managed type
 * only when the object is exactly y, and refList lazily holds Java references for the managed
 * side.
 */
package fensabex;

public abstract class y
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods = "";

	public y ()
	{
		super ();
		if (getClass () == y.class) {
			mono.android.TypeManager.Activate ("y, Axa.Mobile.Droid.Phone", "", this, new java.lang.Object[] {  });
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
		mono.android.Runtime.register ("y, Axa.Mobile.Droid.Phone", y.class, __md_methods);
	}
}
