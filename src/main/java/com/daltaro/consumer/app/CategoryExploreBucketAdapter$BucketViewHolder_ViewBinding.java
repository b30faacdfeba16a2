/*
 * Binds the four views of a bucket row onto the holder's public fields by resource id, and nulls
 * them again on unbind. Each findRequired call fails if the id is absent from the source view or
 * has the wrong type, and the quoted field name is used in that error.
 */
package com.daltaro.consumer.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class CategoryExploreBucketAdapter$BucketViewHolder_ViewBinding implements Unbinder {
  public CategoryExploreBucketAdapter.BucketViewHolder target;

  @UiThread
  public CategoryExploreBucketAdapter$BucketViewHolder_ViewBinding(
      CategoryExploreBucketAdapter.BucketViewHolder target, View source) {
    this.target = target;

    target.mParentLayout = Utils.findRequiredView(source, R.id.bucket_parent_layout, "field 'mParentLayout'");
    target.mBucketName = Utils.findRequiredViewAsType(source, R.id.bucket_name, "field 'mBucketName'", TextView.class);
    target.mBucketDesc = Utils.findRequiredViewAsType(source, R.id.bucket_desc, "field 'mBucketDesc'", TextView.class);
    target.mBucketImage = Utils.findRequiredViewAsType(source, R.id.bucket_image, "field 'mBucketImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryExploreBucketAdapter.BucketViewHolder target = this.target;
    // target doubles as the "still bound" flag: the first unbind nulls it, so a second call throws
    // here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParentLayout = null;
    target.mBucketName = null;
    target.mBucketDesc = null;
    target.mBucketImage = null;
  }
}
