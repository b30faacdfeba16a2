/*
 * RecyclerView adapter that lists the wish-list service's collections and adds one trailing "add
 * new collection" footer row. The mode passed to the constructor sets how a collection row reacts
 * to a tap: default mode opens the collection and lets the user toggle it as default, move mode
 * moves mProduct into it, add mode adds mProduct to it, and get mode passes the collection to the
 * supplied click listener. Row taps reach the inner holders, which call addProductToCollection,
 * moveProductApi or updateCollectionApi. Each of these shows a progress dialog, calls the service
 * and handles the answer on the UI thread, either with analytics and a toast or with an error
 * snackbar whose retry runs the same method again. The context must be a BaseActivity. setProduct
 * must be called before taps in move or add mode, setProductCallback before a move succeeds, and
 * setDefaultCallback before a default change succeeds in default mode.
 */
package com.daltaro.consumer.app.wishlist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daltaro.consumer.AppConstants;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.product.ZProduct;
import com.daltaro.consumer.service.model.wishlist.ZCollection;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import java.util.ArrayList;

public class WishListCollectionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AppConstants {

  /**
   * Read once in the constructor and may be null; every count and lookup below checks it against
   * positions.
   */
  public ArrayList<ZCollection> mZCollectionData;
  public ZProduct mProduct;
  /**
   * Id of a collection to hide in move, add and get modes; -1 hides a row only if some collection
   * has id -1.
   */
  public int collectionId = -1;
  /**
   * The row mode for every collection row; it is also returned as their view type.
   */
  public final int type;
  public OnProductOptionClickListener mProductCallback;
  public CollectionDefaultCallback mCollectionDefaultCallback;
  public String mProperty;
  public Context mContext;
  public BaseActivity baseActivity;
  public DismissMoveDialogCallback mDismissMoveDialog;

  /**
   * TYPE_FOOTER is only a view type for the last row, never passed in as a mode.
   */
  public static final int TYPE_DEFAULT = 1;
  public static final int TYPE_MOVE = 2;
  public static final int TYPE_ADD = 3;
  public static final int TYPE_FOOTER = 4;
  public static final int TYPE_GET = 5;
  public View.OnClickListener listener;

  public WishListCollectionsAdapter(Context context, int type) {
    this(context, type, null);
  }

  public WishListCollectionsAdapter(Context context, int type, View.OnClickListener listener) {
    // The cast throws ClassCastException if the adapter is created with anything other than a
    // BaseActivity.
    baseActivity = (BaseActivity) context;
    this.type = type;
    this.mContext = context;
    mZCollectionData = baseActivity.getApp().getWishListServices().getZCollections();
    this.listener = listener;
  }

  public void setDefaultCallback(CollectionDefaultCallback callback) {
    this.mCollectionDefaultCallback = callback;
  }

  public void setDismissDialogCallback(DismissMoveDialogCallback dismissMoveDialog) {
    mDismissMoveDialog = dismissMoveDialog;
  }

  @Override
  public int getItemCount() {
    // With a null list only the footer is shown; e.g. 3 collections give 4 rows, and 0 give 1.
    if (mZCollectionData == null) {
      return 1;
    }
    // One extra row for the "add new collection" footer
    return (mZCollectionData.size() > 0 ? (mZCollectionData.size() + 1) : 1);
  }

