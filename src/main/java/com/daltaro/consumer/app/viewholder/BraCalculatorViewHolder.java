/*
 * Shows the bra-size calculator widget in a RecyclerView list in one of two states, chosen by a
 * flag on the app's discover services. The used state shows the size values stored in preferences.
 * The default state shows text that a CategoryWidget stored in the main layout's tag can override.
 * Clicking any of the three registered views logs an analytics event that depends on the host
 * screen, then launches BraSizeCalculatorActivity with a recalculate_size flag. setData runs
 * inside the constructor, so a tag set later takes effect only after setData or setCardDetails is
 * called again.
 */
package com.daltaro.consumer.app.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.custom.CustomLineSuperator;
import com.daltaro.consumer.app.custom.CustomRoundTextView;
import com.daltaro.consumer.app.fitzone.FitZoneFragment;
import com.daltaro.consumer.app.home.HomeActivity;
import com.daltaro.consumer.app.product.calculator.BraSizeCalculatorActivity;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.category.CategoryWidget;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import java.util.Locale;

public class BraCalculatorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    @BindView(R.id.bra_size_calc_used_layout)
    public CardView mBraCalcUsed;

    @BindView(R.id.bra_calculator_separator)
    public CustomLineSuperator mSeparator;

    @BindView(R.id.bra_size_calc_default_layout)
    public LinearLayout mBraCalcDefault;

    @BindView(R.id.bra_calc_main_layout)
    public LinearLayout mBraCalcMainLayout;

    @BindView(R.id.tv_your_brasize_value)
    public TextView mBraSizeValue;

    @BindView(R.id.recalculate)
    public LinearLayout mRecalculateSize;

    @BindView(R.id.tv_bra_band_cup_size)
    public TextView mBraCupAndBandSize;

    @BindView(R.id.bra_calc_go_tv)
    public CustomRoundTextView mBraGoToCalc;

    @BindView(R.id.bra_calc_title_tv)
    public TextView mBraCalcTitle;

    @BindView(R.id.bra_calc_desc_tv)
    public TextView mBraCalcDesc;

    public Context context;
    /**
     * The same object as context, cast once. The constructor throws ClassCastException if the
     * context is not a BaseActivity.
     */
    public BaseActivity baseActivity;
    /**
     * Set only through setWidgetPosition and read only for the home analytics event. It stays 0 if
     * never set.
     */
    public int position;

    public BraCalculatorViewHolder(Context context, View itemView){
        super(itemView);
        // Binding must come before the listener calls, which use bound fields.
        ButterKnife.bind(this, itemView);
        this.context = context;
        baseActivity = (BaseActivity) context;
        mBraGoToCalc.setOnClickListener(this);
        mRecalculateSize.setOnClickListener(this);
        mBraCalcUsed.setOnClickListener(this);
        // Preferences and the service flag are read once here. A recycled holder shows stale
        // values unless setData is called again.
        setData();
    }

    @Override
    public void onClick(View v) {
        // Only one analytics event fires per click. HomeActivity is checked first, then a
        // FitZoneFragment as the current fragment. On any other screen nothing is logged.
        if (context instanceof HomeActivity){
            AnalyticsManager.homeWidgetClicked(position, AnalyticsModel.HomePageWidgetTypes.BRA_CALCULATOR, "Bra calculator");
        } else if (baseActivity.getCurrentFragment() instanceof FitZoneFragment) {
            AnalyticsManager.fitzoneInteracted(AnalyticsModel.FitzoneWidgetTypes.BRA_CALCULATOR,
                    SharedPreferenceUtils.readBoolean(context, "is_user_used_bra_calculator", false, true ) ? AnalyticsModel.FitcodeWidgetState.USED : AnalyticsModel.FitcodeWidgetState.NEW
            );
        }
        Bundle bundle = new Bundle();
        // The go button and the recalculate row both request recalculation, and the used card does
        // not. The default case leaves the bundle empty, but only these three views have this
        // listener.
        switch (v.getId()) {
            case R.id.bra_calc_go_tv:
                bundle.putBoolean("recalculate_size", true);
                break;
            case R.id.recalculate:
                bundle.putBoolean("recalculate_size", true);
                break;
            case R.id.bra_size_calc_used_layout:
                bundle.putBoolean("recalculate_size", false);
                break;
            default:
                break;
        }
        baseActivity.launchActivity(BraSizeCalculatorActivity.class, bundle, 4);
    }

    public void setCardDetails() {
        if (mBraCalcMainLayout.getTag() != null && mBraCalcMainLayout.getTag() instanceof CategoryWidget) {
            // Each text is replaced only when the widget's value is non-empty. Otherwise the
            // layout's own text stays.
            CategoryWidget categoryWidget = (CategoryWidget) mBraCalcMainLayout.getTag();
            if (!AppUtils.isNullOrEmpty(categoryWidget.getTitle())) {
                mBraCalcTitle.setText(categoryWidget.getTitle());
            }
            if (!AppUtils.isNullOrEmpty(categoryWidget.getSubtext())) {
                mBraCalcDesc.setText(categoryWidget.getSubtext());
            }
            if (!AppUtils.isNullOrEmpty(categoryWidget.getLinkText())) {
                // Locale.ENGLISH keeps the uppercase result the same on every device, whatever its
                // locale rules.
                mBraGoToCalc.setText(categoryWidget.getLinkText().toUpperCase(Locale.ENGLISH));
            }
        }
    }

    public void setData() {
        // Each stored value defaults to empty. For example, band "34" and cup "B" fill the two
        // slots of bra_cal_band_cup_size.
        String bandSize = SharedPreferenceUtils.readString(context, "bra_cal_band_size", "", true);
        String cupSize = SharedPreferenceUtils.readString(context, "bra_cal_cup_size", "", true);
        String braSize = SharedPreferenceUtils.readString(context, "bra_cal_size", "", true);
        mBraSizeValue.setText(braSize);
        mBraCupAndBandSize.setText(context.getResources().getString(R.string.bra_cal_band_cup_size, bandSize, cupSize));
        // Which card shows depends on the service flag, not on the preferences above, so both text
        // views are filled even when the used card stays hidden.
        if (baseActivity.getApp().getDiscoverServices().getIsCustomerUsedBraCalculator()) {
            mBraCalcDefault.setVisibility(View.GONE);
            mBraCalcUsed.setVisibility(View.VISIBLE);
        } else {
            mBraCalcDefault.setVisibility(View.VISIBLE);
            // Runs only in the default state, since the overridden texts appear only on that card.
            setCardDetails();
            mBraCalcUsed.setVisibility(View.GONE);
        }
    }

    public void setWidgetPosition(int position) {
        this.position = position;
    }
}
