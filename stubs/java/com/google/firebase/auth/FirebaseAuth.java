/* Stand-in for Firebase Auth (not served here): keeps the signed-in user in memory, under the
   names the app calls. The real service restores a signed-in session; here a test or the start
   signs one in. */
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private FirebaseUser user;

    /** The one instance. */
    public static FirebaseAuth getInstance() {
        return instance;
    }

    /** The signed-in user, or null. */
    public FirebaseUser getCurrentUser() {
        return user;
    }

    public void signIn(FirebaseUser user) {
        this.user = user;
    }

    public void signOut() {
        user = null;
    }
}
