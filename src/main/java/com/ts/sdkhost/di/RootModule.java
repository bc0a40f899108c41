/*
 * Declares a Dagger module that supplies the app-wide dependencies: the Context given at
 * construction, an Encryptor chosen by API level, a biometric cryptography provider chosen by API
 * level with a ServiceLoader fallback, a camera characteristics provider, and bindings that expose
 * injectable implementations under their interface types. The Encryptor needs the Context, and the
 * biometric provider needs both, so Dagger resolves them in that order. Every binding is
 * @Singleton, so each is built at most once per component.
 */
package com.ts.sdkhost.di;

import android.content.Context;
import android.os.Build;

import com.ts.common.api.core.encryption.Encryptor;
import com.ts.common.api.core.storage.GlobalStorageService;
import com.ts.common.internal.core.encryption.post18.Post18EncryptorImpl;
import com.ts.common.internal.core.encryption.post23.Post23KeyStoreEncryptor;
import com.ts.common.internal.core.external_authenticators.AsyncAuthenticatorInitializer;
import com.ts.common.internal.core.external_authenticators.FingerprintCryptographyProvider;
import com.ts.common.internal.core.external_authenticators.device.camera.CameraCharacteristicsProvider;
import com.ts.common.internal.core.external_authenticators.device.camera.LollipopCameraCharacteristicsProviderImpl;
import com.ts.common.internal.core.external_authenticators.device.fingerprint.MarshmallowFingerprintCryptographyProvider;
import com.ts.common.internal.core.external_authenticators.device.native_bio.BiometricCryptographyProvider;
import com.ts.common.internal.core.external_authenticators.device.native_bio.DeadBiometricCryptographyProvider;
import com.ts.common.internal.core.external_authenticators.device.native_bio.QBiometricPromptCryptographyProvider;
import com.ts.common.internal.core.external_authenticators.face.cognitec.FaceServerAuthenticatorInitializer;
import com.ts.common.internal.core.logger.Log;
import com.ts.common.internal.core.storage.PreferencesGlobalStorageService;
import com.ts.common.internal.core.utils.AsyncInitializer;
import com.ts.common.internal.core.utils.AsyncInitializerImpl;

import dagger.Module;
import dagger.Provides;

import java.util.Iterator;
import java.util.ServiceLoader;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public class RootModule {

    private static final String TAG = Log.getLogTag(RootModule.class);

    /**
     * Returned unchanged by provideContext, so every Context injected through this component is
     * this one instance.
     */
    private final Context mContext;

    public RootModule(Context context) {
        mContext = context;
    }

    @Provides
    @Singleton
    Context provideContext() {
        return mContext;
    }

    @Provides
    @Singleton
    Encryptor provideEncryptor(Context context) {
        Encryptor encryptor;
        // API levels below 23 (M) get Post18EncryptorImpl, and 23 and above get
        // Post23KeyStoreEncryptor; for example, a device on API 21 takes the first branch and one
        // on API 26 takes the second.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.d(TAG, "Creating instance of Post18EncryptorImpl");
            encryptor = new Post18EncryptorImpl(context);
        } else {
            Log.d(TAG, "Creating instance of Post23EncryptorImpl");
            encryptor = new Post23KeyStoreEncryptor(context);
        }
        return encryptor;
    }

    @Provides
    @Singleton
    BiometricCryptographyProvider provideBiometricAuthenticator(Context context, Encryptor encryptor) {
        // Stays null below API 23, which forces the ServiceLoader fallback further down.
        BiometricCryptographyProvider provider = null;
        // API 29 (Q) and above use the biometric-prompt provider, and 23 to 28 use the fingerprint
        // provider; either one can still be replaced below if isSupported reports false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            provider = new QBiometricPromptCryptographyProvider(context, true, encryptor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.d(TAG, "Android >= 6 detected, creating fingerprint authenticator with key user authentication protection");
            provider = new MarshmallowFingerprintCryptographyProvider(context, true, encryptor);
        }
        // Fall back to a fingerprint provider found via ServiceLoader when the native one is missing or unsupported
        if (provider == null || !provider.isSupported()) {
            Log.d(TAG, "Android < 6 detected, creating Samsung fingerprint authenticator");
            ServiceLoader<FingerprintCryptographyProvider> loader =
                    ServiceLoader.load(FingerprintCryptographyProvider.class);
            Iterator<FingerprintCryptographyProvider> providers = loader.iterator();
            // Only the first implementation found is used. It must also implement
            // BiometricCryptographyProvider, or the cast throws ClassCastException, and init runs
            // before it is returned.
            if (providers.hasNext()) {
                provider = (BiometricCryptographyProvider) providers.next();
                ((FingerprintCryptographyProvider) provider).init(context, encryptor);
            } else {
                Log.w(TAG, "Failed to create Samsung fingerprint authenticator");
                // When no implementation is found, a non-null placeholder is returned, so every
                // branch yields a provider and the factory's null check never fires from here.
                provider = new DeadBiometricCryptographyProvider();
            }
        }
        return provider;
    }

    @Provides
    @Singleton
    CameraCharacteristicsProvider provideCameraCharacteristicsProvider() {
        return new LollipopCameraCharacteristicsProviderImpl();
    }

    /**
     * Binds the injected implementation to its interface, so all AsyncInitializer requests in the
     * component share one AsyncInitializerImpl.
     */
    @Provides
    @Singleton
    AsyncInitializer provideAsyncInitializer(AsyncInitializerImpl impl) {
        return impl;
    }

    /**
     * The FACE_SERVER qualifier means only injection points that ask for that name receive this
     * initializer.
     */
    @Provides
    @Named("FACE_SERVER")
    @Singleton
    AsyncAuthenticatorInitializer provideFaceServerAuthenticatorInitializer(
            FaceServerAuthenticatorInitializer initializer) {
        return initializer;
    }

    /**
     * Exposes PreferencesGlobalStorageService as the single GlobalStorageService of the component.
     */
    @Provides
    @Singleton
    GlobalStorageService provideGlobalStorageService(PreferencesGlobalStorageService service) {
        return service;
    }
}
