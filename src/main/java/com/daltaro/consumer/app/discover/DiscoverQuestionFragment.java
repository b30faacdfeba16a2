/*
 * Shows one questionnaire question as a header row followed by its answer options in a
 * RecyclerView grid, plus a full-screen ViewPager of option images that replaces the list when
 * toggled. The fragment arguments supply the question and, when an earlier answer is being edited,
 * the chosen index and a comma-separated list of option ids. getBundleParameters turns these into
 * selection flags and copies the enabled options into zOptions, which both adapters and the page
 * dots share. One click listener routes every tap. Single-answer picks log an analytics event and
 * hand off to the target fragment's listener, while multi-answer picks toggle flags that decide
 * whether the save control is enabled. init must run in its fixed order: arguments first, then
 * views, listeners and adapters.
 */
package com.daltaro.consumer.app.discover;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.daltaro.consumer.AppConstants;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseFragment;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.custom.TouchImageView;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.fitcode.ZOption;
import com.daltaro.consumer.service.model.fitcode.ZQuestion;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DiscoverQuestionFragment extends BaseFragment {

    /**
     * Static, so the value is shared by every instance. The click handler sets it to 0x320 for a
     * direct option tap and to 0x5DC for the tap-here path.
     */
    public static int currentScreenTransitionDelay = 0x320;
    public View rootView;
    /**
     * Rewritten by the adapter's isListContainsTrue each time a multi-answer option row is bound.
     */
    public boolean isOptionSelected = false;
    public OptionsViewAdapter adapter = null;
    public ZQuestion recommendedQuestion;
    public Bundle bundle;
    public RecyclerView mOptionRecyclerView;
    public GridLayoutManager gridLayoutManager;
    public IDiscoverOptionSelectedListener mIOptionSelectedListener;
    public ViewPager mViewPager;
    public ViewPagerAdapter viewPagerAdapter;
    public TextView mNext, mPrevious;
    public RelativeLayout mDisMainLayout = null;
    public RelativeLayout mDisPagerLayout = null;
    public LinearLayout mTaptoSelectAnsLayout = null;
    public LinearLayout mSaveMyFit = null;
    public LinearLayout pager_indicator;
    public ImageView[] dots;
    public int dotsCount;
    public IBackListner backListner;
    /**
     * Restyles the page dots on every scroll callback: all dots are reset, then the dot at the
     * reported position is marked. The dots array has one entry per zOptions item, the same count
     * as the pager, so the position stays in range.
     */
    public ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            for (int i = 0; i < dotsCount; i++) {
                dots[i].setImageDrawable(getLocalActivity().getResources().getDrawable(R.drawable.nonselecteditem_dot));
            }
            dots[position].setImageDrawable(getLocalActivity().getResources().getDrawable(R.drawable.selecteditem_dot));
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
    /**
     * Index into zOptions, which is one less than the adapter position because row 0 is the
     * header; -1 means nothing is chosen. It is set from the arguments when editing and by
     * selectedAnswer.
     */
    public int selectedPosition = -1;
    /**
     * Becomes true only when the arguments carry "recommendedQuestionSelected", which marks the
     * screen as editing an earlier answer.
     */
    public boolean isQuestionEdited = false;
    /**
     * Holds only the options that are not disabled. The same list object is handed to both
     * adapters and sizes the dot indicator.
     */
    public ArrayList<ZOption> zOptions = new ArrayList<>();


    /**
     * Shared by the done button, the option rows and images, the pager close button and the
     * question number. Option views carry their zOptions index as a tag, which is set in
     * onBindViewHolder.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.icon_done_layout:
                    if (mIOptionSelectedListener != null) {
                        // The done button reports no question and an option id of -1.
                        mIOptionSelectedListener.moveToNext(null, -1);
                    }
                    break;
                case R.id.question_main_layout:
                case R.id.question_answer_layout:
                    currentScreenTransitionDelay = 0x320;
                    // The tag is the zOptions index stored when the row was bound.
                    int index = (int) v.getTag();
                    selectedAnswer(index);
                    break;
                case R.id.tap_here_layout:
                    // Tap-here switches layouts, then scrolls the grid to the row for the current
                    // page and selects that option. For example, with pager page 2 showing, grid
                    // row 3 is scrolled to (plus one for the header) and option index 2 is
                    // selected.
                    currentScreenTransitionDelay = 0x5DC;
                    showOptionViews();
                    gridLayoutManager.scrollToPositionWithOffset(mViewPager.getCurrentItem()+1, 0);
                    selectedAnswer(mViewPager.getCurrentItem());
                    break;
                case R.id.question_image_expand:
                case R.id.question_image_layout:
                    ((DiscoverStartActivity) getLocalActivity()).hideDiscoverToolbar();
                    int index2 = (int) v.getTag();
                    mViewPager.setCurrentItem(index2);
                    // falls through to switch over to the full screen pager
                case R.id.pager_close:
                    showOptionViews();
                    break;
                case R.id.recommended_question_number:
                    // Tapping the question number goes back only in edit mode.
                    if(isQuestionEdited){
                        popBackStack();
                    }
            }
        }
    };

    /**
     * Comma-joined labels of the options preselected from the arguments; an empty string when not
     * editing.
     */
    public String originalValue = null;

    /**
     * Acts only when not editing; the bundle check and the isQuestionEdited check test the same
     * argument key. The listener disables its own control, and with no listener the local save
     * button is dimmed instead.
     */
    private void actionButtonDisable() {
        if (bundle == null || !bundle.containsKey("recommendedQuestionSelected")) {
            if (!isQuestionEdited) {
                if(mIOptionSelectedListener!=null) {
                    mIOptionSelectedListener.enableOrDisableView(false);
                }else{
                    showOrHideView(false);
                }

            }
        }
    }

    /**
     * The order matters. initViews reads recommendedQuestion and zOptions, which
     * getBundleParameters fills. initListeners and initObjects use views found in initViews.
     */
    public void init() {
        hideToolBar();
        getBundleParameters();
        initViews();
        initListeners();
        initObjects();
    }

    /**
     * For a fresh answer the listener toggles its own control; with no listener the local save
     * button is used instead. For an edit the local save button is used.
     */
    private void actionButtonEnable() {
        if (!isQuestionEdited) {

            if (mIOptionSelectedListener != null) {
                mIOptionSelectedListener.enableOrDisableView(true);
            } else {
                showOrHideView(true);
            }
        } else {
            showOrHideView(true);
        }
    }

    /**
     * Needs arguments with a "recommendedQuestion" parcelable; without arguments, getArguments
     * returns null and the first getParcelable call throws a NullPointerException.
     */
    private void getBundleParameters() {
        bundle = getArguments();
        recommendedQuestion = bundle.getParcelable("recommendedQuestion");
        List<String> items = null;
        if (bundle.containsKey("recommendedQuestionSelected")) {
            isQuestionEdited = true;
            selectedPosition = bundle.getInt("recommendedQuestionSelected");
            // If "multiOptions" is missing, getString returns null and split throws. The catch
            // leaves items null, so every option is deselected below. For example, "3,7" yields
            // ids "3" and "7". Matching is exact, so an entry with a leading space would not
            // match.
            try {
                items = Arrays.asList(bundle.getString("multiOptions").split(","));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        StringBuilder optionNames = new StringBuilder();
        for (int i = 0; i < recommendedQuestion.getOptions().size(); i++) {
            ZOption tmpZOption = recommendedQuestion.getOptions().get(i);
            String optionId = tmpZOption.getOptionId();
            if (items != null) {
                if (items.contains(optionId)) {
                    tmpZOption.setSelected(true);
                    // Adds the separator only between names, so labels A and B give "A, B".
                    if (optionNames.toString().length() != 0) {
                        optionNames.append(", ");
                    }
                    optionNames.append(tmpZOption.getFrontEndLabel());
                } else {
                    tmpZOption.setSelected(false);
                }
            } else {
                tmpZOption.setSelected(false);
            }

            // Disabled options still get their selection flag set in the question's own list, but
            // they are left out of zOptions and so never shown.
            if (!tmpZOption.isDisabled()) {
                zOptions.add(tmpZOption);
            }
        }
        originalValue = optionNames.toString();

    }

    /**
     * Must run after initViews, because it uses mViewPager and the two layouts found there.
     */
    public void initListeners() {
        mViewPager.addOnPageChangeListener(onPageChangeListener);
        mTaptoSelectAnsLayout.setOnClickListener(onClickListener);
        mSaveMyFit.setOnClickListener(onClickListener);
    }

    /**
     * Both adapters receive the same zOptions list. The offscreen limit equals the option count,
     * so the pager keeps every page alive instead of destroying and rebuilding distant ones.
     */
    public void initObjects() {
        mOptionRecyclerView.setVisibility(View.VISIBLE);

        adapter = new OptionsViewAdapter(getLocalActivity(), zOptions, recommendedQuestion.getGuideInfo());
        mOptionRecyclerView.setAdapter(adapter);

        viewPagerAdapter = new ViewPagerAdapter(zOptions);
        mViewPager.setOffscreenPageLimit(zOptions.size());
        mViewPager.setAdapter(viewPagerAdapter);

    }

    public void initViews() {
        mDisMainLayout = rootView.findViewById(R.id.dis_quetion_main_layout);
        mDisPagerLayout = rootView.findViewById(R.id.dis_quetion_pager_layout);
        mTaptoSelectAnsLayout = rootView.findViewById(R.id.tap_here_layout);
        mSaveMyFit = rootView.findViewById(R.id.icon_done_layout);
        mOptionRecyclerView = rootView.findViewById(R.id.options_recyclerview);

        // Multi-answer questions use two columns, with the header spanning both. The span lookup
        // reads adapter, which is only created later in initObjects, so the lookup works only
        // because it is consulted at layout time.
        if (recommendedQuestion.isMultiAnswered()) {
            gridLayoutManager = new GridLayoutManager(getLocalActivity(), 2);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (adapter.getItemViewType(position) == adapter.VIEW_TYPE_HEADER) {
                        return 2;
                    }
                    return 1;
                }
            });
        } else {
            gridLayoutManager = new GridLayoutManager(getLocalActivity(), 1);
        }
        mOptionRecyclerView.setLayoutManager(gridLayoutManager);
        mOptionRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Fixed size tells RecyclerView that content changes do not resize the list itself.
        mOptionRecyclerView.setHasFixedSize(true);

        mViewPager = rootView.findViewById(R.id.viewpager);
        mNext = rootView.findViewById(R.id.next);
        mPrevious = rootView.findViewById(R.id.previous);
        pager_indicator = rootView.findViewById(R.id.viewPagerCountDots);

        // The local save button is made visible only for multi-answer questions in edit mode.
        if(recommendedQuestion.isMultiAnswered()&&isQuestionEdited){
            mSaveMyFit.setVisibility(View.VISIBLE);
        }

        // Builds one dot per entry of zOptions, so getBundleParameters must already have run.
        setDotPageViewController();

    }

    /**
     * The target fragment serves as both callback listeners. A null target casts cleanly and
     * leaves both listeners null. If either cast fails, the catch sets the option listener to
     * null, and the code falls back to the local save button.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            Fragment currentFragment = getTargetFragment();
            mIOptionSelectedListener = (IDiscoverOptionSelectedListener) currentFragment;
            if (currentFragment != null) {
                String currentFragmentName = currentFragment.getClass().toString();
                backListner = (IBackListner) getTargetFragment();
            }

        } catch (ClassCastException e) {
            LogUtils.v("Casting the activity as a IDiscoverOptionSelectedListener  failed" + e);
            mIOptionSelectedListener = null;
        }
    }

    /**
     * The inflated view is kept across view recreation, so init runs only once. On later calls the
     * view is detached from its old parent first, because ViewGroup.addView throws if a child
     * already has a parent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_discover_question, container, false);
            init();
        } else {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * Clears the target fragment, so an onAttach that runs afterwards finds no target and both
     * listeners end up null.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        setTargetFragment(null, -1);
    }

    /**
     * Detaches the dot listener from the pager.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mViewPager != null && onPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(onPageChangeListener);
        }
    }

    /**
     * Does nothing once the fragment is no longer added. Otherwise it toggles both the
     * clickability and the background colour of the local save button.
     */
    public void showOrHideView(Boolean value) {
                if(isAdded()){
                    if(value) {
                        mSaveMyFit.setClickable(true);
                        mSaveMyFit.setBackgroundColor(getLocalActivity().getResources().getColor(R.color.color_primary_pink));
                    }else{
                        mSaveMyFit.setBackgroundColor(getLocalActivity().getResources().getColor(R.color.color_primary_trancperency));
                        mSaveMyFit.setClickable(false);
                    }
                }



    }

    /**
     * In edit mode the host's toolbar is shown again on each resume; the host must be a
     * DiscoverStartActivity for the cast to succeed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(isQuestionEdited) {
            ((DiscoverStartActivity) getLocalActivity()).showDiscoverToolbar();
        }

    }

    /**
     * Row 0 is the question header, and rows 1 to n map to zOptions index position-1.
     * isAnswerSelcted mirrors each option's selection for the rows that have been bound.
     */
    public class OptionsViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AppConstants {
        public static final int VIEW_TYPE_HEADER = 0;
        public static final int VIEW_TYPE_ITEM = 1;
        public Resources mResources;
        public boolean[] isAnswerSelcted;
        public ArrayList<ZOption> Options;
        public Context mContext;
        public String guideInfo;

        public OptionsViewAdapter(Context context, ArrayList<ZOption> optionItems, String info) {
            this.Options = optionItems;
            this.mContext = context;
            mResources = mContext.getResources();
            // Sized once from the list given at construction.
            this.isAnswerSelcted = new boolean[optionItems.size()];
            Arrays.fill(isAnswerSelcted, false);
            this.guideInfo = info;
        }

        /**
         * Also writes the fragment's isOptionSelected, so that field tracks whether any bound
         * option is selected.
         */
        private boolean isListContainsTrue() {
            for (boolean pairs : isAnswerSelcted) {
                if (pairs) {
                    isOptionSelected = true;
                    return true;
                }
            }
            isOptionSelected = false;
            return false;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof QuestionViewHolder) {
                QuestionViewHolder questionViewHolder = (QuestionViewHolder) holder;
                ZQuestion zQuestion = recommendedQuestion;
                questionViewHolder.mQuestionTv.setText(zQuestion.getQuestion());
                questionViewHolder.mQuestionNumber.setText(zQuestion.getQuestionRomanNumber());
                questionViewHolder.mProgressBar.setProgress(zQuestion.getQuestionProgressValue());
                questionViewHolder.mQuestionNumber.setTypeface(Typeface.SERIF);
                // The description is made visible only for question number 3.
                if (recommendedQuestion.getQuestionNumberInt() == 3) {
                    questionViewHolder.mQuestionDesc.setVisibility(View.VISIBLE);
                }
                // The progress bar is hidden when editing an earlier answer.
                if(isQuestionEdited){
                    questionViewHolder.mProgressBar.setVisibility(View.GONE);
                }


            } else {
                OptionViewHolder optionViewHolder = (OptionViewHolder) holder;
                ZOption item = Options.get(position-1);
                // For single-answer questions, selection is recomputed from selectedPosition on
                // every bind, overriding stored flags. With selectedPosition 1, only adapter row 2
                // is marked. Multi-answer rows keep the flag toggled in selectedAnswer.
                if(!recommendedQuestion.isMultiAnswered()) {
                    if (selectedPosition != -1 && selectedPosition == position - 1) {
                        item.setSelected(true);
                    } else {
                        item.setSelected(false);
                    }
                }

                // Only rows that have been bound update their entry, so isListContainsTrue
                // reflects bound rows only.
                isAnswerSelcted[position - 1] = item.isSelected();
                optionViewHolder.mOptionSelectedLayout.setSelected(item.isSelected());
                optionViewHolder.mOptionName.setText(item.getFrontEndLabel());

                if (!recommendedQuestion.isMultiAnswered()) {
                    // Single- and multi-answer questions use different ghost drawables for the
                    // placeholder and for failed loads.
                    Glide.with(optionViewHolder.mOptionImage.getContext())
                            .load(item.getImageURL())
                            .apply(new RequestOptions()
                                    .error(R.drawable.discovery_single_answer_ghost)
                                    .placeholder(R.drawable.discovery_single_answer_ghost))
                            .into(optionViewHolder.mOptionImage);
                } else {
                    Glide.with(optionViewHolder.mOptionImage.getContext())
                            .load(item.getImageURL())
                            .apply(new RequestOptions()
                                    .error(R.drawable.discovery_multiple_answer_ghost)
                                    .placeholder(R.drawable.discovery_multiple_answer_ghost))
                            .into(optionViewHolder.mOptionImage);
                }
                // The tags let the shared click listener map a tap back to a zOptions index.
                optionViewHolder.mOptionSelectedLayout.setTag(position - 1);
                optionViewHolder.mOptionImageExpand.setTag(position - 1);
                optionViewHolder.mQuestionImageLayout.setTag(position - 1);
                optionViewHolder.mOptionMainLayout.setTag(position - 1);

                // In single-answer mode the last row shows the disclaimer and its main layout
                // stops taking taps. With 4 options, getItemCount is 5, so adapter row 4 (option
                // index 3) is affected.
                if (!recommendedQuestion.isMultiAnswered() && position == getItemCount() - 1) {
                    optionViewHolder.mDisclaimerTv.setVisibility(View.VISIBLE);
                    optionViewHolder.mOptionMainLayout.setClickable(false);
                } else {
                    optionViewHolder.mDisclaimerTv.setVisibility(View.GONE);
                    optionViewHolder.mOptionMainLayout.setClickable(true);
                }
                // The guide text is hidden first because rows are recycled; it is then shown only
                // on the last row, and only when guideInfo is non-empty.
                optionViewHolder.mGuideInfo.setVisibility(View.GONE);
                String guideInfoLog = "Info  : " + guideInfo;

                if (!AppUtils.isNullOrEmpty(guideInfo)) {
                    if(position == getItemCount() - 1){
                        optionViewHolder.mGuideInfo.setVisibility(View.VISIBLE);
                        optionViewHolder.mGuideInfo.setText(guideInfo);
                    }
                }
                // Recycled rows are reset in both branches, so a view reused from a hidden row
                // becomes visible again.
                if(item.isDisabled()){
                    optionViewHolder.mOptionMainLayout.setVisibility(View.GONE);
                }else{
                    optionViewHolder.mOptionMainLayout.setVisibility(View.VISIBLE);
                }


                // For multi-answer questions, each option bind re-evaluates whether any bound
                // option is selected and enables or disables the action control to match.
                if (recommendedQuestion.isMultiAnswered()) {
                    if (isListContainsTrue()) {
                        actionButtonEnable();
                    } else {
                        actionButtonDisable();
                    }
                }
            }
        }

        /**
         * Type 1 inflates an option row and type 0 inflates the header; any other type throws.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_ITEM) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_recommended_option, parent, false);
                return new OptionViewHolder(itemView);
            } else if (viewType == VIEW_TYPE_HEADER) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_recommended_quetion, parent, false);
                return new QuestionViewHolder(itemView);
            }
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }

        public void updateData(ArrayList<ZOption> zOptions) {
            Options = zOptions;
            notifyDataSetChanged();
        }

        /**
         * Only position 0 is the header.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {

                return VIEW_TYPE_HEADER;
            }
            return VIEW_TYPE_ITEM;
        }

        /**
         * One extra row for the header, so an empty option list still shows the question.
         */
        @Override
        public int getItemCount() {
            return Options.size() + 1;
        }

        public class OptionViewHolder extends RecyclerView.ViewHolder {
            public TextView mOptionName;
            public TextView mOptionSelected;
            public RelativeLayout mOptionMainLayout, mOptionSelectedLayout,
                    mQuestionImageLayout;
            public ImageView mOptionImage, mOptionImageExpand;
            public TextView mDisclaimerTv, mGuideInfo;



            /**
             * Every tappable part of the row goes to the shared listener. For multi-answer
             * questions, the expand icon is hidden, the image area stops taking taps, and the
             * selectable area gets padding plus a white-and-black selector background.
             */
            public OptionViewHolder(View optionView) {
                super(optionView);
                mOptionName = optionView.findViewById(R.id.question_option);
                mOptionMainLayout = optionView.findViewById(R.id.question_main_layout);
                mOptionSelectedLayout = optionView.findViewById(R.id.question_answer_layout);
                mQuestionImageLayout = optionView.findViewById(R.id.question_image_layout);
                mOptionSelected = optionView.findViewById(R.id.question_selected);
                mOptionImage = optionView.findViewById(R.id.question_image);
                mOptionImageExpand = optionView.findViewById(R.id.question_image_expand);
                mDisclaimerTv = optionView.findViewById(R.id.view_disclaimer);
                mGuideInfo = optionView.findViewById(R.id.guide_info);
                mOptionImageExpand.setOnClickListener(onClickListener);
                mOptionSelectedLayout.setOnClickListener(onClickListener);
                mQuestionImageLayout.setOnClickListener(onClickListener);
                mOptionMainLayout.setOnClickListener(onClickListener);
                mQuestionImageLayout.setClickable(true);

                if (recommendedQuestion.isMultiAnswered()) {
                    mOptionImageExpand.setVisibility(View.GONE);
                    mQuestionImageLayout.setClickable(false);
                    int tmpDp = (int) getLocalActivity().getResources().getDimension(R.dimen.dimen_3);
                    mOptionSelectedLayout.setPadding(tmpDp,tmpDp,tmpDp,tmpDp);
                    mOptionSelectedLayout.setBackgroundResource(R.drawable.selector_primary_white_with_black);
                }
            }
        }

        //Question View Holder
        public class QuestionViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout mQuestionLayout;
            public TextView mQuestionTv, mQuestionDesc, mTxtBack, mQuestionNumber;
            public ProgressBar mProgressBar;
            /**
             * The progress tint is fixed from a colour string. Taps on the question number go to
             * the shared listener, which goes back only in edit mode. Multi-answer headers get a
             * dark grey background.
             */
            public QuestionViewHolder(View questionView) {
                super(questionView);
                mQuestionLayout = questionView.findViewById(R.id.recommended_question_layout);
                mQuestionTv = questionView.findViewById(R.id.recommended_question);
                mQuestionNumber = questionView.findViewById(R.id.recommended_question_number);
                mProgressBar = questionView.findViewById(R.id.recommended_question_progressbar);
                mQuestionDesc = questionView.findViewById(R.id.recommended_desc);
                int currentapiVersion = Build.VERSION.SDK_INT;
                    mProgressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#6f32b2")));

                mQuestionNumber.setOnClickListener(onClickListener);

                if(recommendedQuestion.isMultiAnswered()){
                    mQuestionLayout.setBackgroundColor(mContext.getResources().getColor(R.color.color_very_dark_gray_shade_three));
                }

            }
        }


    }
    /**
     * Clears old dots, then adds one unselected dot per option with 4-pixel side margins and marks
     * the first as selected. With no options, no dots are created and the guard skips the marking.
     */
    private void setDotPageViewController() {
        pager_indicator.removeAllViews();
        dotsCount = zOptions.size();
        dots = new ImageView[dotsCount];
        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(getLocalActivity());
            dots[i].setImageDrawable(getLocalActivity().getResources().getDrawable(R.drawable.nonselecteditem_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(4, 0, 4, 0);

            pager_indicator.addView(dots[i], params);
        }

        if (dots != null && dots.length > 0) {
            dots[0].setImageDrawable(getLocalActivity().getResources().getDrawable(R.drawable.selecteditem_dot));
        }
    }
    /**
     * The refresh is requested first, but rows are rebound on a later layout pass, so they see the
     * flag toggled below. Single-answer selection matches ids case-insensitively across the
     * question's full list, including disabled options.
     */
    private void selectedAnswer(int position) {
        selectedPosition = position;
        adapter.notifyDataSetChanged();
        ZOption selectedItem = zOptions.get(position);
        if (recommendedQuestion.isMultiAnswered()) {
            selectedItem.setSelected(!selectedItem.isSelected());
        } else {
            ZQuestion mZQuestion = recommendedQuestion;
            StringBuilder optionNames = new StringBuilder();
            for (int i = 0; i < mZQuestion.getOptions().size(); i++) {
                ZOption tmpZOption = mZQuestion.getOptions().get(i);
                if (selectedItem.getOptionId().equalsIgnoreCase(tmpZOption.getOptionId())) {
                    tmpZOption.setSelected(true);
                    if (optionNames.toString().length() != 0) {
                        optionNames.append(", ");
                    }
                    optionNames.append(selectedItem.getFrontEndLabel());
                } else {
                    tmpZOption.setSelected(false);
                }
            }
            AnalyticsModel.FitcodeEvents event = null;
            // Questions 1 to 3 map to their own events, and any other number falls back to the
            // question 1 event.
            switch (recommendedQuestion.getQuestionNumberInt()) {
                case 1:
                    event = AnalyticsModel.FitcodeEvents.FITCODE_BP_Q1_ANSWERED;
                    break;
                case 2:
                    event = AnalyticsModel.FitcodeEvents.FITCODE_BP_Q2_ANSWERED;
                    break;
                case 3:
                    event = AnalyticsModel.FitcodeEvents.FITCODE_BP_Q3_ANSWERED;
                    break;
                default:
                    event = AnalyticsModel.FitcodeEvents.FITCODE_BP_Q1_ANSWERED;
            }
            AnalyticsManager.fitcodeEvent(getContext(),event, optionNames.toString());
            LogUtils.v("Options = " + optionNames.toString());
            if (mIOptionSelectedListener != null) {
                // The option id is parsed as an integer, so a non-numeric id throws a
                // NumberFormatException here.
                mIOptionSelectedListener.moveToNext(recommendedQuestion, Integer.parseInt(selectedItem.getOptionId()));
            }
        }

    }


    /**
     * Builds one full-screen image page per option. POSITION_NONE makes the pager discard and
     * re-instantiate every page on notifyDataSetChanged.
     */
    public class ViewPagerAdapter extends PagerAdapter {

        public ArrayList<ZOption> items;
        public int count = 0;
        public LayoutInflater inflater;

        /**
         * Takes the inflater from the host activity; the list passed in is the shared zOptions.
         */
        private ViewPagerAdapter(ArrayList<ZOption> items) {
            this.items = items;
            inflater = (LayoutInflater) getLocalActivity().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Casts the page to RelativeLayout, so the root of the page layout must be a
            // RelativeLayout.
            container.removeView((RelativeLayout) object);

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity comparison is enough.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }


        /**
         * Each page shows its option label, a close control routed to the shared listener, and a
         * zoomable image. A spinner stays visible until the bitmap arrives.
         */
        @Override
        public Object instantiateItem(final ViewGroup container, int position) {
            View viewLayout = inflater.inflate(R.layout.view_discover_fullscreen_image, container,
                    false);
            final ProgressBar progressBar = viewLayout.findViewById(R.id.imgprogressBar);
            progressBar.setVisibility(View.VISIBLE);
            ZOption tmpZoption = items.get(position);

            TextView optionName = viewLayout.findViewById(R.id.quetion_option_name);
            TextView pagerCloseTv = viewLayout.findViewById(R.id.pager_close);
            pagerCloseTv.setOnClickListener(onClickListener);
            optionName.setText(tmpZoption.getFrontEndLabel());
            final TouchImageView imgDisplay = viewLayout.findViewById(R.id.imgDisplay);

            // The bitmap is set directly when ready; clearing the load leaves the image view
            // unchanged.
            Glide.with(imgDisplay.getContext())
                    .asBitmap()
                    .load(tmpZoption.getImageURL())
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if(progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                            }
                            imgDisplay.setImageBitmap(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
            // With no URL there is nothing to wait for, so the spinner is hidden at once.
            if (AppUtils.isNullOrEmpty(tmpZoption.getImageURL())) {
                progressBar.setVisibility(View.GONE);
            }


            container.addView(viewLayout);
            return viewLayout;
        }

        public void updateData(ArrayList<ZOption> zOptions) {
            items = zOptions;
            notifyDataSetChanged();
        }
    }

    /**
     * Dims the whole root view from full to 0.3 alpha over 300 ms, then restores it over another
     * 300 ms. after() chains the two, and the listener adds no extra behaviour.
     */
    private void playAnimation() {
        final ObjectAnimator mObjectAnimatorStart = ObjectAnimator.ofFloat(rootView, "alpha",
                new float[]{1.0f, 0.3f});
        mObjectAnimatorStart.setDuration(300);
        final ObjectAnimator mObjectAnimatorEnd = ObjectAnimator.ofFloat(rootView, "alpha",
                new float[]{0.3f, 1.0f});
        mObjectAnimatorEnd.setDuration(300);
        AnimatorSet set = new AnimatorSet();
        set.play(mObjectAnimatorEnd).after(mObjectAnimatorStart);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        set.start();
    }

    /**
     * Toggles between the option list and the image pager. isShown is true only when the main
     * layout and all its ancestors are visible, so the pager appears only while the list is
     * actually on screen. The host toolbar is hidden or shown to match.
     */
    private void showOptionViews() {
        if (mDisMainLayout.isShown()) {
            ((DiscoverStartActivity) getLocalActivity()).hideDiscoverToolbar();
            mDisPagerLayout.setVisibility(View.VISIBLE);
            mDisMainLayout.setVisibility(View.GONE);
        } else {
            ((DiscoverStartActivity) getLocalActivity()).showDiscoverToolbar();
            mDisPagerLayout.setVisibility(View.GONE);
            mDisMainLayout.setVisibility(View.VISIBLE);
        }
    }
}
