// Stand-in for com.google.firebase.auth.FirebaseAuthInvalidCredentialsException (firebase-auth is
// not served): a malformed phone number or a wrong verification code.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthInvalidCredentialsException extends FirebaseException {
    /** The code ("ERROR_INVALID_...") goes before the message, as in the SDK's constructor. */
    public FirebaseAuthInvalidCredentialsException(String errorCode, String message) {
        super(errorCode + ": " + message);
    }
}
