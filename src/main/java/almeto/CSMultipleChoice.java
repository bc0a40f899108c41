/*
 * Backs a managed view type with a Java LinearLayout. Registration in the static block ties the
 * class to its managed type name. The four constructors mirror the LinearLayout overloads. Each
 * passes its arguments to the Android superclass first and only then activates the managed peer
 * with the same arguments. Objects handed to monodroidAddReference stay reachable until the list
 * is cleared.
 */
package almeto;

public class CSMultipleChoice
	extends android.widget.LinearLayout
	implements
		mono.android.IGCUserPeer
{
	/**
	 * An empty method list means registration binds no native callbacks for this view.
	 */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Axa.Mobile.Droid.Phone.CSMultipleChoice, Axa.Mobile.Droid.Phone", CSMultipleChoice.class, __md_methods);
	}


	public CSMultipleChoice (android.content.Context context)
	{
		super (context);
		// The exact-class check stops a subclass instance from being activated under this type
		// name; each overload's signature string names one managed type per array element, e.g.
		// two entries for context and attrs.
		if (getClass () == CSMultipleChoice.class)
			mono.android.TypeManager.Activate ("Axa.Mobile.Droid.Phone.CSMultipleChoice, Axa.Mobile.Droid.Phone", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}


	public CSMultipleChoice (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == CSMultipleChoice.class)
			mono.android.TypeManager.Activate ("Axa.Mobile.Droid.Phone.CSMultipleChoice, Axa.Mobile.Droid.Phone", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}


	public CSMultipleChoice (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		if (getClass () == CSMultipleChoice.class)
			mono.android.TypeManager.Activate ("Axa.Mobile.Droid.Phone.CSMultipleChoice, Axa.Mobile.Droid.Phone", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
	}


	public CSMultipleChoice (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super (context, attrs, defStyleAttr, defStyleRes);
		if (getClass () == CSMultipleChoice.class)
			mono.android.TypeManager.Activate ("Axa.Mobile.Droid.Phone.CSMultipleChoice, Axa.Mobile.Droid.Phone", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib:System.Int32, mscorlib", this, new java.lang.Object[] { context, attrs, defStyleAttr, defStyleRes });
	}

	/**
	 * Allocated lazily on the first add and kept afterwards, even when empty.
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
		// A clear before any add sees null and returns without allocating.
		if (refList != null)
			refList.clear ();
	}
}
