// Stand-in for com.google.firebase.auth.PhoneAuthProvider (firebase-auth is not served; no SMS is
// sent): verifyPhoneNumber makes a six-digit code, writes it to the log in place of the SMS and
// reports the code sent; a malformed number is refused.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.UUID;

public class PhoneAuthProvider {
    private static final SecureRandom RANDOM = new SecureRandom();

    private PhoneAuthProvider() {
    }

    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        final OnVerificationStateChangedCallbacks callbacks = options.callbacks;
        Handler main = new Handler(Looper.getMainLooper());
        String phone = options.phoneNumber == null ? "" : options.phoneNumber.replaceAll("[\\s-]", "");
        if (!phone.matches("\\+[0-9]{7,15}")) {
            main.post(() -> callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_PHONE_NUMBER", "The format of the phone number provided is incorrect.")));
            return;
        }
        final String verificationId = UUID.randomUUID().toString();
        String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
        synchronized (options.auth.sentCodes) {
            options.auth.sentCodes.put(verificationId, code);
        }
        Log.i("PhoneAuthProvider", "Verification code sent to " + phone + ": " + code);
        // Only onCodeSent or onVerificationFailed is called here; Firebase can also call
        // onVerificationCompleted when it verifies the number instantly or reads the SMS itself.
        main.post(() -> callbacks.onCodeSent(verificationId, new ForceResendingToken()));
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }
}
