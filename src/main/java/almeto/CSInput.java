/*
 * Connects a Java LinearLayout to a managed view type through the Mono runtime. The static block
 * registers the class. Each constructor builds the Android view and then, for an exact instance,
 * has TypeManager create the managed object. The reference list keeps added Java objects reachable
 * for as long as this view is.
 */
package almeto;

public class CSInput
	extends android.widget.LinearLayout
	implements
		mono.android.IGCUserPeer
{
	/**
	 * Holds newline-separated name:signature:handler entries for native methods bound at
	 * registration; it is empty here, so no native method of this class is bound.
	 */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Axa.Mobile.Droid.Phone.CSInput, Axa.Mobile.Droid.Phone", CSInput.class, __md_methods);
	}


	public CSInput (android.content.Context context)
	{
		super (context);
		// Only an exact CSInput is activated here, so a subclass instance is not activated as
		// CSInput; the second argument lists managed parameter types, colon-separated, in the
		// order of the Object[] values.
		if (getClass () == CSInput.class)
			mono.android.TypeManager.Activate ("Axa.Mobile.Droid.Phone.CSInput, Axa.Mobile.Droid.Phone", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}


	public CSInput (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == CSInput.class)
			mono.android.TypeManager.Activate ("Axa.Mobile.Droid.Phone.CSInput, Axa.Mobile.Droid.Phone", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}


	public CSInput (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		if (getClass () == CSInput.class)
			mono.android.TypeManager.Activate ("Axa.Mobile.Droid.Phone.CSInput, Axa.Mobile.Droid.Phone", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
	}


	public CSInput (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super (context, attrs, defStyleAttr, defStyleRes);
		if (getClass () == CSInput.class)
			mono.android.TypeManager.Activate ("Axa.Mobile.Droid.Phone.CSInput, Axa.Mobile.Droid.Phone", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib:System.Int32, mscorlib", this, new java.lang.Object[] { context, attrs, defStyleAttr, defStyleRes });
	}

	/**
	 * Created on the first add; it holds strong references, and adding the same object twice
	 * stores it twice.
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
		// Does nothing when no object was ever added; clearing keeps the list for later adds.
		if (refList != null)
			refList.clear ();
	}
}
