/*
 * Drives the second step of a return, pickup or exchange request: one list row per order item,
 * where the user chooses return or exchange, then size, quantity and two levels of reason. Each
 * OrderItem keeps the row's choices. Every bind rebuilds the row's visibility from that item, so
 * click handlers change the item and then call notifyDataSetChanged. The row holder handles the
 * return, exchange, select and policy taps itself. Size, quantity and reason taps go to the
 * listener passed in, which finds the item through the view's tag. Each bind also decides whether
 * the next button is enabled and reports this through the communicator. The last row bound decides
 * the final state.
 */
package com.daltaro.consumer.app.user.order.returnorder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.SVGIconTextView;
import com.daltaro.consumer.app.user.order.OrderItem;
import com.daltaro.consumer.service.model.RPUReason;
import com.daltaro.consumer.service.model.ShippingAddress;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import java.util.ArrayList;

public class RpuStepTwoAdapter extends ReturnOrderBaseAdapter {

    public Context mContext;
    public LayoutInflater inflater;
    /**
     * Supplies the shipping address at construction and receives next-button state and scroll
     * requests. Every call on it is guarded against null.
     */
    public RpuStepTwoFragment.IRpuCommunicator iRpuCommunicator;
    public ArrayList<OrderItem> rpuOrderItems;
    public View.OnClickListener onClickListener;
    /**
     * Scratch value shared by all binds. It is overwritten on each size lookup.
     */
    public OrderItem.RPUSize rpuSize;
    public RPUReason rpuLevelOneReason, rpuLevelTwoReason;
    public ShippingAddress shippingAddress;
    /**
     * Adapter-wide flags, not per row. enableNext is raised by binds and lowered by resetValue and
     * the check for an empty free-text reason. showError is set through showErrorEmptyReasonTv and
     * cleared once the last position has been bound. modifyReturnRequest forces the next button
     * on.
     */
    public boolean enableNext = false, enableErrorMessages = false, modifyReturnRequest = false, showError = false;
    /**
     * Set while binding an exchange row, and read right after to decide whether the quantity row
     * appears.
     */
    public boolean isSetSizeSelected;

