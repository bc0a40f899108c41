/*
 * Decides whether an event or location may be collected. When userOptIn is false every check
 * passes. When it is true, crashes need a confirmation and other events need a data collection
 * level no higher than the configured one.
 */
package com.dynatrace.android.agent.conf;

import com.dynatrace.android.agent.EventType;

public class PrivacyConfiguration {

    private boolean userOptIn;
    private boolean crashReportingConfirmed;
    private DataCollectionLevel dataCollectionLevel;

    public PrivacyConfiguration(boolean userOptIn) {
        this.userOptIn = userOptIn;
        // With opt-in, collection starts fully closed: crash reporting is unconfirmed and the
        // level is OFF. Without opt-in, crash reporting counts as confirmed and the level is
        // USER_BEHAVIOR.
        this.crashReportingConfirmed = !userOptIn;
        this.dataCollectionLevel = userOptIn ? DataCollectionLevel.OFF : DataCollectionLevel.USER_BEHAVIOR;
    }

    public boolean shouldCollectEvent(EventType eventType) {
        if (eventType == EventType.CRASH) {
            return !isUserOptIn() || isCrashReportingConfirmed();
        }
        // Compares enum ordinals, so the declaration order of DataCollectionLevel decides which
        // events pass: an event whose level is declared after the configured level is dropped.
        return !isUserOptIn() || eventType.getDataCollectionLevel().ordinal() <= getDataCollectionLevel().ordinal();
    }

    public boolean shouldCollectLocation() {
        // Under opt-in, location is collected only at exactly USER_BEHAVIOR.
        return !isUserOptIn() || getDataCollectionLevel() == DataCollectionLevel.USER_BEHAVIOR;
    }

    public DataCollectionLevel getDataCollectionLevel() {
        return dataCollectionLevel;
    }

    public void setDataCollectionLevel(DataCollectionLevel dataCollectionLevel) {
        this.dataCollectionLevel = dataCollectionLevel;
    }

    public boolean isCrashReportingConfirmed() {
        return crashReportingConfirmed;
    }

    public void setCrashReportingConfirmed(boolean crashReportingConfirmed) {
        this.crashReportingConfirmed = crashReportingConfirmed;
    }

    public boolean isUserOptIn() {
        return userOptIn;
    }

    @Override
    public String toString() {
        return "PrivacyConfiguration{" +
                "dataCollectionLevel=" + dataCollectionLevel +
                ", crashReportingConfirmed=" + crashReportingConfirmed +
                ", userOptIn=" + userOptIn +
                '}';
    }
}
