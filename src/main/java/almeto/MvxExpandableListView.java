package almeto;

public class MvxExpandableListView
	extends android.widget.ExpandableListView
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Axa.Mobile.Droid.Phone.MvxExpandableListView, Axa.Mobile.Droid.Phone", MvxExpandableListView.class, __md_methods);
	}


	public MvxExpandableListView (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == MvxExpandableListView.class)
			mono.android.TypeManager.Activate ("Axa.Mobile.Droid.Phone.MvxExpandableListView, Axa.Mobile.Droid.Phone", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}


	public MvxExpandableListView (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		if (getClass () == MvxExpandableListView.class)
			mono.android.TypeManager.Activate ("Axa.Mobile.Droid.Phone.MvxExpandableListView, Axa.Mobile.Droid.Phone", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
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
