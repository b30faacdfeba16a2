/*
 * A ViewPager adapter that shows each cart offer as a card. The constructor sorts the offer list
 * in place, using the natural order of CartOfferModel. For each page, instantiateItem inflates a
 * card, fills its logo, side colour, background, title and terms link from the model, adds the
 * card to the pager and returns the card view as the page key. isViewFromObject and destroyItem
 * use that same key. setPrimaryItem tells the WrapContentViewPagerWithScroll about the new card
 * only when the primary position actually changes.
 */
package com.daltaro.consumer.app.cartAndCheckout.shoppingCart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.viewpager.WrapContentViewPagerWithScroll;
import com.daltaro.consumer.service.model.CartOfferModel;
import com.daltaro.consumer.utils.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class CartCarouselAdapter extends PagerAdapter {
    public Context context;
    public ArrayList<CartOfferModel> cartOfferList;
    public View.OnClickListener clickListener;
    public LayoutInflater inflater;
    /**
     * Starts at -1 so the first setPrimaryItem call, even for position 0, counts as a change and
     * calls onPageChanged.
     */
    public int mCurrentPosition = -1;

    public CartCarouselAdapter(Context context, View.OnClickListener clickListener, ArrayList<CartOfferModel> cartOfferList) {
        this.context = context;
        // The caller's list is sorted in place, so the caller sees the new order too; a null list
        // is kept as null and getCount then reports 0 pages.
        if (cartOfferList != null)
            Collections.sort(cartOfferList);
        this.cartOfferList = cartOfferList;
        this.clickListener = clickListener;
    }

    /**
     * Maps a style name to a bundled font, ignoring case; any unrecognised name gets the regular
     * font, and a null name leaves the current typeface unchanged.
     */
    private void setTextStyle(String textStyle, TextView textView) {
        if (textStyle == null) return;

        // Lowercasing with Locale.ENGLISH keeps the match independent of the device locale; under
        // Turkish rules, for example, "I" would not lower to "i".
        switch (textStyle.toLowerCase(Locale.ENGLISH)) {
            case "bold":
                textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/raleway_bold.ttf"));
                break;

            case "italic":
                textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/playfairdisplay_italic.ttf"));
                break;

            case "semibold":
                textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/raleway_semibold.ttf"));
                break;

            case "medium":
                textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/raleway_medium.ttf"));
                break;

            default:
                textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/raleway_regular.ttf"));
        }
    }

    /**
     * The cast relies on the key from instantiateItem, the inflated root of layout_cart_carousel,
     * being a CardView.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((CardView) object);
    }

    @Override
    public int getCount() {
        if (cartOfferList == null) return 0;

        return cartOfferList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the same view it adds to the
        // container.
        return view == ((CardView) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The inflater is fetched again on every page and stored in the field.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        CartOfferModel model = cartOfferList.get(position);
        View view = inflater.inflate(R.layout.layout_cart_carousel, container, false);

        CustomTextView txtOfferLabel = view.findViewById(R.id.tv_cart_carousel_text);
        CustomTextView txtTnCFront = view.findViewById(R.id.tv_cart_carousel_cta);
        ImageView imgOfferLogo = view.findViewById(R.id.iv_cart_carousel);

        // The logo is loaded at the size given by the carousel dimension resources, which the int
        // casts truncate to whole pixels; with no logo URL the image is removed from the layout.
        if (!AppUtils.isNullOrEmpty(model.getLogoImage())) {
            imgOfferLogo.setVisibility(View.VISIBLE);
            Glide.with(context).load(model.getLogoImage()).apply(new RequestOptions().override((int) context.getResources().getDimension(R.dimen.cart_carousel_img_width), (int) context.getResources().getDimension(R.dimen.cart_carousel_img_height))).into(imgOfferLogo);
        } else {
            imgOfferLogo.setVisibility(View.GONE);

        }

        ImageView viewSideColor = view.findViewById(R.id.view_side_color_carousel);
        // The tint is applied only on API 21 and above. MULTIPLY blends the parsed colour into the
        // existing background, and any failure to parse is printed and leaves the background
        // untinted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                viewSideColor.getBackground().setColorFilter(Color.parseColor(model.getSideBarColor()), PorterDuff.Mode.MULTIPLY);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        CardView cardView = view.findViewById(R.id.cardView_cart_carousel);
        // Any exception not handled by an inner catch stops the remaining fields from being
        // filled, but the card is still added and returned.
        try {
            try {
                cardView.setCardBackgroundColor(Color.parseColor(model.getItemBgColor()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            txtOfferLabel.setText(model.getTitle());

            txtTnCFront.setText(model.getTcLinkTxt());
            // The tag holds the link so the shared click listener can read it from the clicked
            // view.
            txtTnCFront.setTag(model.getTcLink());
            setTextStyle(model.getTitleTextStyle(), txtOfferLabel);
            txtOfferLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.getTitleTextSize());

            setTextStyle(model.getTitleTextStyle(), txtTnCFront);
            txtTnCFront.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.getTncLinkTextSize());
            txtTnCFront.setOnClickListener(clickListener);
            // INVISIBLE rather than GONE keeps the link's space in the layout when either the link
            // text or the link is missing.
            if (AppUtils.isNullOrEmpty(model.getTcLinkTxt()) || AppUtils.isNullOrEmpty(model.getTcLink()))
                txtTnCFront.setVisibility(View.INVISIBLE);
            else txtTnCFront.setVisibility(View.VISIBLE);
            try {
                txtOfferLabel.setTextColor(Color.parseColor(model.getTitleTextColor()));
            } catch (IllegalArgumentException e) {
                txtOfferLabel.setTextColor(Color.parseColor("#000000"));
            }
            try {
                txtTnCFront.setTextColor(Color.parseColor(model.getTncLinkTextColor()));
            } catch (IllegalArgumentException e) {
                txtTnCFront.setTextColor(Color.parseColor("#FF7966"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((ViewPager) container).addView(view);
        return view;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        if (position != mCurrentPosition) {
            CardView fragment = (CardView) object;
            WrapContentViewPagerWithScroll pager = (WrapContentViewPagerWithScroll) container;
            if (fragment != null) {
                // The position is recorded only when a card is present, so a null object leaves
                // the next call free to report the change.
                mCurrentPosition = position;
                pager.onPageChanged(fragment);
            }
        }
    }
}
