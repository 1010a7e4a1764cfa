/*
 * Wraps a Google Sign-In client, built at construction with email requested, and reports sign-in
 * outcomes to a listener that can be replaced. signIn opens the sign-in screen under requestCode
 * 1001. The host activity must pass the result task from its onActivityResult to
 * handleSignInResult, which then calls the listener.
 */
package com.zalbenex.cidian.ui.third.google

import android.app.Activity
import android.content.Intent

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task

open class GoogleLoginUtils(
    private val activity: Activity,
    private var mGoogleLoginListener: GoogleLoginListener
) {
    private var mGoogleSignInClient: GoogleSignInClient? = null
    val requestCode = 1001

    init {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()
        mGoogleSignInClient = GoogleSignIn.getClient(activity, gso)
    }

    /**
     * 拉起google登录
     */
    fun signIn() {
        val intent: Intent? = mGoogleSignInClient?.signInIntent
        // The host activity's onActivityResult receives the outcome under requestCode, and it must
        // route that outcome back to handleSignInResult.
        activity.startActivityForResult(intent, requestCode)
    }

    fun signOut() {
        // The completion listener is empty, so the sign-out result is not reported to anyone.
        mGoogleSignInClient!!.signOut().addOnCompleteListener { }
    }

    fun revokeAccess() {
        mGoogleSignInClient!!.revokeAccess().addOnCompleteListener { }
    }

    fun handleSignInResult(task: Task<GoogleSignInAccount>) {
        try {
            // getResult throws ApiException for a failed task, and the catch below only prints the
            // stack trace, so neither listener method is called in that case.
            val account = task.getResult(ApiException::class.java)
            if (task.isSuccessful) {
                if (account != null) {
                    mGoogleLoginListener.googleLoginSuccess(account)
                } else {
                    mGoogleLoginListener.googleLoginFail()
                }
            }
        } catch (e: ApiException) {
            e.printStackTrace()
        }
    }

    //google登录回调
    interface GoogleLoginListener {
        fun googleLoginSuccess(account: GoogleSignInAccount)

        fun googleLoginFail()
    }

    open fun setGoogleSignListener(googleSignListener: GoogleLoginListener) {
        this.mGoogleLoginListener = googleSignListener
    }
}
