/* Stand-in for FirebaseUI Auth's AuthUI (not served here): signs the user out of the FirebaseAuth
   stand-in and answers with a completed task of the served play-services-tasks. */
package com.firebase.ui.auth;

import android.support.v4.app.FragmentActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

public class a_2 {
    private static final a_2 instance = new a_2();

    /** The one instance. */
    public static a_2 a() {
        return instance;
    }

    /** Signs out. */
    public Task<Void> a(FragmentActivity activity) {
        FirebaseAuth.a().signOut();
        return Tasks.forResult(null);
    }
}
