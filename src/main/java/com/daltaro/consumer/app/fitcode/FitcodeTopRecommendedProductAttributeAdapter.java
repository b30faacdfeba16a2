/*
 * Lists FitProductAttribute entries as rows showing a title and a detail text. There is a single
 * view type, ITEM_VIEW, so every row is inflated from include_fitcode_attribute_layout. Each new
 * holder sets its container's width to the screen width minus the dimen_130 dimension. Binding
 * only copies the two texts, so row width is fixed per holder and does not change on rebinds.
 */
package com.daltaro.consumer.app.fitcode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.service.model.fitcode.FitProductAttribute;
import com.daltaro.consumer.utils.AppUtils;

import java.util.ArrayList;

public class FitcodeTopRecommendedProductAttributeAdapter extends RecyclerView.Adapter {
  /**
   * getItemViewType always returns this value, so the switch in onCreateViewHolder always takes
   * this case.
   */
  public final int ITEM_VIEW = 1;

  public LayoutInflater layoutInflater;
  public Context context;

  public ArrayList<FitProductAttribute> fitProductAttributeArrayList;

  public FitcodeTopRecommendedProductAttributeAdapter(Context context, ArrayList<FitProductAttribute> fitProductAttributeArrayList) {
    this.context = context;
    // The inflater comes from the constructor's context, not from the parent passed to
    // onCreateViewHolder.
    layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.fitProductAttributeArrayList = fitProductAttributeArrayList;
  }

  @Override
  public int getItemCount() {

    // A null list counts as empty, so RecyclerView then never calls onBindViewHolder.
    return fitProductAttributeArrayList == null ? 0 : fitProductAttributeArrayList.size();
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    // RecyclerView only passes positions below getItemCount, so the list is non-null and the index
    // is in range here.
    FitProductAttribute fitProductAttribute = fitProductAttributeArrayList.get(position);
    ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
    itemViewHolder.tvAttributeTitle.setText(fitProductAttribute.getTitle());
    itemViewHolder.tvAttributeDetails.setText(fitProductAttribute.getAttributeDeatils());

  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    switch (viewType) {
      case ITEM_VIEW:
        View fruitLayoutView = layoutInflater.inflate(R.layout.include_fitcode_attribute_layout, parent, false);
        return new ItemViewHolder(fruitLayoutView);

    }
    // Reached only for a view type other than ITEM_VIEW, which this adapter never reports.
    return null;
  }

  @Override
  public int getItemViewType(int position) {

    return ITEM_VIEW;
  }

  public class ItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_attribute_title)
    public CustomTextView tvAttributeTitle;

    @BindView(R.id.tv_attribute_detail)
    public CustomTextView tvAttributeDetails;

    @BindView(R.id.item_ll)
    public ConstraintLayout constraintItemLl;

    public ItemViewHolder(@NonNull View itemView) {
      super(itemView);

      // Must run before constraintItemLl is read below, since the field is null until bound.
      ButterKnife.bind(this, itemView);

      // this is responsible for expanding the FR with proper width
      ViewGroup.LayoutParams layoutParams = constraintItemLl.getLayoutParams();
      // The width is in pixels and uses the outer adapter's context. For example, a 1080 px screen
      // and a dimension resolving to 300 px give a 780 px row.
      layoutParams.width = AppUtils.getScreenWidth() - context.getResources().getDimensionPixelSize(R.dimen.dimen_130);
    }

  }
}
