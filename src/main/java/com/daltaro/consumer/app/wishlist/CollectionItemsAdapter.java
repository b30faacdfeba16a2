/*
 * Shows a wish-list collection as a RecyclerView list whose position 0 is a header and whose later
 * positions map to products at index position minus one. The constructors take the product list
 * from the app's wish list service and, when a collection is given, its name, count and id; with
 * no collection the header and the rows switch to a reduced form without menu, move or delete.
 * Binding writes products and positions into view tags, which the shared click listener in each
 * row holder reads back to open screens, flip a row for deletion or record analytics.
 */
package com.daltaro.consumer.app.wishlist;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.DialogBaseFragment;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.FlipItemLayout;
import com.daltaro.consumer.app.custom.popup.CustomPopUpWindow;
import com.daltaro.consumer.app.custom.popup.PopupItem;
import com.daltaro.consumer.app.product.product_detail.ProductBundleSizeSelectionActivity;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.product.ZProduct;
import com.daltaro.consumer.service.model.wishlist.ZCollection;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class CollectionItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    public ArrayList<ZProduct> mWishListCollectionProducts;
    /**
     * Stays -1 when the single-argument constructor is used; the move action sends this value as
     * the source collection id.
     */
    public int collectionId = -1;
    public ZCollection mZCollection;
    public BaseActivity baseActivity;
    public Context mContext;
    public OnProductOptionClickListener mProductCallback;
    public CustomPopUpWindow.OnItemClickListener onItemClickListener = null;
    /**
     * Shown in the header; it starts from the collection's product count and changes only through
     * updateCount.
     */
    public int mCollectionCount = 0;
    public String mCollectionName = "";
    public DialogBaseFragment.IDialogActionCompleteListener dialogActionCompleteListener;

    /**
     * Needs a non-null collection, since it is read at once, and a context that is a BaseActivity,
     * or the cast throws ClassCastException.
     */
    public CollectionItemsAdapter(Context context, ZCollection zCollection, DialogBaseFragment.IDialogActionCompleteListener dialogListener) {
        this.mContext = context;
        this.mZCollection = zCollection;
        mCollectionCount = mZCollection.getProductsCount();
        mCollectionName = mZCollection.name;
        collectionId = mZCollection.id;
        this.baseActivity = (BaseActivity) mContext;
        this.dialogActionCompleteListener = dialogListener;
        mWishListCollectionProducts = baseActivity.getApp().getWishListServices().getWishListCollectionProducts();
    }

    /**
     * Leaves mZCollection null and collectionId at -1, which gives the header a fixed title with
     * no menu or count and hides move and delete in each row.
     */
    public CollectionItemsAdapter(Context mContext) {
        this.mContext = mContext;
        this.baseActivity = (BaseActivity) this.mContext;
        mWishListCollectionProducts = baseActivity.getApp().getWishListServices().getWishListCollectionProducts();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position is the header; every other position is a product row, so product
        // indexes are offset by one.
        if (position == 0)
            return TYPE_HEADER;

        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // With no list there are no rows at all, not even the header.
        if (mWishListCollectionProducts == null) {
            return 0;
        } else {
            // one extra row for the header
            return mWishListCollectionProducts.size() + 1;
        }
    }

    public List<PopupItem> getPopUpMenuList(int productsCount) {
        List<PopupItem> mPopUplist = new ArrayList<>();
        String[] arr = mContext.getResources().getStringArray(R.array.collection_share_menu);
        for (int i = 0; i < arr.length; i++) {
            PopupItem item = new PopupItem();
            item.setName(arr[i]);
            // With zero products an entry equal to SHARE, ignoring case, is left out; every other
            // entry is added in array order.
            if (!(productsCount == 0 && arr[i].equalsIgnoreCase("SHARE")))
                mPopUplist.add(item);

            // For a collection named my collection, ignoring case, the loop stops after its first
            // pass, so at most the first array entry is returned.
            if (mZCollection != null) {
                if (!AppUtils.isNullOrEmpty(mZCollection.name))
                    if (mZCollection.name.equalsIgnoreCase("my collection")) {
                        break;
                    }
            }
        }

        return mPopUplist;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_ITEM:
                // The product index is position minus one because of the header; binding is
                // skipped when the list holds no item at that index.
                if (mWishListCollectionProducts.size() > (position - 1)) {
                    ZProduct zProduct = mWishListCollectionProducts.get(position - 1);
                    WishListDisplayItemsViewHolder vh = (WishListDisplayItemsViewHolder) holder;
                    // The move click reads this tag as the list index, while the add to cart click
                    // reads the product tag set on mAddToCart.
                    vh.mSwapItem.setTag(position - 1);
                    vh.mAddToCart.setTag(zProduct);
                    vh.mProductName.setText(zProduct.getName());
                    vh.mAvailableSize.setText(zProduct.getSizeMessage());
                    vh.mAvailableSizeLayout.setVisibility(AppUtils.isNullOrEmpty(zProduct.getSizeMessage()) ? View.GONE : View.VISIBLE);
                    // Out of stock products show the out of stock text and its layout; in stock
                    // products get empty text and the layout hidden.
                    vh.mLimitedStock.setText(zProduct.isInStock() ? "" : mContext.getString(R.string.product_out_of_stock));
                    vh.mAvailableInStockLayout.setVisibility(zProduct.isInStock() ? View.GONE : View.VISIBLE);


                    // A non-zero special price counts as a discount: for MRP 1000 and special
                    // price 800, 1000 is shown struck through and 800 as the price. A zero special
                    // price hides the struck line and shows the MRP as the price.
                    if (zProduct.getSpecialPrice() != 0) {
                        vh.mPriceStrike.setVisibility(View.VISIBLE);
                        String ruppe = new StringBuilder("").append(zProduct.getMrp()).toString();
                        vh.mPriceStrike.setText(mContext.getResources().getString(R.string.rs_symbole, ruppe));
                        String newRuppe = new StringBuilder("").append(zProduct.getSpecialPrice()).toString();
                        vh.mPrice.setText(mContext.getResources().getString(R.string.rs_symbole, newRuppe));
                    } else {
                        vh.mPriceStrike.setVisibility(View.GONE);
                        String ruppe = new StringBuilder("").append(zProduct.getMrp()).toString();
                        vh.mPrice.setText(mContext.getResources().getString(R.string.rs_symbole, ruppe));
                    }
                    vh.mRatingBar.setRating((float) zProduct.getRating());
                    // Image and name carry the product and the adapter position, which counts the
                    // header, so the first product has position 1; the click listener reads both
                    // for the detail screen and for analytics.
                    vh.mProductImage.setTag(R.id.product_image, zProduct);
                    vh.mProductImage.setTag(R.id.position, position);
                    vh.mProductName.setTag(R.id.product_image, zProduct);
                    vh.mProductName.setTag(R.id.position, position);
                    // A load starts only for a non-empty path; Glide shows the default image while
                    // loading and on error.
                    if (zProduct.getImgPath() != null && zProduct.getImgPath().length() > 0) {
                        RequestOptions options = new RequestOptions().error(R.drawable.default_load_image).placeholder(R.drawable.default_load_image);
                        Glide.with(mContext).load(zProduct.getImgPath()).apply(options).into(vh.mProductImage);
                    }

                    // The delete flag is stored on the product, so a recycled row comes back
                    // showing the face the user chose for that product.
                    if (zProduct.getIsDeleteSelected()) {
                        vh.mFlipItemLayout.showBackViewDefault();
                        vh.mFlipItemLayout.setBackgroundResource(R.drawable.shadow_puple_corner3);
                    } else {
                        vh.mFlipItemLayout.showFrontViewDefault();
                        vh.mFlipItemLayout.setBackgroundResource(R.drawable.nine_shadow);
                    }

                    // A bottom margin of dp16 is applied on every bind, through the params object
                    // saved in the holder constructor.
                    vh.layoutParams.setMargins(0, 0, 0, vh.dp16);
                    vh.itemView.setLayoutParams(vh.layoutParams);
                }
                break;
            case TYPE_HEADER:
                WishListDisplayHeaderViewHolder headerViewHolder = (WishListDisplayHeaderViewHolder) holder;
                if (mZCollection != null) {
                    // The title is the collection name, a space and collection_str; collection_str
                    // and the italic font name go in as the other two arguments. Name and count
                    // are read from the fields, so updateCollectionName and updateCount show up on
                    // the next bind.
                    headerViewHolder.mCollectionName.setSpannableStringTitle(mCollectionName + " " + mContext.getString(R.string.collection_str), mContext.getString(R.string.collection_str), mContext.getString(R.string.font_playfairdisplay_italic));
                    headerViewHolder.mCollectionCount.setText(mContext.getString(R.string.wishlist_count_format, new StringBuilder("").append(mCollectionCount).toString()));
                } else {
                    // No count is set here; the holder constructor has already emptied the count
                    // text for this case.
                    headerViewHolder.mCollectionName.setSpannableStringTitle(mContext.getString(R.string.buy_from_ur_fav_str), "Buy from Your", mContext.getString(R.string.font_playfairdisplay_italic));
                }
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        // Returns null for any view type other than the two that getItemViewType produces.
        switch (viewType) {
            case TYPE_HEADER:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.wishlist_collection_header, viewGroup, false);
                viewHolder = new WishListDisplayHeaderViewHolder(view);
                break;
            case TYPE_ITEM:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.row_wishlist_item, viewGroup, false);
                viewHolder = new WishListDisplayItemsViewHolder(view);
                break;
        }
        return viewHolder;
    }

    /**
     * Must be called before header holders are created, since each header passes the listener to
     * its popup once, in its constructor.
     */
    public void setDialogItemListner(CustomPopUpWindow.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Read only at click time by the move action, which hands it to the dialog it opens.
     */
    public void setProductDeleteCallBack(OnProductOptionClickListener mCallback) {
        this.mProductCallback = mCallback;
    }

    /**
     * Only stores the name; the header changes only when it is bound again. Product analytics also
     * send this name.
     */
    public void updateCollectionName(String collectionName) {
        this.mCollectionName = collectionName;
    }

    /**
     * Only stores the count; the header shows it after its next bind.
     */
    public void updateCount(int count) {
        this.mCollectionCount = count;
    }


    public class WishListDisplayHeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.collection_name)
        public CustomTextView mCollectionName;
        @BindView(R.id.collection_count)
        public TextView mCollectionCount;
        @BindView(R.id.menu_dialog)
        public FrameLayout mMenuDialog;
        @BindView(R.id.menu_dialog_parent_frame)
        public FrameLayout mMenuDialogPFrame;
        public CustomPopUpWindow moreOptionsWindow;

        public WishListDisplayHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The popup is built once per holder, so whether SHARE appears depends on the product
            // count when the holder was created.
            if (mZCollection != null) {
                moreOptionsWindow = new CustomPopUpWindow(mContext, getPopUpMenuList(mZCollection.productsCount), R.color.color_very_dark_gray_shade_two);
                moreOptionsWindow.setOnItemClickListener(onItemClickListener);
                mMenuDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        moreOptionsWindow.showAsDropDown(v, 0, 0);
                    }
                });
            } else {
                // Without a collection the menu frame is hidden, and the count is emptied and
                // given top and bottom padding of dimen_5.
                mMenuDialogPFrame.setVisibility(View.GONE);
                mCollectionCount.setText("");
                int dp5 = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_5);
                mCollectionCount.setPadding(0, dp5, 0, dp5);
            }
        }
    }

    public class WishListDisplayItemsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.flip_item_layout)
        public FlipItemLayout mFlipItemLayout;
        @BindView(R.id.tv_move)
        public TextView mSwapItem;
        @BindView(R.id.tv_delete)
        public TextView mDeleteItem;
        @BindView(R.id.collection_product_name)
        public TextView mProductName;
        @BindView(R.id.available_text)
        public TextView mAvailableSize;
        @BindView(R.id.available_size_layout)
        public LinearLayout mAvailableSizeLayout;
        @BindView(R.id.available_stock_layout)
        public LinearLayout mAvailableInStockLayout;
        @BindView(R.id.limited_text)
        public TextView mLimitedStock;
        @BindView(R.id.rupees)
        public TextView mPrice;
        @BindView(R.id.rupees_strike)
        public TextView mPriceStrike;
        @BindView(R.id.review_rating_bar)
        public RatingBar mRatingBar;
        @BindView(R.id.product_image)
        public ImageView mProductImage;
        @BindView(R.id.undo)
        public TextView mUndo;
        @BindView(R.id.add_to_cart_layout)
        public RelativeLayout mAddToCart;
        public RecyclerView.LayoutParams layoutParams, layoutParams1;
        public int dp16, dp6;
        /**
         * One listener serves every clickable view of the row and chooses its action by view id.
         */
        public View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    switch (v.getId()) {
                        case R.id.add_to_cart_layout:
                            // Records the source under product_add_to_cart_source before opening
                            // the size selection screen with request code 4.
                            SharedPreferenceUtils.writeString(mContext, "product_add_to_cart_source", "Wishlist Collection");

                            ZProduct prodesc = (ZProduct) v.getTag();

                            Bundle args = new Bundle();
                            // The product comes from the tag set in onBindViewHolder and is passed
                            // with isFromWishList true and fragment_type 19.
                            args.putSerializable("product", (ZProduct) v.getTag());
                            args.putBoolean("isFromWishList", true);
                            args.putInt("fragment_type", 19);

                            baseActivity.launchActivity(ProductBundleSizeSelectionActivity.class, args, 4);
                            break;

                        case R.id.undo:
                            // The index is adapter position minus one for the header; clearing the
                            // flag keeps later binds on the front face.
                            mWishListCollectionProducts.get(getAdapterPosition() - 1).setDeleteSelected(false);
                            mFlipItemLayout.showFrontView();
                            mFlipItemLayout.setBackgroundResource(R.drawable.nine_shadow);
                            break;

                        case R.id.tv_delete:
                            // Setting the flag keeps later binds on the back face until undo
                            // clears it.
                            mWishListCollectionProducts.get(getAdapterPosition() - 1).setDeleteSelected(true);
                            mFlipItemLayout.showBackView();
                            mFlipItemLayout.setBackgroundResource(R.drawable.shadow_puple_corner3);
                            break;

                        case R.id.tv_move:
                            Bundle moveBundle = new Bundle();
                            moveBundle.putInt("wishListCollectionId", collectionId);
                            // Uses the list index tagged in onBindViewHolder and the collectionId
                            // field, with TYPE_MOVE as the action; the dialog is then shown
                            // through baseActivity.fragmentTransaction into fragment_content.
                            moveBundle.putSerializable("product", mWishListCollectionProducts.get((Integer) v.getTag()));
                            moveBundle.putInt("wishlist_action", WishListCollectionsAdapter.TYPE_MOVE);
                            AddProductToExistingCollection mAddProductDialog = new AddProductToExistingCollection();
                            mAddProductDialog.setProductCallBack(mProductCallback);
                            mAddProductDialog.setArguments(moveBundle);
                            baseActivity.fragmentTransaction(R.id.fragment_content,
                                    mAddProductDialog, true, 4);
                            break;

                        case R.id.product_image:
                        case R.id.collection_product_name:
                            // Both views carry the product under the product_image key and the
                            // position under the position key, so one branch serves both.
                            ZProduct zp = (ZProduct) v.getTag(R.id.product_image);

                            SharedPreferenceUtils.writeString(mContext, "productSource", "Wishlist");

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("product", (ZProduct) v.getTag(R.id.product_image));
                            ((BaseActivity) mContext).launchProductDetailActivity(bundle);

                            AnalyticsModel.AnalyticsProductInteractedModel analyticsProductInteractedModel = new AnalyticsModel.AnalyticsProductInteractedModel();
                            analyticsProductInteractedModel.itemName = zp.getName();
                            analyticsProductInteractedModel.category = zp.getMainCategoryName();
                            analyticsProductInteractedModel.sku = zp.getSku();
                            // This is the adapter position, which includes the header row.
                            analyticsProductInteractedModel.position = (Integer) v.getTag(R.id.position);
                            analyticsProductInteractedModel.brand = zp.getBrandName();
                            AnalyticsManager.collectionProductInteracted(analyticsProductInteractedModel, mCollectionName);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        public WishListDisplayItemsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // INVISIBLE keeps the space of the move and delete views; their click listeners are
            // still attached below.
            if (mZCollection == null) {
                mSwapItem.setVisibility(View.INVISIBLE);
                mDeleteItem.setVisibility(View.INVISIBLE);
            }
            mSwapItem.setOnClickListener(onClickListener);
            mDeleteItem.setOnClickListener(onClickListener);
            mUndo.setOnClickListener(onClickListener);
            mProductName.setOnClickListener(onClickListener);
            mProductImage.setOnClickListener(onClickListener);
            mAddToCart.setOnClickListener(onClickListener);
            // Both fields refer to the same params object, which onBindViewHolder changes and sets
            // back on the row.
            layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            layoutParams1 = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            dp16 = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_16);
            dp6 = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_6);
        }
    }
}
