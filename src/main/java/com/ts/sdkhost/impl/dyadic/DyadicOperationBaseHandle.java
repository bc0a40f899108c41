/*
 * Common base for handles that run a DY SDK token operation in two phases. The constructor
 * initializes DYMobile only when it reports it is not yet initialized. Subclasses then build a
 * proxy request and keep its server request and context through the setters. The caller sends the
 * server request out, and each subclass's finalize gives the stored context back to the token.
 * tokenId and signToken are filled by subclasses or by retrieveAndSetSignToken.
 */
package com.ts.sdkhost.impl.dyadic;

import android.content.Context;

import com.dyadicsec.mobile.DYMobile;
import com.dyadicsec.mobile.DYStatus;
import com.dyadicsec.mobile.credentials.DYNoCredentials;
import com.dyadicsec.mobile.credentials.DYNonBlockingCredentials;
import com.dyadicsec.mobile.tokens.DYContext;
import com.dyadicsec.mobile.tokens.DYToken;
import com.dyadicsec.mobile.tokens.sign.DYSign;
import com.dyadicsec.mobile.tokens.sign.IDYSignToken;
import com.ts.common.internal.core.logger.Log;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.AuthenticationErrorCode;
import com.ts.mobile.sdk.impl.AuthenticationErrorImpl;
import com.ts.mobile.sdkhost.DyadicOperationHandle;

import java.util.List;

import org.json.JSONObject;

public abstract  class DyadicOperationBaseHandle implements DyadicOperationHandle {
    private final static String TAG = Log.getLogTag(DyadicOperationBaseHandle.class);
    protected String tokenId;
    private JSONObject serverRequest;
    private DYContext dyadicContext;
    protected IDYSignToken signToken;

    /**
     * A nonzero init code throws with the SDK's description. All handles here treat status code 0
     * as success.
     */
    public DyadicOperationBaseHandle(Context context) throws AuthenticationError {

        if (!DYMobile.getInstance().isInitialized()) {
            Log.d(TAG, "Initializing 'DYMobile' since it isn't initialized, version: " + DYMobile.getInstance().getVersion());

            // Init SDK
            DYStatus initStatus = DYMobile.getInstance().init(context, null);
            if (initStatus.getCode() != 0) {

                Log.e(TAG, String.format("DYStatus init failed. reason: %s. suggestion: %s", initStatus.getDescription(), initStatus.getSuggestion()));

                throw new AuthenticationErrorImpl(AuthenticationErrorCode.Internal,  initStatus.getDescription());
            }
        }
    }


    @Override
    public final JSONObject getServerRequest() {
        return serverRequest;
    }

    @Override
    public final String getTokenId() {
        return tokenId;
    }

    protected final void setServerRequest(JSONObject serverRequest) {
        this.serverRequest = serverRequest;
    }

    protected final DYContext getDyadicContext() {
        return dyadicContext;
    }

    protected final void setDyadicContext(DYContext dyadicContext) {
        this.dyadicContext = dyadicContext;
    }

    /**
     * Returns a new DYNoCredentials on each call; these operations supply no user credentials.
     */
    protected final DYNonBlockingCredentials generateEmptyCredentials() {
        return new DYNoCredentials();
    }
    /**
     * Stores the UID and token of the first sign token whose user name equals tokenName. A null or
     * empty list, or no match, resets both fields to null, which subclasses check.
     */
    protected final void retrieveAndSetSignToken(String tokenName) {
        // List tokens
        List<DYToken> tokenList = (List<DYToken>) (List) DYSign.getInstance().getFactory().listTokens();
        if (tokenList != null && tokenList.size() > 0) {
            for (DYToken tk : tokenList) {
                if (tk.getUserName().equals(tokenName)) {
                    this.tokenId = tk.getUID();
                    this.signToken = (IDYSignToken)tk;
                    return;
                }
            }
        }
        this.tokenId = null;
        this.signToken = null;
    }
}
