/*
 * Sends SDK transport requests over OkHttp and delivers each outcome through a PromiseFuture. The
 * nested Builder collects timeouts, pinned certificate hashes and SSL parameters; build turns the
 * pins into a CertificatePinner and passes itself to the private constructor, which configures one
 * OkHttpClient with logging, a shared cookie jar and those settings. sendRequest maps a
 * TransportRequest onto an OkHttp request and enqueues it. Either callback posts complete or
 * reject to the main looper, so the promise is settled on the main thread.
 */
package com.ts.mobile.sdk.util.defaults;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dynatrace.android.callback.OkCallback;
import com.ts.common.internal.core.logger.Log;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.AuthenticationErrorCode;
import com.ts.mobile.sdk.TransportHeader;
import com.ts.mobile.sdk.TransportProvider;
import com.ts.mobile.sdk.TransportRequest;
import com.ts.mobile.sdk.TransportResponse;
import com.ts.mobile.sdk.impl.AuthenticationErrorImpl;
import com.ts.mobile.sdk.util.PromiseFuture;
import com.ts.sdkhost.impl.TransportHeaderImpl;
import com.ts.sdkhost.impl.TransportResponseImpl;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.CertificatePinner;
import okhttp3.Headers;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

public class DefaultTransportProvider implements TransportProvider
{
    private static final String TAG = Log.getLogTag(DefaultTransportProvider.class);

    /**
     * One cookie store is shared by every instance in the process: an already installed default
     * CookieHandler is reused, otherwise a new CookieManager is created without being installed as
     * the default.
     */
    private static final CookieHandler sCookieManager = CookieHandler.getDefault() == null ? new CookieManager() : CookieHandler.getDefault();

    /**
     * Both OkHttp callbacks post through this handler, so reject and complete run on the main
     * thread rather than on OkHttp's callback thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private OkHttpClient mClient;

    /**
     * The no-arg constructor uses the Builder defaults, with no pinning and no custom SSL socket
     * factory.
     */
    public DefaultTransportProvider() {this(new Builder());}

    private DefaultTransportProvider(@NonNull Builder builder)
    {
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();

        // Add logging interceptor; request lines only, so credentials in headers and bodies stay out of the log
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger()
        {
            @Override
            public void log(@NonNull String message)
            {
                Log.d(TAG, message);
            }
        }).setLevel(HttpLoggingInterceptor.Level.BASIC);
        okBuilder.addInterceptor(logging);

        // configure cookie jar
        okBuilder.cookieJar(new JavaNetCookieJar(sCookieManager));

        // Pinning is applied only when addPinnedHashes was called at least once; certificatePinner
        // itself is filled in by Builder.build.
        if (builder.certificatePinnerBuilder != null)
        {
            okBuilder.certificatePinner(builder.certificatePinner);
        }

        if (builder.sslSocketFactory != null)
        {
            // The trust manager always travels with the socket factory, because
            // setSslContextParameters sets both together.
            okBuilder.sslSocketFactory(builder.sslSocketFactory, builder.trustManager);
        }

        okBuilder.connectTimeout(builder.connectTimeout, builder.connectTimeoutUnit)
                 .readTimeout(builder.readTimeout, builder.readTimeoutUnit);

