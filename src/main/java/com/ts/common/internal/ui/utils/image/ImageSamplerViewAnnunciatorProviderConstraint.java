/*
 * Lets an implementer expose a sequence of annunciators, each a drawable with a placement.
 */
package com.ts.common.internal.ui.utils.image;

public interface ImageSamplerViewAnnunciatorProviderConstraint {
    Iterable<ImageSamplerViewAnnunciator> getAnnunciators();
}
