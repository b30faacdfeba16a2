/*
 * Shows the sizes of one product tab in a RecyclerView as selectable cells, with an optional
 * trailing tile that either offers the remaining sizes or reports how many are out of stock.
 * updateData loads the size list, tab index and out-of-stock count. getItemCount then decides how
 * many cells to show and sets NO_OF_ITEMS_TO_DISPLAY and Show_OSS_Plus_Size_View, which
 * getItemViewType and onBindViewHolder read afterwards. Tapping a size stores it in the product's
 * selected-size map for the current tab, notifies the callbacks, refreshes the list and sends an
 * analytics event, so setProduct must come before any binding or click.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.product.listeners.SizeUpdated;
import com.daltaro.consumer.app.productdetailsv2.callbacks.OnSizeSelectedCallback;
import com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.product.ProductSizeObject;
import com.daltaro.consumer.service.model.product.ProductSizes;
import com.daltaro.consumer.service.model.product.ProductTitles;
import com.daltaro.consumer.service.model.productv2.ZProductDetails;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.LogUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ProductDetailPageSizeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * View type of an ordinary size cell; VIEW_TYPE_IN_STOCK_OUTSTOCK marks the single trailing
     * tile.
     */
    public final int VIEW_TYPE = 0;
    public final int VIEW_TYPE_IN_STOCK_OUTSTOCK = 1;
    /**
     * Collapsed cell counts, tile included: 15 when the list has 16 to 18 sizes and some are out
     * of stock, and 17 when it has more than 18 sizes.
     */
    public final int SHOW_16_ITEMS = 15;
    public final int SHOW_17_ITEMS = 17;
    /**
     * Rewritten on every getItemCount call and read by getItemViewType and onBindViewHolder, so
     * those two see the count from the latest call.
     */
    public int NO_OF_ITEMS_TO_DISPLAY = 0;
    /**
     * Stored under the R.id.size tag of the trailing tile so onClick can tell it apart from size
     * cells, whose same tag holds their adapter position.
     */
    public final int MORE_SIZES_AVAILABLE = 1000;
    public final int OOS_PRODUCTS = 1001;

    /**
     * Once true, the collapsed cap is dropped and every size is shown. Only onClick and
     * setUserExpandedAllTheSizes set it; updateData leaves it unchanged.
     */
    public boolean isUserExpandedAllTheSizes;
    public int OOSProductCount = 0;
    public ArrayList<ProductSizeObject> productSizeArrayList;
    public int selectedTab = 0;
    public LayoutInflater inflater;
    public Context context;
    public View.OnClickListener onClickListener;
    public BaseActivity bActivity;
    public SizeUpdated sizeUpdatedCallback;
    public SoldByUpdate soldByUpdate;
    /**
     * True while a trailing tile should show. updateData sets it from the out-of-stock count, and
     * the collapsed branches of getItemCount may turn it on but never turn it off.
     */
    public boolean Show_OSS_Plus_Size_View = false;
    public ProductSizeObject selectedproductSize;
    public ZProductDetails mProduct;
    public ProductDetailsCallback productDetailsCallback;
    public OnSizeSelectedCallback onSizeSelectedCallback;

    /**
     * For callers that handle out-of-stock tile taps themselves and want a plain size-update
     * signal. The context must be a BaseActivity, or the cast throws ClassCastException.
     */
    public ProductDetailPageSizeAdapter(Context context, View.OnClickListener onClickListener, SizeUpdated sizeUpdatedCallback) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.onClickListener = onClickListener;
        this.bActivity = (BaseActivity) this.context;
        this.sizeUpdatedCallback = sizeUpdatedCallback;
    }

    /**
     * For the callback-based screen; onClickListener and sizeUpdatedCallback stay null here.
     */
    public ProductDetailPageSizeAdapter(Context context, ProductDetailsCallback productDetailsCallback, OnSizeSelectedCallback onSizeSelectedCallback) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.bActivity = (BaseActivity) this.context;
        this.productDetailsCallback = productDetailsCallback;
        this.onSizeSelectedCallback = onSizeSelectedCallback;
    }

    /**
     * Reports the chosen size to analytics using mProduct. A simple product reports the tapped
     * size. A set product reports the sizes selected under every set title joined by commas, e.g.
     * M and L under two titles give "M,L", and sends nothing when no title has a selection. The
     * final flag is true when the tapped size is out of stock.
     */
    private void sendSizeSelectedEvent(ProductSizeObject productSize) {

        AnalyticsModel.AnalyticsProductSize product = new AnalyticsModel.AnalyticsProductSize();

        product.itemName = mProduct.getName();
        product.itemSku = mProduct.getSku();
        product.category = mProduct.getMainCategoryName();
        product.itemPrice = mProduct.getMrp();
        product.isRecommended = mProduct.isRecommended();


        product.from = "Product Page";

        if (!mProduct.isSetProduct()) {
            product.productType = AnalyticsModel.ProductType.SIMPLE.toString();
            AnalyticsManager.sizeSelected(context, product, productSize.getSize(), !productSize.getInStock());
        } else {
            ArrayList<Integer> isValidSet = ProductUtils.isVaildSizeSelected(mProduct, true);
            if (isValidSet != null && isValidSet.size() > 0) {
                boolean isSetSelection = isValidSet.get(0) == 1;
                if (isSetSelection) {
                    product.productType = AnalyticsModel.ProductType.SET.toString();
                    LinkedHashMap<String, ProductSizeObject> selectedSizeArray = mProduct.getSelectedProductSizesList();
                    ArrayList<ProductTitles> mProductSetTitles = mProduct.getMSetProductTitlesList();
                    int mSetTitleCount = mProductSetTitles == null ? 0 : mProductSetTitles.size();
                    StringBuilder sizes = new StringBuilder();
                    for (int i = 0; i < mSetTitleCount; i++) {
                        // Sizes are read in title order and titles without a selection are
                        // skipped, so the list never has empty entries.
                        ProductSizeObject currentSize = selectedSizeArray.get(mProductSetTitles.get(i).getCategoryConfigSku());
                        if (currentSize != null) {
                            if (sizes.length() == 0) {
                                sizes.append(currentSize.getSize());
                            } else {
                                sizes.append(",");
                                sizes.append(currentSize.getSize());
                            }
                        }
                    }
                    if (sizes.length() != 0) {
                        AnalyticsManager.sizeSelected(context, product, sizes.toString(), !productSize.getInStock());
                    }
                }
            }
        }
    }

    /**
     * Expanded shows every size, plus one tile when some are out of stock. Collapsed examples: 20
     * sizes give 17 cells (16 sizes and a more tile); 17 sizes with some out of stock give 15; 5
     * sizes with 2 out of stock give 6, with the tile last; 18 sizes with none out of stock give
     * all 18.
     */
    @Override
    public int getItemCount() {
        if (isUserExpandedAllTheSizes) {
            if (productSizeArrayList.size() > 0 && OOSProductCount > 0)
                NO_OF_ITEMS_TO_DISPLAY = productSizeArrayList.size() + 1;
            else
                NO_OF_ITEMS_TO_DISPLAY = productSizeArrayList.size();
        } else {

            if (productSizeArrayList.size() > (SHOW_17_ITEMS + 1)) {
                NO_OF_ITEMS_TO_DISPLAY = SHOW_17_ITEMS;
                Show_OSS_Plus_Size_View = true;
            } else if (productSizeArrayList.size() > SHOW_16_ITEMS && OOSProductCount > 0) {
                NO_OF_ITEMS_TO_DISPLAY = SHOW_16_ITEMS;
                Show_OSS_Plus_Size_View = true;
            } else if (OOSProductCount > 0) {
                NO_OF_ITEMS_TO_DISPLAY = productSizeArrayList.size() + 1;
                Show_OSS_Plus_Size_View = true;
            } else {
                NO_OF_ITEMS_TO_DISPLAY = productSizeArrayList.size();
            }
        }
        return NO_OF_ITEMS_TO_DISPLAY;
    }

    /**
     * The tile sits at the last position when collapsed, or at position size() when expanded, and
     * only while Show_OSS_Plus_Size_View is true. Expanded with nothing out of stock, the count
     * equals size(), so that position is never requested.
     */
    @Override
    public int getItemViewType(int position) {
        if (isUserExpandedAllTheSizes) {
            if (productSizeArrayList.size() == position && Show_OSS_Plus_Size_View)
                return VIEW_TYPE_IN_STOCK_OUTSTOCK;
            else
                return VIEW_TYPE;
        }
        if (NO_OF_ITEMS_TO_DISPLAY - 1 == position && Show_OSS_Plus_Size_View) {
            return VIEW_TYPE_IN_STOCK_OUTSTOCK;
        }
        return VIEW_TYPE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemType = holder.getItemViewType();
        switch (itemType) {
            case VIEW_TYPE:
                if (productSizeArrayList.size() > position) {
                    ProductSizeObject productSize = productSizeArrayList.get(position);
                    ProductSizeViewHolder vh = ((ProductSizeViewHolder) holder);

                    vh.mSize.setText(productSize.getSize());
                    // The plain tag carries the size object for onClick. The R.id.size tag carries
                    // the position, which onClick treats as a size tap unless it equals one of the
                    // tile codes.
                    vh.mSize.setTag(productSize);
                    vh.mSize.setTag(R.id.size, position);
                    vh.mSize.setOnClickListener(this);
                    // Reset first because holders are recycled; INVISIBLE keeps the message's
                    // space in the layout.
                    vh.mFewInStockMessage.setVisibility(View.INVISIBLE);
                    LogUtils.d("getSelectedProductSizesList : " + mProduct.getSelectedProductSizesList());
                    if (mProduct.getSelectedProductSizesList().size() > 0) {
                        // Selections are stored per set title, keyed by the category config SKU of
                        // the title at selectedTab, so each tab keeps its own choice.
                        selectedproductSize = mProduct.getSelectedProductSizesList().get(mProduct.getMSetProductTitlesList().get(selectedTab).getCategoryConfigSku());
                        if (selectedproductSize != null) {
                            LogUtils.d("adapter : " + selectedproductSize.getSizeId() + " : " + productSize.getSizeId());
                            // Binding the selected cell notifies every attached callback, so
                            // listeners hear of the selection again on each rebind, including the
                            // one started by notifyDataSetChanged in onClick.
                            if (selectedproductSize.getSizeId() == productSize.getSizeId()) {
                                if (this.sizeUpdatedCallback != null)
                                    sizeUpdatedCallback.onSizeUpdate();
                                if (productDetailsCallback != null) {
                                    productDetailsCallback.onSizeUpdate(productSize);
                                }
                                if (onSizeSelectedCallback != null) {
                                    onSizeSelectedCallback.onSizeSelected(productSize);
                                }

                                vh.mSize.setSelected(true);
                                if (!AppUtils.isNullOrEmpty(productSize.getLowStockMessage())) {
                                    vh.mFewInStockMessage.setVisibility(View.VISIBLE);
                                    vh.mFewInStockMessage.setText(productSize.getLowStockMessage());

                                }
                            } else {
                                vh.mSize.setSelected(false);
                            }
                        } else {
                            vh.mSize.setSelected(false);
                        }
                    } else {
                        vh.mSize.setSelected(false);
                    }

                }
                break;

            case VIEW_TYPE_IN_STOCK_OUTSTOCK:
                ProductInStockOrOutStockViewHolder vh = ((ProductInStockOrOutStockViewHolder) holder);
                // Expanded, the tile can only report out-of-stock sizes; with none, it is hidden.
                if (isUserExpandedAllTheSizes) {
                    if (OOSProductCount > 0) {
                        LogUtils.d("Last Row Postion in holder" + position);
                        vh.mSize.setTag(R.id.size, OOS_PRODUCTS);
                        vh.mSize.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                        vh.mSize.setText(context.getResources().getQuantityString(R.plurals.oss_sizes, OOSProductCount, OOSProductCount));
                        vh.mSize.setBackground(null);
                    } else {
                        vh.mSize.setVisibility(View.GONE);
                    }
                } else {
                    // The tile takes the last cell, so 20 sizes in 17 cells show 16 sizes and
                    // moreSize = 20 - 16 = 4.
                    if (productSizeArrayList.size() > NO_OF_ITEMS_TO_DISPLAY) {
                        int moreSize = productSizeArrayList.size() - (NO_OF_ITEMS_TO_DISPLAY - 1);
                        vh.mSize.setTag(R.id.size, MORE_SIZES_AVAILABLE);
                        vh.mSize.setText(context.getResources().getString(R.string.more_sizes, String.valueOf(moreSize)));
                        vh.mSize.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        // Restores the background saved when the holder was created, because an
                        // out-of-stock tile bound into this holder earlier set it to null.
                        vh.mSize.setBackground(vh.mDefaultBackground);

                    } else {
                        if (OOSProductCount > 0) {
                            vh.mSize.setTag(R.id.size, OOS_PRODUCTS);
                            vh.mSize.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                            vh.mSize.setText(context.getResources().getQuantityString(R.plurals.oss_sizes, OOSProductCount, OOSProductCount));
                            vh.mSize.setBackground(null);
                        }
                    }
                }

                vh.mSize.setOnClickListener(this);
                break;
        }
    }

    /**
     * Branches on the R.id.size tag: the more tile expands the list, the out-of-stock tile is
     * passed to the listener and the callback, and any other value is a size tap.
     */
    @Override
    public void onClick(View v) {
        if (v.getTag(R.id.size) == null) return;
        int selectId = (int) v.getTag(R.id.size);
        switch (selectId) {
            case MORE_SIZES_AVAILABLE:
                isUserExpandedAllTheSizes = true;

                notifyDataSetChanged();
                break;

            case OOS_PRODUCTS:
                if (onClickListener != null)
                    onClickListener.onClick(v);
                if (productDetailsCallback != null) {
                    productDetailsCallback.onOssClicked();
                }
                break;

            default:
                if (v.getTag() instanceof ProductSizeObject) {
                    ProductSizeObject productSize = (ProductSizeObject) v.getTag();

                    // Recorded first because the rebind and sendSizeSelectedEvent both read the
                    // selected-size map.
                    mProduct.getSelectedProductSizesList().put(mProduct.getMSetProductTitlesList().get(selectedTab).getCategoryConfigSku(), productSize);

                    bActivity.getApp().getProductServices().setLastSelectedPosition(mProduct, false);
                    if (onSizeSelectedCallback != null) {
                        onSizeSelectedCallback.onSizeSelected(productSize);
                    }
                    if (productDetailsCallback != null) {
                        productDetailsCallback.sizeUpdatedChangeTab();
                    }
                    if (soldByUpdate != null) {
                        soldByUpdate.updateSoldBy(productSize.getSoldBy());
                    }
                    notifyDataSetChanged();

                    sendSizeSelectedEvent(productSize);
                }


                break;
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case VIEW_TYPE:

                view = inflater.inflate(R.layout.include_product_size_circle_type_item, parent, false);
                return new ProductSizeViewHolder(view);

            case VIEW_TYPE_IN_STOCK_OUTSTOCK:
                view = inflater.inflate(R.layout.include_product_detail_size_grid_item, parent, false);
                return new ProductInStockOrOutStockViewHolder(view);

            default:
                return null;
        }
    }

    public void setProduct(ZProductDetails product) {
        mProduct = product;
    }

    public class ProductSizeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.size)
        public CustomTextView mSize;

        @BindView(R.id.few_in_stock_message)
        public CustomTextView mFewInStockMessage;


        public ProductSizeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class ProductInStockOrOutStockViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.size_tv)
        public CustomTextView mSize;

        public Drawable mDefaultBackground;

        public ProductInStockOrOutStockViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mDefaultBackground = mSize.getBackground();
        }
    }

    /**
     * Loads a tab's sizes from explicit values and resets the tile flag to whether any are out of
     * stock; the list is stored as given, not copied.
     */
    public void updateData(int iOosCount, int icurrentSelectedTab, ArrayList<ProductSizeObject> arrProductSize) {

        LogUtils.d("Sizes : " + arrProductSize.size());
        selectedTab = icurrentSelectedTab;
        productSizeArrayList = arrProductSize;
        OOSProductCount = iOosCount;

        Show_OSS_Plus_Size_View = OOSProductCount > 0;

        notifyDataSetChanged();
    }

    /**
     * Reads the sizes and out-of-stock count from mProduct's config sizes at the given tab, so
     * setProduct must come first and the index must be in range.
     */
    public void updateData(int currentSelectedTab) {
        ProductSizes productSizes = mProduct.getConfigProductSizesList().get(currentSelectedTab);
        selectedTab = currentSelectedTab;
        productSizeArrayList = productSizes.getProductSizeArrayList();
        OOSProductCount = productSizes.getOutOfStockCount();

        Show_OSS_Plus_Size_View = OOSProductCount > 0;

        notifyDataSetChanged();
    }

    public void setUpdateSellerCallback(SoldByUpdate updateCallback) {
        soldByUpdate = updateCallback;
    }

    /**
     * No notify is sent here, so a change shows only after the next data refresh.
     */
    public void setUserExpandedAllTheSizes(boolean isUser) {
        this.isUserExpandedAllTheSizes = isUser;
    }

}
