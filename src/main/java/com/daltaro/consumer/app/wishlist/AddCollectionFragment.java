/*
 * Lets the user name and create a new wishlist collection, optionally marking it as default, and
 * then, depending on the launch arguments, adds or moves a product into it. The arguments set the
 * product, the action type and an analytics property. A text watcher drives isValidate and the
 * Apply button colour, and Apply starts the create request only while the name is valid. The
 * create result leads to a listener notification, an add-to-collection call, a move call, or a
 * plain back navigation. Each network result is posted to the UI thread and ignored once the
 * fragment is no longer added.
 */
package com.daltaro.consumer.app.wishlist;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.BaseFragment;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.custom.CustomCheckBox;
import com.daltaro.consumer.app.custom.CustomEditText;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.ValidationTextWatcher;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.product.ZProduct;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;
import com.daltaro.consumer.utils.UIUtil;

public class AddCollectionFragment extends BaseFragment {
    @BindView(R.id.clear_cancle_layout)
    public LinearLayout cancleLayout;
    @BindView(R.id.view_collection_name)
    public CustomEditText mCollectionName;
    @BindView(R.id.view_set_default)
    public CustomCheckBox mSetDefault;
    @BindView(R.id.view_apply)
    public CustomTextView mApply;
    @BindView(R.id.view_clearall)
    public CustomTextView mCancel;
    @BindView(R.id.cardview_title_bar)
    public CardView mTitleBarParentLayout;
    @BindView(R.id.view_title)
    public TextView mViewTitle;
    @BindView(R.id.view_close)
    public TextView mViewClose;

