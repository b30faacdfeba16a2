/*
 * Connects the eight view fields of ManufactureDetailsViewHolder to views in its layout and clears
 * them again. Each field is found by id and checked against its class, so a missing or mistyped
 * view fails construction with an exception naming that field. unbind detaches the target before
 * it nulls the fields, so a second call throws IllegalStateException.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;

public final class ManufactureDetailsViewHolder_ViewBinding implements Unbinder {
  public ManufactureDetailsViewHolder target;

  @UiThread
  public ManufactureDetailsViewHolder_ViewBinding(ManufactureDetailsViewHolder target,
      View source) {
    this.target = target;

    target.tvSectionTitle = Utils.findRequiredViewAsType(source, R.id.tvSectionTitle, "field 'tvSectionTitle'", CustomTextView.class);
    target.ivDesigned = Utils.findRequiredViewAsType(source, R.id.ivDesigned, "field 'ivDesigned'", AppCompatImageView.class);
    target.tvDesignTitle = Utils.findRequiredViewAsType(source, R.id.tvDesignTitle, "field 'tvDesignTitle'", CustomTextView.class);
    target.tvDesignDesc = Utils.findRequiredViewAsType(source, R.id.tvDesignDesc, "field 'tvDesignDesc'", CustomTextView.class);
    target.ivManfacture = Utils.findRequiredViewAsType(source, R.id.ivManfacture, "field 'ivManfacture'", AppCompatImageView.class);
    target.tvManufactureCountryTitle = Utils.findRequiredViewAsType(source, R.id.tvManufactureCountryTitle, "field 'tvManufactureCountryTitle'", CustomTextView.class);
    target.tvManufactureCountryDetails = Utils.findRequiredViewAsType(source, R.id.tvManufactureCountryDetails, "field 'tvManufactureCountryDetails'", CustomTextView.class);
    // A ConstraintLayout Group applies its visibility to every view it references, so this one
    // field can show or hide several views at once.
    target.designViewGroup = Utils.findRequiredViewAsType(source, R.id.designViewGroup, "field 'designViewGroup'", Group.class);
  }

  @Override
  public void unbind() {
    ManufactureDetailsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSectionTitle = null;
    target.ivDesigned = null;
    target.tvDesignTitle = null;
    target.tvDesignDesc = null;
    target.ivManfacture = null;
    target.tvManufactureCountryTitle = null;
    target.tvManufactureCountryDetails = null;
    target.designViewGroup = null;
  }
}
