/*
 * Gives typed access to the product description layout's container, its set-title list and two
 * text views, plus two bindable values: a set-product flag and a section title. inflate builds the
 * tree from R.layout.include_product_description_layout_v2, and bind wraps an existing tree. The
 * shorter overloads only add DataBindingUtil's default component. The view fields are fixed at
 * construction, and the two variables change through abstract setters.
 */
package com.daltaro.consumer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;

public abstract class IncludeProductDescriptionLayoutV2Binding extends ViewDataBinding {

    @NonNull
    public final LinearLayout llDescriptions;

    @NonNull
    public final RecyclerView rcSetsTitle;

    @NonNull
    public final CustomTextView tvDescription;

    @NonNull
    public final CustomTextView tvDescriptionTitle;

    /**
     * Boxed, so it may be null. The implementation below unboxes null as false.
     */
    @Bindable
    public Boolean mIsSetProduct;

    /**
     * Direct writes to this public field bypass setSectionTitle and so request no rebind.
     */
    @Bindable
    public String mSectionTitle;

    /**
     * Views are stored by parameter position, so callers must pass them in exactly this sequence.
     */
    public IncludeProductDescriptionLayoutV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout llDescriptions, RecyclerView rcSetsTitle, CustomTextView tvDescription,
        CustomTextView tvDescriptionTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llDescriptions = llDescriptions;
        this.rcSetsTitle = rcSetsTitle;
        this.tvDescription = tvDescription;
        this.tvDescriptionTitle = tvDescriptionTitle;
    }

    /**
     * Abstract, so an implementation can record the change as well as store the value. Writing
     * mIsSetProduct directly leaves the views unchanged.
     */
    public abstract void setIsSetProduct(@Nullable Boolean IsSetProduct);

    @Nullable
    public java.lang.Boolean getIsSetProduct() {
        return mIsSetProduct;
    }

    public abstract void setSectionTitle(@Nullable java.lang.String SectionTitle);

    @Nullable
    public java.lang.String getSectionTitle() {
        return mSectionTitle;
    }

    @NonNull
    public static IncludeProductDescriptionLayoutV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component in place of a caller-supplied one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeProductDescriptionLayoutV2Binding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the caller adds the returned root itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static IncludeProductDescriptionLayoutV2Binding bind(@NonNull View view) {
        // Wraps a tree already inflated from this layout rather than creating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static IncludeProductDescriptionLayoutV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the fixed layout resource and casts the result to this binding type, attaching
        // to root only when attachToRoot is true.
        return ViewDataBinding.<IncludeProductDescriptionLayoutV2Binding>inflateInternal(inflater, R.layout.include_product_description_layout_v2, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static IncludeProductDescriptionLayoutV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<IncludeProductDescriptionLayoutV2Binding>inflateInternal(inflater, R.layout.include_product_description_layout_v2, null, false, component);
    }
    @Deprecated
    public static IncludeProductDescriptionLayoutV2Binding bind(@NonNull View view, @Nullable Object component) {
        // Binds an existing view tree for this layout id and casts the result.
        return (IncludeProductDescriptionLayoutV2Binding)bind(component, view, R.layout.include_product_description_layout_v2);
    }
}
