/*
 * Declares the hooks a capture constraint implements for an ImageSamplerView: preparing the view,
 * extracting features from a sample into a map, validating the sample against a feature map,
 * drawing indicators on a canvas and releasing the acquisition.
 */
package com.ts.common.internal.ui.utils.image;

import android.content.Context;
import android.graphics.Canvas;

import com.ts.common.internal.ui.utils.image.view.ImageSamplerView;

import java.util.List;
import java.util.Map;

public abstract class ImageSamplerViewAcquisitionConstraint {

    public abstract void prepareForAcquisition(ImageSamplerView view);
    public abstract boolean validateAcquiredImageWithFeatures(ImageSamplerView.Sample s, Map<String, Object> f,
                                                              List<Integer> drawYs);
    public abstract void drawIndicatorsForAcquiredImageWithFeatures(ImageSamplerView.Sample s, Map<String, Object> f,
                                                                    Context c, Canvas with);
    public abstract void releaseAcquisition();
    /**
     * Takes the same map type as the validate and draw methods, so one map can carry extracted
     * features to both.
     */
    public abstract void extractFeaturesFromImage(ImageSamplerView.Sample s, Map<String, Object> f);

}
