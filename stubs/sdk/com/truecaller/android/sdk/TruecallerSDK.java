// Stand-in for the Truecaller SDK's entry point (com.truecaller.android.sdk.TruecallerSDK), a
// sign-in service that can't be had here. The SDK shares a verified profile only through the
// Truecaller app on the device: isUsable() says whether that app is installed, and a profile
// request here never shares one. It is recorded (android.util.Log, tag "Truecaller") and ends, on
// the main thread, with onFailureProfileShared on the scope's callback. An activity result handed
// on is recorded too; none is the Truecaller app's answer here, so none is taken.
package com.truecaller.android.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class TruecallerSDK {

    private static final String TAG = "Truecaller";
    private static final String TRUECALLER_APP = "com.truecaller";
    private static TruecallerSDK instance;

    private final TruecallerSdkScope scope;

    private TruecallerSDK(TruecallerSdkScope scope) {
        this.scope = scope;
    }

    public static synchronized void init(TruecallerSdkScope scope) {
        instance = new TruecallerSDK(scope);
    }

    public static synchronized TruecallerSDK getInstance() {
        if (instance == null) {
            throw new IllegalStateException("TruecallerSDK.init must be called first");
        }
        return instance;
    }

    public boolean isUsable() {
        try {
            scope.context.getPackageManager().getPackageInfo(TRUECALLER_APP, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void getUserProfile(FragmentActivity activity) {
        requestProfile(activity);
    }

    public void getUserProfile(Fragment fragment) {
        requestProfile(fragment.requireContext());
    }

    public boolean onActivityResultObtained(FragmentActivity activity, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResultObtained in " + activity.getClass().getSimpleName() + ": result " + resultCode + ", no Truecaller answer");
        return false;
    }

    private void requestProfile(Context from) {
        Log.i(TAG, "getUserProfile from " + from.getClass().getSimpleName() + ": no profile can be shared here");
        new Handler(Looper.getMainLooper()).post(() ->
                scope.callback.onFailureProfileShared(new TrueError(TrueError.ERROR_TYPE_NOT_SHARED)));
    }
}
