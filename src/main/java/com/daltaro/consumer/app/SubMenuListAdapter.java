/*
 * Supplies rows for an expandable side-menu list. Each group is a MenuCategory and its children
 * are that category's sub-categories. setData replaces the whole list and records the parent name
 * used in analytics. Group headers change icon, text colour, elevation and separators depending on
 * whether they are expanded and where they sit relative to expandedPosition, which comes from
 * AnimatedExpListAdapter. A child row shows a name and an optional icon. Tapping the text runs
 * onClickListener, which reads the MenuCategory from the view's tag and routes through the
 * context, which must be a BaseActivity.
 */
package com.daltaro.consumer.app;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.custom.expandablelistview.AnimatedExpListAdapter;
import com.daltaro.consumer.service.model.category.MenuCategory;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.LogUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import java.util.ArrayList;

/**
 * Adapter to show the Sub Menu list on the Side Navigation View
 */
public class SubMenuListAdapter extends AnimatedExpListAdapter {

  public Context mContext;

  public LayoutInflater layoutInflater;

  public Resources mResources;

  /*list of parent categories*/
  public ArrayList<MenuCategory> menuCategory = new ArrayList<>();

  public String mainCategoryName;

  public SubMenuListAdapter(Context context) {
    this.mContext = context;
    this.layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.mResources = mContext.getResources();
  }

  @Override
  public int getRealChildrenCount(int groupPosition) {
    // Each group's sub-category list must be non-null, and groupPosition must lie within
    // menuCategory.
    return menuCategory.get(groupPosition).getSubCategoriesList().size();
  }

  /**
   * Sets the sub categories to show
   * @param subMenuObj list to contain sub categories
   * @param clickedItemName category name for which sub category list is loaded
   */
  public void setData(ArrayList<MenuCategory> subMenuObj, String clickedItemName) {
    // The caller's list is kept as is, so changes made to it later appear without another setData
    // call.
    this.menuCategory = subMenuObj;
    notifyDataSetChanged();
    this.mainCategoryName= clickedItemName;

  }

  @Override
  public MenuCategory getChild(int groupPosition, int childPosition) {
    return menuCategory.get(groupPosition).getSubCategoriesList().get(childPosition);
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    // IDs are plain positions, which fits hasStableIds returning false.
    return childPosition;
  }

  @Override
  public View getRealChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
    ChildHolder holder;
    // A recycled row reuses the holder in its tag, so the click listener is attached once, when
    // the row is first inflated.
    if (convertView == null) {
      holder = new ChildHolder();
      convertView = layoutInflater.inflate(R.layout.nav_list_submenu_child_item, null);
      holder.mSubMenuText = convertView.findViewById(R.id.submenu_txt);
      holder.mSubMenuImage = convertView.findViewById(R.id.iv_submenu_img);

      holder.mSubMenuText.setOnClickListener(onClickListener);

      convertView.setTag(holder);
    } else {
      holder = (ChildHolder) convertView.getTag();
    }

    MenuCategory item = getChild(groupPosition, childPosition);

    holder.mSubMenuText.setText(item.getCategoryName());

