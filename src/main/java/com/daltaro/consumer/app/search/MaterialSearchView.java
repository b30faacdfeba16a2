/*
 * Provides a full-screen search overlay that inflates search_view, wires its back, voice, clear
 * and tint views, and shows a RecyclerView of suggestions. Typed text feeds onTextChanged, which
 * toggles the clear button, empties the app-wide suggestion list when the box is cleared and
 * forwards non-empty text to an OnQueryTextListener. An editor action wraps the text in a JSON
 * record that is submitted and, when history is kept, stored through the content resolver as a
 * history row keyed by its insert time. openSearch and closeSearch switch visibility, optionally
 * with a circular reveal, and keep mOpen so repeated calls do nothing. getHistoryCursor reads
 * stored history back into the same shared suggestion list the adapter displays.
 */
package com.daltaro.consumer.app.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.database.HistoryContract;
import com.daltaro.consumer.service.model.SearchSuggestion;
import com.daltaro.consumer.utils.AnimationUtils;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MaterialSearchView extends CoordinatorLayout{
    public static final String LOG_TAG = MaterialSearchView.class.getSimpleName();
    /**
     * Request code passed to startActivityForResult, so the recognizer's result reaches the
     * activity under this code.
     */
    public static final int REQUEST_VOICE = 42;
    /**
     * Asks the speech recognizer for a single best result.
     */
    public static final int MAX_RESULTS = 1;
    /**
     * Static and mutable, so setMaxHistoryResults changes the LIMIT for every instance at once.
     */
    public static int MAX_HISTORY = 10;

    public Context mContext;
    public boolean mOpen;
    public OnQueryTextListener mOnQueryTextListener;
    public SearchViewListener mSearchViewListener;
    /**
     * True only while clearFocus runs; requestFocus checks it and refuses focus so clearing cannot
     * hand focus straight back to the text box.
     */
    public boolean mClearingFocus;

    //Views
    public CoordinatorLayout mRoot;
    public View mTintView;
    public EditText mSearchEditText;
    public LinearLayout mSearchBar;
    public ImageButton mBack;
    public ImageButton mClear;
    public RecyclerView mSuggestionsListView;
    public ListAdapter mAdapter;
    public CharSequence mOldQuery;
    public CharSequence mCurrentQuery;
    public NewSearchAdapter mSuggestionAdapter;
    public boolean mShouldAnimate;
    public ImageButton mVoice;
    public boolean mShouldKeepHistory;

    public View.OnClickListener listener;

    public MaterialSearchView(Context context) {
        this(context, null);
    }

    /**
     * The defStyleAttr value is not given to the superclass and is used only for reading
     * attributes in initStyle. A non-null context must be a BaseActivity, since it is cast to set
     * the soft input mode.
     */
    public MaterialSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        mContext = context;
        mShouldAnimate = true;
        mShouldKeepHistory = true;
        if(mContext != null){
            ((BaseActivity)mContext).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // init must come first because the style setters called by initStyle write to views that
        // init looks up.
        init();
        initStyle(attrs, defStyleAttr);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    //Private methods

    /**
     * Calculate a new alpha value for a color including the alpha value.
     * @param color
     * @param alpha
     * @return
     */
    private int adjustAlpha(int color, float alpha) {
        if(alpha < 0)   //if value is negative then return the color with old alpha value.
            return color;

        // The new alpha scales the existing one: color alpha 200 with factor 0.5 gives
        // round(100.0) = 100.
        final int alphaByte = Math.round(Color.alpha(color) * alpha);
        final int red = Color.red(color);
        final int green = Color.green(color);
        final int blue = Color.blue(color);
        return Color.argb(alphaByte, red, green, blue);
    }

    private void dismissSuggestions() {

        mSuggestionsListView.setVisibility(GONE);

    }

    private void displayClearButton(boolean visible) {

        if (visible) {
            mClear.setVisibility(VISIBLE);
        } else {
            mClear.setVisibility(GONE);
        }

    }


    private void displayVoiceButton(boolean visible) {

        // The button shows only when requested and some activity can handle speech recognition.
        if(visible && isVoiceAvailable()) {
            mVoice.setVisibility(VISIBLE);
        } else {
            mVoice.setVisibility(GONE);
        }

    }

    private void hideKeyboard(View view) {
        final WeakReference<View> viewWeakReference = new WeakReference<View>(view);
        final InputMethodManager imm =
                (InputMethodManager) viewWeakReference.get().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(viewWeakReference.get().getWindowToken(), 0);

    }

    private void init() {

        final LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated with attachToRoot true, so the layout's views become children of this view and
        // findViewById can reach them.
        inflater.inflate(R.layout.search_view, this, true);

        mRoot = findViewById(R.id.search_layout);
        mTintView = mRoot.findViewById(R.id.transparent_view);
        mSearchBar = mRoot.findViewById(R.id.search_bar);
        mBack = mRoot.findViewById(R.id.action_back);
        mSearchEditText = mRoot.findViewById(R.id.et_search);
        mVoice = mRoot.findViewById(R.id.action_voice);
        mClear = mRoot.findViewById(R.id.action_clear);
        mSuggestionsListView = mRoot.findViewById(R.id.suggestion_list);

        mBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSearch();
            }
        });

        mVoice.setOnClickListener(new  OnClickListener(){

            @Override
            public void onClick(View v) {
                onVoiceClicked();
            }

        });
        mClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                //Clear the text from the entry area.
                mSearchEditText.setText("");

                // The clear tap is forwarded to the listener set through setOnItemClickListener,
                // which must be set before the button is tapped.
                listener.onClick(v);
            }
        });

        mTintView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSearch();
            }
        });


        // The voice button may appear at start, but onTextChanged hides it on any text change.
        displayVoiceButton(true);
        //Setup SearchView
        initSearchView();

        //Setup adapter
        mSuggestionAdapter = new NewSearchAdapter(mContext, this);
        mSuggestionsListView.setLayoutManager(new LinearLayoutManager(mContext));
        // Removing the item animator stops change animations when the adapter's data is swapped on
        // every keystroke.
        mSuggestionsListView.setItemAnimator(null);
        mSuggestionsListView.setAdapter(mSuggestionAdapter);

        // The view starts hidden; openSearch makes it visible.
        setVisibility(View.GONE);
    }

    public void clearSuggestions(final String time){
        mContext.getContentResolver().delete(HistoryContract.HistoryEntry.CONTENT_URI, "insert_date = ?", new String[]{time});
    }
    /**
     * Clear all the suggestions from db history
     */
    public void clearHistory(){
        // Only rows with is_history 1 are removed; suggestions stored by addSuggestions with
        // is_history 0 stay.
        mContext.getContentResolver().delete(HistoryContract.HistoryEntry.CONTENT_URI, "is_history = ?", new String[]{"1"});
    }

    public void clearAll(){
        mContext.getContentResolver().delete(HistoryContract.HistoryEntry.CONTENT_URI, null, null);
    }

    /**
     * Returns the Search suggestions in the cursor
     * @return
     */
    public ArrayList<SearchSuggestion> getHistoryCursor(){
        Cursor c = null;
        ArrayList<SearchSuggestion> list = ((BaseActivity)mContext).getApp().getFilterServices().getSearchSuggestions();
        boolean headerAlreadyAdded = false;

        try {
            // The LIMIT rides on the sort clause: with MAX_HISTORY 10 the order string is
            // "insert_date DESC LIMIT 10".
            c = mContext.getContentResolver().query(HistoryContract.HistoryEntry.CONTENT_URI , null, "is_history = ?", new String[]{"1"}, "insert_date DESC LIMIT " + MAX_HISTORY);

            if(c != null) {
                c.moveToFirst();
            }

            while (!c.isAfterLast()) {

                // The header is added inside the loop so it appears only when at least one history
                // row exists.
                if(!headerAlreadyAdded){
                    SearchSuggestion suggestion = new SearchSuggestion();
                    suggestion.setHeader(true);
                    suggestion.setHeaderText(mContext.getResources().getString(R.string.recent_search));
                    if(!list.contains(suggestion)){
                        list.add(suggestion);
                    }
                    headerAlreadyAdded = true;
                }

                int columnIndex = c.getColumnIndexOrThrow("query");
                String query = c.getString(columnIndex);

                c.getInt(c.getColumnIndexOrThrow("is_history"));
                String insertedDate = c.getString(c.getColumnIndexOrThrow("insert_date"));
                JSONObject jsonObject = null;

                try {
                    // opt methods fill missing keys with "" or 0 instead of throwing, unlike the
                    // adapter's getString calls.
                    jsonObject = new JSONObject(query);

                    SearchSuggestion suggestion = new SearchSuggestion();
                    suggestion.setProductName(jsonObject.optString("name"));
                    suggestion.setToken(jsonObject.optString("token"));
                    suggestion.setProductId(jsonObject.optInt("id"));
                    suggestion.setProductURL(jsonObject.optString("productURL"));
                    suggestion.setCategory(jsonObject.optString("category"));
                    suggestion.setCategoryUrl(jsonObject.optString("categoryURL"));

                    suggestion.setInsertedDate(insertedDate);
                    // View type 3 marks history entries for the suggestion adapter.
                    suggestion.setViewType(3);
                    if(!list.contains(suggestion)){
                        list.add(suggestion);
                    }
                    c.moveToNext();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The cursor advances on the failure path too, so a row holding plain text
                    // does not stall the loop.
                    c.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally  {
            c.close();
        }

        return list;
    }

    private void initSearchView() {

        // Any editor action is consumed. Non-blank text is lowercased and wrapped with empty
        // token, category and URLs and id 0, so "Red Shoes" is submitted as a record whose name is
        // "red shoes".
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                //handle enter key for custom input to search
                if (textView.getText().toString().trim().length() > 0){
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("name" ,textView.getText().toString().toLowerCase(Locale.ENGLISH));
                        jsonObject.put("token","");
                        jsonObject.put("id",0);
                        jsonObject.put("productURL","");
                        jsonObject.put("category","");
                        jsonObject.put("categoryURL","");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    onSubmitQuery(jsonObject.toString());
                }

                return true;
            }
        });

        mSearchEditText.addTextChangedListener(new TextWatcher() {
            public boolean ignoreChange = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                LogUtils.d("Ontext Change" + s.toString().length());
                // The lowercased text is what listeners receive, while the private onTextChanged
                // reads the raw EditText content for mCurrentQuery.
                MaterialSearchView.this.onTextChanged(s.toString().toLowerCase(Locale.ENGLISH));

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        mSearchEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus opens the keyboard and the suggestion list; losing focus changes
                // nothing here.
                if (hasFocus) {
                    showKeyboard(mSearchEditText);
                    showSuggestions();
                }
            }
        });

    }

    /**
     * Si prepara a recuperare gli attributi custom dal TypedArray.
     *
     * @param attrs
     * @param defStyle
     */
    private void initStyle(AttributeSet attrs, int defStyle) {
        // Attributes are read only when present, so views keep their layout defaults otherwise;
        // the array is recycled after use.
        final TypedArray attributes = mContext.obtainStyledAttributes(attrs, R.styleable.MaterialSearchView, defStyle, 0);

        if (null != attributes) {
            if (attributes.hasValue(R.styleable.MaterialSearchView_searchBackground)) {
                setBackground(attributes.getDrawable(R.styleable.MaterialSearchView_searchBackground));
            }

            if (attributes.hasValue(R.styleable.MaterialSearchView_android_textColor)) {
                // The fallback colour applies only when the present value cannot be resolved as a
                // colour.
                setTextColor(attributes.getColor(R.styleable.MaterialSearchView_android_textColor, ContextCompat.getColor(mContext,R.color.color_black)));
            }

            if (attributes.hasValue(R.styleable.MaterialSearchView_android_textColorHint)) {
                setHintTextColor(attributes.getColor(R.styleable.MaterialSearchView_android_textColorHint, ContextCompat.getColor(mContext,R.color.color_gray_opacity_fifty)));
            }

            if (attributes.hasValue(R.styleable.MaterialSearchView_android_hint)) {
                setHint(attributes.getString(R.styleable.MaterialSearchView_android_hint));
            }

            if (attributes.hasValue(R.styleable.MaterialSearchView_voiceIcon)) {
                setVoiceIcon(attributes.getDrawable(R.styleable.MaterialSearchView_voiceIcon));
            }

            if (attributes.hasValue(R.styleable.MaterialSearchView_clearIcon)) {
                setClearIcon(attributes.getDrawable(R.styleable.MaterialSearchView_clearIcon));
            }

            if (attributes.hasValue(R.styleable.MaterialSearchView_backIcon)) {
                setBackIcon(attributes.getDrawable(R.styleable.MaterialSearchView_backIcon));
            }

            if (attributes.hasValue(R.styleable.MaterialSearchView_suggestionBackground)) {
                setSuggestionBackground(attributes.getDrawable(R.styleable.MaterialSearchView_suggestionBackground));
            }

            attributes.recycle();
        }
    }

    /**
     * Stores each string as a non-history row stamped with the current time; strings stored within
     * the same millisecond share an insert_date and would be deleted together by clearSuggestions.
     */
    public void addSuggestions(List<String> suggestions) {

        ArrayList<ContentValues> suggestionsList = new ArrayList<>();

        for (String s: suggestions) {
            final ContentValues values = new ContentValues();
            values.put("query", s);
            values.put("insert_date", System.currentTimeMillis());
            values.put("is_history", 0);
            suggestionsList.add(values);
        }

        final ContentValues[] cvArray = suggestionsList.toArray(new ContentValues[suggestionsList.size()]);
        mContext.getContentResolver().bulkInsert(HistoryContract.HistoryEntry.CONTENT_URI, cvArray);


    }

    /**
     * Accepts only 0 to 1 and multiplies the current tint alpha, so calls compound: 255 at 0.5
     * becomes 128, and 0.5 again gives 64.
     */
    public void adjustTintAlpha(float alpha) {

        if(alpha < 0 || alpha > 1)
            return;

        final Drawable tintDrawable = mTintView.getBackground();
        // Only a plain colour background can be adjusted; any other drawable is left unchanged.
        if(tintDrawable instanceof ColorDrawable) {
            final ColorDrawable colorDrawable = (ColorDrawable) tintDrawable;
            final int color = colorDrawable.getColor();

            final int newColor = adjustAlpha(color, alpha);
            mTintView.setBackgroundColor(newColor);
        }

    }

    @Override
    public void clearFocus() {
        // The flag stays set while the superclass clears focus, so a focus request routed back to
        // this view is refused.
        mClearingFocus = true;
        hideKeyboard(this);
        super.clearFocus();
        mSearchEditText.clearFocus();
        mClearingFocus = false;
    }

    /**
     * Chiude la SearchView.
     */
    public void closeSearch() {

        // Closing an already closed view does nothing, which keeps the listener from firing twice.
        if (!mOpen) {
            return;
        }

        //Clear the text from the entry area.
        mSearchEditText.setText("");
        // Clearing the text first runs onTextChanged, which also empties the shared suggestion
        // list.
        dismissSuggestions();

        //Clear focus and hide cursor
        clearFocus();

        if (mShouldAnimate) {

            //Hide search reveal view.
            final View v = mRoot;
            // The view is hidden only when the animation ends so the bar stays visible while it
            // collapses; mOpen and the listener are updated at once, before that.
            AnimationUtils.circleHideView(mSearchBar, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(final Animator animation) {
                    super.onAnimationEnd(animation);
                    v.setVisibility(View.GONE);
                    setVisibility(GONE);
                }
            });
        } else {
            setVisibility(GONE);
            mRoot.setVisibility(View.GONE);
        }

        if (null != mSearchViewListener) {

            mSearchViewListener.onSearchViewClosed();
        }

        mOpen = false;
    }

    public RecyclerView getListView() {
        return mSuggestionsListView;
    }

    public NewSearchAdapter getSearchSuggestionAdapter() {

        return mSuggestionAdapter;
    }

    public boolean isOpen() {

        return mOpen;
    }

    private boolean isHardKeyboardAvailable() {

        // A hardware keyboard counts as present whenever the configuration reports any keyboard
        // type other than none.
        return mContext.getResources().getConfiguration().keyboard != Configuration.KEYBOARD_NOKEYS;
    }

    /**
     * Voice search counts as available when at least one installed activity handles the speech
     * recognition intent.
     */
    private boolean isVoiceAvailable() {

        final PackageManager pm = mContext.getPackageManager();
        final Intent voiceIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        final List<ResolveInfo> resInfo = pm.queryIntentActivities(voiceIntent, 0);
        if (resInfo.size() <= 0) {
            return false;
        }else {

            return true;
        }
    }

    /**
     * Apre la ricerca.
     */
    public void openSearch() {

        // Opening an open view does nothing.
        if (mOpen) {
            return;
        }

        //Request focus and show keyboard.

        setVisibility(VISIBLE);
        mSearchEditText.setText("");
        // Visibility is set first so the text box can take focus; the focus listener then shows
        // the keyboard and suggestions.
        mSearchEditText.requestFocus();

        if (mShouldAnimate) {

            //Show search reveal view.
            mRoot.setVisibility(View.VISIBLE);
            AnimationUtils.circleRevealView(mSearchBar);
        } else {
            mRoot.setVisibility(View.VISIBLE);
        }

        if (null != mSearchViewListener) {
            mSearchViewListener.onSearchViewOpened();

        }
        // The flag is set after the listener call, so isOpen still returns false inside
        // onSearchViewOpened.
        mOpen = true;
    }

    private void onSubmitQuery(CharSequence queryResult) {

        CharSequence query = queryResult;
        // Blank queries are ignored; the listener is told before the query is saved, and the save
        // time becomes the row's insert_date used for later deletion.
        if (query != null && TextUtils.getTrimmedLength(query) > 0) {
            if (mOnQueryTextListener != null) {
                mOnQueryTextListener.onQueryTextSubmit(query.toString());
            }

            if (mShouldKeepHistory)
                saveQueryToDb(query.toString(), System.currentTimeMillis());
        }

    }

    public void setEditText(String query){
        mSearchEditText.setText(query);
    }
    private void saveQueryToDb(final String query, final long timestamp) {
        ContentValues values = new ContentValues();
        values.put("query", query);
        values.put("insert_date", timestamp);
        // is_history 1 marks a submitted query, which clearHistory and getHistoryCursor select.
        values.put("is_history", 1);

        mContext.getContentResolver().insert(HistoryContract.HistoryEntry.CONTENT_URI, values);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        if (!mClearingFocus && isFocusable()) {
            // Focus requests on this view are redirected to the text box.
            return mSearchEditText.requestFocus(direction, previouslyFocusedRect);
        }

        return false;
    }

    public void setBackIcon(Drawable icon) {
        mBack.setImageDrawable(icon);
    }

    @Override
    public void setBackground(Drawable background) {
        // The background goes to the search bar rather than the whole view, so the
        // searchBackground attribute styles only the bar.
        mSearchBar.setBackground(background);
    }

    @Override
    public void setBackgroundColor(int color) {
        mSearchBar.setBackgroundColor(color);
    }

    public void setClearIcon(Drawable icon) {
        mClear.setImageDrawable(icon);
    }

    public void setHint(CharSequence hint) {
        mSearchEditText.setHint(hint);
    }

    public void setHintTextColor(int color) {
        mSearchEditText.setHintTextColor(color);
    }

    public void setOnItemClickListener(View.OnClickListener listener){
        // The same listener serves both the suggestion rows and the clear button.
        this.listener = listener;
        mSuggestionAdapter.setOnItemClickListener(listener);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        mOnQueryTextListener = listener;
    }

    /**
     * Imposta il testo di query. Se submit è true, il query listener verrá notificato.
     * Se il testo della query è valido, inizia la ricerca.
     *
     * @param query
     * @param submit
     */
    public void setQuery(CharSequence query, boolean submit) {
        // Only mCurrentQuery changes; the text box is not updated. With submit true, null or empty
        // queries are not submitted.
        if (query != null) {
            mCurrentQuery = query;
        }

        if (submit && !TextUtils.isEmpty(query)) {
            onSubmitQuery(query);
        }
    }


    public void setSearchSuggestionAdapter(NewSearchAdapter adapter) {
        // The new adapter replaces the one built in init for the list.
        mSuggestionAdapter = adapter;
        mSuggestionsListView.setAdapter(mSuggestionAdapter);
    }
    public void setSearchViewListener(SearchViewListener listener) {
        mSearchViewListener = listener;
    }

    /**
     * Imposta l'attributo booleano che attiva o disattiva l'animazione di open e close.
     *
     * @param shouldAnimate
     */
    public void setShouldAnimate(boolean shouldAnimate) {
        mShouldAnimate = shouldAnimate;
    }

    public void setShouldKeepHistory(boolean shouldKeepHistory) {
        mShouldKeepHistory = shouldKeepHistory;
    }

    public void setSuggestionBackground(Drawable background) {
        mSuggestionsListView.setBackground(background);

    }

    public void setTextColor(int color) {
        mSearchEditText.setTextColor(color);
    }

    /**
     * Setuppa la trasparenza, L'alpha deve essere compreso tra 0 e 255.
     *
     * @param alpha
     */
    public void setTintAlpha(int alpha) {
        // Sets an absolute alpha from 0 to 255 instead of scaling: 128 gives a half-transparent
        // tint whatever the previous alpha was.
        if (alpha < 0 || alpha > 255)
            return;

        final Drawable tintDrawable = mTintView.getBackground();
        if(tintDrawable instanceof ColorDrawable) {
            final ColorDrawable colorDrawable = (ColorDrawable) tintDrawable;
            final int color = colorDrawable.getColor();

            final int tintColor = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
            setTintColor(tintColor);
        }
    }

    public void setTintColor(int color) {
        mTintView.setBackgroundColor(color);
    }


    private void showKeyboard(View view) {
        view.requestFocus();

        // With a hardware keyboard the view only takes focus and no soft keyboard is requested.
        if(!isHardKeyboardAvailable()) {
            final WeakReference<View> viewWeakReference = new WeakReference<View>(view);
            final InputMethodManager imm =
                    (InputMethodManager) viewWeakReference.get().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(viewWeakReference.get(), 0);
        }
    }

    private void showSuggestions() {
        mSuggestionsListView.setVisibility(VISIBLE);
    }

    public static void setMaxHistoryResults(int results) {
        MAX_HISTORY = results;
    }

    /**
     * Both branches hide the voice button; only the clear button depends on whether text is
     * present.
     */
    private void onTextChanged(CharSequence newText) {
        CharSequence text = mSearchEditText.getText();
        mCurrentQuery = text;

        boolean hasText = !TextUtils.isEmpty(text);
        if(hasText) {
            displayVoiceButton(false);
            displayClearButton(true);
        }else {
            displayClearButton(false);
            displayVoiceButton(false);
            // An empty box empties the app-wide suggestion list and pushes the empty list to the
            // adapter.
            if(AppUtils.isNullOrEmpty(newText.toString()))
            {
                if (mContext != null && mContext instanceof BaseActivity)
                {
                    // The lock is this view, so it only orders this block against other code
                    // synchronized on the same instance.
                    synchronized (this)
                    {
                        ((BaseActivity) mContext).getApp().getFilterServices().getSearchSuggestions().clear();
                        mSuggestionAdapter.updateData("",((BaseActivity) mContext).getApp().getFilterServices().getSearchSuggestions(),false);
                    }

                }
            }

        }

        // The listener fires only for non-empty text, so clearing the box does not call
        // onQueryTextChange.
        if (mOnQueryTextListener != null && !TextUtils.isEmpty(mCurrentQuery)) {
            mOnQueryTextListener.onQueryTextChange(newText.toString());
        }

        mOldQuery = mCurrentQuery;
    }

    private void onVoiceClicked() {

        final Intent voiceIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        voiceIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, mContext.getString(R.string.hint_prompt));
        voiceIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        voiceIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, MAX_RESULTS);

        // Recognition starts only from an Activity context, since the result must come back
        // through startActivityForResult.
        if (mContext instanceof Activity) {
            ((Activity)mContext).startActivityForResult(voiceIntent, REQUEST_VOICE);

        }
    }


    public void setVoiceIcon(Drawable icon) {
        mVoice.setImageDrawable(icon);
    }


    /**
     * Callbacks run from openSearch and closeSearch; on an animated close, onSearchViewClosed runs
     * before the view is hidden.
     */
    public interface SearchViewListener {

        /**
         * Chiamato dopo la chiusura di SearchView.
         */
        public void onSearchViewClosed();

        /**
         * Chiamato dopo l'apertura di SearchView.
         */
        public void onSearchViewOpened();
    }

    /**
     * This view ignores the boolean returned by either method.
     */
    public interface OnQueryTextListener
    {

        public boolean onQueryTextChange(String newText);

        /**
         * Chioma nel momento in cui l'utente invia la query.
         * @param query
         * @return
         */
        public boolean onQueryTextSubmit(String query);
    }

}
