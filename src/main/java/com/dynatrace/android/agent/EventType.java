package com.dynatrace.android.agent;

import com.dynatrace.android.agent.conf.DataCollectionLevel;

/**
 * The kinds of events the agent collects, each with the lowest data collection level that allows it.
 */
public enum EventType {
    LIFECYCLE(DataCollectionLevel.PERFORMANCE),
    WEB_REQUEST(DataCollectionLevel.PERFORMANCE),
    ACTION(DataCollectionLevel.USER_BEHAVIOR),
    CRASH(DataCollectionLevel.PERFORMANCE);

    private final DataCollectionLevel dataCollectionLevel;

    EventType(DataCollectionLevel dataCollectionLevel) {
        this.dataCollectionLevel = dataCollectionLevel;
    }

    public DataCollectionLevel getDataCollectionLevel() {
        return dataCollectionLevel;
    }
}
