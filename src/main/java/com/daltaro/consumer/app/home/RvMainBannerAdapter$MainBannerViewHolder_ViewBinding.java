/*
 * Connects the six view fields of a MainBannerViewHolder to views in its layout, and disconnects
 * them later. The constructor looks up each id in the source view and assigns the result to the
 * holder. unbind sets the same six fields back to null. Both methods list the same fields, so no
 * view stays referenced after unbinding.
 */
package com.daltaro.consumer.app.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class RvMainBannerAdapter$MainBannerViewHolder_ViewBinding implements Unbinder {
    public RvMainBannerAdapter.MainBannerViewHolder target;

    @UiThread
    public RvMainBannerAdapter$MainBannerViewHolder_ViewBinding(RvMainBannerAdapter.MainBannerViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has a different type;
        // the quoted field name appears in that error message.
        target.mBannerLayout = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.banner_action_layout, "field 'mBannerLayout'", LinearLayout.class);
        target.mBannerTitle = (TextView) Utils.findRequiredViewAsType(source, R.id.banner_title, "field 'mBannerTitle'", TextView.class);
        target.mBannerSubTitle = (TextView) Utils.findRequiredViewAsType(source, R.id.banner_subtitle, "field 'mBannerSubTitle'", TextView.class);
        target.mBannerAction = (TextView) Utils.findRequiredViewAsType(source, R.id.banner_action, "field 'mBannerAction'", TextView.class);
        target.imgView = (ImageView) Utils.findRequiredViewAsType(source, R.id.imgProductDisplay, "field 'imgView'", ImageView.class);
        target.frameLayout = (FrameLayout) Utils.findRequiredViewAsType(source, R.id.parent_relativeLayout, "field 'frameLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RvMainBannerAdapter.MainBannerViewHolder target = this.target;
        // A second call to unbind fails here, because the first call already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binder drops its own reference first; the fields below are cleared through the local
        // copy.
        this.target = null;

        target.mBannerLayout = null;
        target.mBannerTitle = null;
        target.mBannerSubTitle = null;
        target.mBannerAction = null;
        target.imgView = null;
        target.frameLayout = null;
    }
}
