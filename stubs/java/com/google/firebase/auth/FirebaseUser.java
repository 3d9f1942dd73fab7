/* Stand-in for Firebase Auth's user (not served here): a display name and a uid. */
package com.google.firebase.auth;

public class FirebaseUser {
    private final String uid;
    private final String name;

    public FirebaseUser(String uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    /** The display name. */
    public String getDisplayName() {
        return name;
    }

    /** The uid. */
    public String getUid() {
        return uid;
    }
}
