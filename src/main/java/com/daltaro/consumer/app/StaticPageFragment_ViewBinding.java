/*
 * Finds the static page fragment's web view, title-bar card, text labels and two images in the
 * supplied layout root and assigns them to the fragment, then nulls all nine fields on unbind.
 * Seven lookups are required and fail on a missing id. The logo and progress image are optional
 * and stay null when absent. Only the two-argument constructor exists, so the caller must pass the
 * inflated root view.
 */
package com.daltaro.consumer.app;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class StaticPageFragment_ViewBinding implements Unbinder {
  public StaticPageFragment target;

  @UiThread
  public StaticPageFragment_ViewBinding(StaticPageFragment target, View source) {
    this.target = target;

    // The field is filled from the contact_webview id, so any layout used with this fragment must
    // define that id.
    target.webView = Utils.findRequiredViewAsType(source, R.id.contact_webview, "field 'webView'", WebView.class);
    target.mSpeakToSpecialistBtn = Utils.findRequiredViewAsType(source, R.id.speak_to_specialist, "field 'mSpeakToSpecialistBtn'", TextView.class);
    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", TextView.class);
    target.viewCart = Utils.findRequiredViewAsType(source, R.id.view_cart, "field 'viewCart'", TextView.class);
    target.mViewToolBar = Utils.findRequiredViewAsType(source, R.id.cardview_title_bar, "field 'mViewToolBar'", CardView.class);
    // Code that uses mToolbarDaltaroLogo or mProgressBar must allow for null.
    target.mToolbarDaltaroLogo = Utils.findOptionalViewAsType(source, R.id.toolbar_daltaro_logo, "field 'mToolbarDaltaroLogo'", ImageView.class);
    // This view is bound as an ImageView. A view with this id that is not an ImageView fails the
    // type check.
    target.mProgressBar = Utils.findOptionalViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ImageView.class);
    target.viewBack = Utils.findRequiredViewAsType(source, R.id.view_back, "field 'viewBack'", TextView.class);
    target.viewClose = Utils.findRequiredViewAsType(source, R.id.view_close, "field 'viewClose'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StaticPageFragment target = this.target;
    // As in the other bindings, a repeated unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.mSpeakToSpecialistBtn = null;
    target.viewTitle = null;
    target.viewCart = null;
    target.mViewToolBar = null;
    target.mToolbarDaltaroLogo = null;
    target.mProgressBar = null;
    target.viewBack = null;
    target.viewClose = null;
  }
}
