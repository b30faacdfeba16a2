/*
 * Shows a dialog that lists the user's saved shipping addresses and hands the tapped one back to a
 * listener the caller sets. setupDialog inflates the layout, binds the views and calls init, which
 * builds the RecyclerView and its adapter and then loads addresses. When the list cached in the
 * user services has entries it is shown directly; otherwise a request fills that cache and the
 * adapter is refreshed on the UI thread. A row click reads the row's position from the item view's
 * tag, passes the adapter's list and that position to the listener, and dismisses; onDestroy
 * empties the shared cache.
 */
package com.daltaro.consumer.app.user.order.returnorder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.DialogBaseFragment;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.ShippingAddress;

import java.util.ArrayList;

public class ChooseAddressDialogFragment extends DialogBaseFragment {

    /**
     * Must be set through setDialogOnSelectListener before any row is tapped, because the row
     * click calls it directly.
     */
    public DialogBaseFragment.IDialogOnSelectListener mDialogOnSelectListener;

    public RecyclerView recyclerView;
    public AddressesAdapter addressesAdapter;
    /**
     * Null when init creates the adapter, so the adapter starts with no list. It later refers to
     * the user services' shared list once loadProfileShippingAddress runs.
     */
    public ArrayList<ShippingAddress> mAllShippingAddresses = null;

    public View rootView;
    public Dialog dialog;
    public Unbinder unbinder;

    /**
     * Pixel sizes read in init. onBindViewHolder uses them for row width and padding, so init must
     * run before any row binds.
     */
    public int dimen_16, dimen_14;

