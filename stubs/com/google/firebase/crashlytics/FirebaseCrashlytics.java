// Stand-in for Firebase Crashlytics (a crash-reporting service): sends nothing, only records the
// collection choice.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {

	private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

	public boolean collectionEnabled;

	public static FirebaseCrashlytics getInstance() {
		return INSTANCE;
	}

	public void setCrashlyticsCollectionEnabled(boolean enabled) {
		collectionEnabled = enabled;
	}
}
