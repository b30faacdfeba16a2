/*
 * Shows the user's wishlist collections in a RecyclerView, or an empty-state card and an
 * add-collection layout when there are none. The root view is created through the base class's
 * persistent view, and init runs once per view. init sets up the adapter, reads the unseen
 * wishlist notification count, marks it as seen and shows the count briefly as a badge. Each
 * onResume and each collectionDefault callback reloads the collections from the wish list service,
 * and the list the service then holds decides between the list and the empty state. Tapping the
 * add layout or adding a product opens AddCollectionFragment in the activity's fragment_content
 * container.
 */
package com.daltaro.consumer.app.wishlist;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.BaseFragment;
import com.daltaro.consumer.app.EmptyStateViewHolder;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.database.HistoryDbHelper;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.product.ZProduct;
import com.daltaro.consumer.service.model.wishlist.ZCollection;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

public class WishListCollectionsFragment extends BaseFragment implements CollectionDefaultCallback,
        OnProductOptionClickListener, View.OnClickListener{

    @BindView(R.id.view_wishlist_count)
    public TextView mWishListBadgeCount;
    @BindView(R.id.add_card_parent_layout)
    @Nullable
    public FrameLayout mAddNewCollectionLayout;

    public HistoryDbHelper historyDbHelper;

    /**
     * Holds the unseen count read in init, which is passed to the analytics call after each
     * successful reload; it stays 0 when no database helper is available.
     */
    public int mWishlistCount = 0;

    /**
     * Creating instance for WishListCollectionsAdapter to show the list
     */

    public WishListCollectionsAdapter mWishListCollectionsAdapter;

    public EmptyStateViewHolder mEmptyStateViewHolder;

    @BindView(R.id.recycleview)
    public RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return createPersistentView(inflater, container, savedInstanceState, R.layout.fragment_wish_list);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view is created through createPersistentView, so this flag keeps binding and init to
        // the first time the view is created.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true;
            ButterKnife.bind(this, rootView);
            init();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void init() {

        rootView.findViewById(R.id.toolbar_shadow).setVisibility(View.VISIBLE);
        mEmptyStateViewHolder = new EmptyStateViewHolder(getLocalActivity(), rootView, EmptyStateViewHolder.TYPE_WISHLIST_COLLECTIONS);
        mWishListBadgeCount.setVisibility(View.GONE);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter reports back through collectionDefault, which reloads the collections.
        mWishListCollectionsAdapter = new WishListCollectionsAdapter(getContext(), WishListCollectionsAdapter.TYPE_DEFAULT);
        mWishListCollectionsAdapter.setDefaultCallback(this);
        recyclerView.setAdapter(mWishListCollectionsAdapter);
        mAddNewCollectionLayout.setOnClickListener(this);
        ((BaseActivity) getLocalActivity()).getUpdatedNotification();

        historyDbHelper = ((BaseActivity)getLocalActivity()).getDBInstance();
        if (historyDbHelper != null) {
            // The count is read before the update below marks the category as seen, so the badge
            // and the analytics get the value from before this visit.
            mWishlistCount = historyDbHelper.getSpecificUnSeenCountOfSpecificCategory("WISHLIST");
            //make seen status after fetch
            historyDbHelper.UpdateSpecificCategoryUnSeenNotification("WISHLIST");
        }

        //show changes or new notification in action bar
        if(mWishlistCount > 0) {
            mWishListBadgeCount.setVisibility(View.VISIBLE);
            mWishListBadgeCount.setText(String.valueOf(mWishlistCount));

        } else {
            mWishListBadgeCount.setVisibility(View.GONE);
        }

        ((BaseActivity)getLocalActivity()).updateSeenStatusBasedOnVisitedCategory("", "WISHLIST");

        //hide the badge after some delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mWishListBadgeCount.setVisibility(View.GONE);
            }
        },1000);
    }

    @Override
    public void collectionDefault() {
        getWishListCollections();
    }

    @Override
    public void onMove() {}

    @Override
    public void onMoveToCart() {}

    @Override
    public void onResume() {
        super.onResume();
        showToolBar();
        ((BaseActivity) getLocalActivity()).setElevationToAppBar(0);
        // Redraws the rows right away with the adapter's current data; the reload below then
        // refreshes them when the service replies.
        mWishListCollectionsAdapter.notifyDataSetChanged();
        getWishListCollections();

        // The flag is consumed once: the adapter's product id is reset and the flag is written
        // back to false, so later resumes skip this step.
        if(SharedPreferenceUtils.readBoolean(getLocalActivity(), "is_product_added_to_collection", false)){
            mWishListCollectionsAdapter.resetProductId();
            SharedPreferenceUtils.writeBoolean(getLocalActivity(), "is_product_added_to_collection", false);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Shows progress, asks the service to fetch the collections, and reads the service's
     * getZCollections list on the UI thread. The size of that list alone chooses between the list
     * and the empty state, whatever status was reported.
     */
    private void getWishListCollections() {

        ((BaseActivity) getLocalActivity()).showProgressDialog();


        getApp().getWishListServices().getWishListCollections(new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean status, int error, final String message) {


                getLocalActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if(!isAdded()) {
                            return;
                        }
                        ((BaseActivity) getLocalActivity()).dismissProgressDialog();


                        ZCollection zCollection = null;

                        int size = getApp().getWishListServices().getZCollections().size();

                        if(status && size == 1) {


                            zCollection = getApp().getWishListServices().getZCollections().get(0);

                        }

                        // The list branch refreshes the adapter and logs analytics; the empty
                        // branch shows the empty card titled with the add-new-collection text and
                        // hides the RecyclerView.
                        if(size > 0) {

                            mEmptyStateViewHolder.hideEmptyStateView();
                            recyclerView.setVisibility(View.VISIBLE);
                            mWishListCollectionsAdapter.notifyDataSetChanged();

                            int collectionItemsCount = 0;

                            // Adds up products across all collections; for example, collections
                            // holding 2 and 3 products give 5.
                            for (ZCollection collection : getApp().getWishListServices().getZCollections()) {

                                collectionItemsCount += collection.getWishListProducts().size();
                            }


                                // Reports the number of collections, whether a default collection
                                // is recorded in shared preferences, the total product count and
                                // the unseen count read in init.
                                AnalyticsManager.myWishlistViewed(getLocalActivity(), size, SharedPreferenceUtils.readBoolean(getContext(), "is_default_collection_exist", false), collectionItemsCount, mWishlistCount);

                        } else {

                            mEmptyStateViewHolder.showEmptyStateView();
                            mAddNewCollectionLayout.setVisibility(View.VISIBLE);
                            mEmptyStateViewHolder.setEmptyCardTitle(getLocalActivity().getResources().getString(R.string.add_new_collection));
                            recyclerView.setVisibility(View.GONE);


                        }

                    }
                });

            }
        });

    }

    /**
     * Passes the product under the key "product" so the new-collection screen receives it, and
     * pushes that screen with the activity's fragment transaction.
     */
    @Override
    public void onAddToWishList(ZProduct zProduct) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("product",zProduct);

        AddCollectionFragment addCollectionFragment = new AddCollectionFragment();
        addCollectionFragment.setArguments(bundle);

        ((BaseActivity) getContext()).fragmentTransaction(R.id.fragment_content,addCollectionFragment,true, 4);

    }






    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // The add layout opens an empty AddCollectionFragment, without a product argument.
            case R.id.add_card_parent_layout:
                AddCollectionFragment addCollectionFragment = new AddCollectionFragment();
                ((BaseActivity) getLocalActivity()).fragmentTransaction(R.id.fragment_content, addCollectionFragment, true, 4);
                break;
        }

    }
}
