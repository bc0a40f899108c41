/*
 * Implements ObservableFuture.Listener as a Java peer whose onComplete and onReject calls are
 * passed straight to native methods bound through the mono.android runtime. The static block
 * registers the class and its method table with that runtime when the class loads. The constructor
 * activates the managed counterpart, and refList keeps objects reachable for as long as this peer
 * holds them.
 */
package com.ts.mobile.sdk.util;

public class PromiseFuture_FutureListener
        implements
        mono.android.IGCUserPeer,
        com.ts.mobile.sdk.util.ObservableFuture.Listener
{
/** @hide */
    public static final String __md_methods;
    static
    {
        __md_methods = 
            "n_onComplete:(Ljava/lang/Object;)V:GetOnComplete_Ljava_lang_Object_Handler:Com" +
            ".TS.Mobile.Sdk.Util.IObservableFutureListenerInvoker, Transmit.Sdk.Droid.Bindi" +
            "ng\n" +
            "n_onReject:(Ljava/lang/Object;)V:GetOnReject_Ljava_lang_Object_Handler:Com.TS.M" +
            "obile.Sdk.Util.IObservableFutureListenerInvoker, Transmit.Sdk.Droid.Binding\n" +
            "";
        mono.android.Runtime.register ("Com.TS.Mobile.Sdk.Util.PromiseFuture+FutureListener, Transmit.Sdk.Droid.Binding", PromiseFuture_FutureListener.class, __md_methods);
    }


    public PromiseFuture_FutureListener ()
    {
        super ();
        // Subclasses skip activation here, so only an exact instance of this class triggers it.
        if (getClass () == PromiseFuture_FutureListener.class)
            mono.android.TypeManager.Activate ("Com.TS.Mobile.Sdk.Util.PromiseFuture+FutureListener, Transmit.Sdk.Droid.Binding", "", this, new java.lang.Object[] {  });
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
    /**
     * The list is created on first use, and clearing it drops the held references while keeping
     * the list.
     */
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
