package com.daltaro.consumer.service;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Token refresh after a 401: POST NSH/oauth/token with grant_type=refresh_token through
 * NewUserService, which stores the new tokens. Requests that get a 401 while a refresh runs wait
 * for that refresh instead of starting another.
 */
public class OAuth {

    /**
     * A refresh older than this (twice the request timeout) no longer holds back a new one.
     */
    private static final long REFRESH_TIMEOUT_MILLIS = 60000;

    private static final List<OAuthOperationComplete> sWaiting = new ArrayList<>();
    private static long sRefreshStartedAt;

    public static void getRefershToken(Context context, OAuthOperationComplete listener) {
        synchronized (OAuth.class) {
            if (listener != null) {
                sWaiting.add(listener);
            }
            long now = System.currentTimeMillis();
            if (sRefreshStartedAt != 0 && now - sRefreshStartedAt < REFRESH_TIMEOUT_MILLIS) {
                return;
            }
            sRefreshStartedAt = now;
        }
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        NewUserService userService = appContext instanceof DaltaroApplication && ((DaltaroApplication) appContext).getNewUserService() != null
                ? ((DaltaroApplication) appContext).getNewUserService() : new NewUserService(appContext);
        userService.getRefreshToken((isSuccessful, code, message, object) -> refreshComplete(isSuccessful, message));
    }

    private static void refreshComplete(boolean isSuccessful, String cause) {
        List<OAuthOperationComplete> waiting;
        synchronized (OAuth.class) {
            waiting = new ArrayList<>(sWaiting);
            sWaiting.clear();
            sRefreshStartedAt = 0;
        }
        for (OAuthOperationComplete listener : waiting) {
            listener.operationComplete(isSuccessful, cause);
        }
    }
}
