/*
 * Parses a challenge's acquisition_constraints array into constraint objects and adds them to the
 * view before capture. Each element's type string picks a class from a static table: face
 * existence, face bounds, blink detection or QR code existence. The chosen class is built through
 * its JsonObject constructor. The table is filled by each constructor call, so it is empty until
 * the first instance is built. Subclasses supply the byte response.
 */
package com.ts.common.internal.ui.utils.image.challenge;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.ts.common.internal.core.external_authenticators.face.constraint.ImageSamplerViewFaceBlinkDetectedConstraint;
import com.ts.common.internal.core.external_authenticators.face.constraint.ImageSamplerViewFaceBoundsConstraint;
import com.ts.common.internal.core.external_authenticators.face.constraint.ImageSamplerViewFaceExistsConstraint;
import com.ts.common.internal.core.utils.ObservableFuture;
import com.ts.common.internal.ui.utils.image.ImageSamplerViewAcquisitionConstraint;
import com.ts.common.internal.ui.utils.image.view.ImageSamplerView;
import com.ts.common.internal.ui.utils.qr.ImageSamplerViewQrCodeExistsConstraint;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class ImageSamplingSimpleSampleChallenge extends ImageSamplingSampleChallenge {
    protected ArrayList<ImageSamplerViewAcquisitionConstraint> constraints;

    public ImageSamplingSimpleSampleChallenge(JsonObject jo) throws JsonSyntaxException {
        super(jo);
        // Re-putting the same four entries on every construction has no further effect. They must
        // be in place before the loop below looks types up.
        acqConClasses.put("face.exists", ImageSamplerViewFaceExistsConstraint.class);
        acqConClasses.put("face.bounds", ImageSamplerViewFaceBoundsConstraint.class);
        acqConClasses.put("face.blinks", ImageSamplerViewFaceBlinkDetectedConstraint.class);
        acqConClasses.put("qrcode.exists", ImageSamplerViewQrCodeExistsConstraint.class);

        this.constraints = new ArrayList<>();
        JsonArray ja = jo.getAsJsonArray("acquisition_constraints");
        // A missing array leaves the list empty, so no constraints reach the view.
        if (ja != null) {
            for (int i = 0; i < ja.size(); i++) {
                // Each element must be a JSON object; any other element kind makes this cast throw
                // ClassCastException.
                JsonObject joo = (JsonObject) ja.get(i);
                this.constraints.add(ImageSamplingSimpleSampleChallenge.acquisitionConstraintFromJson(joo));
            }
        }
    }

    private static ImageSamplerViewAcquisitionConstraint acquisitionConstraintFromJson(JsonObject jo) throws
                                                                                              JsonSyntaxException {
        JsonPrimitive type = jo.getAsJsonPrimitive("type");
        String asString = type.getAsString();
        // An unknown type string fails here before any reflection is attempted.
        Class<?> constraintClass = acqConClasses.get(asString);
        if (constraintClass == null) {
            throw new JsonSyntaxException("Invalid acqcon type " + asString);
        }
        try {
            Constructor<?> constructor = constraintClass.getConstructor(JsonObject.class);
            return (ImageSamplerViewAcquisitionConstraint) constructor.newInstance(jo);
        } catch (Exception e) {
            throw new JsonSyntaxException("Invalid acqcon type " + type.getAsString() +
                                          ": " + e.getMessage());
        }
    }

    @Override
    public abstract ObservableFuture<byte[]> getResponseFromSampleWithFeatures(ImageSamplerView.Sample s, Map<String, Object> features);

    @Override
    public void prepareViewForAcquisition(ImageSamplerView isv) {
        // Constraints are added to the view in the order the JSON array lists them.
        for (ImageSamplerViewAcquisitionConstraint acqCon : this.constraints) {
            isv.addAcquisitionConstraint(acqCon);
        }
    }

    /**
     * Static table shared by all instances, mapping constraint type strings to their classes.
     */
    private final static HashMap<String, Class<?>> acqConClasses = new HashMap<>();
}
