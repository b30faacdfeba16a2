/*
 * Shows the products of one wishlist collection, passed in the arguments under "ZCollection", in a
 * list driven by CollectionItemsAdapter, and offers share, rename and delete for the collection
 * through a popup menu. Every refresh goes through getWishListCollectionDetails, which has the
 * wishlist service load the products into a list the service holds, then switches between the
 * product list and the empty state and, for in-stock products, requests available sizes. Adapter
 * callbacks either toggle a product in or out of the user's wishlist id set (addProduct or
 * deleteProductAPI) or trigger a reload. On pause, every product flagged for deletion in the
 * service's list goes out in one delete request. Service replies are replayed on the UI thread,
 * and several of them stop early once the fragment is no longer added.
 */
package com.daltaro.consumer.app.wishlist;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.BaseFragment;
import com.daltaro.consumer.app.DialogBaseFragment;
import com.daltaro.consumer.app.EmptyStateViewHolder;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.custom.popup.CustomPopUpWindow;
import com.daltaro.consumer.app.custom.popup.PopupClickItem;
import com.daltaro.consumer.app.custom.popup.PopupItem;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.product.ZProduct;
import com.daltaro.consumer.service.model.wishlist.ZCollection;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.ShareAppAdapter;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CollectionItemsFragment extends BaseFragment implements OnProductOptionClickListener, View.OnClickListener {
    /**
     * dailog holds the "does not exist" dialog and alertDialog the delete confirmation; each is
     * kept in a field so its own button listeners can dismiss it.
     */
    public Dialog dailog, alertDialog;
    /**
     * Read from the arguments in onViewCreated; nearly every method dereferences it, so it must be
     * set before init runs.
     */
    public ZCollection mZCollection;
    public Resources mResources;
    /**
     * Created in init; it is shown when the collection has no products and its pager is refreshed
     * after a single product is toggled out.
     */
    public EmptyStateViewHolder mEmptyStateViewHolder;
    public RecyclerView mRecyclerView;
    public CollectionItemsAdapter mCollectionItemsAdapter;

    /**
     * Bound once by ButterKnife in onViewCreated; its margins and background are switched between
     * the empty and non-empty layouts.
     */
    @BindView(R.id.collection_items_layout)
    public LinearLayout mCollectionItemsLayout;

    @BindView(R.id.toolbar_shadow)
    @Nullable
    public View mtoolbarShadow;
    /**
     * Rebuilt by initDialog whenever the product count may have changed, because the menu's
     * entries depend on that count.
     */
    public CustomPopUpWindow moreOptionsWindow;

    /**
     * Also handed to the adapter in init. Only rename dialogs are acted on, whatever hiddenState
     * says; the adapter then re-reads the collection's current name and redraws.
     */
    public DialogBaseFragment.IDialogActionCompleteListener dialogActionCompleteListener = new DialogBaseFragment.IDialogActionCompleteListener() {
        @Override
        public void setHiddenState(DialogFragment dialogFragment, boolean hiddenState) {
            if (dialogFragment instanceof RenameCollectionDialogFragment) {
                mCollectionItemsAdapter.updateCollectionName(mZCollection.name);
                mCollectionItemsAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Only the view with id menu_dialog opens the popup; clicks on any other view are ignored.
        int id = v.getId();
        if (id == R.id.menu_dialog) {
            showPopUpDialog(v);
        }
    }

    /**
     * Sets the same pixel gap on all four sides of each item, so two neighbouring items end up
     * twice that gap apart: with a 10px offset, cells sit 20px from each other and 10px from the
     * list's edges.
     */
    public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

        public int mItemOffset;

        public ItemOffsetDecoration(int itemOffset) {
            mItemOffset = itemOffset;
        }

        /**
         * Converts a dimension resource to whole pixels with getDimensionPixelSize before
         * delegating to the pixel constructor.
         */
        public ItemOffsetDecoration(@NonNull Context context, @DimenRes int itemOffsetId) {
            this(context.getResources().getDimensionPixelSize(itemOffsetId));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Overwrites whatever the superclass put in outRect, so only mItemOffset takes effect.
            outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
        }
    }

    /**
     * Builds a bottom sheet whose content is a three-column vertical grid of share targets from
     * ShareAppAdapter, spaced with the dimen_10 decoration.
     */
    private void showShareDialog(Context context) {
        // Inflated without a parent, so the root's own layout params are not applied;
        // setContentView on the bottom sheet places it instead.
        View root = LayoutInflater.from(context).inflate(R.layout.share_collection_layout, null);
        ShareAppAdapter adapter = new ShareAppAdapter(context);

        RecyclerView recyclerView = root.findViewById(R.id.share_recycleview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ItemOffsetDecoration(context, R.dimen.dimen_10));

        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(context);
        mBottomSheetDialog.setTitle(context.getResources().getString(R.string.share_this_collection));
        mBottomSheetDialog.setContentView(root);
        mBottomSheetDialog.show();
    }

    /**
     * CustomPopUpWindow onItemClickListener
     */

    public CustomPopUpWindow.OnItemClickListener onItemClickListener = new CustomPopUpWindow.OnItemClickListener() {
        @Override
        public void onClick(PopupClickItem item) {
            // The switch compares names exactly, case included; the names come from
            // R.array.collection_share_menu via getPopUpMenuList, and any name other than these
            // three does nothing.
            switch (item.getItem().getName()) {
                case "SHARE":
                    // The current collection is passed under the same "ZCollection" key this
                    // fragment reads from its own arguments.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ZCollection", mZCollection);
                    ShareCollectionDialogFragment shareCollectionDialogFragment= ShareCollectionDialogFragment.newInstance(bundle);
                    shareCollectionDialogFragment.show(getLocalActivity().getSupportFragmentManager(),shareCollectionDialogFragment.getTag());
                    break;
                case "RENAME":
                    Bundle b = new Bundle();
                    b.putSerializable("ZCollection", mZCollection);
                    RenameCollectionDialogFragment renameCollectionDialogFragment = RenameCollectionDialogFragment.newInstance(b);
                    // Registering the listener lets the rename dialog report back, so the adapter
                    // shows the new name without a reload.
                    renameCollectionDialogFragment.setDialogActionCompleteListener(dialogActionCompleteListener);
                    renameCollectionDialogFragment.show(getLocalActivity().getSupportFragmentManager(),renameCollectionDialogFragment.getTag());
                    break;
                case "DELETE":

                    // The count is turned into a string by concatenation before formatting: a
                    // collection "Summer" with 3 products supplies the arguments "Summer" and "3".
                    alertDialog = AppUtils.getYesOrNoDialog(getLocalActivity(),getLocalActivity().getString(R.string.wishlist_remove_format, mZCollection.name, "" + mZCollection.productsCount),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The confirmation dialog is dismissed before deleteCollection
                                    // starts, so it is not left over the progress dialog.
                                    if (alertDialog != null) {
                                        alertDialog.dismiss();
                                        deleteCollection();
                                    }

                                }
                            });

                    alertDialog.show();
                    break;

            }
        }
    };

    /**
     * Keeps the string array's order. With wishListCount 0 the SHARE entry is skipped. For a
     * collection named "my collection" in any case, the loop stops after its first pass, so at
     * most the first entry remains: with an array of SHARE, RENAME, DELETE and count 0 that name
     * yields an empty list, and with count 2 only SHARE.
     */
    public List<PopupItem> getPopUpMenuList(int wishListCount) {
        List<PopupItem> popupItemList = new ArrayList<>();
        String[] popupMenuArray = getLocalActivity().getResources().getStringArray(R.array.collection_share_menu);
        for (int i = 0; i < popupMenuArray.length; i++) {
            PopupItem popupItem = new PopupItem();
            popupItem.setName(popupMenuArray[i]);
            // The if has an empty statement as its body, so only the else adds; SHARE is matched
            // case-insensitively here.
            if (wishListCount == 0 && popupMenuArray[i].equalsIgnoreCase("SHARE"));
            else
                popupItemList.add(popupItem);
            // A null or empty name never triggers the early stop, so every entry is then
            // considered.
            if(!AppUtils.isNullOrEmpty(mZCollection.name))
                if(mZCollection.name.equalsIgnoreCase("my collection"))
                    break;
        }
        return popupItemList;
    }

    /**
     * Set true in onPause and false in init and onResume; deleteProductAPI reads it so a reply
     * arriving while paused does not pop the back stack.
     */
    public boolean isPaused = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is fragment_wish_list_display_item; onViewCreated decides, through
        // hasInitializedRootView, whether setup runs on it.
        return createPersistentView(inflater, container, savedInstanceState, R.layout.fragment_wish_list_display_item);
    }

    /**
     * A new popup is built on each call and the click listener is attached again, so the old
     * window is simply replaced.
     */
    private void initDialog(int count) {
        moreOptionsWindow = new CustomPopUpWindow(getLocalActivity(), getPopUpMenuList(count), R.color.color_very_dark_gray_shade_two);
        moreOptionsWindow.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Adds a product to this collection on the server. On success it logs analytics, records the
     * id in the user's wishlist set and reloads the collection; on failure it shows an error
     * snackbar whose retry repeats the whole call, progress dialog included. No isAdded check is
     * made before the UI work.
     */
    final void addProduct(ZProduct zProduct) {
        ((BaseActivity)getLocalActivity()).showProgressDialog();
        ((BaseActivity)getLocalActivity()).getApp().getWishListServices().addProductToCollectionApi(mZCollection.id, zProduct, new OperationCompleteListener() {
            @Override
            public void operationComplete(boolean isOperationSuccessful, int code, String message) {
                getLocalActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((BaseActivity) getLocalActivity()).dismissProgressDialog();
                        if (isOperationSuccessful) {
                            AnalyticsModel.AnalyticsWishlistProduct analyticsWishlistProduct = new AnalyticsModel.AnalyticsWishlistProduct();
                            analyticsWishlistProduct.itemName = zProduct.getName();
                            analyticsWishlistProduct.itemSku = zProduct.getSku();
                            analyticsWishlistProduct.itemPrice = zProduct.getSpecialPriceAnalytics();
                            analyticsWishlistProduct.isRecommended = zProduct.isRecommended();
                            // Both low stock and out of stock are taken from !isInStock, so the
                            // two flags always hold the same value.
                            analyticsWishlistProduct.isProductLowStock = !zProduct.isInStock();
                            analyticsWishlistProduct.mySize = !AppUtils.isNullOrEmpty(zProduct.getSizeMessage());
                            analyticsWishlistProduct.OOS = !zProduct.isInStock();
                            analyticsWishlistProduct.categoryID = zProduct.getMainCategoryId();
                            analyticsWishlistProduct.property = "Recommendation Widget";
                            analyticsWishlistProduct.category=zProduct.getMainCategoryName();
                            AnalyticsManager.productMovedToNewCollection(getContext(), analyticsWishlistProduct, false,
                                    mZCollection.isDefault());

                            // Recording the id makes the next onAddToWishList for this product
                            // route to deleteProductAPI instead of adding it again.
                            getApp().getNewUserService().getProductsInUserWishlist().add(zProduct.getProductId());
                            getWishListCollectionDetails();
                        } else {
                            ((BaseActivity) getLocalActivity()).showErrorSnackBarLayout(code, message, new BaseActivity.IRetryListener() {

                                @Override
                                public void retry() {
                                    addProduct(zProduct);
                                }
                            });
                        }
                    }
                });
            }
        });


    }

    /**
     * pidList and zProductList describe the same products: the ids go to the server and the models
     * are used only for analytics. shouldRerfresh is true for a single toggle from the adapter,
     * which keeps the screen open, and false for the batch sent from onPause, which leaves the
     * screen unless paused.
     */
    private void deleteProductAPI(final ArrayList<Integer> pidList, final boolean shouldRerfresh, final ArrayList<ZProduct> zProductList) {
        ((BaseActivity)getLocalActivity()).showProgressDialog();
        ((BaseActivity)getLocalActivity()).getApp().getWishListServices().deleteProductApi(pidList, new OperationCompleteListener() {
            @Override
            public void operationComplete(boolean isOperationSuccessful, int code, String message) {
                getLocalActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Analytics and the in-memory wishlist id set are updated before the
                        // isAdded check. They therefore run even if the fragment has been
                        // detached, but only when the server call succeeded.
                        if (isOperationSuccessful) {
                        // One removal event per product is logged, with property "Wishlist".
                        int length = zProductList.size();
                        for(int i=0 ;i<length;i++){
                            ZProduct zProduct = zProductList.get(i);
                            AnalyticsModel.AnalyticsWishlistProduct analyticsWishlistProduct = new AnalyticsModel.AnalyticsWishlistProduct();
                            analyticsWishlistProduct.itemName = zProduct.getName();
                            analyticsWishlistProduct.itemSku = zProduct.getSku();
                            analyticsWishlistProduct.itemPrice = zProduct.getSpecialPriceAnalytics();
                            analyticsWishlistProduct.isRecommended = zProduct.isRecommended();
                            analyticsWishlistProduct.isProductLowStock = !zProduct.isInStock();
                            analyticsWishlistProduct.mySize = !AppUtils.isNullOrEmpty(zProduct.getSizeMessage());
                            analyticsWishlistProduct.OOS = !zProduct.isInStock();
                            analyticsWishlistProduct.categoryID = zProduct.getMainCategoryId();
                            analyticsWishlistProduct.property = "Wishlist";
                            analyticsWishlistProduct.category=zProduct.getMainCategoryName();
                            AnalyticsManager.removedFromWishlist(getLocalActivity(), analyticsWishlistProduct, false);
                        }
                        // The count is read once, before the ids are removed, and guards the
                        // removal.
                        int wishListCount = getApp().getNewUserService().getProductsInUserWishlist().size();
                        // If the id set was empty when counted, nothing is removed; otherwise
                        // every id in pidList is taken out of the set.
                        for(int i = 0;i<pidList.size();i++){
                            if(wishListCount>0)
                            getApp().getNewUserService().getProductsInUserWishlist().remove(pidList.get(i));
                        }
                        }
                        ((BaseActivity) getLocalActivity()).dismissProgressDialog();
                        // From here on the code touches views and the back stack, which it may
                        // only do while the fragment is attached.
                        if (!isAdded())
                            return;
                        if (isOperationSuccessful) {
                            // The count comes from the service's loaded product list, which this
                            // method does not change, so it shows that list's size rather than
                            // size minus the deleted items.
                            mCollectionItemsAdapter.updateCount(getApp().getWishListServices().getWishListCollectionProducts().size());
                            mCollectionItemsAdapter.notifyDataSetChanged();
                            if (shouldRerfresh) {
                                // A single toggle stays on screen and refreshes the empty-state
                                // pager; the batch from onPause leaves only if the fragment is not
                                // paused.
                                mEmptyStateViewHolder.updateViewPager();
                            } else {
                                if(!isPaused)
                                popBackStack();
                            }
                        } else {
                            // On failure the server message is shown and the screen is left unless
                            // paused, for both callers.
                            Toast.makeText(getLocalActivity(), message, Toast.LENGTH_SHORT).show();
                            if(!isPaused)
                                popBackStack();
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs only from the delete confirmation. On success it removes every loaded product's id from
     * the wishlist set, updates the default-collection preference, clears the loaded list, logs
     * the deletion and goes back; the server message is shown as a toast whether or not the delete
     * succeeded.
     */
    private void deleteCollection() {
        ((BaseActivity)getLocalActivity()).showProgressDialog();
        getApp().getWishListServices().deleteCollectionApi(mZCollection.id, new OperationCompleteListener() {
            @Override
            public void operationComplete(boolean iswishListDeleteSuccessful, int errorcode, String message) {
                getLocalActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded())
                            return;
                        ((BaseActivity) getLocalActivity()).dismissProgressDialog();
                        AppUtils.showToast(getLocalActivity(), message);
                        if (iswishListDeleteSuccessful) {
                            ArrayList<ZProduct> products = ((BaseActivity) getLocalActivity()).getApp()
                                    .getWishListServices().getWishListCollectionProducts();
                            for (int i = 0; i < products.size(); i++) {
                                ZProduct zProduct = products.get(i);
                                getApp().getNewUserService().getProductsInUserWishlist().remove(zProduct.getProductId());
                            }
                            // The flag is cleared when no collections remain or when the
                            // collection just deleted was the default one.
                            if (getApp().getWishListServices().getZCollections().size() <= 0 || mZCollection.isDefault)
                                SharedPreferenceUtils.writeBoolean(getLocalActivity(), "is_default_collection_exist", false);
                            // Cleared after the ids were removed above, because that loop reads
                            // this same list.
                            getApp().getWishListServices().getWishListCollectionProducts().clear();
                            if(mCollectionItemsAdapter!=null) {
                                mCollectionItemsAdapter.notifyDataSetChanged();
                            }
                            AnalyticsManager.collectionModified(getLocalActivity(), AnalyticsModel.CollectionOperation.DELETE,
                                    mZCollection.getName(), mZCollection.getProductsCount());
                            // Leaves the screen through the activity's normal back handling.
                            getLocalActivity().onBackPressed();
                        }
                    }
                });
            }
        });
    }

    /**
     * The fragment must be created with arguments holding a ZCollection under "ZCollection";
     * without arguments getArguments returns null and this line throws.
     */
    private void getBundleParameters() {
        mZCollection = (ZCollection) getArguments().getSerializable("ZCollection");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setting the flag first means any later onViewCreated call skips binding and setup. Order
        // matters: views are bound and the collection read before init, which uses both.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true;
            ButterKnife.bind(this, rootView);
            getBundleParameters();
            init();
        }
    }

    private void init() {
        // Must exist before any reload, since getWishListCollectionDetails and deleteProductAPI
        // call into it.
        mEmptyStateViewHolder = new EmptyStateViewHolder(getLocalActivity(), rootView, EmptyStateViewHolder.TYPE_COLLECTION_ITEMS);
        rootView.findViewById(R.id.toolbar_shadow).setVisibility(View.VISIBLE);
        isPaused=false;
        mResources = getLocalActivity().getResources();
        mRecyclerView = rootView.findViewById(R.id.recycleview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mCollectionItemsAdapter = new CollectionItemsAdapter(getContext(), mZCollection,dialogActionCompleteListener);
        // Clears the service's product list, which getWishListCollectionDetails and onPause read,
        // so entries left from earlier work are gone before the first reload fills it.
        getApp().getWishListServices().getWishListCollectionProducts().clear();
        // Registers the fragment as the adapter's callback, so the adapter's product actions reach
        // onAddToWishList, onMove and onMoveToCart.
        mCollectionItemsAdapter.setProductDeleteCallBack(this);
        mCollectionItemsAdapter.setDialogItemListner(onItemClickListener);
        mRecyclerView.setAdapter(mCollectionItemsAdapter);
        // The first menu uses the collection's stored productsCount, before the server list has
        // loaded.
        initDialog(mZCollection.productsCount);

    }

    @Override
    public void onAddToWishList(ZProduct product) {
        // Toggles membership: an id missing from the set is added, and one already present is
        // removed as a single-item delete. For product 42 already in the set this calls
        // deleteProductAPI([42], true, [product]).
        Set<Integer> productIdList = getApp().getNewUserService().getProductsInUserWishlist();
        int productId = product.getProductId();
        if (!productIdList.contains(productId)) {
            addProduct(product);
        } else {
            ArrayList<Integer> idList = new ArrayList<>();
            ArrayList<ZProduct> zProductList = new ArrayList<>();
            zProductList.add(product);
            idList.add(productId);
            deleteProductAPI(idList,true,zProductList);
        }
    }

    @Override
    public void onAttach(Context context) {
        // The cast requires the host to be an AppCompatActivity; any other host throws a
        // ClassCastException here.
        super.onAttach(context);
        // kept after a detach: the delete that leaving sends is answered when the screen is gone
        setLocalActivity((AppCompatActivity) context);
    }

    private void showPopUpDialog(View view) {
        // Anchors the popup directly under the clicked view with no offset; init must have built
        // moreOptionsWindow first.
        moreOptionsWindow.showAsDropDown(view, 0, 0);
    }

    @Override
    public void onMove() {
        // After a product moves to another collection the list is reloaded from the server.
        getWishListCollectionDetails();
    }

    @Override
    public void onMoveToCart() {
        // After a product moves to the cart the list is reloaded the same way.
        getWishListCollectionDetails();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Set before the delete is sent, so its reply does not pop the back stack while the
        // fragment is paused.
        isPaused=true;
        ArrayList<Integer> pidList = new ArrayList<>();
        ArrayList<ZProduct> zProductList = new ArrayList<>();
        ArrayList<ZProduct> productList = getApp().getWishListServices().getWishListCollectionProducts();
        if (productList != null) {
            int len = productList.size();
            if (len != 0) {
                for (int i = 0; i < len; i++) {
                    ZProduct product = productList.get(i);
                    int pid = product.getProductId();
                    // Only products flagged for deletion are sent, each id once: if products with
                    // ids 5, 5 and 9 are all flagged, the request carries [5, 9].
                    if (product.getIsDeleteSelected() && !pidList.contains(pid)) {
                        pidList.add(pid);
                        zProductList.add(product);
                    }
                }
                if (pidList.size() > 0) {
                    deleteProductAPI(pidList, false, zProductList);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume shows the toolbar, resets the paused flag, reloads the collection and clears
        // the "is_product_moved_to_new_collection" preference.
        showToolBar();
        ((BaseActivity) getLocalActivity()).setElevationToAppBar(0);
        isPaused=false;
        getWishListCollectionDetails();
        SharedPreferenceUtils.writeBoolean(getLocalActivity(), "is_product_moved_to_new_collection", false);
        if(mCollectionItemsAdapter!=null)
            mCollectionItemsAdapter.notifyDataSetChanged();
    }

    /**
     * Loads the collection's products into the service's list, then lays out the screen from that
     * list. A 404 means the collection no longer exists; other results are treated as a successful
     * load, even when the list is empty.
     */
    final void getWishListCollectionDetails() {
        ((BaseActivity)getLocalActivity()).showProgressDialog();
        getApp().getWishListServices().getProductsFromCollectionApi(mZCollection, new OperationCompleteListener() {
            @Override
            public void operationComplete(boolean isOperationSuccessful, int errorCode, String message) {
                getLocalActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded())
                            return;
                        ((BaseActivity) getLocalActivity()).dismissProgressDialog();
                        if (errorCode == 404) {
                            // The first listener opens WishListActivity without animation and
                            // finishes this activity; the second only finishes it.
                            dailog = AppUtils.getYesOrNoDialog(getLocalActivity(), mZCollection.name + " does not exist.\nDo you want to see existing collections ?",
                                    new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            dailog.dismiss();
                                            ((BaseActivity) getLocalActivity())
                                                    .launchActivity(WishListActivity.class, null,
                                                            Intent.FLAG_ACTIVITY_NO_ANIMATION,
                                                            1);
                                            getLocalActivity().finish();

                                        }
                                    }, new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            dailog.dismiss();
                                            getLocalActivity().finish();
                                        }
                                    });
                            dailog.show();
                        } else {
                            ArrayList<ZProduct> productList = getApp().getWishListServices().getWishListCollectionProducts();
                            int viewCollectionTotalProductsCount = productList.size();
                            // With products present, the container gets dimen_16 side margins and
                            // a white background, and the empty state is hidden.
                            if (viewCollectionTotalProductsCount > 0) {
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                                layoutParams.setMargins(getLocalActivity().getResources().getDimensionPixelSize(R.dimen.dimen_16), 0, getLocalActivity().getResources().getDimensionPixelSize(R.dimen.dimen_16), 0);
                                mCollectionItemsLayout.setLayoutParams(layoutParams);
                                mCollectionItemsLayout.setBackgroundColor(ContextCompat.getColor(getLocalActivity(), R.color.color_white));
                                //hides no product layout and show adapter
                                mEmptyStateViewHolder.hideEmptyStateView();
                                mRecyclerView.setVisibility(View.VISIBLE);
                                mCollectionItemsAdapter.updateCount(viewCollectionTotalProductsCount);
                                // Only in-stock product ids are sent to the sizes request; if none
                                // are in stock, the list is redrawn directly.
                                ArrayList<Integer> productswithstock = new ArrayList<>();
                                int len = productList.size();
                                //sending stock product for sizes_available api
                                for (int i = 0; i < len; i++) {
                                    ZProduct product = productList.get(i);
                                    if (product.isInStock()) {
                                        productswithstock.add(product.getProductId());
                                    }

                                }
                                if (productswithstock.size() > 0) {
                                    getProductSizes(productswithstock);
                                } else {
                                    //updates OOS products
                                    mCollectionItemsAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // show no product layout
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                                // With no products, the container loses its margins, takes the app
                                // background and shows the empty state, and the popup is rebuilt
                                // with a count of 0 so SHARE is left out.
                                layoutParams.setMargins(0, 0, 0, 0);
                                mCollectionItemsLayout.setLayoutParams(layoutParams);
                                mCollectionItemsLayout.setBackgroundColor(ContextCompat.getColor(getLocalActivity(), R.color.color_app_background));
                                 initDialog(viewCollectionTotalProductsCount);
                                mRecyclerView.setVisibility(View.VISIBLE);
                                mEmptyStateViewHolder.showEmptyStateView();
                                if (mCollectionItemsAdapter!=null)
                                    mCollectionItemsAdapter.notifyDataSetChanged();
                            }
                            // Whichever branch ran, the adapter is given the current count and
                            // collection name and redrawn; a pending sizes request redraws it once
                            // more when its reply arrives.
                            if(mCollectionItemsAdapter!=null){
                                mCollectionItemsAdapter.updateCount(viewCollectionTotalProductsCount);
                                mCollectionItemsAdapter.updateCollectionName(mZCollection.name);
                                mCollectionItemsAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Asks the service for available sizes of the given in-stock products. On success the list is
     * redrawn; on failure only the progress dialog is dismissed.
     */
    private void getProductSizes(final ArrayList<Integer> productswithStock) {
        ((BaseActivity)getLocalActivity()).showProgressDialog();
        getApp().getWishListServices().getSizesAvailable(productswithStock, new OperationCompleteListener() {
            @Override
            public void operationComplete(boolean isOperationSuccessful, int errorCode, String message) {
                getLocalActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded())
                            return;
                        ((BaseActivity) getLocalActivity()).dismissProgressDialog();
                        if (isOperationSuccessful)
                            mCollectionItemsAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

}