  @Override public int getItemViewType(int position) {
    // Positions below size are collection rows with the adapter's mode as view type, and position
    // == size is the footer; e.g. with 3 collections, positions 0–2 get type and position 3 gets
    // TYPE_FOOTER.
    return (mZCollectionData != null && mZCollectionData.size() > 0) ?
        ((mZCollectionData.size() == position) ? TYPE_FOOTER : type) : TYPE_FOOTER;
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof WishListViewHolder) {
      if (mZCollectionData != null && mZCollectionData.size() > 0 &&
          position < mZCollectionData.size()) {
        ZCollection object = mZCollectionData.get(position);
        WishListViewHolder viewHolder = (WishListViewHolder) holder;

        // The position tags are read back in default mode's click handling to pick which
        // collection to open.
        viewHolder.mViewAllItems.setTag(position);
        viewHolder.mParentLayout.setTag(position);
        viewHolder.mCollectionsProductCount.setText(
            mContext.getString(R.string.items_count, String.valueOf(object.productsCount)));
        viewHolder.mCollectionsName.setText(object.name);
        viewHolder.mCollectionsDetails.setText(object.categoryCount);
        viewHolder.mCollectionSetDefault.setChecked(object.isDefault);
        viewHolder.mCollectionSetDefault.setText(
            object.isDefault ? mContext.getString(R.string.default_collection)
                : mContext.getString(R.string.set_as_default_collection));

        // A default collection gets the pink shadow background. Every other collection gets the
        // plain one, which also resets recycled rows.
        if (object.isDefault) {
          viewHolder.mParentLayout.setBackgroundResource(R.drawable.shadow_pink);
        } else {
          viewHolder.mParentLayout.setBackgroundResource(R.drawable.nine_shadow_filled_round);
        }

        // Both checks are needed: a positive productsCount with an empty product list falls back
        // to the empty icon instead of failing on get(0). Glide shows the same icon if the first
        // product's image fails to load.
        if (object.getProductsCount() > 0 && object.getWishListProducts().size() > 0) {
          String productImg = object.getWishListProducts().get(0).getImgPath();
          Glide.with(mContext)
              .load(productImg)
              .apply(new RequestOptions().fitCenter().error(
                      AppCompatResources.getDrawable(baseActivity, R.drawable.icon_vector_empty_collection))
                  .override(mContext.getResources().getDimensionPixelSize(R.dimen.dimen_90),
                      mContext.getResources().getDimensionPixelSize(R.dimen.dimen_135)))
              .into(viewHolder.mCollectionsImage);
        } else {
          viewHolder.mCollectionsImage.setImageResource(
              R.drawable.icon_vector_empty_collection);
        }
        // The button is hidden first so that default-mode rows never show it. The three picking
        // modes then show it with their own label.
        viewHolder.mAddToCollection.setVisibility(View.GONE);
        if (holder.getItemViewType() == TYPE_MOVE || holder.getItemViewType() == TYPE_ADD || holder
            .getItemViewType() == TYPE_GET) {
          viewHolder.mAddToCollection.setVisibility(View.VISIBLE);
          if (holder.getItemViewType() == TYPE_MOVE) {
            viewHolder.mAddToCollection.setText(
                mContext.getResources().getString(R.string.move_to_this_collection));
          } else if (holder.getItemViewType() == TYPE_ADD || holder.getItemViewType() == TYPE_GET) {
            viewHolder.mAddToCollection.setText(
                mContext.getResources().getString(R.string.add_to_this_collection));
          }

          // In picking modes the checkbox is disabled, so it is shown only as a "default" label on
          // the default collection.
          if (object.isDefault) {
            viewHolder.mCollectionSetDefault
                .setText(mContext.getString(R.string.default_collection));
            viewHolder.mCollectionSetDefault.setVisibility(View.VISIBLE);
          } else {
            viewHolder.mCollectionSetDefault.setVisibility(View.GONE);
          }

          // Hides the collection set via setCollectionId, so it is not offered as a target.
          viewHolder.mParentLayout.setVisibility(collectionId != object.getId() ? View.VISIBLE : View.GONE);
        }
      }
    } else {
      // Any holder that is not a collection row must be a footer, since onCreateViewHolder creates
      // only these two kinds.
      WishListFooterHolder footerHolder = (WishListFooterHolder) holder;
      footerHolder.mTitle.setText(mContext.getResources().getString(R.string.add_new_collection));
    }
  }

  /**
   * The layout is chosen by viewType, but both holders get the adapter's mode, not the view type.
   */
  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder viewHolder;

    if (viewType == TYPE_FOOTER) {
      View itemView = LayoutInflater.from(mContext)
          .inflate(R.layout.add_card_item_layout, parent, false);
      viewHolder = new WishListFooterHolder(itemView, type);
    } else {
      View itemView = LayoutInflater.from(mContext)
          .inflate(R.layout.row_wishlist_collection_item, parent, false);
      viewHolder = new WishListViewHolder(itemView, type);
    }
    return viewHolder;
  }

  /**
   * This is an inner (non-static) class, so its click handler reads the adapter's current mode,
   * mProduct, collection list and listener.
   */
  public class WishListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.view_all_items)
    public TextView mViewAllItems;
    @BindView(R.id.collection_image)
    public ImageView mCollectionsImage;
    @BindView(R.id.collection_name)
    public TextView mCollectionsName;
    @BindView(R.id.collection_products_count)
    public TextView mCollectionsProductCount;
    @BindView(R.id.collection_details)
    public TextView mCollectionsDetails;
    @BindView(R.id.view_set_default)
    public CheckBox mCollectionSetDefault;
    @BindView(R.id.parent_layout)
    public LinearLayout mParentLayout;
    @BindView(R.id.add_to_collection)
    public CustomTextView mAddToCollection;

    public WishListViewHolder(View itemView, int type) {
      super(itemView);
      // ButterKnife.bind fills the @BindView fields and must come before the listener and
      // visibility calls that use them.
      ButterKnife.bind(this, itemView);
      mViewAllItems.setOnClickListener(this);
      mParentLayout.setOnClickListener(this);

      // Only default mode makes the checkbox clickable. The other modes disable it, so a tap there
      // cannot change the default.
      if (type == TYPE_DEFAULT) {
        mViewAllItems.setVisibility(View.VISIBLE);
        mCollectionSetDefault.setOnClickListener(this);
      } else {
        mViewAllItems.setVisibility(View.GONE);
        mCollectionSetDefault.setEnabled(false);
      }
    }

    /**
     * A tap on the whole row and a tap on "view all" are handled the same way.
     */
    @Override public void onClick(View v) {
      switch (v.getId()) {
        case R.id.parent_layout:
        case R.id.view_all_items: {
          if (type == TYPE_MOVE) {
            moveProductApi(getAdapterPosition());
          } else if (type == TYPE_ADD && mProduct != null) {
            int pos = getAdapterPosition();
            if (mZCollectionData.size() > pos) {
              addProductToCollection(pos);
            }
          } else if (type == TYPE_GET) {
            int pos = getAdapterPosition();
            if (mZCollectionData.size() > pos) {
              // The collection is attached to the tapped view under the collection_details key so
              // that the external listener can read it from v.
              v.setTag(R.id.collection_details, mZCollectionData.get(getAdapterPosition()));
              if (listener != null) {
                listener.onClick(v);
              }

            }

          } else {
            // The default branch looks up the collection through the position tag set in
            // onBindViewHolder, not through getAdapterPosition.
            Bundle bundle = new Bundle();
            Fragment fragment = new CollectionItemsFragment();
            bundle.putSerializable("ZCollection", mZCollectionData.get((int) v.getTag()));
            fragment.setArguments(bundle);
            baseActivity.fragmentTransaction(R.id.fragment_content, fragment, true, 1);
          }
        }
        break;

        case R.id.view_set_default: {
          // CheckBox has already toggled when onClick runs, so isChecked is the requested new
          // state. Analytics are sent only when a default is being set, along with whether one
          // already existed and the number of collections.
          boolean isChecked = ((CheckBox) v).isChecked();
          if (isChecked) {
            AnalyticsManager.defaultCollectionSet(mContext, SharedPreferenceUtils
                .readBoolean(v.getContext(), "is_default_collection_exist", false),
                mZCollectionData.size());
          }
          updateCollectionApi(isChecked, getAdapterPosition());
        }
        break;
      }
    }
  }

  public class WishListFooterHolder extends RecyclerView.ViewHolder
      implements View.OnClickListener {

    @BindView(R.id.title)
    public TextView mTitle;
    @BindView(R.id.main_layout)
    public CardView mcardview;
    @BindView(R.id.add_card_parent_layout)
    public FrameLayout addCollectionParentLayout;

    /**
     * The footer ignores the type argument; its click handler reads the adapter's fields.
     */
    public WishListFooterHolder(View view, int type) {
      super(view);
      ButterKnife.bind(this, view);
      view.setOnClickListener(this);
    }

    /**
     * A tap anywhere on the footer opens AddCollectionFragment with the current product (null if
     * none was set), the mode and the analytics property.
     */
    @Override public void onClick(View v) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("product", mProduct);
      bundle.putInt("wishlist_action", type);
      bundle.putString("wishlist_property", mProperty);
      Fragment fragment = new AddCollectionFragment();
      fragment.setArguments(bundle);
      baseActivity.fragmentTransaction(R.id.fragment_content, fragment, true, 4);
    }
  }

  /**
   * The size check returns early for positions past the list, for example a stale position on
   * retry.
   */
  final void addProductToCollection(final int position) {
    if (position >= mZCollectionData.size()) {
      return;
    }
    final ZCollection collection = mZCollectionData.get(position);
    if (mProduct != null && collection != null) {
      ((BaseActivity) mContext).showProgressDialog();
      ((BaseActivity) mContext).getApp().getWishListServices()
          .addProductToCollectionApi(collection.id, mProduct, new OperationCompleteListener() {
            // The UI work is posted with runOnUiThread, so the result can be handled whatever
            // thread delivers it.
            @Override public void operationComplete(final boolean status, final int errorCode, final String message) {
              ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                @Override public void run() {
                  ((BaseActivity) mContext).dismissProgressDialog();
                  // The flag is written whether or not the request succeeded.
                  SharedPreferenceUtils
                      .writeString(mContext, "is_product_added_or_removed_collection",
                          "added_product");
                  // The order matters here: mProduct is read for analytics and its id is recorded
                  // before resetProductId nulls it. The activity is closed through a cast that
                  // requires the context to be a WishListActivity.
                  if (status) {
                    AnalyticsModel.AnalyticsWishlistProduct data =
                        new AnalyticsModel.AnalyticsWishlistProduct();
                    data.itemName = mProduct.getName();
                    data.itemSku = mProduct.getSku();
                    data.itemPrice = mProduct.getSpecialPriceAnalytics();
                    data.isRecommended = mProduct.isRecommended();
                    data.isProductLowStock = !mProduct.isInStock();
                    data.mySize = !AppUtils.isNullOrEmpty(mProduct.getSizeMessage());
                    data.OOS = !mProduct.isInStock();
                    data.categoryID = mProduct.getMainCategoryId();
                    data.property = mProperty;
                    data.category = mProduct.getMainCategoryName();

                    AnalyticsManager.addedToWishlist(mContext, data, collection.isDefault(), false);

                    ((BaseActivity) mContext).getApp().getNewUserService()
                        .getProductsInUserWishlist().add(mProduct.getProductId());
                    resetProductId();
                    Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                    ((BaseActivity) mContext)
                        .closeActivity(false, (WishListActivity) mContext, 9);
                  } else {
                    // Error 406 also shows a toast. Every failure shows the snackbar.
                    if (errorCode == 406) {
                      AppUtils.showToast((Activity) mContext, message);
                    }
                    ((BaseActivity) mContext)
                        .showErrorSnackBarLayout(errorCode, message, new BaseActivity.IRetryListener() {
                          @Override public void retry() {
                            // Retry runs the whole request again for the same position, looking up
                            // the collection again at that index.
                            addProductToCollection(position);
                          }
                        });
                  }
                }
              });
            }
          });
    }
  }

  /**
   * Moves mProduct into the collection at position. On success the code updates local state and
   * leaves the screen; on failure it offers a retry.
   */
  final void moveProductApi(final int position) {

    if (position >= mZCollectionData.size()) {
      return;
    }

    final ZCollection collection = mZCollectionData.get(position);
    if (mProduct != null && collection != null) {
      ((BaseActivity) mContext).showProgressDialog();
      ((BaseActivity) mContext).getApp().getWishListServices().moveProductApi(mProduct.getProductId(), collection.id,
          new OperationCompleteListener() {
            @Override public void operationComplete(final boolean status, final int errorCode, final String message) {
              ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                @Override public void run() {
                  ((BaseActivity) mContext).dismissProgressDialog();
                  if (status) {
                    AnalyticsModel.AnalyticsWishlistProduct data =
                        new AnalyticsModel.AnalyticsWishlistProduct();
                    data.itemName = mProduct.getName();
                    data.itemSku = mProduct.getSku();
                    data.itemPrice = mProduct.getSpecialPriceAnalytics();
                    data.isRecommended = mProduct.isRecommended();
                    data.isProductLowStock = !mProduct.isInStock();
                    data.mySize = !AppUtils.isNullOrEmpty(mProduct.getSizeMessage());
                    data.OOS = !mProduct.isInStock();
                    data.categoryID = mProduct.getMainCategoryId();
                    data.category = mProduct.getMainCategoryName();
                    // The property is fixed here, unlike in add, which uses mProperty.
                    data.property = "Wishlist";

                    AnalyticsManager.productMovedToNewCollection(mContext, data, false, collection.isDefault);

                    Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                    // The target's count is raised locally (e.g. 4 to 5) and the list is redrawn,
                    // so the new count shows without reloading from the service.
                    collection.setProductsCount(collection.getProductsCount() + 1);
                    notifyDataSetChanged();
                    // mProductCallback must have been set through setProductCallback, or this
                    // throws after a successful move.
                    mProductCallback.onMove();
                    baseActivity.onBackPressed();
                  } else {
                    ((BaseActivity) mContext)
                        .showErrorSnackBarLayout(errorCode, message, new BaseActivity.IRetryListener() {
                          @Override public void retry() {
                            moveProductApi(position);
                          }
                        });
                  }
                }
              });
            }
          });
    }
  }

  /**
   * Sends the checkbox's new state for the collection at position. On success the result is stored
   * in preferences and, in default mode, the screen is notified.
   */
  final void updateCollectionApi(final boolean isChecked, final int position) {
    if (position >= mZCollectionData.size()) {
      return;
    }
    final ZCollection object = mZCollectionData.get(position);
    if (object != null) {
      ((BaseActivity) mContext).showProgressDialog();
      ((BaseActivity) mContext).getApp().getWishListServices()
          .updateCollectionApi(object, object.name, isChecked, new OperationCompleteListener() {
            @Override public void operationComplete(final boolean status, final int errorCode, final String message) {
              ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                @Override public void run() {
                  ((BaseActivity) mContext).dismissProgressDialog();
                  if (status) {
                    Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();

                    // After an uncheck, false is stored together with the id of the collection
                    // that was just unchecked.
                    SharedPreferenceUtils.writeBoolean(mContext, "is_default_collection_exist", isChecked);
                    SharedPreferenceUtils.writeInteger(mContext, "default_collection_id", object.id);
                    if (type == TYPE_DEFAULT) {
                      // In default mode setDefaultCallback must have been called before this
                      // point.
                      mCollectionDefaultCallback.collectionDefault();
                    }
                  } else {
                    ((BaseActivity) mContext)
                        .showErrorSnackBarLayout(errorCode, message, new BaseActivity.IRetryListener() {
                          @Override public void retry() {
                            updateCollectionApi(isChecked, position);
                          }
                        });
                  }
                }
              });
            }
          });
    }
  }

  /**
   * Move and add taps need this product. Without it they do nothing.
   */
  public void setProduct(ZProduct product) {
    this.mProduct = product;
  }

  /**
   * Called after a successful add, so a later add tap does nothing until setProduct is called
   * again.
   */
  public void resetProductId() {
    this.mProduct = null;
  }

  /**
   * This sets no notify; the hidden row changes at the next bind.
   */
  public void setCollectionId(int collectionId) {
    this.collectionId = collectionId;
  }

  public void setProductCallback(OnProductOptionClickListener productCallback) {
    this.mProductCallback = productCallback;
  }

  /**
   * The value is sent as the analytics property on add and passed on to AddCollectionFragment from
   * the footer.
   */
  public void setPropertyForLocalytics(String property) {
    this.mProperty = property;
  }

}
