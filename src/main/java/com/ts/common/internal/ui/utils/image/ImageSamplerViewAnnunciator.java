/*
 * Pairs a Drawable with the side of the sampler view it belongs to: top, bottom, left or right.
 * Both values are set only in the constructor and have only getters.
 */
package com.ts.common.internal.ui.utils.image;

import android.graphics.drawable.Drawable;

public class ImageSamplerViewAnnunciator {
    static public enum Placement {
        TOP, BOTTOM, LEFT, RIGHT
    }

    private Placement placement;
    private Drawable drawable;

    public ImageSamplerViewAnnunciator(Placement placement, Drawable drawable) {
        this.placement = placement;
        this.drawable = drawable;
    }

    public Placement getPlacement() {
        return placement;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
