package com.ts.mobile.sdk;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ts.common.internal.core.utils.XmaFile;
import com.ts.mobile.tarsus.TarsusEngine;

public abstract class TransmitSDK {
  /**
   * The application context provided by the mobile app.
   * To be initialized at SDK init and then provided to the engine.
   */
  private static Context s_appContext;

  /**
   * Save reference to the application context, provided by the app
   * to SDK.
   *
   * @param appContext  the application context
   * @throws IllegalStateException if the context was already initialized
   */
  public static synchronized void setApplicationContext(@NonNull Context appContext) {
    // A second call throws even when it passes the same context.
    if (s_appContext != null) {
      throw new IllegalStateException("Context can be initialized only once");
    }

    s_appContext = appContext;

    // Runs after the field is set, so if loading throws, the context stays set and any retry is
    // rejected.
    XmaFile.loadValidationCert(appContext);
  }

  /** A singleton instance of TransmitSDKXm. */
  private static TransmitSDKXm s_instance;

  /**
   * Get a singleton instance of default {@code TransmitSDKXm}.
   *
   * @throws IllegalStateException if the {@code TransmitSDK.setApplicationContext()}
   *     was not initialized
   *
   * @return a singleton instance of {@code TransmitSDKXm}
   */
  public static synchronized TransmitSDKXm getInstance() {
    // Both methods lock the class, so this check and the lazy creation cannot interleave with
    // setApplicationContext.
    if (s_appContext == null) {
      throw new IllegalStateException("Context was not initialized. Did you call "
          + "TransmitSDK.setApplicationContext()?");
    }

    if (s_instance == null) {
      TarsusEngine engine = new TarsusEngine(s_appContext);
      // If init or createSdkInstance throws, s_instance stays null and the next call builds a new
      // engine.
      engine.init();

      s_instance = engine.createSdkInstance();
    }

    return s_instance;
  }
}
