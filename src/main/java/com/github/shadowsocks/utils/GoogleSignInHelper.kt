/*
 * Wraps Google Sign-In for one Activity. init builds options that request email, ID, ID token and
 * profile, then creates the client from them. signIn starts the sign-in intent with request code
 * 10. The Activity then passes the resulting Task to handleSignInResult, which reports to the
 * listener given through setOnSignInListener.
 */
package com.github.shadowsocks.utils

import android.app.Activity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task

class GoogleSignInHelper(private val activity: Activity) {

    /**
     * On success, the account ID and email are passed through and either may be null.
     */
    interface SignInListener {
        fun onSignInSuccess(id: String?, email: String?)
        fun onSignInFailed()
    }

    private var listener: SignInListener? = null
    private var signInOptions: GoogleSignInOptions? = null
    private var signInClient: GoogleSignInClient? = null

    init {
        signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestId()
            .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
            .requestProfile()
            .build()

        signInClient = GoogleSignIn.getClient(activity, signInOptions!!)
    }

    fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult(ApiException::class.java) rethrows a failed task's ApiException, which is
            // caught below; any other exception type propagates to the caller.
            val account = completedTask.getResult(ApiException::class.java)
            val displayName = account?.displayName
            val email = account?.email
            val googleId = account?.id

            logTagged("GoogleLogin", "google-displayName:$displayName,googleEmail:$email,googleId:$googleId")
            // With no listener set, the outcome is only logged, so setOnSignInListener has to be
            // called before the result arrives.
            listener?.onSignInSuccess(googleId, email)
        } catch (e: ApiException) {
            logTagged("GoogleLogin", "Google Login Failed message:${e.message}")
            listener?.onSignInFailed()
        }
    }

    fun signIn() {
        val signInIntent = signInClient?.signInIntent
        // The result returns to the Activity's onActivityResult with request code 10, since
        // nothing in this class receives it.
        activity.startActivityForResult(signInIntent, 10)
    }

    fun setOnSignInListener(onSignInListener: SignInListener) {
        listener = onSignInListener
    }
}
