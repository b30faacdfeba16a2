/*
 * Shows a dialog with a two-column grid built from a CategoryWidget passed in the arguments, and
 * routes to that widget's link when an item is tapped. setupDialog drives the setup: it removes
 * the title, inflates the layout, binds the recycler view and then calls init, which reads the
 * widget and wires the grid and adapter. Taps go through the shared onClickListener, which
 * dismisses the dialog; the dismissal reaches onDismiss, which reports the hidden state to any
 * registered IDialogActionCompleteListener.
 */
package com.daltaro.consumer.app.home;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.DialogBaseFragment;
import com.daltaro.consumer.app.custom.recyclerview.CustomRecyclerView;
import com.daltaro.consumer.service.model.category.CategoryWidget;
import com.daltaro.consumer.service.model.product.ZProduct;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

public class GetThisLookDialogFragment extends DialogBaseFragment {
    @BindView(R.id.related_colors_recycler_view)
    public CustomRecyclerView mRelatedColorsRecyclerView;
    /**
     * Optional; it stays null unless setDialogActionCompleteListener is called, and onDismiss then
     * skips the callback.
     */
    public IDialogActionCompleteListener mIDialogActionCompleteListener;
    public View rootView;
    public Dialog dialog;
    public CategoryWidget categoryWidget;
    public GetThisLookAdapter mGetThisLookAdapter;

    public static GetThisLookDialogFragment newInstance(Bundle data) {
        GetThisLookDialogFragment fragment = new GetThisLookDialogFragment();
        if (data != null) {
            fragment.setArguments(data);
        }
        return fragment;
    }

    @Override
    public void init() {
        super.init();
        // Expects the arguments to hold a CategoryWidget under the key category_widget, which both
        // the span lookup and the click handler read later.
        categoryWidget = (CategoryWidget) getArguments().getSerializable("category_widget");
        setScreenTitle(getContext().getResources().getString(R.string.get_this_look));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getLocalActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The position equal to the object count, one past the last object, spans both
                // columns; e.g. with 4 objects, positions 0 to 3 take one column each and position
                // 4 fills a full row.
                if (position == categoryWidget.getObjects().size()) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        mRelatedColorsRecyclerView.setLayoutManager(gridLayoutManager);
        mRelatedColorsRecyclerView.getRecyclerView().setItemAnimator(new DefaultItemAnimator());
        mGetThisLookAdapter = new GetThisLookAdapter(getContext(), categoryWidget, onClickListener);
        mRelatedColorsRecyclerView.setAdapter(mGetThisLookAdapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mIDialogActionCompleteListener != null) {
            mIDialogActionCompleteListener.setHiddenState(this, true);
        }
    }

    public void setDialogActionCompleteListener(IDialogActionCompleteListener iDialogActionCompleteListener) {
        mIDialogActionCompleteListener = iDialogActionCompleteListener;
    }

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // The dialog is dismissed before routing starts, and the route is built from the
            // widget's own link, title, image and query params, so it does not depend on which
            // item view was clicked.
            dismiss();
            ZProduct product = new ZProduct(categoryWidget.getLink(), categoryWidget.getTitle(), categoryWidget.getImage());
            product.setQueryParams(categoryWidget.getQueryParams());
            Bundle mBundle = new Bundle();

            mBundle.putString("categoryname", product.getName());
            mBundle.putString("banner_query_params", product.getQueryParams());
            mBundle.putString("user_coming_from", "From offer page");
            ((BaseActivity) getLocalActivity()).getURLRoutingAPICall(product.getLink(), mBundle);
            // Records the lookbook as the product source in shared preferences after the routing
            // call is made.
            SharedPreferenceUtils.writeString(getContext(), "productSource", "hplookBook");

        }
    };

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        // request a window without the title
        this.dialog = dialog;
        // Window features must be requested before content is added, so this has to stay ahead of
        // the setContentView call below.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog = dialog;
        rootView = View.inflate(getContext(), R.layout.dialog_related_colors_layout, null);
        dialog.setContentView(rootView);
        // Views are looked up in the dialog, so binding must follow setContentView; init must come
        // after binding because it uses the bound recycler view.
        ButterKnife.bind(this, this.dialog);

        init();
    }
}
