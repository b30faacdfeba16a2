/*
 * Attaches the footer's call-to-action label and parent layout to a
 * GetThisLookAdapter.FooterViewHolder and detaches them on unbind. The label must be a
 * CustomRoundTextView, while the parent is looked up as a plain View. Each lookup throws if its id
 * is missing, and a second unbind throws because the target is already cleared.
 */
package com.daltaro.consumer.app.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomRoundTextView;

public class GetThisLookAdapter$FooterViewHolder_ViewBinding implements Unbinder {
	public GetThisLookAdapter.FooterViewHolder target;
	
	@UiThread
	public GetThisLookAdapter$FooterViewHolder_ViewBinding(GetThisLookAdapter.FooterViewHolder target, View source) {
		this.target = target;
		
		target.mSeeMatchingProducts = Utils.findRequiredViewAsType(source, R.id.view_action_cta, "field 'mSeeMatchingProducts'", CustomRoundTextView.class);
		target.mParentLayout = Utils.findRequiredView(source, R.id.parent_layout, "field 'mParentLayout'");
	}
	
	@CallSuper
	@Override
	public void unbind() {
		GetThisLookAdapter.FooterViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.mSeeMatchingProducts = null;
		target.mParentLayout = null;
	}
}