    public static ChooseAddressDialogFragment newInstance(Bundle args) {
        ChooseAddressDialogFragment fragment = new ChooseAddressDialogFragment();
        if (args != null)
            fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called from setupDialog after rootView is inflated; the recycler view lookup depends on
     * rootView.
     */
    @Override
    public void init() {
        super.init();
        setScreenTitle("CHOOSE ANOTHER ADDRESS");

        dimen_16 = getLocalActivity().getResources().getDimensionPixelSize(R.dimen.dimen_16);
        dimen_14 = getLocalActivity().getResources().getDimensionPixelSize(R.dimen.dimen_14);

        recyclerView = rootView.findViewById(R.id.recycler_view);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getLocalActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        addressesAdapter = new AddressesAdapter(mAllShippingAddresses);
        recyclerView.setAdapter(addressesAdapter);

        // Runs last because both of its branches use addressesAdapter, which must already exist.
        loadProfileShippingAddress();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Empties the shared cached list, so the next dialog's loadProfileShippingAddress sees
        // size 0 and requests the addresses again.
        getApp().getUserServices().getAllShippingAddress().clear();

        if (addressesAdapter != null) {
            // The adapter usually holds that same list object, so it is notified after the clear
            // and then dropped. The null check in the fetch callback then makes a late response
            // return early.
            addressesAdapter.notifyDataSetChanged();
            addressesAdapter = null;
        }
        if (unbinder != null)
            unbinder = null;
        if (mDialogOnSelectListener != null)
            mDialogOnSelectListener = null;
    }

    /**
     * Inner class, so it can read the fragment's dimensions, activity and listener.
     */
    public class AddressesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public ArrayList<ShippingAddress> allShippingAddresses;

        public AddressesAdapter(ArrayList<ShippingAddress> allShippingAddresses) {
            this.allShippingAddresses = allShippingAddresses;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same layout, and viewType is not consulted.
            View view = LayoutInflater.from(getLocalActivity()).inflate(R.layout.address_list_item, null);

            return new MyHolder(view);
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MyHolder myHolder = (MyHolder) holder;
            // The row is as wide as the screen minus dimen_16 on each side; for example, a 1080px
            // screen with dimen_16 = 48px gives 1080 - 96 = 984px.
            int width = ((BaseActivity) getLocalActivity()).getScreenWidth() - dimen_16 * 2;
            myHolder.addressListLayout.getLayoutParams().width = width;
            ShippingAddress shippingAddress = allShippingAddresses.get(position);
            // The click listener is attached once per holder, so the current position is stored on
            // the view for it to read at click time.
            myHolder.itemView.setTag(position);

            // A null entry leaves the three texts as they were from the holder's previous binding.
            if (shippingAddress != null) {
                myHolder.addressType.setText(shippingAddress.getPostalType());
                myHolder.addressDesc.setText(shippingAddress.getFullShippingAddress());
                myHolder.mobileDesc.setText(shippingAddress.getTelephone());
            }

            // first item gets a larger top padding, last item a bottom padding
            if(position == 0){
                myHolder.addressListFrame.setPadding(dimen_16, dimen_16, dimen_16, 0);
            }else if(position == allShippingAddresses.size()-1){
                myHolder.addressListFrame.setPadding(dimen_16, dimen_14, dimen_16, dimen_16);
            }else {
                myHolder.addressListFrame.setPadding(dimen_16, dimen_14, dimen_16, 0);
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, which is the state right after init builds the adapter.
            return allShippingAddresses == null ? 0 : allShippingAddresses.size();
        }

        public class MyHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.address_type)
            public TextView addressType;
            @BindView(R.id.address_desc)
            public TextView addressDesc;
            @BindView(R.id.address_edit)
            public TextView addressEdit;
            @BindView(R.id.mobile_desc)
            public TextView mobileDesc;
            @BindView(R.id.mobile_info_layout)
            public LinearLayout mobileInfoLayout;
            @BindView(R.id.address_list_layout)
            public LinearLayout addressListLayout;
            @BindView(R.id.address_list_frame)
            public FrameLayout addressListFrame;

            public MyHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

                // Every row in this dialog hides the edit label while keeping its space, and shows
                // the mobile row.
                addressEdit.setVisibility(View.INVISIBLE);
                mobileInfoLayout.setVisibility(View.VISIBLE);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Unboxes the Integer tag that onBindViewHolder set for this row.
                        int pos = (int) view.getTag();
                        // Passes the whole list plus an index rather than the single address.
                        mDialogOnSelectListener.onSelected(allShippingAddresses, pos);
                        dismiss();
                    }
                });
            }
        }

        /**
         * Replaces the list reference and redraws every row.
         */
        public void update(ArrayList<ShippingAddress> allShippingAddresses) {
            this.allShippingAddresses = allShippingAddresses;
            notifyDataSetChanged();
        }

    }

    /**
     * Shows a progress dialog until the callback arrives; nothing happens when the fragment has no
     * activity.
     */
    private void getProfileShippingAddress() {
        if (getActivity() == null)
            return;

        ((BaseActivity) getActivity()).showProgressDialog();

        getApp().getUserServices().getCustomerAddresses(new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean status, final int errorCode, final String errorMessage) {

                // No activity means the fragment is detached, so no UI work is done; otherwise the
                // work is posted to the main thread.
                final Activity activity = getActivity();
                if (activity == null)
                    return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((BaseActivity) activity).dismissProgressDialog();

                        // Null after onDestroy, so a late response only dismisses the progress
                        // dialog.
                        if (addressesAdapter == null)
                            return;

                        if (status) {
                            // On success the list is read from the service's shared store, because
                            // the callback carries only a status and error details.
                            addressesAdapter.update(getApp().getUserServices().getAllShippingAddress());
                        } else {
                            // On failure an error bar is shown whose retry runs the whole fetch
                            // again.
                            showErrorSnackBarLayout(rootView, errorCode, errorMessage, new BaseActivity.IRetryListener() {
                                @Override
                                public void retry() {
                                    getProfileShippingAddress();
                                }
                            });
                        }
                    }
                });

            }
        });

    }

    private void loadProfileShippingAddress() {
        // The cache reference is kept in mAllShippingAddresses whichever branch runs below.
        mAllShippingAddresses = getApp().getUserServices().getAllShippingAddress();
        if (mAllShippingAddresses.size() != 0)
            addressesAdapter.update(mAllShippingAddresses);
        else
            getProfileShippingAddress();
    }

    public void setDialogOnSelectListener(IDialogOnSelectListener dialogOnSelectListener) {
        mDialogOnSelectListener = dialogOnSelectListener;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        this.dialog = dialog;
        // Android requires window features to be requested before content is set, so this must
        // precede setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog = dialog;

        rootView = View.inflate(getLocalActivity(), R.layout.choose_another_address_dialog, null);
        dialog.setContentView(rootView);
        // Binds against the dialog after its content is set, so the views can be found.
        unbinder = ButterKnife.bind(this, this.dialog);
        init();

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
