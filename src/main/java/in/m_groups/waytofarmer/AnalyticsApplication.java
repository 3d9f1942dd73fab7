/*
 * Application subclass that keeps one analytics Tracker for the whole app. Screens and tests reach
 * it through the application object.
 */
package in.m_groups.waytofarmer;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;

public class AnalyticsApplication extends Application {
    private Tracker tracker;

    // The app's one analytics tracker, made on the first call
    synchronized public Tracker getDefaultTracker() {
        if (tracker == null) {
            tracker = new Tracker();
        }
        return tracker;
    }
}