        mClient = okBuilder.build();
    }

    /**
     * Check if given request is of type GET
     *
     * @param request request to check
     *
     * @return {@code true} if the request method is GET
     */
    public static boolean isGetMethod(@NonNull TransportRequest request)
    {
        // Case is ignored, so a method given as "get" also counts as GET.
        return request.getMethod().equalsIgnoreCase("GET");
    }

    /**
     * Send request to backend server.
     *
     * This implementation uses OkHttp with custom configuration and logging options.
     *
     * @param request to send to the server.
     *
     * @return Promise with {@link TransportResponse} or {@link AuthenticationError}.
     */
    @Override
    public PromiseFuture<TransportResponse, AuthenticationError> sendRequest(@NonNull final TransportRequest request)
    {
        final PromiseFuture<TransportResponse, AuthenticationError> result = new PromiseFuture<>();

        // GET requests are sent without a body
        RequestBody body = isGetMethod(request) ? null : RequestBody.create(null, request.getBodyJson());
        // Only GET goes without a body; every other method sends the body JSON as a body created
        // with no media type.
        Request.Builder builder = new Request.Builder()
                .url(request.getUrl())
                .method(request.getMethod(), body);

        // Content-Type is set explicitly because the body has no media type. The request headers
        // are added afterwards with addHeader, so a request header with the same name adds a
        // second value instead of replacing this one.
        builder.addHeader("Content-Type", "application/json");
        for (TransportHeader header : request.getHeaders())
        {
            builder.addHeader(header.getName(), header.getValue());
        }

        Request okRequest = builder
                .build();

        Call call = mClient.newCall(okRequest);
        // The call runs asynchronously, and sendRequest returns the still pending promise at once;
        // the ENTER and EXIT calls mark the start and end of each callback for OkCallback.
        OkCallback.enqueue(call, new Callback()
        {
            /**
             * Called when the request could not be executed due to cancellation, a connectivity problem or
             * timeout. Rejects the promise with a communication error.
             */
            @Override
            public void onFailure(@NonNull okhttp3.Call call, IOException e)
            {
                OkCallback.onFailure_ENTER(call, e);
                Log.e(TAG, "request failed to send", e);
                // Every failure maps to the Communication code with the exception message; an
                // SSLException also gets communication_error set to ssl, which lets callers tell
                // TLS failures from other I/O errors.
                final AuthenticationErrorImpl error = new AuthenticationErrorImpl(AuthenticationErrorCode.Communication, e.getMessage());
                if (e instanceof SSLException)
                {
                    error.addErrorData("communication_error", "ssl");
                }
                mainHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        result.reject(error);
                    }
                });
                OkCallback.onFailure_EXIT();
            }

            /**
             * Called when the HTTP response was returned by the remote server. The response may still
             * carry an unsuccessful HTTP status code like 404 or 500; it is passed on as is.
             */
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException
            {
                OkCallback.onResponse_ENTER(call, response);
                if (response.isSuccessful())
                {
                    Log.d(TAG, "received success response: " + response.message());
                }
                else
                {
                    Log.d(TAG, "received error response: " + response.message());
                }

                // prepare return values
                final TransportResponse theResponse = new TransportResponseImpl();
                theResponse.setMethod(response.request().method());
                theResponse.setStatus(response.code());

                // The body is read fully as a string and closed in finally; a read error is only
                // logged and leaves json null, so the promise still completes, just without a
                // body.
                ResponseBody body = response.body();
                String json = null;
                if (body != null)
                {
                    try
                    {
                        json = body.string();
                    }
                    catch (Exception e)
                    {
                        Log.e(TAG, "Failed to read body", e);
                    }
                    finally
                    {
                        body.close();
                    }
                }
                // An empty body string is treated like a missing one and leaves the body JSON
                // unset.
                if (!TextUtils.isEmpty(json))
                {
                    theResponse.setBodyJson(json);
                }

                Headers headers = response.headers();
                // Each name and value pair becomes its own TransportHeader, so a header sent twice
                // yields two entries in server order; with no headers, setHeaders is never called.
                if (headers.size() > 0)
                {
                    List<TransportHeader> theHeaders = new ArrayList<>(headers.size());
                    for (int i = 0; i < headers.size(); i++)
                    {
                        TransportHeader theHeader = new TransportHeaderImpl();
                        theHeader.setName(headers.name(i));
                        theHeader.setValue(headers.value(i));
                        theHeaders.add(theHeader);
                    }
                    theResponse.setHeaders(theHeaders);
                }

                // The status is not checked: a 404 or 500 still completes the promise, and callers
                // read it from the response status.
                mainHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        result.complete(theResponse);
                    }
                });
                OkCallback.onResponse_EXIT();
            }
        });
        return result;
    }

    /**
     * Asks the platform TrustManagerFactory, initialised with a null KeyStore, for its trust
     * managers. Anything other than exactly one X509TrustManager is rejected, and every failure,
     * including that one, is rethrown as IllegalArgumentException.
     */
    private static X509TrustManager loadDefaultTrustManager()
    {
        X509TrustManager trustManager;
        try
        {
            String algorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(algorithm);
            trustManagerFactory.init((KeyStore)null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager))
            {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
            trustManager = (X509TrustManager)trustManagers[0];
        }
        catch (Throwable t)
        {
            throw new IllegalArgumentException("Could not load default trust managers", t);
        }
        return trustManager;
    }

    public static class Builder
    {
        private CertificatePinner.Builder certificatePinnerBuilder = null;
        private CertificatePinner certificatePinner = null;
        private SSLSocketFactory sslSocketFactory = null;
        private X509TrustManager trustManager = null;

        /**
         * Both timeouts default to 30 seconds and are applied in the constructor unless
         * overridden.
         */
        private long connectTimeout = 30;
        private TimeUnit connectTimeoutUnit = TimeUnit.SECONDS;

        private long readTimeout = 30;
        private TimeUnit readTimeoutUnit = TimeUnit.SECONDS;

        public Builder setConnectTimeout(long timeout, TimeUnit unit)
        {
            this.connectTimeout = timeout;
            this.connectTimeoutUnit = unit;
            return this;
        }

        public Builder setReadTimeout(long timeout, TimeUnit unit)
        {
            this.readTimeout = timeout;
            this.readTimeoutUnit = unit;
            return this;
        }

        /**
         * Pins accumulate across calls in one CertificatePinner.Builder, also when the same host
         * is added several times; they are turned into a pinner only in build.
         */
        public Builder addPinnedHashes(@NonNull String hostname, @NonNull String... pins)
        {
            if (certificatePinnerBuilder == null)
            {
                certificatePinnerBuilder = new CertificatePinner.Builder();
            }
            certificatePinnerBuilder.add(hostname, pins);
            return this;
        }

        public Builder setSslContextParameters(@Nullable KeyManager[] keyManagers, @Nullable TrustManager[] trustManagers)
        {
            // When both arrays are null nothing changes, and the client keeps its default SSL
            // setup.
            if (trustManagers != null || keyManagers != null)
            {
                try
                {
                    SSLContext sslContext = SSLContext.getInstance("SSL");
                    sslContext.init(keyManagers, trustManagers, null);

                    // Falls back to the platform trust manager when none is given
                    SSLSocketFactory socketFactory = sslContext.getSocketFactory();
                    // Only trustManagers[0] is used. A non-X509 entry or an empty array fails here
                    // and is rethrown as IllegalArgumentException, and with key managers alone the
                    // platform default is loaded.
                    trustManager = trustManagers != null ? (X509TrustManager)trustManagers[0] : loadDefaultTrustManager();
                    sslSocketFactory = socketFactory;
                }
                catch (Throwable t)
                {
                    throw new IllegalArgumentException("Failed to initialize SSL", t);
                }
            }
            return this;
        }

        public DefaultTransportProvider build()
        {
            // The pinner is built at this point, so pins added after build do not affect a
            // provider that was already returned.
            certificatePinner = certificatePinnerBuilder != null ? certificatePinnerBuilder.build() : null;
            return new DefaultTransportProvider(this);
        }
    }
}
