// Stand-in for Google Sign-In (Play services auth, which needs Google Play services on a device): the members
// this app calls. The device has no Google account unless a test's own call adds one (setAccount); the
// sign-in screen's result then carries that account, and with none (or no result) the sign-in fails.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    private static GoogleSignInAccount account;

    private GoogleSignIn() {
    }

    /** Puts a Google account on this device, or takes it away with null (for tests). */
    public static void setAccount(GoogleSignInAccount deviceAccount) {
        account = deviceAccount;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        // The activity and the options are ignored.
        return new GoogleSignInClient();
    }

    /** The account chosen on the sign-in screen whose result is [data]. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) return new Task<>(null, new ApiException("12501: sign-in cancelled"));
        if (account == null) return new Task<>(null, new ApiException("12500: no Google account on this device"));
        return new Task<>(account, null);
    }
}
