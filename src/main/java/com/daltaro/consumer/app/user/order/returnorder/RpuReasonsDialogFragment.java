/*
 * Shows a dialog listing return or exchange reasons for one order item and reports the tapped
 * reason to a listener. setupDialog inflates the layout, binds the views and calls init, which
 * reads the level and the item from the arguments and fills the adapter. At level 1 the reasons
 * come from the item itself; at other levels they come from the list given to setLevelTwoReason,
 * which must therefore be set before the dialog is set up. A tap on a reason row is reported after
 * a 200 ms delay, and then the dialog closes.
 */
package com.daltaro.consumer.app.user.order.returnorder;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.DialogBaseFragment;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.user.order.OrderItem;
import com.daltaro.consumer.app.user.order.ReasonsAdapter;
import com.daltaro.consumer.service.model.RPUReason;

import java.util.ArrayList;

public class RpuReasonsDialogFragment extends DialogBaseFragment {

    @BindView(R.id.recycler_view)
    public RecyclerView mRecycleView;
    @BindView(R.id.lable)
    public CustomTextView label;
    @BindView(R.id.cardview_title_bar)
    public CardView toolbar;
    public ArrayList<Object> reasonList = new ArrayList<>();
    public ReasonsAdapter reasonsAdapter;
    /**
     * Stays -1 when there are no arguments, which sends init down the non-level-1 branch.
     */
    public int reasonsType = -1;
    public OrderItem orderRpuProduct;
    public ArrayList<RPUReason> rpuReasonArrayList;
    public IReasonDialogOnSelectListener mIDialogActionCompleteListener;
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // Only rows with this id are handled, and their tag carries the reason object that is
            // passed on.
            if (v.getId() == R.id.cancel_order_reason_layout) {
                final Object rpuReason = v.getTag();
                // The listener is checked when the delayed task runs, not when the tap happens, so
                // a listener cleared in onDestroy during the 200 ms is skipped.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mIDialogActionCompleteListener != null) {
                            mIDialogActionCompleteListener.onSelected(rpuReason
                                    , orderRpuProduct, reasonsType,0);
                        }

                        // The dialog closes even when no listener is set.
                        dismiss();
                    }
                }, 200);

            }
        }
    };

    private void getBundleParameters() {
        Bundle bundle = getArguments();
        if(bundle != null) {
            // getInt returns 0 when the key is absent, which also selects the non-level-1 branch.
            reasonsType = bundle.getInt("reasons_level");
            orderRpuProduct = (OrderItem) bundle.getSerializable("rpu_reasons");
        }
    }

    public static RpuReasonsDialogFragment newInstance(Bundle bundle) {
        RpuReasonsDialogFragment dialog = new RpuReasonsDialogFragment();
        // With a null bundle no arguments are set, and getBundleParameters leaves the defaults in
        // place.
        if (bundle != null) {
            dialog.setArguments(bundle);
        }
        return dialog;
    }

    @Override
    public void init() {
        super.init();
        getBundleParameters();
        toolbar.setVisibility(View.VISIBLE);
        label.setVisibility(View.GONE);
        setScreenTitleWithLetterSpacing(getActivity().getString(R.string.select_reasons));
        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        reasonsAdapter = new ReasonsAdapter(getActivity(), onClickListener);
        mRecycleView.setAdapter(reasonsAdapter);
        // Level one shows the item's own reasons; deeper levels show the list passed in
        if(reasonsType == 1) {
            // This branch needs orderRpuProduct to be present in the arguments. The item's
            // exchange flag picks its exchange reasons over its return reasons.
            reasonsAdapter.updateReasons(orderRpuProduct.isExchangeSelected() ?
                    orderRpuProduct.getExchangeReasonsList() : orderRpuProduct.getRpuReasonsList());
        } else {
            reasonsAdapter.updateReasons(rpuReasonArrayList);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the reference here stops a pending delayed tap from reaching a listener after
        // the fragment is destroyed.
        if (mIDialogActionCompleteListener != null) {
            mIDialogActionCompleteListener = null;
        }
    }

    public void setDialogActionCompleteListener(IReasonDialogOnSelectListener listener) {
        mIDialogActionCompleteListener = listener;
    }

    public void setLevelTwoReason(ArrayList<RPUReason> reasonArrayList) {
        rpuReasonArrayList = reasonArrayList;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content must be set before ButterKnife.bind, and bind must come before init, because
        // init uses the bound views.
        dialog.setContentView(View.inflate(getLocalActivity(), R.layout.cancel_order_reasons, null));
        ButterKnife.bind(this, dialog);
        init();
    }
}
