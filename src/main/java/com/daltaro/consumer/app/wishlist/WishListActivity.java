/*
 * Hosts one of three wishlist fragments in the activity_home layout, chosen from the launching
 * intent's extras: the collections list, the items of one collection, or the screen for adding a
 * product to an existing collection. Picking or creating a collection finishes the activity with
 * RESULT_OK and puts the id under "wishListCollectionId". Back navigation closes the activity in
 * one of two ways, depending on whether collection items were requested.
 */
package com.daltaro.consumer.app.wishlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.NavigationDrawerActivity;
import com.daltaro.consumer.service.model.wishlist.ZCollection;

public class WishListActivity extends NavigationDrawerActivity implements  AddProductToExistingCollection.AddProductToExistingCollectionListener,AddCollectionFragment.AddCollectionListener{


    /**
     * Overriding setLayoutResourceIdentifier to set Identifier
     * */
    @Override
    public int setLayoutResourceIdentifier() {
        return R.layout.activity_home;
    }

    public Bundle mBundle = null;
    public boolean loadCollectionItems = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        // init reads the intent extras, so it runs after the base onCreate has set up the layout.
        init();
    }

    private void init() {

        getBundleParameters();

        showBackNavigationIcon();

        setElevationToAppBar(0);

        initObjects();

    }

    private void getBundleParameters() {

        if (getIntent() != null) {

            mBundle = getIntent().getExtras();

        }
    }


    private void initObjects() {

        // With no extras the launch is treated as a request for the collections list.
        if(mBundle == null) {

            mBundle = new Bundle();
            mBundle.putBoolean("loadCollection",true);

        }

        // mBundle can no longer be null at this point.
        if(mBundle != null) {

            // Only the presence of the key counts, not its value, so a bundle holding
            // loadCollection=false still opens the collections list.
            if (mBundle.containsKey("loadCollection")) {
                WishListCollectionsFragment wishListCollectionsFragment = new WishListCollectionsFragment();

                fragmentTransaction(R.id.fragment_content, wishListCollectionsFragment, false, 5);

            } else {

                // Only this branch sets loadCollectionItems, and onBackPressed later reads it to
                // choose the closing transition.
                loadCollectionItems = mBundle.getBoolean("loadCollectionItems", false);

                if (loadCollectionItems) {
                    ZCollection zCollection = (ZCollection) mBundle.getSerializable("ZCollection");
                    CollectionItemsFragment collectionItemsFragment = new CollectionItemsFragment();

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ZCollection", zCollection);
                    collectionItemsFragment.setArguments(bundle);

                    fragmentTransaction(R.id.fragment_content, collectionItemsFragment, false, 5);

                } else {

                    // The add-to-existing-collection screen is shown without the toolbar.
                    hideToolBar();

                    AddProductToExistingCollection addProductToExistingCollection = new AddProductToExistingCollection();
                    addProductToExistingCollection.setArguments(mBundle);

                    fragmentTransaction(R.id.fragment_content, addProductToExistingCollection, false, 4);

                }
            }


        }
    }

    @Override
    public void collectionPicked(int collectionId) {
        Intent intent = new Intent().putExtra("wishListCollectionId",collectionId);

        setResult(Activity.RESULT_OK, intent);

        finish();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

        // Once initObjects has run, mBundle is never null, so this branch is taken whenever
        // collection items were not requested, including the collections list.
        if(mBundle != null && !loadCollectionItems) {

            closeActivity(true, WishListActivity.this, 9);
        }else  {

            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
        }

    }

    @Override
    public void onNewCollectionCreated(int collectionId) {
        Intent intent = new Intent().putExtra("wishListCollectionId", collectionId);

        setResult(Activity.RESULT_OK, intent);

        finish();

    }

}
