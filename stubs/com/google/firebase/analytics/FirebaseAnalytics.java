// Stand-in for Firebase Analytics: sends nothing, only keeps the logged events so a test can read them.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private final List<Event> loggedEvents = new ArrayList<>();

    private FirebaseAnalytics() {}

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        loggedEvents.add(new Event(name, params == null ? null : new Bundle(params)));
    }

    // The live list, oldest first; a test may clear() it.
    public List<Event> getLoggedEvents() {
        return loggedEvents;
    }

    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    public static class Param {
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String VALUE = "value";
    }
}
