/*
 * Looks up the banner holder's carousel list and its page indicator in the item view and assigns
 * them to the holder's fields. unbind() clears both fields again and may run only once for each
 * binding.
 */
package com.daltaro.consumer.app.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.recyclerview.CircleIndicatorMainBannerHomePage;

public class HomeAdapter$BannerViewHolder_ViewBinding implements Unbinder {
  public HomeAdapter.BannerViewHolder target;

  @UiThread
  public HomeAdapter$BannerViewHolder_ViewBinding(HomeAdapter.BannerViewHolder target,
      View source) {
    this.target = target;

    // Both lookups are required: a view missing from the layout, or of another class, fails here
    // with an error that names the field.
    target.rvMainBanner = Utils.findRequiredViewAsType(source, R.id.rvMainBanner, "field 'rvMainBanner'", RecyclerView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.ciMainBannerHomePage, "field 'indicator'", CircleIndicatorMainBannerHomePage.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdapter.BannerViewHolder target = this.target;
    // A second unbind() throws, because the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMainBanner = null;
    target.indicator = null;
  }
}
