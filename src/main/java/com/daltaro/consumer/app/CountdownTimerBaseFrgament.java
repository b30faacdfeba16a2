/*
 * Drives a countdown strip text view for fragments that extend this class. While a sale is live,
 * it listens for local sale_timer_action broadcasts and restyles the strip from each one;
 * otherwise it styles the strip once from the stored timer model. onResume reads the live flag and
 * registers the receiver, and onPause unregisters it, so updates only arrive while the fragment is
 * resumed. countDownTimerTv is assigned outside this class, and while it is null nothing is drawn.
 */
package com.daltaro.consumer.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.service.model.TimerStripModel;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

public class CountdownTimerBaseFrgament extends BaseFragment {
    
    public CustomTextView countDownTimerTv;
    public boolean isSaleLive;
    public LocalBroadcastManager timerLocalBroadcastManager;
    
    @Override
    public void onPause() {
        super.onPause();
        // The manager is created only in onResume when a sale was live, so before that there is
        // nothing to unregister from.
        if (timerLocalBroadcastManager != null)
            timerLocalBroadcastManager.unregisterReceiver(timerReceiver);
    }

    @Override
    public void onResume(){
        super.onResume();
        isSaleLive = SharedPreferenceUtils.readBoolean(getActivity(), "is_strip_visible", isSaleLive, true);
        // When no sale is live, no receiver is registered and the strip is set once from the
        // stored model instead.
        if (isSaleLive) {
            if (timerLocalBroadcastManager == null)
                timerLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
            timerLocalBroadcastManager.registerReceiver(timerReceiver, new IntentFilter("sale_timer_action"));
        } else {
            setUpPreOrPostMessageTimer();
        }
    }

    public BroadcastReceiver timerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Matches the action case-insensitively on top of the filter's own action check.
            if (intent != null && intent.getAction() != null &&
                    intent.getAction().equalsIgnoreCase("sale_timer_action")) {
                Bundle dataBundle = intent.getExtras();
                if (dataBundle != null && countDownTimerTv != null) {
                    String message = dataBundle.getString("message");
                    boolean showStrip = dataBundle.getBoolean("show_strip");
                    // A broadcast with show_strip false changes nothing. When it is true,
                    // visibility is finally decided by whether the message is empty.
                    if (showStrip) {
                        countDownTimerTv.setVisibility(dataBundle.getBoolean("show_strip") ? View.VISIBLE : View.GONE);
                        // Color.parseColor throws on a missing or unparseable string, so every
                        // broadcast that shows the strip must carry text_color and strip_color.
                        countDownTimerTv.setTextColor(Color.parseColor(dataBundle.getString("text_color")));
                        countDownTimerTv.setBackgroundColor(Color.parseColor(dataBundle.getString("strip_color")));
                        if (!AppUtils.isNullOrEmpty(message)) {
                            countDownTimerTv.setVisibility(View.VISIBLE);
                            countDownTimerTv.setText(message);
                        } else {
                            countDownTimerTv.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    };

    public void setUpPreOrPostMessageTimer() {
        // Guards direct calls made while a sale is live, where the broadcasts own the strip.
        if (!isSaleLive) {
            TimerStripModel timerStripModel = getApp().getUserServices().getTimerStripModel();
            if (countDownTimerTv != null) {
                // An empty display message hides the strip whatever getShowStrip says; with a
                // message, getShowStrip alone decides visibility.
                if (timerStripModel != null && !AppUtils.isNullOrEmpty(timerStripModel.getDisplayMessage())) {
                    countDownTimerTv.setVisibility(timerStripModel.getShowStrip() ? View.VISIBLE : View.GONE);
                    countDownTimerTv.setTextColor(Color.parseColor(timerStripModel.getStripTextColor()));
                    countDownTimerTv.setBackgroundColor(Color.parseColor(timerStripModel.getStripColor()));
                    countDownTimerTv.setText(timerStripModel.getDisplayMessage());
                } else {
                    countDownTimerTv.setVisibility(View.GONE);
                }
            }
        }
    }
}
