/*
 * Reads its arguments once and builds a WishListCollectionsAdapter, with this fragment as the
 * adapter's click listener. On every resume it hides the toolbar and reloads the collections from
 * the wish-list service, then tells the adapter to redraw. The toolbar comes back in
 * onDestroyView. A tapped row whose tag holds a collection is reported to the host activity, but
 * only if the activity implements the listener. The product callback can be given before or after
 * init.
 */
package com.daltaro.consumer.app.wishlist;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.BaseFragment;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.product.ZProduct;
import com.daltaro.consumer.service.model.wishlist.ZCollection;

/**
 * Collection picker over the user's collections. Its arguments: "product", "wishlist_action"
 * (2 moves the product into the tapped collection, 3 adds it there; any other value only picks a
 * collection and reports its id to the host), "wishListCollectionId" (a collection not offered,
 * the one the product is in) and "wishlist_property" (analytics). The last row creates a new
 * collection for the same action.
 */
public class AddProductToExistingCollection extends BaseFragment implements View.OnClickListener {

    public RecyclerView recyclerView;
    public TextView mViewTitle;
    public TextView mViewClose;
    public WishListCollectionsAdapter mWishListCollectionsAdapter;
    public OnProductOptionClickListener mProductCallBack;
    public AddProductToExistingCollectionListener mListener;
    public ZProduct mProduct;
    public int mWishlistActionType;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is set only when the host activity implements the interface; otherwise
        // onClick drops picks, because mListener stays null.
        if (context instanceof AddProductToExistingCollectionListener)
            mListener = (AddProductToExistingCollectionListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createPersistentView(inflater, container, savedInstanceState, R.layout.fragment_add_to_existing_collection);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!hasInitializedRootView) {
            hasInitializedRootView = true;
            init();
        }
    }

    private void init() {
        // With no arguments an empty bundle is used, so the product is null, the action falls to
        // TYPE_GET and the skipped collection id is -1.
        Bundle values = getArguments() != null ? getArguments() : new Bundle();
        mProduct = (ZProduct) values.getSerializable("product");
        int action = values.getInt("wishlist_action", WishListCollectionsAdapter.TYPE_GET);
        // Any action other than move or add becomes TYPE_GET; the title reads "move" only for
        // TYPE_MOVE, so adding and picking share the "add" title.
        mWishlistActionType = (action == WishListCollectionsAdapter.TYPE_MOVE || action == WishListCollectionsAdapter.TYPE_ADD)
                ? action : WishListCollectionsAdapter.TYPE_GET;

        recyclerView = rootView.findViewById(R.id.recycleview);
        mViewTitle = rootView.findViewById(R.id.view_title);
        mViewClose = rootView.findViewById(R.id.view_close);
        mViewTitle.setText(mWishlistActionType == WishListCollectionsAdapter.TYPE_MOVE
                ? R.string.move_to_collection : R.string.add_to_collection);
        mViewClose.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mWishListCollectionsAdapter = new WishListCollectionsAdapter(getLocalActivity(), mWishlistActionType, this);
        mWishListCollectionsAdapter.setProduct(mProduct);
        mWishListCollectionsAdapter.setCollectionId(values.getInt("wishListCollectionId", -1));
        // mProductCallBack may still be null here; setProductCallBack later pushes a callback into
        // the adapter directly.
        mWishListCollectionsAdapter.setProductCallback(mProductCallBack);
        if (values.containsKey("wishlist_property")) {
            mWishListCollectionsAdapter.setPropertyForLocalytics(values.getString("wishlist_property"));
        }
        recyclerView.setAdapter(mWishListCollectionsAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        hideToolBar();
        // The list is reloaded on every resume, so coming back to this screen shows any change
        // made elsewhere.
        getWishListCollections();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This undoes the hideToolBar call made in onResume.
        showToolBar();
    }

    public void setProductCallBack(OnProductOptionClickListener productCallBack) {
        mProductCallBack = productCallBack;
        if (mWishListCollectionsAdapter != null) {
            mWishListCollectionsAdapter.setProductCallback(productCallBack);
        }
    }

    private void getWishListCollections() {
        ((BaseActivity) getLocalActivity()).showProgressDialog();
        getApp().getWishListServices().getWishListCollections(new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean status, final int error, final String message) {
                getLocalActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The answer is dropped if the fragment was detached while the request
                        // ran, because the dialog and adapter calls need an attached activity.
                        if (!isAdded()) {
                            return;
                        }
                        ((BaseActivity) getLocalActivity()).dismissProgressDialog();
                        if (status) {
                            // The callback carries no list; the adapter is only told to redraw.
                            mWishListCollectionsAdapter.notifyDataSetChanged();
                        } else {
                            showErrorSnackBarLayout(error, message, new BaseActivity.IRetryListener() {
                                @Override
                                public void retry() {
                                    // A retry repeats the whole load, including the progress
                                    // dialog.
                                    getWishListCollections();
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * In the picking mode the adapter hands the tapped row's collection on under the
     * collection_details tag; the close button leaves the picker.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.view_close) {
            getLocalActivity().onBackPressed();
            return;
        }
        // Views without a ZCollection under the collection_details key, or taps while no listener
        // is set, do nothing.
        Object tag = view.getTag(R.id.collection_details);
        if (tag instanceof ZCollection && mListener != null) {
            mListener.collectionPicked(((ZCollection) tag).getId());
        }
    }

    /**
     * The host hears which collection was picked.
     */
    public interface AddProductToExistingCollectionListener {
        void collectionPicked(int collectionId);
    }
}
