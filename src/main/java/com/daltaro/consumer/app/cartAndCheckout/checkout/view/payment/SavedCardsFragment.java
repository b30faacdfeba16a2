/*
 * Shows the customer's saved payment cards in a list and lets the user delete one after confirming
 * in an inline dialog layout. onViewCreated binds the views once and runs init, which reads the
 * arguments, builds the adapter over the card list held by the app's DortaRix services, starts a
 * fetch and creates the empty-state holder. Fetch and delete results come back through
 * OperationCompleteListener callbacks that are moved onto the UI thread, where the adapter is
 * refreshed and showEmptyLayout switches the empty state. The static reload flag lets a hidden
 * dialog trigger a refetch, and onDestroy empties the shared card list.
 */
package com.daltaro.consumer.app.cartAndCheckout.checkout.view.payment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.BaseFragment;
import com.daltaro.consumer.app.DialogBaseFragment;
import com.daltaro.consumer.app.EmptyStateViewHolder;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.DortaRixSavedCard;

import java.util.ArrayList;

public class SavedCardsFragment extends BaseFragment {

    /**
     * Becomes true in getBundleParameters when the arguments contain "user_coming_from", whatever
     * its value; initViews then hands it to the adapter.
     */
    public boolean isFromCheckout = false;

    @BindView(R.id.delete_dialog_layout)
    public LinearLayout deleteDialogLayout;

    @BindView(R.id.recyclerview)
    public RecyclerView recyclerView;
    public ArrayList<DortaRixSavedCard> savedCards;
    public SavedCardsAdapter savedCardsAdapter;
    /**
     * Shared by every instance of this class; addCardListener resets it to false before fetching,
     * so one true value causes exactly one reload.
     */
    public static boolean reload = false;
    public EmptyStateViewHolder mEmptyStateViewHolder;
    /**
     * Given to the adapter; each time a dialog reports a hidden-state change, the list is fetched
     * again only if reload is set.
     */
    public DialogBaseFragment.IDialogActionCompleteListener addCardListener = new DialogBaseFragment.IDialogActionCompleteListener() {
        @Override
        public void setHiddenState(DialogFragment dialogFragment, boolean b) {
            if (reload) {
                reload = false;
                loadSavedCards();
            }
        }
    };
    public Unbinder unbinder;

    /**
     * Arguments are read first so isFromCheckout is already set when initViews passes it to the
     * adapter; initObjects runs after initViews has started the fetch, and showEmptyLayout needs
     * its empty-state holder.
     */
    public void init() {
        getBundleParameters();
        initViews();
        initObjects();

    }

    public void initViews() {
        deleteDialogLayout.setVisibility(View.GONE);
        // Takes the list currently held by the DortaRix service, which may be empty until
        // loadSavedCards completes.
        savedCards = getApp().getDortaRixServices().getDortaRixSavedCards();
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getLocalActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        savedCardsAdapter = new SavedCardsAdapter(getLocalActivity(), savedCards, addCardListener, null);
        savedCardsAdapter.setIsUserComingFromCheckout(isFromCheckout);
        // selectedItem is the clicked View: a tap on the CVV field does nothing, and a tap on any
        // other view opens the delete confirmation for that row.
        savedCardsAdapter.setOnItemClickListener(new DialogBaseFragment.IDialogOnSelectListener() {
            @Override
            public void onSelected(final Object selectedItem, final int position) {

                View view = (View) selectedItem;
                switch (view.getId()) {

                    case R.id.cvv_of_card:
                        break;
                    default:
                        showDeleteDialog(position);
                }
            }
        });
        recyclerView.setAdapter(savedCardsAdapter);
        loadSavedCards();
    }

    private void initObjects() {
        mEmptyStateViewHolder = new EmptyStateViewHolder(getLocalActivity(), rootView, 6);

    }

