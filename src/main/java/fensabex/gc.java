/*
 * A fingerprint prompt controller built on a default UI handler. Showing and hiding the prompt,
 * its title and text, its listener, and whether an OS lock is reported as a distinct error are all
 * decided in managed code. The static initializer registers six interface methods. Each
 * constructor binds a managed peer, and each public method forwards straight to its native
 * counterpart.
 */
package fensabex;

public class gc
	extends com.ts.mobile.sdk.util.defaults.DefaultUIHandler
	implements
		mono.android.IGCUserPeer,
		com.ts.mobile.sdk.FingerprintPromptController
{
	public static final String __md_methods;
	static {
		// Each entry has a fourth field naming the invoker type that supplies the handler. This is
		// needed because these methods come from the implemented interface and not from a base
		// class.
		__md_methods = 
			"n_hide:()V:GetHideHandler:Com.TS.Mobile.Sdk.IFingerprintPromptControllerInvoker, Transmit.Sdk.Droid.Binding\n" +
			"n_setListener:(Lcom/ts/mobile/sdk/FingerprintPromptControllerListener;)V:GetSetListener_Lcom_ts_mobile_sdk_FingerprintPromptControllerListener_Handler:Com.TS.Mobile.Sdk.IFingerprintPromptControllerInvoker, Transmit.Sdk.Droid.Binding\n" +
			"n_setPrompt:(Ljava/lang/String;Ljava/lang/Boolean;)V:GetSetPrompt_Ljava_lang_String_Ljava_lang_Boolean_Handler:Com.TS.Mobile.Sdk.IFingerprintPromptControllerInvoker, Transmit.Sdk.Droid.Binding\n" +
			"n_setTitle:(Ljava/lang/String;)V:GetSetTitle_Ljava_lang_String_Handler:Com.TS.Mobile.Sdk.IFingerprintPromptControllerInvoker, Transmit.Sdk.Droid.Binding\n" +
			"n_shouldReportOsLockAsSpecificError:()Ljava/lang/Boolean;:GetShouldReportOsLockAsSpecificErrorHandler:Com.TS.Mobile.Sdk.IFingerprintPromptControllerInvoker, Transmit.Sdk.Droid.Binding\n" +
			"n_show:()V:GetShowHandler:Com.TS.Mobile.Sdk.IFingerprintPromptControllerInvoker, Transmit.Sdk.Droid.Binding\n" +
			"";
		// Registers the class at load, so all six natives are bound before show or setListener can
		// be called.
		mono.android.Runtime.register ("gc, Axa.Mobile.Droid.Phone", gc.class, __md_methods);
	}


	public gc ()
	{
		super ();
		if (getClass () == gc.class)
			mono.android.TypeManager.Activate ("gc, Axa.Mobile.Droid.Phone", "", this, new java.lang.Object[] {  });
	}

	/**
	 * Builds the base with its no-argument constructor. The session reaches only the managed peer,
	 * through Activate, which matches it to a constructor whose parameter type is the session
	 * interface.
	 */
	public gc (com.ts.mobile.sdk.UIAuthenticatorSession session)
	{
		super ();
		if (getClass () == gc.class)
			mono.android.TypeManager.Activate ("gc, Axa.Mobile.Droid.Phone", "Com.TS.Mobile.Sdk.IUIAuthenticatorSession, Transmit.Sdk.Droid.Binding", this, new java.lang.Object[] { session });
	}

	public void hide ()
	{
		n_hide ();
	}

	private native void n_hide ();


	public void setListener (com.ts.mobile.sdk.FingerprintPromptControllerListener listener)
	{
		n_setListener (listener);
	}

	private native void n_setListener (com.ts.mobile.sdk.FingerprintPromptControllerListener listener);


	/**
	 * The flag is passed as a boxed Boolean, exactly as received.
	 */
	public void setPrompt (java.lang.String prompt, java.lang.Boolean flag)
	{
		n_setPrompt (prompt, flag);
	}

	private native void n_setPrompt (java.lang.String prompt, java.lang.Boolean flag);


	public void setTitle (java.lang.String title)
	{
		n_setTitle (title);
	}

	private native void n_setTitle (java.lang.String title);


	/**
	 * Returns the managed handler's boxed Boolean as is, with no conversion on the Java side.
	 */
	public java.lang.Boolean shouldReportOsLockAsSpecificError ()
	{
		return n_shouldReportOsLockAsSpecificError ();
	}

	private native java.lang.Boolean n_shouldReportOsLockAsSpecificError ();


	public void show ()
	{
		n_show ();
	}

	private native void n_show ();

	/**
	 * Holds strong references to added objects until monodroidClearReferences empties the list.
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
		if (refList != null)
			refList.clear ();
	}
}
