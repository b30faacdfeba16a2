/*
 * Attaches the five views of one explore-style row to an ItemHolder and detaches them again. The
 * constructor looks up each view by id in the given row view and stores it, cast to its expected
 * type, in the holder's public field. unbind clears the link, nulls every field, and may run only
 * once.
 */
package com.daltaro.consumer.app.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class CategoryExploreStylesAdapter$ItemHolder_ViewBinding implements Unbinder {
	public CategoryExploreStylesAdapter.ItemHolder target;
	
	@UiThread
	public CategoryExploreStylesAdapter$ItemHolder_ViewBinding(CategoryExploreStylesAdapter.ItemHolder target, View source) {
		this.target = target;
		
		// Each lookup throws if the id is absent or the view has another type; the quoted string
		// names the field in that error.
		target.mParentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field \'mParentLayout\'", LinearLayout.class);
		target.mImage = Utils.findRequiredViewAsType(source, R.id.explore_style_image, "field \'mImage\'", ImageView.class);
		target.mTitle = Utils.findRequiredViewAsType(source, R.id.explore_style_name, "field \'mTitle\'", TextView.class);
		target.mDesc = Utils.findRequiredViewAsType(source, R.id.explore_style_desc, "field \'mDesc\'", TextView.class);
		target.mShopNow = Utils.findRequiredViewAsType(source, R.id.view_shop_now, "field \'mShopNow\'", TextView.class);
	}
	
	@CallSuper
	@Override
	public void unbind() {
		CategoryExploreStylesAdapter.ItemHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.mParentLayout = null;
		target.mImage = null;
		target.mTitle = null;
		target.mDesc = null;
		target.mShopNow = null;
	}
}
