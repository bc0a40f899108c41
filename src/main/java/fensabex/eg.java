/*
 * Adapts the SDK's ObservableFuture.Listener to managed code: onComplete and onReject each hand
 * their result object straight to a native method bound in the static block. The no-argument
 * constructor links the instance to its managed peer. refList keeps added objects reachable until
 * monodroidClearReferences empties it.
 */
package fensabex;

public class eg
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.ts.mobile.sdk.util.ObservableFuture.Listener
{
	/**
	 * These entries add a fourth field naming the listener's invoker type, because both methods
	 * come from the interface rather than a base class.
	 */
	public static final String __md_methods = 
			"n_onComplete:(Ljava/lang/Object;)V:GetOnComplete_Ljava_lang_Object_Handler:Com.TS.Mobile.Sdk.Util.IObservableFutureListenerInvoker, Transmit.Sdk.Droid.Binding\n" +
			"n_onReject:(Ljava/lang/Object;)V:GetOnReject_Ljava_lang_Object_Handler:Com.TS.Mobile.Sdk.Util.IObservableFutureListenerInvoker, Transmit.Sdk.Droid.Binding\n" +
			"";
	static {
		mono.android.Runtime.register ("eg, Axa.Mobile.Droid.Phone", eg.class, __md_methods);
	}


	public eg ()
	{
		super ();
		if (getClass () == eg.class)
			mono.android.TypeManager.Activate ("eg, Axa.Mobile.Droid.Phone", "", this, new java.lang.Object[] {  });
	}


	public void onComplete (java.lang.Object p0)
	{
		n_onComplete (p0);
	}

	private native void n_onComplete (java.lang.Object p0);


	public void onReject (java.lang.Object p0)
	{
		n_onReject (p0);
	}

	private native void n_onReject (java.lang.Object p0);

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
