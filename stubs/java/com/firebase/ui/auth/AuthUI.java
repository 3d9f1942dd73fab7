/* Stand-in for FirebaseUI Auth's AuthUI (not served here): signs the user out of the FirebaseAuth
   stand-in and answers with a completed task of the served play-services-tasks. */
package com.firebase.ui.auth;

import android.support.v4.app.FragmentActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

public class AuthUI {
    private static final AuthUI instance = new AuthUI();

    /** The one instance. */
    public static AuthUI getInstance() {
        return instance;
    }

    /** Signs out. */
    public Task<Void> signOut(FragmentActivity activity) {
        FirebaseAuth.getInstance().signOut();
        // Completes at once and ignores the activity; FirebaseUI's also signs out of providers
        // asynchronously.
        return Tasks.forResult(null);
    }
}