    // With an icon, the text wraps beside the image; without one, the image is hidden and the text
    // fills the row. Layout params are set on every bind because a recycled row may come from the
    // other case.
    if (!AppUtils.isNullOrEmpty(item.getIcon())) {
      LogUtils.d("Image Url" + item.getIcon());
      holder.mSubMenuText.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT));
      holder.mSubMenuImage.setVisibility(View.VISIBLE);

      Glide.with(mContext)
          .load(item.getIcon())
          .into(holder.mSubMenuImage);
    }else{
      holder.mSubMenuImage.setVisibility(View.GONE);
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

      holder.mSubMenuText.setLayoutParams(params);
    }


    // The tag is reset on every bind, so a click acts on the item currently shown rather than the
    // one the row was inflated for.
    holder.mSubMenuText.setTag(item);
    return convertView;
  }

  @Override
  public int getGroupCount() {
    return menuCategory.size();
  }

  @Override
  public MenuCategory getGroup(int groupPosition) {
    return menuCategory.get(groupPosition);
  }

  @Override
  public long getGroupId(int groupPosition) {
    return groupPosition;
  }

  @Override
  public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
    MenuCategory item = getGroup(groupPosition);

    // Headers are reused without a holder, so every child view is looked up again on each call.
    if (convertView == null) {
      LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      convertView = layoutInflater.inflate(R.layout.nav_list_sub_menu_header, null);

    }

    LinearLayout bottomSeparator = convertView.findViewById(R.id.bottom_separator);
    LinearLayout topSeparator = convertView.findViewById(R.id.top_separator);

    CardView cardview = convertView.findViewById(R.id.header_cardview);
    cardview.setCardElevation(AppUtils.getElevationValue(mContext));

    AppCompatImageView viewExpand = convertView.findViewById(R.id.view_expand);

    TextView subMenu = convertView.findViewById(R.id.submenu);
    subMenu.setText(item.getCategoryName());

    int expandedElevation = (int) mResources.getDimension(R.dimen.dimen_2);
    subMenu.setSelected(isExpanded);

    // Expanded groups get the minus icon, raised elevation, the highlight colour and no bottom
    // separator; collapsed groups get the reverse. Both branches are skipped if the expand icon is
    // selected, and the method clears that state at the end.
    if (isExpanded) {
      if (!viewExpand.isSelected()) {
        viewExpand.setImageResource(R.drawable.icon_vector_minus);
        bottomSeparator.setVisibility(View.GONE);
        ViewCompat.setElevation(convertView, expandedElevation);
        subMenu.setTextColor(ContextCompat.getColor(mContext, R.color.color_plump));
      }
    } else {
      if (!viewExpand.isSelected()) {
        viewExpand.setImageResource(R.drawable.icon_vector_default_plus);
        subMenu.setTextColor(ContextCompat.getColor(mContext, R.color.color_dark_gray_shade_three));
        ViewCompat.setElevation(convertView, 0);
        bottomSeparator.setVisibility(View.VISIBLE);
      }
    }

    topSeparator.setVisibility(View.GONE);

    // Example with expandedPosition 2: groups 0 and 1 get raised elevation, group 3 also shows its
    // top separator (3 - 2 = 1), and group 4 only drops to zero elevation. The groupPosition != 0
    // check keeps group 0 from showing a separator when expandedPosition is -1.
    if(groupPosition < expandedPosition) {
      ViewCompat.setElevation(convertView, expandedElevation);
    } else if (groupPosition > expandedPosition) {
      ViewCompat.setElevation(convertView, 0);
      if(groupPosition != 0) {
        if(groupPosition - expandedPosition == 1) {
          topSeparator.setVisibility(View.VISIBLE);
        }
      }
    }
    viewExpand.setSelected(false);
    int left = (int) mContext.getResources().getDimension(R.dimen.dimen_16);
    int right = (int) mContext.getResources().getDimension(R.dimen.dimen_4);
    int icon_padding = (int) mResources.getDimension(R.dimen.dimen_4);
    // The expand icon gets 16 and 4 dimen units of horizontal padding and none vertically.
    viewExpand.setPadding(left, 0, right, 0);
    return convertView;
  }

  @Override
  public boolean hasStableIds() {
    return false;
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true;
  }

  /**
   * onclicklistener of sub menu items
   */
  public View.OnClickListener onClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      MenuCategory item = (MenuCategory) v.getTag();
      // Inactive links do nothing: no preference write, no analytics event and no navigation.
      if (!item.isLinkActive())
        return;
      // The "Shop By" source is stored before routing, so the screen that is opened can read it.
      SharedPreferenceUtils.writeString(mContext, "productSource", "Shop By");
      AnalyticsManager.sideNavigationInteracted(mainCategoryName,item.getCategoryName());
      ((BaseActivity)mContext).routeMenuCategory(item);
    }
  };

  /**
   * Holder for the views of a child row
   */
  public static class ChildHolder {
    public TextView mSubMenuText;
    public AppCompatImageView mSubMenuImage;
  }
}
