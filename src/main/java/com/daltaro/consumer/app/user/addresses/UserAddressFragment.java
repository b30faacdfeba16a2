/*
 * Lists the user's saved shipping addresses, with an "add address" card as the last row. It lets
 * the user edit an address, delete one with an undo option, or, when opened with request code 8,
 * tap an address to return it to the calling activity. initObjects resets the services' address
 * list, wraps the list from getAllShippingAddress in the adapter, and starts a fetch whose
 * callback refreshes the adapter on the UI thread. Confirming a delete only records the address id
 * in the services' to-be-deleted collection and shows an undo bar; the fragment sends no request
 * until onPause calls deleteCustomerAddress. Adding and editing both open
 * AddressAddEditDialogFragment, which refreshes the list when it is hidden.
 */
package com.daltaro.consumer.app.user.addresses;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseFragment;
import com.daltaro.consumer.app.DialogBaseFragment;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.ShippingAddress;
import com.daltaro.consumer.utils.AppUtils;

import java.util.ArrayList;

public class UserAddressFragment extends BaseFragment {


    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    @BindView(R.id.add_new)
    public TextView addNew;

    /**
     * Stays 0 when there are no arguments, and is -1 when the arguments lack the key. Only the
     * value 8 changes behaviour: a tap on an address card then returns that address and finishes
     * the activity.
     */
    public int requestCode;

    /**
     * Created once in initObjects; onResume and the dialog callbacks use it, so they assume
     * initObjects has already run.
     */
    public AddressesAdapter addressesAdapter;

