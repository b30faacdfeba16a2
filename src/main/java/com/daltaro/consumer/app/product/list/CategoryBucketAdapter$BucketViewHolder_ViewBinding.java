/*
 * Binds the views of one bucket row into the holder's fields by id, and clears those fields again
 * on unbind. The constructor must run first. Unbind may run only once per binding, because the
 * first call nulls the stored target.
 */
package com.daltaro.consumer.app.product.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class CategoryBucketAdapter$BucketViewHolder_ViewBinding implements Unbinder {
    private CategoryBucketAdapter.BucketViewHolder target;

    @UiThread
    public CategoryBucketAdapter$BucketViewHolder_ViewBinding(CategoryBucketAdapter.BucketViewHolder target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is missing from source. The
        // parent layout stays a plain View, and the other views are cast to their widget types.
        target.mParentLayout = Utils.findRequiredView(source, R.id.bucket_parent_layout, "field 'mParentLayout'");
        target.mBucketName = Utils.findRequiredViewAsType(source, R.id.bucket_name, "field 'mBucketName'", TextView.class);
        target.mBucketDesc = Utils.findRequiredViewAsType(source, R.id.bucket_desc, "field 'mBucketDesc'", TextView.class);
        target.mBucketImage = Utils.findRequiredViewAsType(source, R.id.bucket_image, "field 'mBucketImage'", ImageView.class);
        target.mCueGridView = Utils.findRequiredViewAsType(source, R.id.cues_grid_view, "field 'mCueGridView'", LinearLayout.class);
        target.mBucketDetailsLayout = Utils.findRequiredViewAsType(source, R.id.bucket_details, "field 'mBucketDetailsLayout'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CategoryBucketAdapter.BucketViewHolder target = this.target;
        // A second unbind finds the target already nulled and throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mParentLayout = null;
        target.mBucketName = null;
        target.mBucketDesc = null;
        target.mBucketImage = null;
        target.mCueGridView = null;
        target.mBucketDetailsLayout = null;
    }
}
