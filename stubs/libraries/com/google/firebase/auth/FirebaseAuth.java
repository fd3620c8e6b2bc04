// Stand-in for com.google.firebase.auth.FirebaseAuth (firebase-auth is not served; a sign-in
// service is not rebuilt): keeps the codes that PhoneAuthProvider "sent", and signs in with a
// phone credential only when its code is the one sent for its verification id.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    /** Verification id to the code sent for it. */
    final Map<String, String> sentCodes = new HashMap<>();

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public Task<Void> signInWithCredential(PhoneAuthCredential credential) {
        String sent;
        synchronized (sentCodes) {
            sent = sentCodes.get(credential.verificationId);
        }
        if (sent != null && sent.equals(credential.getSmsCode())) {
            return Tasks.forResult(null);
        }
        return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                "ERROR_INVALID_VERIFICATION_CODE", "The SMS verification code is invalid."));
    }
}
