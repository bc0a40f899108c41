package com.dynatrace.android.agent.data;

import com.dynatrace.android.agent.EventType;

import java.util.ArrayList;
import java.util.List;

/**
 * The current monitoring session: when it started, whether the server time offset is known yet,
 * and the events collected in it.
 */
public class Session {

    /**
     * most events a session keeps; the oldest is dropped for a new one
     */
    private static final int MAX_EVENTS = 1000;

    private static final Session theSession = new Session(System.currentTimeMillis());

    public final long startTime;

    /**
     * true once a time sync has found the offset between this device's and the server's clock
     */
    public boolean hasServerTimeOffset = false;

    private final List<Event> events = new ArrayList<Event>();

    private Session(long startTime) {
        this.startTime = startTime;
    }

    public static Session currentSession() {
        return theSession;
    }

    public synchronized void addEvent(Event event) {
        if (events.size() >= MAX_EVENTS) {
            events.remove(0);
        }
        events.add(event);
    }

    /**
     * @return a copy of the events collected so far, oldest first
     */
    public synchronized List<Event> getEvents() {
        return new ArrayList<Event>(events);
    }

    /**
     * An event collected by the agent: what it is, its name, its outcome and when it started and ended.
     */
    public static final class Event {
        public final EventType type;
        public final String name;
        public final String value;
        public final long startTime;
        public final long endTime;

        public Event(EventType type, String name, String value, long startTime, long endTime) {
            this.type = type;
            this.name = name;
            this.value = value;
            this.startTime = startTime;
            this.endTime = endTime;
        }

        @Override
        public String toString() {
            return type + " " + name + ": " + value;
        }
    }
}