    public RpuStepTwoAdapter(Context context, ArrayList<OrderItem> rpuOrderItems, View.OnClickListener onClickListener,
                             boolean modifyReturnRequest, RpuStepTwoFragment.IRpuCommunicator iRpuCommunicator) {
        this.rpuOrderItems = rpuOrderItems;
        this.mContext = context;
        this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.onClickListener = onClickListener;
        this.modifyReturnRequest = modifyReturnRequest;
        this.iRpuCommunicator = iRpuCommunicator;
        // Read only here. Without a communicator it stays null, and onBindViewHolder skips the
        // block that lays out the exchange option. setRpuCommunicator does not reload it.
        if (iRpuCommunicator != null) {
            shippingAddress = iRpuCommunicator.getUserLoginInfo().getShippingAddress();
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return rpuOrderItems == null ? 0 : rpuOrderItems.size();
    }

    public ArrayList<OrderItem> getRpuOrderItems() {
        return rpuOrderItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // attachToRoot is false because RecyclerView attaches the row itself.
        itemView = inflater.inflate(R.layout.rpu_list_item, parent, false);
        return new itemViewHolder(itemView);
    }

    /**
     * Row holder. It owns the click handling for return, exchange, product selection and the
     * policy link, and it can reset an item's choices.
     */
    public class itemViewHolder extends ReturnOrderItemAdapter implements View.OnClickListener {

        @BindView(R.id.i_would_like_tv)
        public CustomTextView wouldLike;
        @BindView(R.id.exchange_tv)
        public CustomTextView exchangeTv;
        @BindView(R.id.return_tv)
        public CustomTextView return_tv;
        @BindView(R.id.or_tv)
        public CustomTextView orTv;
        public LinearLayout noReturnLl;
        public CustomTextView seeReturnPolicyTv;
        @BindView(R.id.select_product)
        public SVGIconTextView selectProduct;
        @BindView(R.id.no_returns_layout)
        public LinearLayout noReturnsLayout;
        @BindView(R.id.no_returns_info)
        public TextView noReturnsInfo;
        @BindView(R.id.see_our_return_policy_layout)
        public LinearLayout seeReturnPolicy;
        @BindView(R.id.selected_reason_txt_layout)
        public LinearLayout selectedReasonLayout;
        @BindView(R.id.quantity)
        public CustomTextView selectQuantity;
        @BindView(R.id.few_in_stock_message)
        public CustomTextView fewInStock;
        @BindView(R.id.select_reason_one_tv)
        public CustomTextView selectReasonOne;
        @BindView(R.id.select_reason_two_tv)
        public CustomTextView selectReasonTwo;
        @BindView(R.id.other_edit_tv)
        public EditText otherReasonEdittext;
        @BindView(R.id.selected_reason_one)
        public CustomTextView selectedLevelOneReason;
        @BindView(R.id.selected_reason_two)
        public CustomTextView selectedLevelTwoReason;
        @BindView(R.id.error_empty_reason_tv)
        public CustomTextView incomplteRpuRequestError;
        @BindView(R.id.select_size_ll)
        public RelativeLayout sizeLl;
        @BindView(R.id.quantity_ll)
        public LinearLayout quantityLl;
        @BindView(R.id.reason_level_one_ll)
        public LinearLayout reasonLevelOneLl;
        @BindView(R.id.reason_level_two_ll)
        public LinearLayout reasonLevelTwoLl;
        @BindView(R.id.other_reason_ll)
        public LinearLayout otherReasonLl;
        @BindView(R.id.exchange_return_ll)
        public LinearLayout returnExchangeCtaLl;
        @BindView(R.id.item_seperator)
        public View itemSeperator;
        @BindView(R.id.size_lbl_one)
        public CustomTextView mSizeLblOne;
        @BindView(R.id.size_lbl_two)
        public CustomTextView mSizeLblTwo;
        @BindView(R.id.select_first_size)
        public CustomTextView selectFirstSize;
        @BindView(R.id.select_second_size)
        public CustomTextView selectSecondSize;
        /**
         * Gravity and left margin of the call-to-action row as inflated, kept so a bind can
         * restore them after another bind moved the row.
         */
        private int ctaGravity, ctaLeftMargin;

        public itemViewHolder(View view) {
            super(view);
            // Read in the constructor, before any bind has changed the params. The values are the
            // layout's own, even for a holder that is later recycled.
            LinearLayout.LayoutParams ctaParams = (LinearLayout.LayoutParams) returnExchangeCtaLl.getLayoutParams();
            ctaGravity = ctaParams.gravity;
            ctaLeftMargin = ctaParams.leftMargin;
            exchangeTv.setOnClickListener(this);
            return_tv.setOnClickListener(this);
            selectProduct.setOnClickListener(this);
            // These views are tagged with the OrderItem in bind, so the shared listener can read
            // the item from the tapped view. The views handled by onClick carry the Integer
            // position instead.
            selectFirstSize.setOnClickListener(onClickListener);
            selectSecondSize.setOnClickListener(onClickListener);
            selectQuantity.setOnClickListener(onClickListener);
            selectReasonOne.setOnClickListener(onClickListener);
            selectReasonTwo.setOnClickListener(onClickListener);
            // Same view as noReturnsLayout. The policy link is looked up inside it.
            noReturnLl = view.findViewById(R.id.no_returns_layout);
            seeReturnPolicyTv = noReturnLl.findViewById(R.id.terms_and_conditions);
            seeReturnPolicyTv.setOnClickListener(this);
            otherReasonEdittext.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // setText calls during bind also fire this watcher. Blank or whitespace-only
                    // text clears the stored reason and disables the next button only while the
                    // tag is a reason; clears made during bind happen while the tag is the item.
                    if (s.toString().trim().length() > 0) {
                        ((RPUReason) otherReasonEdittext.getTag()).setReason(s.toString());
                        if (iRpuCommunicator != null) {
                            iRpuCommunicator.enableOrDisableView(true);
                        }
                    } else if (otherReasonEdittext.getTag() instanceof RPUReason) {
                        ((RPUReason) otherReasonEdittext.getTag()).setReason("");
                        if (iRpuCommunicator != null) {
                            iRpuCommunicator.enableOrDisableView(false);
                        }
                    }
                }
            });
        }

        /**
         * Clears the texts and hides the size, quantity, reason and call-to-action rows, so a
         * recycled holder starts empty. Bind then reveals what the item's state calls for. From
         * resetValue, the field may still carry a reason tag from an earlier bind. Clearing it
         * then also blanks that reason's text through the watcher and disables the next button.
         */
        private void hideAllViews(itemViewHolder viewHolder) {
            viewHolder.selectFirstSize.setText("");
            viewHolder.selectSecondSize.setText("");
            viewHolder.selectReasonOne.setText("");
            viewHolder.selectReasonTwo.setText("");
            viewHolder.otherReasonEdittext.setText("");
            viewHolder.selectQuantity.setText("");
            viewHolder.sizeLl.setVisibility(View.GONE);
            viewHolder.quantityLl.setVisibility(View.GONE);
            viewHolder.reasonLevelOneLl.setVisibility(View.GONE);
            viewHolder.reasonLevelTwoLl.setVisibility(View.GONE);
            viewHolder.otherReasonLl.setVisibility(View.GONE);
            viewHolder.returnExchangeCtaLl.setVisibility(View.GONE);
            viewHolder.wouldLike.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View v) {
            // The tapped view's tag is the adapter position set in bind. All four handled views,
            // the policy link included, carry one, so the Integer cast holds.
            OrderItem item = rpuOrderItems.get((Integer) v.getTag());
            switch (v.getId()) {

                // Toggles exchange after a full reset. The item stays product-selected either way,
                // and notifyDataSetChanged rebinds every row from item state. Example: a second
                // tap on exchange flips it to false. The item ends with exchange and return false
                // but product true, so the row reopens with neither option chosen.
                case R.id.exchange_tv:
                    resetValue(item, true);
                    exchangeTv.setSelected(!exchangeTv.isSelected());
                    selectProduct.setSelected(exchangeTv.isSelected());
                    return_tv.setSelected(false);
                    item.setExchangeSelected(exchangeTv.isSelected());
                    item.setReturnSelected(false);
                    item.setProductSelected(true);
                    notifyDataSetChanged();

                    break;
                // Same flow as exchange, with the two options swapped. Choosing return always
                // drops exchange on the item.
                case R.id.return_tv:
                    resetValue(item, true);
                    return_tv.setSelected(!return_tv.isSelected());
                    selectProduct.setSelected(return_tv.isSelected());
                    exchangeTv.setSelected(false);
                    item.setExchangeSelected(false);
                    item.setReturnSelected(return_tv.isSelected());
                    item.setProductSelected(true);
                    notifyDataSetChanged();
                    break;

                // Toggles the row open or closed. Either way both options are cleared, so a
                // reopened row starts with no choice made.
                case R.id.select_product:
                    selectProduct.setSelected(!selectProduct.isSelected());
                    resetValue(item, true);
                    exchangeTv.setSelected(false);
                    return_tv.setSelected(false);
                    item.setExchangeSelected(false);
                    item.setReturnSelected(false);
                    item.setProductSelected(selectProduct.isSelected());
                    notifyDataSetChanged();
                    break;

                // Opens the return policy page with the policy string under both keys. mContext
                // must be a BaseActivity, or the cast throws.
                case R.id.terms_and_conditions:
                    Bundle b = new Bundle();
                    b.putString("returnPolicy.html", mContext.getResources().getString(R.string.return_policy));
                    b.putString("type", mContext.getResources().getString(
                            R.string.return_policy));
                    ((BaseActivity) mContext).launchStaticPageActivity(b, 1);
                    break;
            }
        }

        /**
         * Discards the item's choices: quantity 0, no sizes, no reasons, no free text, not
         * incomplete. isFullReset true also hides the row's views and clears the exchange, return
         * and product flags. false keeps those flags, and bind uses it when exchange is withdrawn.
         * Clearing enableNext and showError affects every row on the next bind, because both flags
         * are adapter-wide.
         */
        public void resetValue(OrderItem item, boolean isFullReset) {
            enableNext = false;
            showError = false;
            if (isFullReset) {
                hideAllViews(this);
                item.setExchangeSelected(false);
                item.setReturnSelected(false);
                item.setProductSelected(false);
            }
            item.setSelectedQuantityToReturnOrExchage(0);
            item.setSelectedSizeMap(null);
            item.setLevelOneSelectedReason(null);
            item.setLevelTwoSelectedReason(null);
            item.setIncompleteRpuRequest(false);
            item.setOtherReason(null);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        itemViewHolder holder = (itemViewHolder) viewHolder;
        // Rebuilds the row from scratch: tags and reset views first, then visibility per option,
        // then stock, reasons and validity in that order.
        OrderItem item = rpuOrderItems.get(position);
        holder.exchangeTv.setSelected(item.isExchangeSelected());
        holder.return_tv.setSelected(item.isReturnSelected());
        holder.selectProduct.setSelected(item.isProductSelected());
        holder.bindView(mContext, item);
        // The OrderItem tags let the external listener find the item behind a size, quantity or
        // reason tap. The position tags serve the holder's own onClick.
        holder.selectReasonOne.setTag(item);
        holder.selectReasonTwo.setTag(item);
        holder.selectQuantity.setTag(item);
        holder.selectFirstSize.setTag(item);
        holder.selectSecondSize.setTag(item);
        // The field is tagged with the item before hideAllViews clears its text. The watcher acts
        // only on an RPUReason tag, so this clear cannot wipe a reason left by a previous bind of
        // this holder.
        holder.otherReasonEdittext.setTag(item);
        holder.exchangeTv.setTag(position);
        holder.return_tv.setTag(position);
        holder.selectProduct.setTag(position);
        holder.hideAllViews(holder);

        // Loads the product image resized to the product image dimensions, with the default image
        // shown while loading and on error.
        Glide.with(mContext).load(item.getImgPath()).apply(new RequestOptions()
                .override((int) mContext.getResources().getDimension(R.dimen.product_img_width),
                        (int) mContext.getResources().getDimension(R.dimen.product_img_height))
                .error(R.drawable.default_load_image).placeholder(R.drawable
                        .default_load_image)).into(holder.productImage);
        holder.seeReturnPolicyTv.setTag(position);
        // The prompt and the call-to-action row appear only for a selected product. Later steps
        // may still hide them.
        holder.wouldLike.setVisibility(item.isProductSelected() ? View.VISIBLE : View.GONE);
        holder.returnExchangeCtaLl.setVisibility(item.isProductSelected() ? View.VISIBLE : View.GONE);
        holder.return_tv.setSelected(item.isReturnSelected());
        holder.exchangeTv.setSelected(item.isExchangeSelected());
        holder.selectProduct.setSelected(item.isProductSelected());
        // First shows the unit refund. When a quantity is chosen, this is replaced further down by
        // quantity times refund.
        holder.amount.setText(mContext.getResources().getString(R.string.price_format, new StringBuilder("").append(item.getRefundUponReturn()).toString()));

        // Exchange is offered only when the address allows both pickup and exchange, and the
        // item's mode is non-null and not "EXCHANGE", ignoring case. Otherwise the exchange option
        // and its separator are hidden, and the call-to-action row moves to the start with a
        // dimen_20 left margin.
        if (shippingAddress != null) {
            if (shippingAddress.isRpuAvailable() && shippingAddress.isExchangeAvailable() &&
                    item.getMode() != null && !item.getMode().equalsIgnoreCase("EXCHANGE")) {
                holder.exchangeTv.setVisibility(View.VISIBLE);
                holder.orTv.setVisibility(View.VISIBLE);
                // Restores the inflated layout values, since this holder may have been bound
                // earlier with the moved layout.
                LinearLayout.LayoutParams ctaParams = (LinearLayout.LayoutParams) holder.returnExchangeCtaLl.getLayoutParams();
                ctaParams.gravity = holder.ctaGravity;
                ctaParams.leftMargin = holder.ctaLeftMargin;
                holder.returnExchangeCtaLl.setLayoutParams(ctaParams);
            } else {
                holder.orTv.setVisibility(View.GONE);
                holder.exchangeTv.setVisibility(View.GONE);

                // An exchange choice that is no longer offered is dropped. The partial reset
                // clears sizes, quantity and reasons but keeps the product selected.
                if (item.isExchangeSelected()) {
                    item.setExchangeSelected(false);
                    holder.resetValue(item, false);
                }

                LinearLayout.LayoutParams ctaParams = (LinearLayout.LayoutParams) holder.returnExchangeCtaLl.getLayoutParams();
                ctaParams.gravity = Gravity.START;
                ctaParams.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_20);
                holder.returnExchangeCtaLl.setLayoutParams(ctaParams);
            }
        }

        // An item that cannot be returned shows its message and hides the choices, even when it is
        // marked selected. INVISIBLE keeps the select control's space in the layout.
        if (!item.isReturnAvailability()) {
            holder.noReturnsLayout.setVisibility(View.VISIBLE);
            holder.noReturnsInfo.setText(item.getReturnAvailabilityMessage());
            holder.selectProduct.setVisibility(View.INVISIBLE);
            holder.returnExchangeCtaLl.setVisibility(View.GONE);
            holder.wouldLike.setVisibility(View.GONE);
        } else {
            holder.selectProduct.setVisibility(View.VISIBLE);
            holder.return_tv.setVisibility(View.VISIBLE);
            holder.noReturnsLayout.setVisibility(View.GONE);
        }

        // Exchange needs sizes before quantity. Without a size map, the size row shows empty and
        // quantity stays hidden.
        if (item.isExchangeSelected()) {
            if (item.getSelectedSizeMap() != null) {
                holder.sizeLl.setVisibility(View.VISIBLE);
                holder.selectSecondSize.setVisibility(View.GONE);
                holder.mSizeLblTwo.setVisibility(View.GONE);
                holder.mSizeLblOne.setVisibility(View.GONE);

                // A set product shows two labelled size pickers. The labels come from the first
                // two category titles, so the list needs at least two entries.
                if (item.isSetProduct()) {
                    holder.mSizeLblOne.setVisibility(View.VISIBLE);
                    holder.mSizeLblTwo.setVisibility(View.VISIBLE);
                    holder.mSizeLblOne.setText(item.getCategoryTitlesList().get(0).getCategoryName());
                    holder.mSizeLblTwo.setText(item.getCategoryTitlesList().get(1).getCategoryName());
                    holder.selectSecondSize.setVisibility(View.VISIBLE);
                    holder.selectFirstSize.setVisibility(View.VISIBLE);

                    // The flag ends true only when each title's sku has a size in the map, because
                    // index 0 sets it and any miss clears it. Example: first size found and second
                    // missing gives false. First missing and second found also gives false, since
                    // index 1 never sets it.
                    for (int i = 0; i < item.getCategoryTitlesList().size(); i++) {
                        rpuSize = item.getSelectedSizeMap().get(item.getCategoryTitlesList().get(i).getCategoryConfigSku());
                        if (rpuSize != null) {
                            switch (i) {
                                case 0:
                                    isSetSizeSelected = true;
                                    holder.selectFirstSize.setText(rpuSize != null ? rpuSize.getSize() : "");
                                    break;
                                case 1:
                                    if (isSetSizeSelected) {
                                        isSetSizeSelected = true;
                                    }
                                    holder.selectSecondSize.setText(rpuSize != null ? rpuSize.getSize() : "");
                                    break;
                            }
                        } else {
                            isSetSizeSelected = false;
                        }
                    }
                } else {
                    // A single product consults only the first category title.
                    if (item.getCategoryTitlesList().size() > 0) {
                        rpuSize = item.getSelectedSizeMap().get(item.getCategoryTitlesList().get(0).getCategoryConfigSku());
                        if (rpuSize != null) {
                            isSetSizeSelected = true;
                            holder.selectFirstSize.setText(rpuSize != null ? rpuSize.getSize() : "");
                        } else {
                            isSetSizeSelected = false;
                        }
                    }
                }
            } else {
                isSetSizeSelected = false;
                holder.sizeLl.setVisibility(View.VISIBLE);
                holder.selectFirstSize.setText("");
                holder.selectSecondSize.setText("");
                holder.quantityLl.setVisibility(View.GONE);
            }

            // When sizes are chosen, the quantity row appears. An item bought once gets quantity 1
            // chosen automatically.
            if (isSetSizeSelected) {
                holder.quantityLl.setVisibility(View.VISIBLE);
                holder.selectQuantity.setVisibility(View.VISIBLE);
                if (item.getItemQuantity() == 1) {
                    item.setSelectedQuantityToReturnOrExchage(item.getItemQuantity());
                }
            }
        }

        // Return needs no size, so the quantity row shows right away, with the same auto-choice
        // for a single unit.
        if (item.isReturnSelected()) {
            holder.quantityLl.setVisibility(item.isReturnSelected() ? View.VISIBLE : View.GONE);
            holder.selectQuantity.setVisibility(item.isReturnSelected() ? View.VISIBLE : View.GONE);
            if (item.getItemQuantity() == 1) {
                item.setSelectedQuantityToReturnOrExchage(item.getItemQuantity());
            }
        }

        // Shows "0" until a quantity is chosen.
        holder.selectQuantity.setText(String.valueOf(item.getSelectedQuantityToReturnOrExchage()));

        //Few in stock message
        if (item.getSelectedQuantityToReturnOrExchage() > 0) {
            holder.quantityLl.setVisibility(View.VISIBLE);
            holder.reasonLevelOneLl.setVisibility(View.VISIBLE);
            holder.fewInStock.setVisibility(View.GONE);
            if (item.getSelectedSizeMap() != null && item.isExchangeSelected()) {
                int itemCount = item.getCategoryTitlesList().size();
                for (int i = 0; i < itemCount; i++) {
                    rpuSize = item.getSelectedSizeMap().get(item.getCategoryTitlesList().get(i).getCategoryConfigSku());
                    if (rpuSize != null) {
                        int avlQty = rpuSize.getQty();
                        if (avlQty <= 0) {
                            holder.fewInStock.setVisibility(View.VISIBLE);
                            holder.fewInStock.setText(mContext.getResources().getString(R.string.out_of_stock2));
                        } else if (avlQty <= 5) {
                            holder.fewInStock.setVisibility(View.VISIBLE);
                            holder.fewInStock.setText(mContext.getResources().getString(R.string.only_in_stock,
                                    "" + avlQty));
                        }

                        // When stock is below the chosen quantity, only the displayed quantity
                        // drops. Example: stock 3 and chosen 4 shows "3" with the only-3 text, and
                        // the item keeps 4.
                        if (avlQty > 0 && (avlQty < item.getSelectedQuantityToReturnOrExchage())) {
                            holder.selectQuantity.setText(String.valueOf(avlQty));
                            holder.fewInStock.setVisibility(View.VISIBLE);
                            holder.fewInStock.setText(mContext.getResources().getString(R.string.only_in_stock,
                                    "" + avlQty));
                        }
                    } else {
                        break;
                    }
                }
            }

            // Example: stored quantity 2 and unit refund 150 shows 300, formatted by price_format.
            holder.amount.setText(mContext.getResources().getString(R.string.price_format, new StringBuilder("").append((item.getSelectedQuantityToReturnOrExchage() * item.getRefundUponReturn())).toString()));
        }

        rpuLevelOneReason = item.getLevelOneSelectedReason();
        rpuLevelTwoReason = item.getLevelTwoSelectedReason();

        if (rpuLevelOneReason != null) {
            holder.selectReasonOne.setText(rpuLevelOneReason.getReason());
            holder.reasonLevelTwoLl.setVisibility(View.VISIBLE);
            holder.selectReasonTwo.setText("");
            holder.otherReasonEdittext.setText("");
            // Tags the level-two options under this view's own id. An exchange gets the exchange
            // list and a return gets the pickup list, so the external listener offers the matching
            // choices.
            holder.selectReasonTwo.setTag(R.id.select_reason_two_tv, item.isExchangeSelected() ? rpuLevelOneReason.getExchangeLevelTwoReasonArrayList() : rpuLevelOneReason.getRpuLevelTwoReasonArrayList());
            if (rpuLevelTwoReason != null) {
                holder.selectReasonTwo.setText(rpuLevelTwoReason.getReason());
                // Code 296 opens the free-text row and labels the reason with the "others" string.
                // The field is tagged before its text is set, so the watcher writes prefilled text
                // back into this reason. Text that is blank, "other" or "others", ignoring case,
                // is not prefilled.
                if (rpuLevelTwoReason.getCode() != 296) {
                    holder.otherReasonEdittext.setText("");
                    holder.otherReasonLl.setVisibility(View.GONE);
                } else {
                    holder.otherReasonLl.setVisibility(View.VISIBLE);
                    holder.selectReasonTwo.setText(mContext.getString(R.string.others));
                    holder.otherReasonEdittext.setTag(rpuLevelTwoReason);
                    if (!AppUtils.isNullOrEmpty(rpuLevelTwoReason.getReason())
                            && !(rpuLevelTwoReason.getReason().equalsIgnoreCase("other"))
                            && !rpuLevelTwoReason.getReason().equalsIgnoreCase("others")) {
                        holder.otherReasonEdittext.setText(rpuLevelTwoReason.getReason());
                    }
                }
            }
        } else {
            holder.selectReasonTwo.setText("");
            holder.otherReasonEdittext.setText("");
            holder.reasonLevelTwoLl.setVisibility(View.GONE);
            holder.otherReasonLl.setVisibility(View.GONE);
        }

        //check whether the user has done all the selections
        holder.incomplteRpuRequestError.setVisibility(View.GONE);
        if (item.isExchangeSelected()) {
            if (item.getSelectedSizeMap() != null && item.getSelectedQuantityToReturnOrExchage() > 0
                    && item.getLevelOneSelectedReason() != null && item.getLevelTwoSelectedReason() != null) {
                enableNext = true;
                item.setIncompleteRpuRequest(false);
            } else {
                holder.incomplteRpuRequestError.setVisibility(showError ? View.VISIBLE : View.GONE);
                item.setIncompleteRpuRequest(true);
            }
        } else if (item.isReturnSelected()) {
            if (item.getSelectedQuantityToReturnOrExchage() > 0
                    && item.getLevelOneSelectedReason() != null && item.getLevelTwoSelectedReason() != null) {
                enableNext = true;
                item.setIncompleteRpuRequest(false);
            } else {
                holder.incomplteRpuRequestError.setVisibility(showError ? View.VISIBLE : View.GONE);
                item.setIncompleteRpuRequest(true);
            }
        } else {
            if (item.isProductSelected()) {
                holder.incomplteRpuRequestError.setVisibility(showError ? View.VISIBLE : View.GONE);
                item.setIncompleteRpuRequest(true);
            }
        }

        // This overrides the verdict above. A level-two reason with code 296 and an empty field is
        // incomplete. It also keeps next disabled while the communicator reports the button off,
        // and otherwise shows the error under showError. Any other level-two reason enables next
        // and marks the item complete.
        if (item.getLevelTwoSelectedReason() != null) {
            if (item.getLevelTwoSelectedReason().getCode() == 296
                    && AppUtils.isNullOrEmpty(holder.otherReasonEdittext.getText().toString())) {
                if (iRpuCommunicator != null && !iRpuCommunicator.isNextButtonEnabled()) {
                    enableNext = false;
                } else {
                    holder.incomplteRpuRequestError.setVisibility(showError ? View.VISIBLE : View.GONE);
                }
                item.setIncompleteRpuRequest(true);
            } else {
                enableNext = true;
                item.setIncompleteRpuRequest(false);
            }
        }

        // Reported on every bind, so the row bound last sets the button. Modifying an existing
        // request always enables it.
        if (iRpuCommunicator != null) {
            if (modifyReturnRequest) {
                enableNext = true;
            }
            if (enableNext) {
                iRpuCommunicator.enableOrDisableView(true);
            } else {
                iRpuCommunicator.enableOrDisableView(false);
            }
        }
        // Scrolls to an error once per round. The shared-preference flag is raised by the first
        // row bound with a visible error, and showErrorEmptyReasonTv lowers it. The row's bottom
        // is known only after layout, so the scroll waits for the next global layout.
        if (!SharedPreferenceUtils.readBoolean(mContext, "scroll_to_error_item", false)
                && holder.incomplteRpuRequestError.getVisibility() == View.VISIBLE) {
            SharedPreferenceUtils.writeBoolean(mContext, "scroll_to_error_item", true);
            final View itemView = viewHolder.itemView;
            itemView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @SuppressLint("NewApi")
                        @Override
                        public void onGlobalLayout() {
                            // Removed on the first callback, so one bind scrolls once. A negative
                            // bottom is sent as 0.
                            itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            if (iRpuCommunicator != null) {
                                iRpuCommunicator.scrollToPostion(0, itemView.getBottom() > 0 ?
                                        itemView.getBottom() : 0);
                            }
                            if (itemView.getViewTreeObserver().isAlive()) {
                                itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        }
                    });
        }
        // Clearing after the last position limits the error display to one pass through the list.
        // Example: with 3 items, rows bound after position 2, such as on later scrolling, show no
        // error until the flag is raised again.
        if (position == (rpuOrderItems.size() - 1)) {
            showError = false;
        }

    }

    /**
     * Replaces the communicator only. The shipping address read in the constructor is kept.
     */
    public void setRpuCommunicator(RpuStepTwoFragment.IRpuCommunicator iRpuCommunicator) {
        this.iRpuCommunicator = iRpuCommunicator;
    }

    /**
     * Starts a new error round by clearing the scroll flag and setting showError. Rows change only
     * when next bound, since this method does not notify the adapter.
     */
    public void showErrorEmptyReasonTv(boolean show) {
        SharedPreferenceUtils.writeBoolean(mContext, "scroll_to_error_item", false);
        showError = show;
    }
}
