/*
 * Fills a RecyclerView with the options of one filter category at a time, and every row in a given
 * load shares one view type. updateData stores the option list, maps the category key to a view
 * type and refreshes the list; brand options are first split into two groups by brand code.
 * getItemCount, onCreateViewHolder and onBindViewHolder all branch on that stored type. Rows put
 * their FilterAttribute (and, for styles, the position) into view tags and send clicks to the one
 * listener passed in. Every row type except styles is highlighted when an option's updated flag
 * differs from its selected flag.
 */
package com.daltaro.consumer.app.product.filters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.FlipImageView;
import com.daltaro.consumer.service.DaltaroApplication;
import com.daltaro.consumer.service.model.Filter;

import java.util.ArrayList;

public class FiltersDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row kinds chosen by updateData. getItemViewType returns the current one for every position,
     * so a list never mixes them.
     */
    public static final int VIEW_TYPE_COLOR = 0;
    public static final int VIEW_TYPE_PRICE = 1;
    public static final int VIEW_TYPE_BRAND = 2;
    public static final int VIEW_TYPE_OTHERS = 3;
    public static final int VIEW_TYPE_STYLES = 4;

    /**
     * Brand codes, compared ignoring case, that put a brand option into the first or the second
     * group. An option with any other code is left out of both.
     */
    public static final String BRAND_OURS = "ours";
    public static final String BRAND_PARTNERS = "partners";

    /**
     * Category keys that updateData recognises. Any other key shows plain text rows.
     */
    public static final String STYLE_COLOR = "colour-filter";
    public static final String STYLE_PRICE = "price-filter";
    public static final String STYLE_BRAND = "brand-filter";
    public static final String STYLE_FILTER = "style-filter";


    public Context context;
    public Resources mResources;
    public LayoutInflater layoutInflater;
    public DaltaroApplication app;
    public View.OnClickListener onClickListener;
    public int viewType = VIEW_TYPE_COLOR;
    /**
     * Options of the current category. updateData replaces this reference with the caller's list.
     */
    public ArrayList<Filter.FilterAttribute> filterArray = new ArrayList<>();
    /**
     * After a brand load this holds exactly two groups, ours first and partners second. It is read
     * only while viewType is VIEW_TYPE_BRAND.
     */
    public ArrayList<FiltersDataAdapter.BrandFilter> brandsArray = new ArrayList<>();
    public int selectedMinPrice = 0, selectedMaxPrice = 0, TOTAL_PRODUCTS_FOUND = 0;

    /**
     * One brand group. Its display name comes from the last option added to it, and filterArray
     * keeps that group's options in input order.
     */
    public class BrandFilter {
        public String brandName;
        public ArrayList<Filter.FilterAttribute> filterArray = new ArrayList<>();

        public String getBrandName() {
            return brandName;
        }

        public ArrayList<Filter.FilterAttribute> getFilterArray() {
            return filterArray;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }
    }

    /**
     * Caches resources, the inflater and the application object. The context's application context
     * must be a DaltaroApplication, otherwise the cast throws ClassCastException.
     */
    public FiltersDataAdapter(Context context) {
        this.context = context;
        mResources = context.getResources();
        app = (DaltaroApplication)context.getApplicationContext();
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        // In brand mode there is one row per group, otherwise one row per option. For example,
        // five brand options still give two rows.
        if (viewType == VIEW_TYPE_BRAND)
            return brandsArray.size();
        else
            return filterArray.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (viewType) {
            case VIEW_TYPE_COLOR :
                Filter.FilterAttribute colourAttribute = filterArray.get(position);
                ColorViewHolder colorViewHolder = (ColorViewHolder)holder;

                colorViewHolder.mFilterName.setTag(colourAttribute);
                // The label is built from the style_format string, with the name and the count
                // converted to text.
                colorViewHolder.mFilterName.setText(mResources.getString(R.string.style_format, colourAttribute.getName(), "" + colourAttribute.getCount()));
                colorViewHolder.mFilterImage.setVisibility(View.VISIBLE);
                // Loads the option image as a center-cropped bitmap, then shows it as a circular
                // RoundedBitmapDrawable instead of the plain bitmap.
                Glide.with(context)
                        .asBitmap()
                        .load(colourAttribute.getImage())
                        .apply(new RequestOptions().centerCrop())
                        .into(new BitmapImageViewTarget(colorViewHolder.mFilterImage) {
                            @Override
                            public void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                colorViewHolder.mFilterImage.setImageDrawable(circularBitmapDrawable);
                            }
                        });

                // Highlighted when isUpdated and isSelected differ. True/false or false/true
                // lights the row, while matching flags leave it plain.
                colorViewHolder.mFilterName.setSelected(colourAttribute.isUpdated() != colourAttribute.isSelected()?true:false);

                // New params on each bind give the first row a 16 px top margin and the last row a
                // 16 px bottom margin. With a single row only the top margin applies, because
                // position 0 is checked first. Middle rows are reset to zero, which clears any
                // margin left over from recycling.
                LinearLayout.LayoutParams colourParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (position == 0) {
                    colourParams.setMargins(0, 16, 0, 0);
                } else if (position == getItemCount()-1) {
                    colourParams.setMargins(0, 0, 0, 16);
                } else {
                    colourParams.setMargins(0, 0, 0, 0);
                }
                colorViewHolder.mParent.setLayoutParams(colourParams);
                break;
            case VIEW_TYPE_PRICE :
                Filter.FilterAttribute priceAttributeFilter = filterArray.get(position);
                OthersViewHolder priceViewHolder = (OthersViewHolder)holder;

                priceViewHolder.mFilterName.setTag(priceAttributeFilter);
                priceViewHolder.mFilterName.setSelected(priceAttributeFilter.isUpdated() != priceAttributeFilter.isSelected()?true:false);
                // Price rows use price_filter_format instead of style_format for their label.
                priceViewHolder.mFilterName.setText(mResources.getString(R.string.price_filter_format, "" + priceAttributeFilter.getName(), "" + priceAttributeFilter.getCount()));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (position == 0) {
                    params.setMargins(0, 16, 0, 0);
                } else if (position == getItemCount()-1) {
                    params.setMargins(0, 0, 0, 16);
                } else {
                    params.setMargins(0, 0, 0, 0);
                }
                priceViewHolder.mParent.setLayoutParams(params);
                break;
            case VIEW_TYPE_BRAND :
                // Each brand row draws a whole group, not a single option.
                FiltersDataAdapter.BrandFilter brandsFilter = brandsArray.get(position);
                FiltersDataAdapter.BrandsViewHolder brandsViewHolder = (FiltersDataAdapter.BrandsViewHolder)holder;
                brandsViewHolder.populate(brandsFilter);
                break;
            case VIEW_TYPE_OTHERS :
                Filter.FilterAttribute filterAttribute = filterArray.get(position);
                OthersViewHolder mOthersViewHolder = (OthersViewHolder)holder;
                // initAttribute sets the tag, highlight and label, so this case only adds the edge
                // margins.
                mOthersViewHolder.initAttribute(filterAttribute);

                LinearLayout.LayoutParams others_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (position == 0) {
                    others_params.setMargins(0, 16, 0, 0);
                } else if (position == getItemCount()-1) {
                    others_params.setMargins(0, 0, 0, 16);
                } else {
                    others_params.setMargins(0, 0, 0, 0);
                }
                mOthersViewHolder.mParent.setLayoutParams(others_params);
                break;
            case VIEW_TYPE_STYLES :
                Filter.FilterAttribute mStyleAttribute = filterArray.get(position);
                StyleViewHolder styleViewHolder = (StyleViewHolder)holder;
                // Forces the flip image height to the dimen_130 resource on every style card.
                styleViewHolder.mFlipImageView.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.dimen_130);
                styleViewHolder.mFlipImageView.setImageDisplay(mStyleAttribute.getImage());
                styleViewHolder.mFlipImageView.setDescription(mStyleAttribute.getDescription());
                styleViewHolder.mStyleName.setMinLines(2);
                styleViewHolder.mStyleName.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                styleViewHolder.mStyleName.setText(mResources.getString(R.string.style_format, mStyleAttribute.getName(), "" + mStyleAttribute.getCount()));
                // Asks the FlipImageView which face this position should show and sets that face
                // explicitly, so a recycled card never keeps the face of its earlier item.
                styleViewHolder.mFlipImageView.setTag(position);
                boolean value = styleViewHolder.mFlipImageView.isBackViewShowing(position);
                if (value)
                    styleViewHolder.mFlipImageView.showBackView();
                else
                    styleViewHolder.mFlipImageView.showFrontView();
                // The toggle carries the attribute as its default tag and the position under
                // R.id.position, so the click listener can read both. Unlike other rows, it is
                // highlighted from isSelected alone.
                styleViewHolder.checkedView.setTag(mStyleAttribute);
                styleViewHolder.checkedView.setTag(R.id.position, position);
                styleViewHolder.checkedView.setSelected(mStyleAttribute.isSelected());
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Colour, price and other rows share row_filter_others. ColorViewHolder also binds
        // filter_image, so that layout must contain it. An unknown type throws.
        switch (viewType) {
            case VIEW_TYPE_COLOR :
                View colorView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_filter_others, parent, false);
                return new ColorViewHolder(colorView);
            case VIEW_TYPE_PRICE :
                View priceView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_filter_others, parent, false);
                return new OthersViewHolder(priceView);
            case VIEW_TYPE_BRAND :
                View brandView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_filter_brands, parent, false);
                return new FiltersDataAdapter.BrandsViewHolder(brandView);
            case VIEW_TYPE_OTHERS :
                View otherView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_filter_others, parent, false);
                return new OthersViewHolder(otherView);
            case VIEW_TYPE_STYLES:
                View styleViews = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_style_item, parent, false);
                return new StyleViewHolder(styleViews);
            default:
                throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
    }

    /**
     * Call this before the list creates holders, because each holder reads onClickListener only
     * once, in its constructor.
     */
    public void setOnFilterItemSelectedListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * styleFilter must not be null, since a switch on a null String throws NullPointerException.
     * The list is kept by reference, and notifyDataSetChanged redraws every row after the type
     * change.
     */
    public void updateData(String styleFilter, ArrayList<Filter.FilterAttribute> array) {
        filterArray = array;
        switch (styleFilter) {
            case STYLE_COLOR:
                viewType = VIEW_TYPE_COLOR;
                break;
            case STYLE_PRICE:
                viewType = VIEW_TYPE_PRICE;
                break;
            case STYLE_BRAND:
                // Options are split by brand code. For example, codes ours, PARTNERS, other, Ours
                // give the first group two options and the second group one, and the third option
                // is dropped. Both groups are added even when empty, and populate then draws
                // nothing for an empty group.
                brandsArray.clear();
                FiltersDataAdapter.BrandFilter ours = new FiltersDataAdapter.BrandFilter();
                FiltersDataAdapter.BrandFilter partners = new FiltersDataAdapter.BrandFilter();
                for (int a = 0; a < array.size(); a++) {
                    Filter.FilterAttribute brandsFilter = array.get(a);
                    if (brandsFilter.getBrandCode().equalsIgnoreCase(BRAND_OURS)) {
                        ours.setBrandName(brandsFilter.getBrandName());
                        ours.getFilterArray().add(brandsFilter);
                    } else if (brandsFilter.getBrandCode().equalsIgnoreCase(BRAND_PARTNERS)) {
                        partners.setBrandName(brandsFilter.getBrandName());
                        partners.getFilterArray().add(brandsFilter);
                    }
                }
                brandsArray.add(ours);
                brandsArray.add(partners);
                viewType = VIEW_TYPE_BRAND;
                break;
            case STYLE_FILTER:
                viewType = VIEW_TYPE_STYLES;
                break;
            default:
                viewType = VIEW_TYPE_OTHERS;
                break;
        }
        notifyDataSetChanged();
    }

    //Color Holder
    public class ColorViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.filter_image) public ImageView mFilterImage;
        @BindView(R.id.filter_name) public TextView mFilterName;
        /**
         * Root of the row. onBindViewHolder replaces its layout params to set the edge margins.
         */
        public View mParent;

        public ColorViewHolder(View view) {
            super(view);
            mParent = view;
            ButterKnife.bind(this, view);
            // This must follow ButterKnife.bind, because mFilterName stays null until the bind
            // fills it.
            mFilterName.setOnClickListener(onClickListener);
        }
    }

    //Other holder
    public class OthersViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.filter_name) public TextView mFilterName;
        public View mParent;

        public OthersViewHolder(View view) {
            super(view);
            mParent = view;
            ButterKnife.bind(this, view);
            mFilterName.setOnClickListener(onClickListener);
        }

        /**
         * Shared by plain rows and brand entries. It tags the name view with the attribute for the
         * click listener, highlights it when the updated and selected flags differ, and labels it
         * with the name and count.
         */
        public void initAttribute(Filter.FilterAttribute attribute) {
            mFilterName.setTag(attribute);
            mFilterName.setSelected(attribute.isUpdated() != attribute.isSelected()?true:false);
            mFilterName.setText(mResources.getString(R.string.style_format, attribute.getName(), "" + attribute.getCount()));
        }
    }

    //Brand View Holder
    public class BrandsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.dynamic_brands_layout) public LinearLayout mBrandsDyanmicLayout;

        public BrandsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Rebuilds the row on every bind. It clears the old children, then for a non-empty group
         * inflates a titled container and adds one OthersViewHolder row per option. A null or
         * empty group leaves the row blank.
         */
        public void populate(FiltersDataAdapter.BrandFilter attribute) {
            mBrandsDyanmicLayout.removeAllViews();
            if (attribute != null && attribute.getFilterArray().size() > 0) {
                View view = LayoutInflater.from(context).inflate(R.layout.row_filter_brands_item_layout, null);
                TextView mBrandNameTV = view.findViewById(R.id.title);
                mBrandNameTV.setText(attribute.getBrandName());
                LinearLayout mBrandLayout = view.findViewById(R.id.brands_layout);
                mBrandLayout.removeAllViews();
                ArrayList<Filter.FilterAttribute> others = attribute.getFilterArray();
                for (int a = 0; a < others.size(); a++) {
                    Filter.FilterAttribute attr = others.get(a);
                    View otherView = LayoutInflater.from(context).inflate(R.layout.row_filter_others, null);
                    // Constructing the holder binds the name view and attaches onClickListener, so
                    // brand entries respond to clicks the same way plain rows do.
                    OthersViewHolder mOthersViewHolder = new OthersViewHolder(otherView);
                    mOthersViewHolder.initAttribute(attr);
                    mBrandLayout.addView(otherView);
                }
                mBrandsDyanmicLayout.addView(view);
            }
        }
    }

    public class StyleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_select_style) public TextView checkedView;
        @BindView(R.id.view_style_name) public TextView mStyleName;
        @BindView(R.id.style_flip_iv) public FlipImageView mFlipImageView;
        public CardView layout;

        public StyleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The row root must be a CardView, otherwise this cast throws ClassCastException.
            layout = (CardView)view;
            checkedView.setOnClickListener(onClickListener);
        }
    }
}