    public UserAddressFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createPersistentView(inflater, container, savedInstanceState, R.layout.fragment_occasions);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag is set before the work below, so later onViewCreated calls skip binding,
        // argument reading and the initial fetch.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true;
            // Binding must come before initObjects, which uses title, recyclerView and addNew
            // straight away.
            ButterKnife.bind(this, rootView);
            getBundleParameters();
            initObjects();
        }
    }

    private void getBundleParameters() {
        Bundle bundle = getArguments();
        if(bundle != null) {
            requestCode = bundle.getInt("requestCode", -1);
        }
    }

    private void initObjects() {

        title.setText(getLocalActivity().getString(R.string.address_book_str));
        // The services' address list is reset to a new empty list before the adapter reads the
        // list from getAllShippingAddress below.
        getApp().getUserServices().setAllShippingAddresses(new ArrayList<>());

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getLocalActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter keeps this list reference for its whole life; every refresh below only calls
        // notifyDataSetChanged and never hands it a new list.
        addressesAdapter = new AddressesAdapter(getApp().getUserServices().getAllShippingAddress());
        recyclerView.setAdapter(addressesAdapter);

        addNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAddress();
            }
        });

        // The fetch starts last, so the adapter already exists when its callback calls
        // notifyDataSetChanged.
        loadAddress();
    }

    private void loadAddress() {
        getApp().getUserServices().getCustomerAddresses(new OperationCompleteListener() {
            @Override
            public void operationComplete(boolean isSuccess, int errorId, String message) {
                // The adapter notification is posted to the UI thread because the callback may be
                // delivered on another thread.
                getLocalActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If the fragment is no longer attached by the time the runnable runs, the
                        // refresh is skipped.
                        if(!isAdded())
                            return;
                        addressesAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes the rows on every resume, so changes made while another screen was in front
        // show up.
        addressesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        // deleteCustomerAddress is sent on every pause, whether or not any address was marked for
        // deletion, and its result is dropped.
        deleteRequestedAddresses();
    }

    private void deleteRequestedAddresses() {
        getApp().getUserServices().deleteCustomerAddress(new OperationCompleteListener() {
            @Override
            public void operationComplete(boolean isSuccess, int errorId, String message) {
                // Nothing to do, the deletion runs silently in the background
            }
        });
    }

    /**
     * Shows data.size() + 1 rows: saved addresses at positions 0 to size-1, then the add card. For
     * example, 3 addresses give 4 rows, and position 3 is the add card.
     */
    public class AddressesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public ArrayList<ShippingAddress> data;
        public final int SAVED_ADDRESS = 1;
        public final int ADD_ADDRESS = 2;
        /**
         * Keeps the confirmation dialog so its own yes-listener can dismiss it.
         */
        public Dialog mDialog;

        public AddressesAdapter(ArrayList<ShippingAddress> data) {
            this.data = data;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
            RecyclerView.ViewHolder viewHolder;
            // Any view type other than ADD_ADDRESS gets a saved-address holder.
            if(viewType == ADD_ADDRESS) {
                viewHolder = new AddCardViewHolder(LayoutInflater.from(getLocalActivity()).inflate(R.layout.add_card_item_layout, parent, false));
            } else {
                viewHolder = new MyHolder(LayoutInflater.from(getLocalActivity()).inflate(R.layout.user_address_list_item, parent, false));
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only address rows are filled here, because the add card has nothing that depends on
            // its position. With an empty list the only row is the add card, so no MyHolder is
            // ever bound.
            if (holder instanceof MyHolder && data.size() > 0) {
                MyHolder viewHolder = (MyHolder) holder;
                ShippingAddress address = data.get(position);
                viewHolder.addressType.setText(address.getPostalType());
                viewHolder.addressDesc.setText(address.getFullShippingAddress());
                viewHolder.addressMobile.setText(address.getTelephone());
                // The position is stored on the row and read back by the click listener to find
                // its address. It is refreshed on every bind, so it stays correct after
                // notifyDataSetChanged.
                viewHolder.itemView.setTag(Integer.valueOf(position));
                // The undo message is formatted with the address's postcode.
                viewHolder.undoInfoTv.setText(getResources().getString(R.string.deleted_this_address_str, address.getPostcode()));

                // Both visibilities are set in both directions on every bind, because holders are
                // recycled and would otherwise keep the previous row's state.
                if(address.isUndoShowing()) {
                    viewHolder.undoDeleteLayout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.undoDeleteLayout.setVisibility(View.GONE);
                }

                if(address.isOptionsShowing()) {
                    viewHolder.editDeleteLayout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.editDeleteLayout.setVisibility(View.GONE);
                }
            }
        }

        public class MyHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.address_info_layout)
            public CardView addressInfoLayout;

            @BindView(R.id.address_type)
            public TextView addressType;

            @BindView(R.id.address_desc)
            public TextView addressDesc;

            @BindView(R.id.address_more)
            public ImageView addressMore;

            @BindView(R.id.address_mobile)
            public TextView addressMobile;

            @BindView(R.id.address_edit_delete)
            public CardView editDeleteLayout;

            @BindView(R.id.address_edit)
            public TextView addressEdit;

            @BindView(R.id.address_delete)
            public TextView addressDelete;

            @BindView(R.id.undo_delete_layout)
            public LinearLayout undoDeleteLayout;

            @BindView(R.id.undo_delete)
            public TextView undoDelete;

            @BindView(R.id.close_undo)
            public TextView closeUndo;

            @BindView(R.id.undo_info_tv)
            public TextView undoInfoTv;

            public MyHolder(View itemView) {
                super(itemView);

                ButterKnife.bind(this, itemView);
                // Both panels start hidden; onBindViewHolder then shows them according to the
                // address's undo and options flags.
                editDeleteLayout.setVisibility(View.GONE);
                undoDeleteLayout.setVisibility(View.GONE);

                // One shared listener serves all seven views and tells them apart by view id.
                addressMore.setOnClickListener(onClickListener);
                addressEdit.setOnClickListener(onClickListener);
                addressDelete.setOnClickListener(onClickListener);
                undoDelete.setOnClickListener(onClickListener);
                closeUndo.setOnClickListener(onClickListener);

                // A tap on the open options card itself closes it, through the address_edit_delete
                // case.
                editDeleteLayout.setOnClickListener(onClickListener);
                addressInfoLayout.setOnClickListener(onClickListener);
            }

            /**
             * Instance field initializers run before the constructor body, so this listener
             * already exists when the constructor registers it.
             */
            public View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the position stored by onBindViewHolder; every case uses it as an
                    // index into data.
                    int position = (Integer) itemView.getTag();
                    switch (view.getId()) {
                        case R.id.address_edit_delete:
                            data.get(position).setOptionsShowing(false);
                            notifyDataSetChanged();
                            break;
                        case R.id.address_more:
                            data.get(position).setOptionsShowing(true);
                            notifyDataSetChanged();
                            break;
                        case R.id.address_edit:
                            data.get(position).setOptionsShowing(false);
                            notifyDataSetChanged();
                            // The options card is closed and the list refreshed before the edit
                            // dialog opens.
                            updateAddress(position);
                            break;
                        case R.id.address_delete:
                            data.get(position).setOptionsShowing(false);
                            notifyDataSetChanged();
                            // This only asks for confirmation; the id is marked and the undo bar
                            // shown later, in deleteAddress's yes-callback.
                            deleteAddress(position);
                            break;
                        case R.id.undo_delete:
                            // Undo takes the id back out of the to-be-deleted collection and hides
                            // the bar. The address stayed in the list the whole time.
                            ShippingAddress shippingAddress = data.get(position);
                            try {
                                getApp().getUserServices().getToBeDeletedAddressIds().remove(shippingAddress.getId());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            data.get(position).setUndoShowing(false);
                            notifyDataSetChanged();
                            break;
                        case R.id.close_undo:
                            // Closing the bar hides it but leaves the id marked, so the deletion
                            // is still sent on the next pause.
                            data.get(position).setUndoShowing(false);
                            notifyDataSetChanged();
                            break;
                        case R.id.address_info_layout:
                            // Opened for picking an address: hand the chosen one back to the caller
                            if(requestCode == 8) {
                                // Reuses the activity's own intent as the result and adds the
                                // chosen address under "shippingAddress".
                                Intent intent = getLocalActivity().getIntent();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("shippingAddress", data.get(position));
                                intent.putExtras(bundle);
                                getLocalActivity().setResult(getLocalActivity().RESULT_OK, intent);
                                getLocalActivity().finish();
                                // Returns at once, because the activity is finishing.
                                return;
                            }
                            // For any other request code, a tap on the address card does nothing.
                            break;
                    }
                }
            };
        }

        public class AddCardViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.title)
            public TextView title;

            @BindView(R.id.main_layout)
            public CardView mainLayout;

            public AddCardViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

                title.setText(getString(R.string.add_ur_address_str));
                // Assumes the card's parent gives it FrameLayout params; any other parent type
                // makes this cast throw.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mainLayout.getLayoutParams();
                final int marginOther = getResources().getDimensionPixelSize(R.dimen.dimen_4);
                // The left, right and bottom margins use dimen_4, and the top margin uses
                // dimen_11.
                params.setMargins(marginOther, getResources().getDimensionPixelSize(R.dimen.dimen_11), marginOther, marginOther);
                mainLayout.setLayoutParams(params);

                // A tap anywhere on the card opens the same add dialog as the addNew button.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addAddress();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // The extra row is the add card.
            return data.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return isPositionAddCard(position) ? ADD_ADDRESS : SAVED_ADDRESS;
        }

        // Check if the position is add card
        private boolean isPositionAddCard(int position) {
            // Only the last row is the add card; for example, with 2 addresses, position 2 is the
            // add card.
            return position == data.size();
        }

        public void deleteAddress(int position) {
            // Only the yes-action is supplied here; it dismisses the dialog, marks the address and
            // shows the undo bar.
            mDialog = AppUtils.getYesOrNoDialog(getLocalActivity(), getString(R.string.delete_address_confirmation), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                    // Uses the position captured when the dialog opened, and reads the list again
                    // at confirm time.
                    ShippingAddress shippingAddress = data.get(position);
                    try {
                        getApp().getUserServices().getToBeDeletedAddressIds().add(shippingAddress.getId());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // The row stays in the list with its undo bar showing, instead of being
                    // removed.
                    data.get(position).setUndoShowing(true);
                    notifyDataSetChanged();
                }
            });
            mDialog.show();
        }

        public void updateAddress(int position) {
            ShippingAddress shippingAddress = data.get(position);
            Bundle bundle = new Bundle();
            // The address to edit goes to the dialog as a Serializable under "shippingAddress".
            bundle.putSerializable("shippingAddress", shippingAddress);
            DialogFragment dialogFragment = AddressAddEditDialogFragment.newInstance(bundle);
            ((AddressAddEditDialogFragment) dialogFragment).setDialogActionCompleteListener(new DialogBaseFragment.IDialogActionCompleteListener() {
                @Override
                public void setHiddenState(DialogFragment fragment, boolean cancel) {
                    // Refreshes the list each time the dialog is hidden, whether its cancel flag
                    // is set or not.
                    notifyDataSetChanged();
                }
            });
            dialogFragment.show(getLocalActivity().getSupportFragmentManager(), dialogFragment.getTag());
        }
    }

    public void addAddress() {
        // Passes no bundle, unlike updateAddress, which passes the address to edit.
        DialogFragment dialogFragment = AddressAddEditDialogFragment.newInstance(null);
        ((AddressAddEditDialogFragment) dialogFragment).setDialogActionCompleteListener(new DialogBaseFragment.IDialogActionCompleteListener() {
            @Override
            public void setHiddenState(DialogFragment fragment, boolean cancel) {
                // Uses the fragment's adapter field, so this method relies on initObjects having
                // created it.
                addressesAdapter.notifyDataSetChanged();
            }
        });
        dialogFragment.show(getLocalActivity().getSupportFragmentManager(), dialogFragment.getTag());
    }

}
