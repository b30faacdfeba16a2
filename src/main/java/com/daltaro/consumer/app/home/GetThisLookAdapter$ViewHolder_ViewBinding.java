/*
 * Attaches the image, name and card views of one product tile to a GetThisLookAdapter.ViewHolder
 * by id, checking each view's type, and detaches them on unbind.
 */
package com.daltaro.consumer.app.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class GetThisLookAdapter$ViewHolder_ViewBinding implements Unbinder {
	public GetThisLookAdapter.ViewHolder target;
	
	@UiThread
	public GetThisLookAdapter$ViewHolder_ViewBinding(GetThisLookAdapter.ViewHolder target, View source) {
		this.target = target;
		
		target.mProductImage = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'mProductImage'", ImageView.class);
		target.mProductName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'mProductName'", TextView.class);
		target.mParentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'mParentLayout'", CardView.class);
	}
	
	@CallSuper
	@Override
	public void unbind() {
		// unbind may run only once: it clears the target first, so a repeat call finds null and
		// throws. It then nulls each bound field so the holder keeps no view references.
		GetThisLookAdapter.ViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.mProductImage = null;
		target.mProductName = null;
		target.mParentLayout = null;
	}
}
