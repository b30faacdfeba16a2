/*
 * Shows a user's saved payment cards in a RecyclerView in two modes chosen by
 * setIsUserComingFromCheckout. Outside checkout each card row has a delete icon and one extra
 * trailing row opens the add-card dialog. In checkout that row is absent, the delete icon is
 * hidden and each row shows a CVV field. Row holders write the chosen card's token and typed CVV
 * into the adapter-wide fields CardToken and Cvv, which the host reads back, and they switch the
 * host's pay view on or off through the IBaseCheckoutInterface callback. getItemCount and
 * getItemViewType read the mode on every call, so a mode change only shows once the list is
 * redrawn.
 */
package com.daltaro.consumer.app.cartAndCheckout.checkout.view.payment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.DialogBaseFragment;
import com.daltaro.consumer.app.cartAndCheckout.checkout.IBaseCheckoutInterface;
import com.daltaro.consumer.app.cartAndCheckout.checkout.adapters.PaymentFooterViewHolder;
import com.daltaro.consumer.app.custom.CustomEditText;
import com.daltaro.consumer.app.custom.SVGIconTextView;
import com.daltaro.consumer.service.model.DortaRixSavedCard;

import java.util.List;

public class SavedCardsAdapter extends RecyclerView.Adapter {

    /**
     * Trailing row shown only outside checkout; a tap anywhere on it opens AddCardDialogFragment
     * with a null argument and hands it addCardListener, so the host hears when the dialog
     * completes.
     */
    public class AddCardViewHolder extends RecyclerView.ViewHolder {
        public AddCardViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddCardDialogFragment fragment =
                            AddCardDialogFragment.newInstance(null);
                    fragment.setDialogActionCompleteListener(addCardListener);
                    // The dialog needs the activity's fragment manager, which is why the
                    // constructor casts the context to BaseActivity.
                    fragment.show(baseActivity.getSupportFragmentManager(),fragment.getTag());
                }
            });
        }
    }


    /**
     * Row for one saved card. The plain tag on mCardCvv holds that row's DortaRixSavedCard, set in
     * checkout mode. The focus handler and validateCvv() read it from there.
     */
    public class SaveCardViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.card_number) public TextView card_number;
        @BindView(R.id.card_person_name) public TextView card_person_name;
        @BindView(R.id.card_bank_name) public TextView card_bank_name;
        @BindView(R.id.card_delete_image) public SVGIconTextView card_delete_image;
        @BindView(R.id.card_type_image) public ImageView card_type_image;
        @BindView(R.id.tv_save_card_item_expiry_date_value)
        public TextView expirayDate;

        @BindView(R.id.cvv_of_card) public CustomEditText mCardCvv;
        @BindView(R.id.main_layout) public CardView mAddCardLl;
        @BindView(R.id.saved_card_varify_ll) public LinearLayout savedCardVerifyll;
        @BindView(R.id.complete_your_payment_tv) public TextView completeYourPaymentTv;
        @BindView(R.id.expiry_date_cvv_ll) public LinearLayout mExpiryDateAndCvvLl;

        public SaveCardViewHolder(View itemView) {
            super(itemView);
            // Fills every @BindView field from itemView, throwing if a required view is missing;
            // the listeners below rely on these fields being set.
            ButterKnife.bind(this, itemView);

            if(card_delete_image != null){
                // Delete taps go to the shared onClickListener, which reads the row position from
                // the icon's tag set in onBindViewHolder.
                card_delete_image.setOnClickListener(onClickListener);
            }

            // Losing focus wipes the typed CVV and hides the verify panel, so a CVV never stays on
            // a row the user has left. Gaining focus shows the panel only when the tagged card
            // supports ATM-PIN authentication, and then scrolls to it.
            mCardCvv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (!hasFocus) {
                        // Clearing the text fires afterTextChanged, so validateCvv runs with an
                        // empty CVV and switches the host's pay view off.
                        mCardCvv.setText("");
                        savedCardVerifyll.setVisibility(View.GONE);
                    } else if (mCardCvv.getTag() != null) {
                        DortaRixSavedCard cardInformation = (DortaRixSavedCard) mCardCvv.getTag();
                        if (cardInformation.isAtmpinAuthSupport()) {
                            savedCardVerifyll.setVisibility(View.VISIBLE);
                            scrollToSelectedItem(view);
                        }else {
                            savedCardVerifyll.setVisibility(View.GONE);
                        }
                    }
                }
            });


            // Each touch scrolls toward the row and re-validates; returning false lets the field
            // still take the touch for focus and cursor placement.
            mCardCvv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    scrollToSelectedItem(view);
                    validateCvv();
                    return false;
                }
            });

            mCardCvv.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Every edit re-validates; with a host callback set, typing "12" keeps the pay
                    // view off, while "123" stores it in Cvv and switches the view on.
                    validateCvv();
                }
            });

        }


        /**
         * Does nothing without a listener. Otherwise it waits for the next layout pass, when the
         * verify panel's new visibility has been measured, and only then reports a scroll offset
         * for the row.
         */
        private void scrollToSelectedItem(View view) {
            if (onItemClickListener != null) {
                final View item = savedCardVerifyll;
                if (item != null) {
                    item.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        @SuppressLint("NewApi")
                        public void onGlobalLayout() {

                            // Removing itself first makes the callback fire once per scroll
                            // request rather than on every later layout.
                            item.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                            // The offset is the panel's bottom plus the dimen_120 dimension in
                            // pixels, or 0 when the bottom is not positive, for example when the
                            // panel is gone and has no height.
                            onItemClickListener.onSelected(view, item.getBottom() > 0 ? item.getBottom()
                                    + context.getResources().getDimensionPixelSize(R.dimen.dimen_120) : 0);
                            if (item.getViewTreeObserver().isAlive()) {
                                item.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        }
                    });
                }
            }
        }


        /**
         * Shared by the delete icon in every row and, in checkout, by the whole card view of
         * Maestro rows; the two are told apart by view id.
         */
        public View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()){
                    case R.id.card_delete_image:
                        // The cast relies on onBindViewHolder having tagged the icon with an
                        // Integer position; the host receives that position through onSelected.
                        int position = (int)view.getTag();
                        onItemClickListener.onSelected(view,position);
                        break;

                    // Maestro rows in checkout show no expiry or CVV field, so tapping the card
                    // itself selects it, taking the token from the card view's tag.
                    case R.id.main_layout:
                        mCardCvv.requestFocus();
                        // This clear runs validateCvv through the text watcher, which switches the
                        // pay view off; the enable call below has to come after it for the
                        // selection to stay usable.
                        mCardCvv.setText("");
                        if (view.getTag() != null) {
                            CardToken = (String) view.getTag();
                            // Maestro cards hide the CVV field, so a placeholder value is used
                            Cvv = "111";
                            if (iPaymentBaseFragmentInterface != null) {
                                iPaymentBaseFragmentInterface.enableOrDisableView(true);
                            }
                        }
                        break;
                }

            }
        };


        /**
         * Copies the card token of this row into the adapter whenever the CVV field carries a card
         * tag. With a host callback set, a trimmed CVV of three or more characters is stored in
         * Cvv and switches the pay view on. Shorter input switches it off but leaves the earlier
         * Cvv value in place. The result is always false.
         */
        private boolean validateCvv() {
            if (mCardCvv.getTag() != null) {
                DortaRixSavedCard item = (DortaRixSavedCard) mCardCvv.getTag();
                CardToken = item.getCardToken();
            }
            String cvvText = mCardCvv.getText().toString().toString().trim();
            if (iPaymentBaseFragmentInterface != null) {
                if (cvvText.trim().length() >= 3) {
                    Cvv = cvvText;
                    iPaymentBaseFragmentInterface.enableOrDisableView(true);
                } else {
                    iPaymentBaseFragmentInterface.enableOrDisableView(false);
                }
            }
            return false;
        }
    }

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    public interface SavesCardType {
        int SAVED_CARD = 1;
        int ADD_CARD = 2;
        int PAYMENT_FOOTER = 3;

    }

    /**
     * Read once in the constructor from the dimen_16 resource and used as the row margin.
     */
    public int padding_16dp;
    public DialogBaseFragment.IDialogOnSelectListener onItemClickListener;
    public BaseActivity baseActivity;
    public final Context context;
    /**
     * May be null, in which case getItemCount reports no rows in either mode.
     */
    public final List<DortaRixSavedCard> savedCards;

    public DialogBaseFragment.IDialogActionCompleteListener addCardListener;
    public IBaseCheckoutInterface iPaymentBaseFragmentInterface;

    public void setIsUserComingFromCheckout(boolean isUserComingFromCheckout) {
        this.isFromCheckout = isUserComingFromCheckout;
    }

    public boolean isFromCheckout = false;
    public boolean isAtmAuthenticationSelected;
    /**
     * Shared by all rows and holding whichever card was selected or typed last; Cvv stays null
     * until some row stores a value.
     */
    public String CardToken = "";
    public String Cvv;

    public SavedCardsAdapter(Context context, List<DortaRixSavedCard> savedCards,
                             DialogBaseFragment.IDialogActionCompleteListener addCardListener,
                             IBaseCheckoutInterface callback) {
        // The context has to be a BaseActivity; any other context makes this cast throw.
        this.baseActivity = (BaseActivity) context;
        this.context = context;
        this.savedCards = savedCards;
        this.addCardListener = addCardListener;
        padding_16dp = context.getResources().getDimensionPixelOffset(R.dimen.dimen_16);
        this.iPaymentBaseFragmentInterface = callback;
    }

    /**
     * With n cards the add-card row sits at position n, one past the last card.
     */
    private boolean isPositionAddCard(int position) {
        return position == savedCards.size();
    }


    public DortaRixSavedCard getItem(int position) {
        return savedCards.get(position);
    }

    /**
     * For two cards outside checkout, positions 0 and 1 are SAVED_CARD and 2 is ADD_CARD; in
     * checkout every position is SAVED_CARD.
     */
    @Override
    public int getItemViewType(int position) {
        if (!isFromCheckout) {
            if (isPositionAddCard(position)) {
                return SavesCardType.ADD_CARD;
            }
        }
        return SavesCardType.SAVED_CARD;
    }

    /**
     * For n cards, checkout mode gives n rows and the other mode gives n + 1 to make room for the
     * add-card row.
     */
    @Override
    public int getItemCount() {

        if (savedCards == null) {
            return 0;
        } else {
            if (isFromCheckout) {
                return savedCards.size();
            } else {

                return savedCards.size() + 1;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case SavesCardType.ADD_CARD:
                view = LayoutInflater.from(context).inflate(R.layout.add_card_item_layout, parent, false);
                holder = new AddCardViewHolder(view);
                break;
            case SavesCardType.SAVED_CARD:
                view = LayoutInflater.from(context).inflate(R.layout.saved_card_item_layout, parent, false);
                holder = new SaveCardViewHolder(view);
                break;

            case SavesCardType.PAYMENT_FOOTER:
                view = LayoutInflater.from(context).inflate(R.layout.include_payment_footer_layout, parent, false);
                holder = new PaymentFooterViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Only card rows need data; the add-card row's behaviour is set once in its constructor.
        if (viewHolder instanceof SaveCardViewHolder) {
            final SaveCardViewHolder holder = (SaveCardViewHolder) viewHolder;
            DortaRixSavedCard savedCard = getItem(position);

            if (savedCard != null) {

                if (isFromCheckout) {

                    holder.mCardCvv.setVisibility(View.VISIBLE);
                    // The keyed tag holds the position, while the plain tag set below holds the
                    // card; Android keeps keyed and plain tags in separate slots, so neither
                    // overwrites the other.
                    holder.mCardCvv.setTag(R.id.cvv_of_card, position);
                    holder.card_delete_image.setOnClickListener(null);
                    holder.card_delete_image.setVisibility(View.GONE);

                    // The cast requires the card view to be the row's root, added directly to the
                    // RecyclerView.
                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.mAddCardLl.getLayoutParams();

                    if (position == getItemCount() - 1) {
                        if (!isFromCheckout) {
                            lp.setMargins(0, padding_16dp, 0, padding_16dp);
                        } else {
                            lp.setMargins(0, padding_16dp, 0, 0);
                        }

                    } else {
                        lp.setMargins(0, padding_16dp, 0, 0);
                    }
                    // Params are written back on every bind because a recycled holder keeps the
                    // margins of its previous position.
                    holder.mAddCardLl.setLayoutParams(lp);
                    holder.mCardCvv.setTag(savedCard);

                    // Maestro rows hide the expiry and CVV area and become clickable, with the
                    // card token in the card view's tag. Other brands get the card click cleared,
                    // so a recycled Maestro holder does not keep that behaviour.
                    if(savedCard.getCardBrand().equalsIgnoreCase("MAESTRO")){
                        holder.mExpiryDateAndCvvLl.setVisibility(View.GONE);
                        holder.mAddCardLl.setTag(savedCard.getCardToken());
                        holder.mAddCardLl.setOnClickListener(holder.onClickListener);
                    }else {
                        holder.mExpiryDateAndCvvLl.setVisibility(View.VISIBLE);
                        holder.mAddCardLl.setOnClickListener(null);
                    }
                } else {
                    // Outside checkout the CVV field and verify panel are hidden and the delete
                    // icon shown.
                    holder.mCardCvv.setVisibility(View.GONE);
                    holder.savedCardVerifyll.setVisibility(View.GONE);
                    holder.card_delete_image.setVisibility(View.VISIBLE);

                    if(savedCard.getCardBrand().equalsIgnoreCase("MAESTRO")){
                        holder.mExpiryDateAndCvvLl.setVisibility(View.GONE);
                    }else {
                        holder.mExpiryDateAndCvvLl.setVisibility(View.VISIBLE);
                    }
                }


                holder.card_number.setText(savedCard.getCardNumber());
                holder.card_person_name.setText(savedCard.getNameOnCard());
                holder.card_bank_name.setText(savedCard.getCardIssuer());
                if (holder.expirayDate != null) {
                    // Month and year are joined with a slash exactly as the model gives them;
                    // String.format prints a null part as "null".
                    holder.expirayDate.setText(String.format("%s/%s", savedCard.getCardExpMonth(), savedCard.getCardExpYear()));
                }

                setCardType(holder.card_type_image, savedCard.getCardBrand());
            }

            // Set even when the card is null, so a delete tap always finds an Integer position.
            holder.card_delete_image.setTag(position);

        }
    }

    public boolean isAtmAuthenticationSelected() {
        return isAtmAuthenticationSelected;
    }

    public String getCardToken() {
        return CardToken;
    }

    public String getCvv() {
        return Cvv;
    }

    public void setOnItemClickListener(DialogBaseFragment.IDialogOnSelectListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Matches the brand case-insensitively to a drawable, accepting three spellings for American
     * Express. ZERO, INAVLIDCARD and any unknown brand leave the icon INVISIBLE, so it keeps its
     * space in the layout.
     */
    private void setCardType(ImageView card_image, String cardType) {
        // The icon is made visible first, so a recycled holder that hid it for an unknown brand
        // shows it again for a known one.
        card_image.setVisibility(View.VISIBLE);
        if (cardType.equalsIgnoreCase("VISA")) {
            card_image.setImageResource(R.drawable.icon_vector_visa_dark);

        } else if(cardType.equalsIgnoreCase("DISCOVER")){
            card_image.setImageResource(R.drawable.icon_vector_discover);
        }else if (cardType.equalsIgnoreCase("MASTERCARD")) {
            card_image.setImageResource(R.drawable.icon_vector_master_card);
        } else if (cardType.equalsIgnoreCase("AMEX") ||
                cardType.equalsIgnoreCase("AMERICAN EXPRESS") ||
                cardType.equalsIgnoreCase("AMERICANEXPRESS")) {
            card_image.setImageResource(R.drawable.icon_vector_american_express);
        } else if (cardType.equalsIgnoreCase("MAESTRO")) {
            card_image.setImageResource(R.drawable.icon_vector_maestro);

        } else if (cardType.equalsIgnoreCase("RUPAY")) {
            card_image.setImageResource(R.drawable.icon_vector_rupay);

        } else if (cardType.equalsIgnoreCase("ZERO")) {
            card_image.setVisibility(View.INVISIBLE);

        } else if (cardType.equalsIgnoreCase("INAVLIDCARD")) {
            card_image.setVisibility(View.INVISIBLE);

        } else {
            card_image.setVisibility(View.INVISIBLE);
        }

    }
}
