/*
 * Shows a spend history as one RecyclerView list with two row kinds: a header row for a
 * Transaction that has a non-empty header, and a transaction row for one that has none.
 * getItemViewType picks the kind, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder fills it from the same list position. Each holder stores the margins or padding
 * its inflated view started with, so the special spacing given to the last row can be undone when
 * that holder is recycled for another position. ButterKnife fills the holders' text views through
 * the generated bindings.
 */
package com.daltaro.consumer.app.loyalty.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.loyalty.model.Transaction;
import com.daltaro.consumer.utils.AppUtils;

import java.util.ArrayList;

public class SpendHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<Transaction> mSpendHistories = null;

    public SpendHistoryAdapter(ArrayList<Transaction> spendHistors) {
        this.mSpendHistories = spendHistors;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the view-type and bind methods are not called for it.
        return mSpendHistories == null ? 0 : mSpendHistories.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is a header row and type 2 a transaction row; onCreateViewHolder and
        // onBindViewHolder switch on these same two numbers.
        return AppUtils.isNullOrEmpty(mSpendHistories.get(position).getHeader()) ? 2 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Transaction transaction = mSpendHistories.get(position);
        // True only for the final position, for example position 4 in a list of 5.
        boolean isLastItem = position == mSpendHistories.size() -1;
        switch (holder.getItemViewType()) {
            case 1:
                TableHeaderHolder tableHeaderHolder = (TableHeaderHolder) holder;
                tableHeaderHolder.mSpendHeaderView.setText(transaction.getHeader());
                Context context = tableHeaderHolder.mSpendHeaderView.getContext();
                // Green when the transaction is flagged and a context exists, red otherwise.
                if (context != null && transaction.isColor()) {
                    tableHeaderHolder.mSpendHeaderView.setTextColor(ContextCompat.getColor(context, R.color.color_light_green));
                } else {
                    tableHeaderHolder.mSpendHeaderView.setTextColor(ContextCompat.getColor(tableHeaderHolder.mSpendHeaderView.getContext(), R.color.color_d0011b_red));
                }
                // The last header gets new full-width, wrap-height params with 1dp top and bottom
                // margins, and its text turns dark gray, overriding the color set above.
                if (isLastItem) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.topMargin = AppUtils.dpToPx(context, 1);
                    layoutParams.bottomMargin = layoutParams.topMargin;
                    tableHeaderHolder.mLayout.setLayoutParams(layoutParams);
                    tableHeaderHolder.mSpendHeaderView.setTextColor(ContextCompat.getColor(context, R.color.color_very_dark_gray_shade_three));
                } else if (tableHeaderHolder.mLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tableHeaderHolder.mLayout.getLayoutParams();
                    params.topMargin = tableHeaderHolder.mTopMargin;
                    params.bottomMargin = tableHeaderHolder.mBottomMargin;
                    tableHeaderHolder.mLayout.setLayoutParams(params);
                }
                break;
            case 2:
                TableTransactionHolder tableTransactionHolder = (TableTransactionHolder) holder;
                // Fields are read straight from the Transaction and formatted through string
                // resources, with amounts turned to text by String.valueOf.
                tableTransactionHolder.mDateView.setText(AppUtils.in_DD_MM_YY(transaction.getDate()));
                Context localContext = tableTransactionHolder.mSpendView.getContext();
                tableTransactionHolder.mRefView.setText(localContext.getString(R.string.order_placed_id, transaction.getOrderIncrementId()));
                tableTransactionHolder.mSpendView.setText(localContext.getString(R.string.rs_symbole, String.valueOf(transaction.getOrderValue())));
                if (transaction.isColor()) {
                    tableTransactionHolder.mSpendView.setTextColor(ContextCompat.getColor(localContext, R.color.color_light_green));
                } else {
                    tableTransactionHolder.mSpendView.setTextColor(ContextCompat.getColor(localContext, R.color.color_d0011b_red));
                }
                tableTransactionHolder.mBalView.setText(localContext.getString(R.string.rs_symbole, String.valueOf(transaction.getBalance())));
                // The last transaction row keeps only 1dp of bottom padding; every other row gets
                // back the padding the view was inflated with.
                if (isLastItem) {
                    tableTransactionHolder.mLayout.setPadding(0,0,0,AppUtils.dpToPx(localContext, 1));
                } else {
                    tableTransactionHolder.mLayout.setPadding(tableTransactionHolder.mPaddingLeft, tableTransactionHolder.mPaddingTop,
                            tableTransactionHolder.mPaddingRight, tableTransactionHolder.mPaddingBottom);
                }
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        switch (viewType) {
            case 1:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.spend_table_item_view, parent, false);
                return new TableHeaderHolder(itemView);
            case 2:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.spend_transaction_table_item_view, parent, false);
                return new TableTransactionHolder(itemView);
            default:
                // getItemViewType only produces 1 or 2, so this branch is reached only for another
                // view type.
                return null;
        }
    }


    /**
     * Header row holder; it records the row's top and bottom margins at creation so
     * onBindViewHolder can restore them after last-row styling.
     */
    public class TableHeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.spend_header)
        public TextView mSpendHeaderView;
        public View mLayout = null;
        private int mTopMargin;
        private int mBottomMargin;

        public TableHeaderHolder(View view) {
            super(view);
            mLayout = view;
            // Layout params come from inflating with the parent; if they are not margin params the
            // stored margins stay 0.
            if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                mTopMargin = ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin;
                mBottomMargin = ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin;
            }
            // Binding after the margin capture fills mSpendHeaderView through the generated
            // binding class.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Transaction row holder; its four padding values are read once from the freshly inflated view
     * and kept final, so they always describe the layout's own padding rather than the last-row
     * override.
     */
    public class TableTransactionHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.date_tv)
        public TextView mDateView;
        @BindView(R.id.ref_tv)
        public TextView mRefView;
        @BindView(R.id.spends_tv)
        public TextView mSpendView;
        @BindView(R.id.balance_tv)
        public TextView mBalView;
        public View mLayout = null;
        private final int mPaddingLeft;
        private final int mPaddingTop;
        private final int mPaddingRight;
        private final int mPaddingBottom;

        public TableTransactionHolder(View view) {
            super(view);
            mLayout = view;
            mPaddingLeft = view.getPaddingLeft();
            mPaddingTop = view.getPaddingTop();
            mPaddingRight = view.getPaddingRight();
            mPaddingBottom = view.getPaddingBottom();
            ButterKnife.bind(this, view);
        }
    }

}
