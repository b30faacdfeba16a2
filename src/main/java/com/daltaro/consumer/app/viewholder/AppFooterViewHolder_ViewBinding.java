/*
 * Does the view lookups and click wiring declared by the annotations on AppFooterViewHolder. The
 * constructor assigns each bound field from the source view. For each of the nine clickable ids it
 * installs a DebouncingOnClickListener that forwards to the holder's onClick. It keeps each
 * clickable view in its own field so that unbind can later detach the listener. unbind clears the
 * holder's fields, removes every listener and marks the binding cleared, and a second call throws.
 */
package com.daltaro.consumer.app.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;

public class AppFooterViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null means the bindings are cleared.
   */
  public AppFooterViewHolder target;

  /**
   * The nine view fields exist only so unbind can remove the listeners set here.
   */
  public View viewCtaButton;

  public View viewDispatch;

  public View viewTwitter;

  public View viewYoutube;

  public View viewDiscreetPackage;

  public View viewEasyReturn;

  public View viewPinterest;

  public View viewFacebook;

  public View viewInstagram;

  @UiThread
  public AppFooterViewHolder_ViewBinding(final AppFooterViewHolder target, View source) {
    this.target = target;

    // Reused as a scratch variable for each clickable lookup in turn.
    View view;
    // A plain lookup, unlike the required ones below, so a missing parent_layout just leaves the
    // nullable field null.
    target.mParentLayout = source.findViewById(R.id.parent_layout);
    // The required lookups fail with an exception whose message includes the quoted description
    // when the id is absent or has the wrong type.
    target.mCTAButtonDesc = Utils.findRequiredViewAsType(source, R.id.view_cta_button_desc, "field 'mCTAButtonDesc'", CustomTextView.class);
    // Found and cast in two steps because the same view serves both the field and the click
    // binding.
    view = Utils.findRequiredView(source, R.id.view_cta_button, "field 'mCTAButton' and method 'onClick'");
    target.mCTAButton = Utils.castView(view, R.id.view_cta_button, "field 'mCTAButton'", TextView.class);
    viewCtaButton = view;
    // The debouncing base class drops rapid repeat clicks before they reach doClick, so a double
    // tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mThatsAllLayout = Utils.findRequiredView(source, R.id.thats_all_layout, "field 'mThatsAllLayout'");
    target.desc1 = Utils.findRequiredViewAsType(source, R.id.desc1, "field 'desc1'", CustomTextView.class);
    target.desc2 = Utils.findRequiredViewAsType(source, R.id.desc2, "field 'desc2'", CustomTextView.class);
    target.layout_subscribe_newsletter = Utils.findRequiredViewAsType(source, R.id.layout_subscribe_newsletter, "field 'layout_subscribe_newsletter'", LinearLayout.class);
    target.layout_packaging = Utils.findRequiredViewAsType(source, R.id.layout_packaging, "field 'layout_packaging'", LinearLayout.class);
    target.layout_cards = Utils.findRequiredViewAsType(source, R.id.layout_cards, "field 'layout_cards'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.discreet_package_ll, "field 'mDiscreetPackageLl' and method 'onClick'");
    target.mDiscreetPackageLl = Utils.castView(view, R.id.discreet_package_ll, "field 'mDiscreetPackageLl'", LinearLayout.class);
    viewDiscreetPackage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.easy_return_ll, "field 'mEasyReturnLl' and method 'onClick'");
    target.mEasyReturnLl = Utils.castView(view, R.id.easy_return_ll, "field 'mEasyReturnLl'", LinearLayout.class);
    viewEasyReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.dispatch_ll, "field 'mDispatchLl' and method 'onClick'");
    target.mDispatchLl = Utils.castView(view, R.id.dispatch_ll, "field 'mDispatchLl'", LinearLayout.class);
    viewDispatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The social icons have no field on the holder, only the click binding, so the view is kept
    // here just for unbind.
    view = Utils.findRequiredView(source, R.id.facebook, "method 'onClick'");
    viewFacebook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.instagram, "method 'onClick'");
    viewInstagram = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.twitter, "method 'onClick'");
    viewTwitter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.youtube, "method 'onClick'");
    viewYoutube = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.pinterest, "method 'onClick'");
    viewPinterest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppFooterViewHolder target = this.target;
    // Guards against a second unbind, which would otherwise dereference nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later unbind call hits the guard above.
    this.target = null;

    target.mParentLayout = null;
    target.mCTAButtonDesc = null;
    target.mCTAButton = null;
    target.mThatsAllLayout = null;
    target.desc1 = null;
    target.desc2 = null;
    target.layout_subscribe_newsletter = null;
    target.layout_packaging = null;
    target.layout_cards = null;
    target.mDiscreetPackageLl = null;
    target.mEasyReturnLl = null;
    target.mDispatchLl = null;

    // Removing the listeners drops the views' references to the holder through the anonymous
    // listener classes.
    viewCtaButton.setOnClickListener(null);
    viewCtaButton = null;
    viewDiscreetPackage.setOnClickListener(null);
    viewDiscreetPackage = null;
    viewEasyReturn.setOnClickListener(null);
    viewEasyReturn = null;
    viewDispatch.setOnClickListener(null);
    viewDispatch = null;
    viewFacebook.setOnClickListener(null);
    viewFacebook = null;
    viewInstagram.setOnClickListener(null);
    viewInstagram = null;
    viewTwitter.setOnClickListener(null);
    viewTwitter = null;
    viewYoutube.setOnClickListener(null);
    viewYoutube = null;
    viewPinterest.setOnClickListener(null);
    viewPinterest = null;
  }
}
