/*
 * Registers a Java LinearLayout as the peer of a managed view type and activates that managed
 * object from each constructor. Activation happens only after the superclass constructor returns,
 * and only for an exact CSYesNo. A lazily created list holds references added through
 * monodroidAddReference until monodroidClearReferences empties it.
 */
package almeto;

public class CSYesNo
	extends android.widget.LinearLayout
	implements
		mono.android.IGCUserPeer
{
	/**
	 * An empty list of name:signature:handler entries, so nothing is bound to native code here.
	 */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Axa.Mobile.Droid.Phone.CSYesNo, Axa.Mobile.Droid.Phone", CSYesNo.class, __md_methods);
	}


	public CSYesNo (android.content.Context context)
	{
		super (context);
		// A subclass instance fails this check and is not activated as CSYesNo; the second
		// argument gives the managed parameter types, colon-separated, in the same order as the
		// values passed.
		if (getClass () == CSYesNo.class)
			mono.android.TypeManager.Activate ("Axa.Mobile.Droid.Phone.CSYesNo, Axa.Mobile.Droid.Phone", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}


	public CSYesNo (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == CSYesNo.class)
			mono.android.TypeManager.Activate ("Axa.Mobile.Droid.Phone.CSYesNo, Axa.Mobile.Droid.Phone", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}


	public CSYesNo (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		if (getClass () == CSYesNo.class)
			mono.android.TypeManager.Activate ("Axa.Mobile.Droid.Phone.CSYesNo, Axa.Mobile.Droid.Phone", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
	}


	public CSYesNo (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super (context, attrs, defStyleAttr, defStyleRes);
		if (getClass () == CSYesNo.class)
			mono.android.TypeManager.Activate ("Axa.Mobile.Droid.Phone.CSYesNo, Axa.Mobile.Droid.Phone", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib:System.Int32, mscorlib", this, new java.lang.Object[] { context, attrs, defStyleAttr, defStyleRes });
	}

	/**
	 * Null until the first add; duplicates are kept.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// With a null list this returns without doing anything.
		if (refList != null)
			refList.clear ();
	}
}
