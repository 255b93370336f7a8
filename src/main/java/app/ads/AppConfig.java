/*
 * Gives a session its database address and initializes Firebase with the context kept from
 * construction. initStorage must run before anything asks FirebaseApp for its instance.
 */
package app.ads;

import android.content.Context;

import com.google.firebase.FirebaseApp;

// Where a session's database and storage are
class AppConfig {

    // setting that names the Firebase database; it points at this machine unless set
    static final String DATABASE_URL = "app.ads.databaseUrl";

    private final Context context;

    AppConfig(Context context, int sessionId) {
        this.context = context;
    }

    String getDatabaseUrl() {
        return System.getProperty(DATABASE_URL, "http://localhost:5000");
    }

    void initStorage() {
        FirebaseApp.initializeApp(context);
    }
}
