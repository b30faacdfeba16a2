/*
 * A LinearLayout that inflates flip_image_layout into itself and switches between a front panel
 * holding a Glide-loaded image and a back panel holding description text. Tapping the info view
 * turns front to back and stores true under the view's tag. Tapping the close view turns back to
 * front and removes that entry. showBackView and showFrontView swap the panels without a visible
 * turn and leave the map alone. isBackViewShowing lets callers decide which side to restore.
 */
package com.daltaro.consumer.app.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daltaro.consumer.R;
import com.daltaro.consumer.service.DaltaroApplication;

/**
 * Two panels, front and back, that swap with a Y-axis rotation. Back-side state lives in
 * DaltaroApplication.stylesFlipSates, keyed by this view's Integer tag.
 */
public class FlipImageView extends LinearLayout{

    public static final int DURATION = 400;
    public Context          context;
    public RelativeLayout   front_ll;
    public LinearLayout back_ll;
    public View             view;
    
    
	public FlipImageView(Context context) {
		super(context);
		init(context);
	}
	
	public FlipImageView(Context context, AttributeSet attrs){
		super(context,attrs);
		init(context);
	}
	
	public FlipImageView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs);
		init(context);
	}
	
	
	private void init(Context context){
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		// With a non-null root, inflate attaches the layout to this view and returns the root, so
		// view refers to this layout itself.
		view = inflater.inflate(R.layout.flip_image_layout, this);
		
		initialize();
	}
	
	
	private void initialize(){
	    TextView styleInfo = findViewById(R.id.view_style_info);
	    ImageView styleDescClose = findViewById(R.id.view_style_desc_close);

        this.front_ll = findViewById(R.id.flip_front_ll);
        this.back_ll = findViewById(R.id.flip_back_ll);
        
        styleInfo.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                flip(front_ll, back_ll, DURATION);
                // The tag must be a non-null Integer before the first tap, or the cast or unboxing
                // throws. Only the key's presence matters, because isBackViewShowing uses
                // containsKey.
                DaltaroApplication.stylesFlipSates.put(((Integer) getTag()).intValue(), true);
            }
        });
        
        styleDescClose.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                flip(back_ll, front_ll, DURATION);
                DaltaroApplication.stylesFlipSates.remove(getTag());
            }
        });
	}
	
	@SuppressLint("NewApi")
	public void flip(final View front, final View back, final int duration){
	    // Each half takes duration/2, so DURATION 400 gives 200 ms each. The front turns edge-on
	    // at 90 degrees and is hidden. The back starts at -90 and turns to 0, which looks like one
	    // continuous rotation. Clearing the back's listener stops the earlier callback from firing
	    // again on it.
	    front.animate()
        .rotationY(90) // rotationsTo 90 degrees (Y: out of screen)
        .setDuration(duration/2)
        .setListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                //flipping half way
                front.setVisibility(View.INVISIBLE);
                back.setRotationY(-90);
                back.setVisibility(View.VISIBLE);
                back.animate()
                .rotationY(0)
                .setDuration(duration/2)
                .setListener(null);
            }
        });
	}
	@SuppressLint("NewApi")
    public void flipDefault(final View front, final View back, final int duration){
        // Both steps run with zero duration, so the swap is immediate. It still happens in the end
        // callback rather than synchronously, and it resets the shown panel's rotation to 0.
        front.animate()
        .rotationY(0)
        .setDuration(0)
        .setListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
            	front.setVisibility(View.INVISIBLE);
   
                back.setVisibility(View.VISIBLE);
                back.animate()
                .rotationY(0)
                .setDuration(0)
                .setListener(null);


            }
        });
    }
	
	
	/**
	 * True only when a tap on the info view stored this key and the close view has not removed it
	 * since. showBackView does not add the key.
	 */
	public boolean isBackViewShowing(int position){
		return DaltaroApplication.stylesFlipSates.containsKey(position);
	}
	
	
	
	public void setDescription(String desc){
	    TextView styleDesc = findViewById(R.id.view_style_desc);
	    styleDesc.setText(desc);
	}

	
	public void setImageDisplay(String imageUrl){
	    // default_load_image is shown while the image loads and again if the load fails.
	    ImageView styleImage = findViewById(R.id.view_style_image);
        Context context = styleImage.getContext();
		Glide.with(context)
				.load(imageUrl)
				.apply(new RequestOptions()
                   .error(R.drawable.default_load_image)
                   .placeholder(R.drawable.default_load_image))
				.into(styleImage);
	}
	
	/**
	 * Shows the back without the turning animation and without recording the state in
	 * stylesFlipSates.
	 */
	public void showBackView(){
		flipDefault(front_ll, back_ll, DURATION);
	}
	
	
	public void showFrontView(){
		flipDefault(back_ll, front_ll, DURATION);
	}
}
