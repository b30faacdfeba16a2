/*
 * Runs Google sign-in through a GoogleApiClient that is auto-managed by the hosting
 * FragmentActivity. signIn shows the progress dialog and either launches the sign-in intent at
 * once or connects first and sets mSignInPending, so that onConnected launches it. The host must
 * forward its onActivityResult calls here. An RC_SIGN_IN result becomes an account, and a
 * background task fetches a profile-scope OAuth token before onSuccess is reported. A connection
 * failure shows a Play services error dialog or starts a resolution under REQUEST_CODE_RESOLUTION,
 * and that result then either reconnects or reports a cancellation through the callback.
 */
package com.daltaro.consumer.utils.social;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.progressbar.CustomProgressDialog;
import com.daltaro.consumer.utils.LogUtils;

import java.io.IOException;

/**
 * Class which encapsulates the google plus login for latest API version of GooglePlay services.
 */
public class GooglePlus implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    public static final String TAG = "GooglePlus";
    /**
     * Request code for both the Play services error dialog and the connection resolution;
     * onActivityResult reconnects or fails on it.
     */
    public static final int REQUEST_CODE_RESOLUTION = 1;
    /**
     * Request code for the sign-in intent and for the recovery intent from
     * UserRecoverableAuthException, so both results go through the RC_SIGN_IN branch of
     * onActivityResult.
     */
    public static final int RC_SIGN_IN = 9001;
    public FragmentActivity activity = null;
    public CustomProgressDialog mCustomProgressDialog = null;
    public GoogleLoginCallback googleCallback = null;
    public GoogleApiClient mGoogleApiClient = null;
    /**
     * Set by signIn when the client is not yet connected, and consumed by onConnected, which then
     * launches the sign-in intent.
     */
    private boolean mSignInPending = false;


    /**
     * Builds the client with id 0, which selects enableAutoManage without an explicit id; no
     * connection is started here.
     */
    public GooglePlus(FragmentActivity activity, GoogleLoginCallback callback) {
        this.activity = activity;
        this.googleCallback = callback;
        mCustomProgressDialog = new CustomProgressDialog(activity, R.style.ProgressDialog);
        mCustomProgressDialog.setCancelable(false);
        mGoogleApiClient = getGoogleApiClient(0);
    }

    public GooglePlus(FragmentActivity activity, int manageID, GoogleLoginCallback callback) {
        // On a new instance mGoogleApiClient is still null here, so this call does nothing and the
        // null check below always builds a client under manageID.
        stopGoogleClient();
        this.activity = activity;
        this.googleCallback = callback;
        mCustomProgressDialog = new CustomProgressDialog(activity, R.style.ProgressDialog);
        mCustomProgressDialog.setCancelable(false);
        if (mGoogleApiClient == null || !mGoogleApiClient.isConnected()) {
            mGoogleApiClient = getGoogleApiClient(manageID);
        }
    }

    /**
     * Called if Login fails or exception occurred.
     *
     * @param message - Error Message for failure
     */
    private void failed(String message) {
        // With no callback set, the failure is dropped silently.
        if (googleCallback != null) {
            googleCallback.onFailed(message);
        }
    }

    /**
     * Method to handle the result based on the approval status of all permission and credential sign-in
     *
     * @param result -
     *               a {@link GoogleSignInResult}
     */
    private void handleSignInResult(GoogleSignInResult result) {
        // A null or unsuccessful result counts as a permission failure.
        if (result != null && result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            // getToken blocks on the network, so it runs in doInBackground; onPostExecute then
            // delivers onSuccess on the main thread.
            new AsyncTask<Void, Void, Void>() {
                // The token stays empty if any of the caught exceptions occurs, and onSuccess
                // still fires with that empty string.
                String token = "";

                @Override
                protected Void doInBackground(Void... voids) {
                    try {
                        // simply pass the acquired email and scope as inputs to get the
                        // token.
                        token = GoogleAuthUtil.getToken(activity, acct.getEmail(), "oauth2:https://www.googleapis.com/auth/userinfo.profile");
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (UserRecoverableAuthException e) {
                        // The recovery intent is launched from the background thread. Its result
                        // returns through onActivityResult as RC_SIGN_IN, while this task still
                        // reports onSuccess with an empty token.
                        activity.startActivityForResult(e.getIntent(), RC_SIGN_IN);
                        e.printStackTrace();
                    } catch (GoogleAuthException e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    if (googleCallback != null) {
                        googleCallback.onSuccess(acct, token);
                    }
                }
            }.execute();

        } else {
            // Post failed message
            failed("Required permission not granted. Please try again.");
        }
    }

    /**
     * Returns the instance of GoogleApiClient
     */
    public GoogleApiClient getGoogleApiClient(int manageID) {
        // A connected previous client is released from auto-management and disconnected before the
        // field is replaced.
        stopGoogleClient();
        try {
            // Set up the API client, with auto-management under the given id if one is given.
            if (manageID != 0) {
                mGoogleApiClient = new GoogleApiClient.Builder(activity)
                        .enableAutoManage(activity, manageID, this)
                        .addApi(Auth.GOOGLE_SIGN_IN_API, getGoogleSignInOption())
                        .build();
            } else {
                mGoogleApiClient = new GoogleApiClient.Builder(activity)
                        .enableAutoManage(activity, this)
                        .addApi(Auth.GOOGLE_SIGN_IN_API, getGoogleSignInOption())
                        .build();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mGoogleApiClient;
    }

    /**
     * @Method - getGoogleSignInOption().
     * Returns the Google Signin option required for authentication
     */
    public GoogleSignInOptions getGoogleSignInOption() {
        // The email is requested because handleSignInResult passes acct.getEmail() to getToken.
        return new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
    }

    /**
     * @Method onActivityResult().
     * On Activity result for GooglePlus
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dismissed for every request code, including ones this switch ignores.
        mCustomProgressDialog.dismiss();
        switch (requestCode) {
            // Reached from both the resolution launch and the error dialog in onConnectionFailed;
            // the client reconnects only on RESULT_OK.
            case REQUEST_CODE_RESOLUTION:
                if (resultCode == Activity.RESULT_OK) {
                    if (mGoogleApiClient != null && !mGoogleApiClient.isConnected()) {
                        mGoogleApiClient.connect();
                    }
                } else if (resultCode != Activity.RESULT_OK) {
                    stopGoogleClient();
                    failed("You have cancelled login for Google.");
                }
                break;
            case RC_SIGN_IN:
                // handleSignInResult treats a null or unsuccessful result as a failure.
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                handleSignInResult(result);
                break;
        }
    }


    @Override
    public void onConnected(Bundle bundle) {
        LogUtils.i("GoogleApiClient connected");
        // Connections that were not started by signIn, such as auto-managed ones, launch nothing.
        if (mGoogleApiClient != null && mSignInPending) {
            // The flag is cleared before clearDefaultAccountAndReconnect, so any later
            // onConnected, for example after that reconnect, launches no second sign-in.
            mSignInPending = false;
            // Clears the previously chosen default account before the sign-in intent is built.
            mGoogleApiClient.clearDefaultAccountAndReconnect();
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            activity.startActivityForResult(signInIntent, RC_SIGN_IN);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Dismissed on every failure, including one that is about to be resolved.
        mCustomProgressDialog.dismiss();
        LogUtils.i("GoogleApiClient connection failed: " + connectionResult.toString());
        // Without a resolution, a Play services error dialog is shown. If getErrorDialog returns
        // null, nothing is shown and no failure reaches the callback.
        if (!connectionResult.hasResolution()) {
            Dialog errorDialog = GoogleApiAvailability.getInstance().getErrorDialog(activity, connectionResult.getErrorCode(), REQUEST_CODE_RESOLUTION);
            if (errorDialog != null) {
                errorDialog.show();
            }
            return;
        }
        try {
            // The outcome arrives in onActivityResult under REQUEST_CODE_RESOLUTION.
            connectionResult.startResolutionForResult(activity, REQUEST_CODE_RESOLUTION);
        } catch (IntentSender.SendIntentException e) {
            LogUtils.e("Exception while starting resolution activity - " + e.getMessage());
            // If the resolution cannot be launched, a plain reconnect is tried instead.
            if (mGoogleApiClient != null) {
                if (!mGoogleApiClient.isConnected()) {
                    mGoogleApiClient.connect();
                }
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        LogUtils.i("GoogleApiClient connection suspended");
        // Reported as a failure; no reconnect is attempted here.
        failed("Connection suspended with Google. Please try again.");
    }

    /**
     * @Method - revokeAccess().
     * Revokes access of the currently selected account.
     */
    public void revokeAccess() {
        // The revoke result is ignored by the empty callback.
        Auth.GoogleSignInApi.revokeAccess(mGoogleApiClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                    }
                });
    }

    /**
     * Set google callback
     *
     * @param googleCallback - Callback to initerface
     */
    public void setGoogleLoginCallback(GoogleLoginCallback googleCallback) {
        // Passing null makes both success and failure reports silent.
        this.googleCallback = googleCallback;
    }

    /**
     * @Method - signIn().
     * Start sign in and first request user permission if needed.
     */
    public void signIn() {
        // Dismissed later in onActivityResult or onConnectionFailed. If the client is null or an
        // exception is caught below, it stays shown.
        mCustomProgressDialog.show();
        LogUtils.i("GoogleApiClient connected");
        try {
            if (mGoogleApiClient != null) {
                // connect() returns before the connection completes, so the check below passes
                // only for a client that was already connected; otherwise onConnected starts the
                // sign-in once the connection completes.
                if (!mGoogleApiClient.isConnected()) {
                    mSignInPending = true;
                    mGoogleApiClient.connect();
                }
                if (mGoogleApiClient.isConnected()) {
                    // Same launch as in onConnected, for a client that was already connected.
                    mGoogleApiClient.clearDefaultAccountAndReconnect();
                    Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                    activity.startActivityForResult(signInIntent, RC_SIGN_IN);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Method - signOut().
     * Sign out Google Plus account.
     */
    public void signOut() {
        try {
            // The sign-out result is ignored, and any exception thrown here is only printed.
            Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(Status status) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only on a connected client; stopAutoManage detaches it from the activity before it is
     * disconnected, and a client still connecting is left alone.
     */
    public void stopGoogleClient() {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.stopAutoManage(activity);
            mGoogleApiClient.disconnect();
        }
    }
}