    /**
     * Shows the progress dialog and asks the service for the customer's cards; the callback is
     * posted to the UI thread, dismisses the progress dialog, re-reads the list and notifies the
     * adapter on success.
     */
    private void loadSavedCards() {
        ((BaseActivity) getLocalActivity()).showProgressDialog();
        getApp().getDortaRixServices().getSavedCardsByCustomerId(new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean status, final int operationCode, final String result) {
                getLocalActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((BaseActivity) getLocalActivity()).dismissProgressDialog();
                        if (status) {
                            savedCards = getApp().getDortaRixServices().getDortaRixSavedCards();
                            if (savedCardsAdapter != null) {
                                savedCardsAdapter.notifyDataSetChanged();
                            }
                        }
                        // Runs on failure too, so a failed fetch that leaves the list empty still
                        // shows the empty state.
                        showEmptyLayout();
                    }
                });
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.createPersistentView(inflater, container, savedInstanceState, R.layout.fragment_saved_cards);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // createPersistentView can hand back an existing root view, so this guard keeps binding,
        // init and the fetch to the first creation only.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true;
            unbinder = ButterKnife.bind(this, rootView);
            init();
        }
    }

    /**
     * Captures the card's token when the dialog opens and fills the message with the card number
     * and issuer. Both button listeners are replaced on each call, so Yes always deletes the most
     * recently chosen card, and a null entry opens no dialog.
     */
    public void showDeleteDialog(final int position) {
        final DortaRixSavedCard savedCard = savedCards.get(position);
        if (savedCard != null) {
            final String card_token = savedCard.getCardToken();
            deleteDialogLayout.setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.dialog_message)).setText(getString(R.string.card_conform_delete_message, savedCard.getCardNumber(), savedCard.getCardIssuer()));
            rootView.findViewById(R.id.dialog_yes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteCard(position, card_token);
                }
            });
            rootView.findViewById(R.id.dialog_no).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteDialogLayout.setVisibility(View.GONE);
                }
            });

        }


    }

    /**
     * On success it hides the overlay, shows a toast, removes the row at the position captured
     * when the dialog opened, refreshes the list, logs a saved-card analytics event and updates
     * the empty state. On failure the service's result string is shown as the toast.
     */
    private void deleteCard(final int position, String card_token) {
        ((BaseActivity) getLocalActivity()).showProgressDialog();
        getApp().getDortaRixServices().deleteCard(card_token, new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean status, final int operationCode, final String result) {
                // A callback that arrives after the activity is gone is dropped before anything
                // touches the UI.
                if (getLocalActivity() == null) {
                    return;
                }
                getLocalActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // onDestroy nulls the adapter, so a delete that finishes after destruction
                        // stops here.
                        if (savedCardsAdapter == null) {
                            return;
                        }
                        ((BaseActivity) getLocalActivity()).dismissProgressDialog();
                        if (status) {
                            deleteDialogLayout.setVisibility(View.GONE);
                            Toast.makeText(getLocalActivity(), getString(R.string.delete_card_success_str), Toast.LENGTH_SHORT).show();
                            savedCards.remove(position);
                            savedCardsAdapter.notifyDataSetChanged();
                            AnalyticsManager.savedCardEvents(false);
                            showEmptyLayout();
                        } else {
                            Toast.makeText(getLocalActivity(), result, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    private void getBundleParameters() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("user_coming_from")) {
                isFromCheckout = true;
            }
        }
    }

    public void showEmptyLayout() {
        // A size of 0 shows the empty-state view; any other size hides it.
        if (savedCards.size() == 0) {
            mEmptyStateViewHolder.showEmptyStateView();
        } else {
            mEmptyStateViewHolder.hideEmptyStateView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the service's shared list as well as this fragment's reference, so a later
        // screen starts with no cached cards. The adapter is nulled last, which makes pending
        // delete callbacks return early.
        getApp().getDortaRixServices().getDortaRixSavedCards().clear();
        if (savedCards != null) {
            savedCards.clear();
        }
        if (savedCardsAdapter != null) {
            savedCardsAdapter.notifyDataSetChanged();
            savedCardsAdapter = null;
        }

    }
}
