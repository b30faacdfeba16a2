/*
 * Concrete binding for one more-colors item: it fills the image with the product's thumbnail and
 * the text with its primary color, and sends clicks on the item to the callback. Three dirty bits
 * drive the work: 0x1 for the callback, 0x2 for the product, and 0x4 for a full rebind set by
 * invalidateAll. executeBindings reloads the image and text when the product bit or the full bit
 * is set, and attaches the click listener only on a full rebind. Clicks come back through
 * _internalCallbackOnClick, which reads the callback field at that moment, so changing the
 * callback needs no view update.
 */
package com.daltaro.consumer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daltaro.consumer.R;

public class IncludeMoreColorsItemLayoutV2BindingImpl extends IncludeMoreColorsItemLayoutV2Binding implements com.daltaro.consumer.generated.callback.OnClickListener.Listener {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // With no id table, all three views are resolved into the 3-slot array: the root LinearLayout
    // at 0, the image at 1 and the color text at 2.
    sViewsWithIds = null;
  }
  @NonNull
  public final com.daltaro.consumer.app.custom.CustomTextView mboundView2;
  @Nullable
  public final android.view.View.OnClickListener mCallback48;

  public IncludeMoreColorsItemLayoutV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  public IncludeMoreColorsItemLayoutV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (android.widget.LinearLayout) bindings[0]
        );
    this.ivProductImage.setTag(null);
    this.llSimilarProduct.setTag(null);
    // The color text view has no public field, so it is held here for executeBindings to write.
    this.mboundView2 = (com.daltaro.consumer.app.custom.CustomTextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // One listener object is made per binding, given this binding as its Listener and source id 1.
    mCallback48 = new com.daltaro.consumer.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The constructor ends with this call, so the first bind sets the listener and writes the
        // image and text even while product is null.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      boolean variableSet = true;
    // Ids 10 and 41 route to the two setters, and any other id returns false; a value of the wrong
    // type throws ClassCastException at the cast.
    if (10 == variableId) {
      setProductDetailCallback((com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback) variable);
    }
    else if (41 == variableId) {
      setProduct((com.daltaro.consumer.service.model.product.RelatedColorsProduct) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setProductDetailCallback(@Nullable com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback ProductDetailCallback) {
    this.mProductDetailCallback = ProductDetailCallback;
    synchronized(this) {
      // executeBindings never tests bit 0x1 on its own, so this rebind changes no view; the
      // callback is only read on click.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }
  @Override
  public void setProduct(@Nullable com.daltaro.consumer.service.model.product.RelatedColorsProduct Product) {
    this.mProduct = Product;
    synchronized(this) {
      // Bit 0x2 falls inside the 0x6 mask, so the next executeBindings reloads the image and the
      // color text.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(41);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    com.daltaro.consumer.service.model.product.RelatedColorsProduct product = mProduct;
    java.lang.String productColor = null;
    java.lang.String productThumbNailUrl = null;

    // Example: after setProduct alone the mask is 0x2, and 0x2 & 0x6 = 0x2, so both values are
    // read; after setProductDetailCallback alone it is 0x1, and 0x1 & 0x6 = 0, so nothing is read.
    if ((dirtyFlags & 0x6L) != 0) {

        // A null product leaves both values null, and they are still passed on below, so the image
        // loader and setText receive null.
        if (product != null) {
            productColor = product.getPrimaryColor();
            productThumbNailUrl = product.getThumbnailUrl();
        }
    }
    if ((dirtyFlags & 0x6L) != 0) {
      // dimen_6 is read in pixels from the image view's resources and passed as both float
      // arguments.
      com.daltaro.consumer.service.model.product.RelatedColorsProduct.loadImageTopRounded(this.ivProductImage, productThumbNailUrl, this.ivProductImage.getResources().getDimension(R.dimen.dimen_6), this.ivProductImage.getResources().getDimension(R.dimen.dimen_6));
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, productColor);
    }
    if ((dirtyFlags & 0x4L) != 0) {
      // The listener is set only on a full rebind, since the listener object never changes and
      // looks up the callback itself at click time.
      this.llSimilarProduct.setOnClickListener(mCallback48);
    }
  }
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // The field is copied into a local, so a setter running between the null check and the call
    // cannot make it null.
    com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback productDetailCallback = mProductDetailCallback;
    // productDetailCallback != null
    boolean productDetailCallbackJavaLangObjectNull;

    productDetailCallbackJavaLangObjectNull = (productDetailCallback) != (null);
    // With no callback set, the click is ignored.
    if (productDetailCallbackJavaLangObjectNull) {

        productDetailCallback.onProductClicked(callbackArg_0);
    }
  }
  /**
   * All bits stay set until the constructor's invalidateAll replaces the value with 0x4.
   */
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): productDetailCallback
      flag 1 (0x2L): product
    flag mapping end*/
}