    /**
     * Set only when the host activity implements AddCollectionListener; otherwise it stays null
     * and the created-collection callback is skipped.
     */
    public AddCollectionListener mAddCollectionListener;
    /**
     * True while the name watcher last reported a valid name; it gates Apply and selects the
     * button's background colour.
     */
    public boolean isValidate = false;
    /**
     * Product passed in the arguments; when it is null, a successful create just closes the screen
     * instead of adding or moving.
     */
    public ZProduct mProduct;
    /**
     * Compared with WishListCollectionsAdapter.TYPE_ADD and TYPE_GET; it is -1 when the arguments
     * carry no action.
     */
    public int mWishlistActionType = -1;
    /**
     * Analytics property sent with an added product; it stays "Category" unless the arguments
     * supply wishlist_property.
     */
    public String mProperty= "Category";
    /**
     * Collection count read in init(), before this screen creates one; it is reported with the
     * new-collection analytics event.
     */
    public int numberOfCollections;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AppCompatActivity, since the context is cast to it without a type
        // check.
        if (context != null) {
            setLocalActivity((AppCompatActivity) context);
            if (context instanceof AddCollectionListener)
                mAddCollectionListener = (AddCollectionListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createPersistentView(inflater, container, savedInstanceState, R.layout.fragment_add_collection);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root view persists across view recreation, so binding, argument parsing and listener
        // setup run only the first time; a later onViewCreated on the same root skips them.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true;
            ButterKnife.bind(this, rootView);
            getBundleParameters();
            init();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title and button texts are set again on every resume, after the toolbar is hidden.
        hideToolBar();
      mViewTitle.setText(getLocalActivity().getResources().getString(R.string.add_new_collection));
      mApply.setText(R.string.title_add_collection);
      mCancel.setText(R.string.cancel);
    }

    private void init() {

        mTitleBarParentLayout.setCardElevation(0);
          rootView.findViewById(R.id.toolbar_shadow).setVisibility(View.VISIBLE);
          // Counts the collections held by the wishlist service at setup time.
          numberOfCollections = ((BaseActivity) getLocalActivity()).getApp().getWishListServices().getZCollections().size();
        // Starts with Apply grey and isValidate false, so an empty name cannot be submitted until
        // the watcher reports a valid one.
        setDefaultColor();
        ValidationTextWatcher mTitleWatcher = new ValidationTextWatcher(getContext());
        mTitleWatcher.setNameValidator(validator);
        mTitleWatcher.setValidationType(ValidationTextWatcher.TYPE_NAME);
        mCollectionName.addTextChangedListener(mTitleWatcher);
        mApply.setOnClickListener(onClickListener);
        mCancel.setOnClickListener(onClickListener);
        mViewClose.setOnClickListener(onClickListener);
        // Clears the added-to-collection flag; only a successful add in addProductToNewCollection
        // sets it back to true.
        SharedPreferenceUtils.writeBoolean(getLocalActivity(),
                "is_product_added_to_collection", false);
        UIUtil.showKeyboard(getLocalActivity(), mCollectionName);

        mSetDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Switches the checkbox label between the default and set-as-default strings to
                // match its checked state.
                if(buttonView.isChecked()) {
                    mSetDefault.setText(getLocalActivity().getResources().getString(R.string.default_collection));
                }  else {
                    mSetDefault.setText(getLocalActivity().getResources().getString(R.string.set_as_default_collection));
                }
            }
        });

    }

    /**
     * When a serializable product is present, reads the action and the optional property;
     * Bundle.getInt yields 0 if the action key is absent. Without a product, it reads only the
     * action, and only if that key exists. With no arguments, every field keeps its default.
     */
    private void getBundleParameters() {
        Bundle values = getArguments();
        if( values != null && values.getSerializable("product") != null) {
            mProduct = (ZProduct) values.getSerializable("product");
            mWishlistActionType = values.getInt("wishlist_action");

            if (values.containsKey("wishlist_property")) {
                mProperty = values.getString("wishlist_property");
            }
        } else if(values !=null && values.containsKey("wishlist_action")) {
            mWishlistActionType = values.getInt("wishlist_action");
        }
    }

    /**
     * Resets the validity flag and greys out Apply.
     */
    private void setDefaultColor() {
        isValidate = false;
        mApply.setBackgroundResource(R.color.color_very_light_gray_shade_two);
    }

    private void setValidColor() {
        isValidate = true;
        mApply.setBackgroundResource(R.color.color_primary_pink);
    }

    /**
     * Acts only when validity flips. For example, valid=true while isValidate is false turns Apply
     * pink; repeated reports of the same state change nothing.
     */
    public ValidationTextWatcher.NameValidator validator = (type, valid) -> {
        if (valid && !isValidate)
            setValidColor();
        else if (!valid && isValidate)
            setDefaultColor();
    };

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.view_apply:
                    // An Apply tap with an invalid name is ignored and shows no message.
                    if (isValidate)
                        requestCreateCollection();
                    break;
                case R.id.view_clearall:
                    // Cancel and close both navigate back without creating anything.
                    getLocalActivity().onBackPressed();
                    break;
                case R.id.view_close:
                    getLocalActivity().onBackPressed();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Create new collection API
     * @param collectionName
     * @param isDefault
     */
    private void createNewCollection(final String collectionName, boolean isDefault) {
        ((BaseActivity)getLocalActivity()).showProgressDialog();
        // The completion callback may arrive off the UI thread, so all handling is posted to it.
        getApp().getWishListServices().createNewCollectionApi(collectionName, isDefault, new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean status, final int responseCode, final String responseString) {
                getLocalActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A result that arrives after the fragment has been removed is dropped
                        // without touching its views or state.
                        if (! isAdded())
                            return;

                        ((BaseActivity)getLocalActivity()).dismissProgressDialog();
                        if (status) {
                            AppUtils.showToast(getLocalActivity(), collectionName + " created");
                            int collectionId = -1;
                            // The response body is parsed as the new collection id in decimal, so
                            // "42" gives 42. An empty or non-numeric body leaves -1, which skips
                            // the listener, add and move steps and ends in the back navigation
                            // below.
                            if (responseString.length() > 0) {
                                try {
                                    collectionId = Integer.parseInt(responseString);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // Move to product selected creating from move collection
                            if (collectionId != -1 && mWishlistActionType == WishListCollectionsAdapter.TYPE_GET
                                    && mAddCollectionListener != null)
                               mAddCollectionListener.onNewCollectionCreated(collectionId);
                            // Create collection add to collection
                            if (mProduct != null && collectionId != -1) {
                                // Reached only with a product and a parsed id, and reported as
                                // coming from add-to-wishlist; the is_default_collection_exist
                                // flag reads false when absent.
                                AnalyticsManager.newCollectionAdded(getLocalActivity(),
                                    AnalyticsModel.NewCollectionAddedFrom.ADD_TO_WISHLIST, SharedPreferenceUtils.readBoolean(getContext(),"is_default_collection_exist",false),numberOfCollections);

                              // TYPE_ADD adds the product. Every other action moves it, including
                              // TYPE_GET, which has already notified the listener above.
                              if (mWishlistActionType == WishListCollectionsAdapter.TYPE_ADD) {
                                    addProductToNewCollection(collectionId);
                                } else {
                                    // Move the product to the new collection
                                    moveProductApi(collectionId);
                                }
                            } else {
                                // With no product or no parsed id, the creation is reported as
                                // coming from the wishlist screen and the screen is closed.
                                AnalyticsManager.newCollectionAdded(getLocalActivity(),
                                    AnalyticsModel.NewCollectionAddedFrom.MY_WISHLIST, SharedPreferenceUtils.readBoolean(getContext(),"is_default_collection_exist",false),numberOfCollections);
                                getLocalActivity().onBackPressed();
                            }
                        } else {
                            // On failure the response text is shown as the toast and the screen
                            // stays open for another attempt.
                            AppUtils.showToast(getLocalActivity(), responseString);
                        }
                    }
                });
            }
        });
    }

    /**
     * Add new collection API
     */
    private void requestCreateCollection(){
        // Sends the name exactly as typed, with the checkbox state as the default flag.
        boolean status = mSetDefault.isChecked();
        createNewCollection(mCollectionName.getEditableText().toString(), status);
    }

    /**
     * Add the product to new collection
     * @param collectionId
     */
    private void addProductToNewCollection(final int collectionId) {
        ((BaseActivity)getLocalActivity()).getApp().getWishListServices().addProductToCollectionApi(collectionId, mProduct, new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean status, int responseCode, final String responseString) {
                getLocalActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only success updates state and closes the screen; a failure shows an
                        // error with a retry.
                        if (! isAdded())
                            return;

                        // On success, builds the analytics record from the product. Low stock and
                        // out of stock both come from !isInStock(), and mySize is true when the
                        // product has a non-empty size message.
                        if (status) {
                            AnalyticsModel.AnalyticsWishlistProduct product = new AnalyticsModel.AnalyticsWishlistProduct();
                            product.itemName = mProduct.getName();
                            product.itemSku = mProduct.getSku();
                            product.itemPrice = mProduct.getSpecialPriceAnalytics();
                            product.isRecommended = mProduct.isRecommended();
                            product.isProductLowStock = !mProduct.isInStock();
                            product.mySize = !AppUtils.isNullOrEmpty(mProduct.getSizeMessage());
                            product.OOS = !mProduct.isInStock();
                            product.categoryID = mProduct.getMainCategoryId();
                            product.property = mProperty;
                            product.category = mProduct.getMainCategoryName();
                            AnalyticsManager.addedToWishlist(getContext(), product, mSetDefault.isChecked(),true);

                            SharedPreferenceUtils.writeString(getLocalActivity(), "is_product_added_or_removed_collection", "added_product");

                            ((BaseActivity)getLocalActivity()).dismissProgressDialog();
                            // Records the product id in the user's wishlist set and raises the
                            // flag that init() cleared.
                            getApp().getNewUserService().getProductsInUserWishlist().add(mProduct.getProductId());
                            SharedPreferenceUtils.writeBoolean(getLocalActivity(),
                                    "is_product_added_to_collection", true);
                            // The success toast shows the server's response text.
                            Toast.makeText(getLocalActivity(), responseString, Toast.LENGTH_LONG).show();
                            ((BaseActivity) getLocalActivity()).closeActivity(false,
                                    getLocalActivity(), 9);
                        } else {
                            ((BaseActivity) getLocalActivity()).dismissProgressDialog();
                            ((BaseActivity) getLocalActivity()).showErrorSnackBarLayout(responseCode, responseString,
                                    new BaseActivity.IRetryListener() {
                                        @Override
                                        public void retry() {
                                            // Retry repeats only the add with the same collection
                                            // id; the collection is not created again.
                                            addProductToNewCollection(collectionId);
                                        }
                                    });
                        }
                    }
                });
            }
        });
    }

    /**
     * Move product api from one collection to other
     * @param collectionId
     */
    final void moveProductApi(final int collectionId) {
        ((BaseActivity)getLocalActivity()).showProgressDialog();
        ((BaseActivity)getLocalActivity()).getApp().getWishListServices().moveProductApi(mProduct.getProductId(), collectionId, new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean status, final int responseCode, final String responseString) {
                getLocalActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (! isAdded())
                            return;

                        ((BaseActivity)getLocalActivity()).dismissProgressDialog();
                        // Success marks the move in shared preferences and reports it with the
                        // property "Wishlist" rather than mProperty.
                        if (status) {
                            SharedPreferenceUtils.writeBoolean(getLocalActivity(), "is_product_moved_to_new_collection", true);

                            AnalyticsModel.AnalyticsWishlistProduct product = new AnalyticsModel.AnalyticsWishlistProduct();
                            product.itemName = mProduct.getName();
                            product.itemSku = mProduct.getSku();
                            product.itemPrice = mProduct.getSpecialPriceAnalytics();
                            product.isRecommended = mProduct.isRecommended();
                            product.isProductLowStock = !mProduct.isInStock();
                            product.mySize = !AppUtils.isNullOrEmpty(mProduct.getSizeMessage());
                            product.OOS = !mProduct.isInStock();
                            product.categoryID = mProduct.getMainCategoryId();
                            product.category = mProduct.getMainCategoryName();
                            product.property = "Wishlist";
                            AnalyticsManager.productMovedToNewCollection(getContext(), product, true, false);

                            Toast.makeText(getLocalActivity(), responseString, Toast.LENGTH_LONG).show();
                            // Unlike the add path, a successful move returns with onBackPressed
                            // instead of closing the activity.
                            getLocalActivity().onBackPressed();
                        } else {
                            ((BaseActivity) getLocalActivity()).showErrorSnackBarLayout(responseCode, responseString,
                                    new BaseActivity.IRetryListener() {
                                        @Override
                                        public void retry() {
                                            // Retry resends the move with the same collection id;
                                            // because moveProductApi shows the progress dialog
                                            // itself, each retry shows it again.
                                            moveProductApi(collectionId);
                                        }
                                    });
                        }
                    }
                });
            }
        });
    }

    /**
     * Add new collection activity communication listener
     */
    public interface AddCollectionListener {
        /**
         * Receives the new collection's id after a create under TYPE_GET, before any move of the
         * product starts.
         */
        void onNewCollectionCreated(int newCollectionId);
    }
}
