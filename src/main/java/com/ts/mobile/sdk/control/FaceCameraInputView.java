/*
 * Camera input view for face capture: it packs each captured photo into a JSON challenge response
 * and turns numeric capture hints into localized strings.
 */
package com.ts.mobile.sdk.control;

import android.content.Context;
import android.util.AttributeSet;

import com.ts.common.internal.core.encryption.pre18.Base64;
import com.ts.mobile.sdk.impl.CameraInputResponseImpl;
import com.ts.policy_sdk.api.core.policy.authenticator.specialization.face.FaceCapture;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FaceCameraInputView extends BaseCameraInputView {

    public FaceCameraInputView(Context context) {
        super(context);
    }

    public FaceCameraInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FaceCameraInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected CameraInputResponseImpl setCameraInputResponse(byte[] facePhoto) throws Exception {
        JSONObject response = new JSONObject();
        response.put("sample_type", getChallengeHandler().getType());
        response.put("sample", Base64.encodeToString(facePhoto, 2));

        return new CameraInputResponseImpl(response);
    }

    @Override
    protected List<String> localizeHints(List<Integer> numericHints) {
        List<String> hints = new ArrayList<>(numericHints.size());
            for (Integer hint : numericHints) {
                int resId = FaceCapture.hintToLocalizedStringResource(hint);
                hints.add(getContext().getString(resId));
            }
        return hints;
    }

}
