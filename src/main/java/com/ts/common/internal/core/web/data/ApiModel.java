package com.ts.common.internal.core.web.data;

/**
 * JSON key names shared by web response models.
 */
public interface ApiModel {

    //region result model
    public interface CollectionResult
    {
        /**
         * Tag containing metadata
         */
        String TAG_METADATA = "metadata";

        /**
         * Tag containing content
         */
        String TAG_CONTENT = "content";
    }
    //endregion
}
