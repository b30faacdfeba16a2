/*
 * Fetches the home screen's content, landing-page block layouts and session-attribution config
 * from a remote API, and turns the JSON into ordered CategoryWidget maps and ZProduct lists that a
 * HomeAdapter displays. The home flow runs onStart, then getHomeData, then the request callback,
 * parseHomeData and finally operationComplete, which hands the new map to the adapter and tells
 * the HomeFragmentView presenter. While parseHomeData runs, recommendation widgets start their own
 * product requests, and each reports back through an inner listener that refreshes the adapter.
 * The two volatile flags stop duplicate home requests and hold back refreshes during a parse.
 * onCreate must run before content can reach a RecyclerView, and onDestroy resets the flags and
 * clears the shared lists so the next start fetches again.
 */
package com.daltaro.consumer.service;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaro.consumer.AppConstants;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.home.HomeAdapter;
import com.daltaro.consumer.service.cloud.XHttpStringResponse;
import com.daltaro.consumer.service.model.Testimonial;
import com.daltaro.consumer.service.model.category.CategoryWidget;
import com.daltaro.consumer.service.model.product.ZProduct;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.LogUtils;
import com.daltaro.consumer.utils.NetworkUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;
import com.daltaro.consumer.utils.SourceAttributionResetReceiver;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeDataServices extends BaseServices implements AppConstants, OperationCompleteListener {

    /**
     * Both maps are keyed by display index, 0 to n-1 in insertion order. mHomeContent holds the
     * home widgets and mBlockContent holds one landing page's block layout. Both are created
     * lazily by their getters, and parseHomeData replaces mHomeContent with a new map on each
     * valid response.
     */
    public LinkedHashMap<Integer, CategoryWidget> mHomeContent, mBlockContent;
    /**
     * mHomeContentStatus turns true as soon as a home load starts and stays true after success,
     * which makes getHomeData skip any further request; onDestroy or a failed operationComplete
     * sets it back to false. isHomeContentParssing is true only while a home request is pending,
     * and onResume skips its refresh during that time. Both are volatile so that a write made in a
     * callback is seen by other threads.
     */
    public volatile boolean mHomeContentStatus = false, isHomeContentParssing = false;
    /**
     * Filled by the trending recommendation response. The instance is the one handed to
     * HomeAdapter in onCreate, because later responses clear and refill it through the getter
     * instead of replacing it.
     */
    public ArrayList<ZProduct> mHomeRecommendationProducts;
    /**
     * Filled by the flat carousel response. Like the trending list, it is cleared and refilled in
     * place so the adapter's reference stays valid.
     */
    public ArrayList<ZProduct> mHomeFlatCarosalRecommendationProducts;
    /**
     * Maps "recommendation" or "flatcarousel" to the key of that widget in mHomeContent, so
     * removeWedgitIfNoProductsFound can drop the widget when its product list is empty. Only one
     * key is kept per name, so a second widget of the same template overwrites the first one's
     * entry.
     */
    public HashMap<String, Integer> mRecommendationApiCallDetails;
    /**
     * Used for resources, the network check, the alarm service and shared preferences.
     */
    public Context context;
    /**
     * Created once in onCreate and set back to null in onDestroy. Each callback checks it for
     * null, because responses can arrive before onCreate or after onDestroy.
     */
    public HomeAdapter mHomeAdapter = null;
    /**
     * Set by the screen through setHomeFragmentPresenter and cleared in onDestroy. Every call on
     * it is null-checked.
     */
    public HomeFragmentView mHomeFragmentPresentere = null;
    /**
     * Per-module row counters for home-page block layouts. parseBlockLayout uses the counter as
     * each column's matrix row, and parseHomeData clears it before every parse.
     */
    public HashMap<String, Integer> homeBlockPostionsForAnalytics;
    /**
     * The same counters for landing pages, cleared by parseBlockData before each landing page is
     * parsed.
     */
    public HashMap<String, Integer> landingPageBlockPostionsForAnalytics;

    /**
     * Only the recommendation-key map is created here, because parseHomeData writes to it without
     * a null check. The other collections are created lazily by their getters.
     */
    public HomeDataServices(Context context) {
        super(context);
        mRecommendationApiCallDetails = new HashMap<>();
        this.context = context;
    }

    /**
     * Lazy getter. It never returns null, so callers can clear or fill the map straight away.
     */
    public LinkedHashMap<Integer, CategoryWidget> getBlockContent() {
        if (mBlockContent == null) {
            mBlockContent = new LinkedHashMap<>();
        }
        return mBlockContent;
    }

    /**
     * Requests the layout of one landing page by id. parseBlockData parses the reply into
     * mBlockContent and then calls the listener.
     */
    public void getBlockData(final String landingPageId, final OperationCompleteListener listener) {
        mConnection.getData(
                "https://newapi.store.example/api/v1/landingPage/" + landingPageId,
                getAuthHeader(), new XHttpStringResponse() {
            @Override
            public void onResponse(int responseCode, @Nullable Object response) {
                parseBlockData(responseCode, response, listener);
            }
        });
    }

    /**
     * Code -1 always returns the localized no-network text, whatever message was passed in. Codes
     * -7, -5 and 404 keep the caller's message and fall back to the inherited errorMessage only
     * when it is null. Any other code returns the message unchanged, which may be null.
     */
    public String getErrorMessage(int errorCode, String errorMessage) {
        if (errorCode == -1) {
            errorMessage = context.getResources().getString(R.string.no_network_connecton);
        } else if (errorCode == -7 || errorCode == -5) {
            if (errorMessage == null) {
                errorMessage = super.errorMessage;
            }
        } else if (errorCode == HttpURLConnection.HTTP_NOT_FOUND) {
            if (errorMessage == null) {
                errorMessage = super.errorMessage;
            }
        }
        return errorMessage;
    }

    /**
     * Lazy getter for the home counters. Any caller always gets the same map until the field is
     * replaced.
     */
    public HashMap<String, Integer> getHomeBlockPostionForAnalytics() {
        if (homeBlockPostionsForAnalytics == null) {
            homeBlockPostionsForAnalytics = new HashMap<>();
        }
        return homeBlockPostionsForAnalytics;
    }

    /**
     * Lazy getter. After a successful parse it returns the map built by parseHomeData, not the
     * instance the adapter was first given.
     */
    public LinkedHashMap<Integer, CategoryWidget> getHomeContent() {
        if (mHomeContent == null) {
            mHomeContent = new LinkedHashMap<>();
        }
        return mHomeContent;
    }

    /**
     * The status flag is set before the request goes out, so a second call made while the first is
     * still pending does nothing. For example, if onStart runs twice in a row, only one request is
     * sent. This object is the listener, so the result ends in operationComplete.
     */
    public void getHomeData() {
        if (!mHomeContentStatus) {
            mHomeContentStatus = true;
            isHomeContentParssing = true;
            if (mHomeFragmentPresentere != null) {
                mHomeFragmentPresentere.showProgressDialog();
            }
            getHomeData(HomeDataServices.this);
        }
    }

    /**
     * Lazy getter for the flat carousel list. It never returns null.
     */
    public ArrayList<ZProduct> getHomeFlatCarosalRecommendationProducts() {
        if (mHomeFlatCarosalRecommendationProducts == null) {
            mHomeFlatCarosalRecommendationProducts = new ArrayList<>();
        }
        return mHomeFlatCarosalRecommendationProducts;
    }

    /**
     * Lazy getter for the trending list. It never returns null.
     */
    public ArrayList<ZProduct> getHomeRecommendationProducts() {
        if (mHomeRecommendationProducts == null) {
            mHomeRecommendationProducts = new ArrayList<>();
        }
        return mHomeRecommendationProducts;
    }

    /**
     * Lazy getter for the landing-page counters.
     */
    public HashMap<String, Integer> getLandingPageBlockPostionsForAnalytics() {
        if (landingPageBlockPostionsForAnalytics == null) {
            landingPageBlockPostionsForAnalytics = new HashMap<>();
        }
        return landingPageBlockPostionsForAnalytics;
    }

    /**
     * The adapter is built only once, around the current content map and the two product lists.
     * The getters make sure none of them is null. A later map from parseHomeData reaches the
     * adapter through updateData, not through this constructor.
     */
    public void onCreate(RecyclerView container, Activity activity) {
        if (mHomeAdapter == null) {
            mHomeAdapter = new HomeAdapter(container, activity, getHomeContent(), getHomeRecommendationProducts(), getHomeFlatCarosalRecommendationProducts());
            container.setAdapter(mHomeAdapter);
        }
    }

    /**
     * Clearing both flags lets the next onStart start a new request. The product lists are cleared
     * in place, which also empties the adapter's references to them. The adapter is then dropped
     * so the next onCreate builds a new one for the new container.
     */
    public void onDestroy(RecyclerView container) {
        mHomeContentStatus = false;
        isHomeContentParssing = false;
        setHomeFragmentPresenter(null);
        getHomeRecommendationProducts().clear();
        getHomeFlatCarosalRecommendationProducts().clear();
        getHomeContent().clear();

        if (mHomeAdapter != null) {
            mHomeAdapter.notifyDataSetChanged();
            mHomeAdapter.clear();
            mHomeAdapter = null;
        }
    }


    /**
     * Without a network the presenter gets retry with -1, the same code getErrorMessage treats as
     * no connection. Recommendation widgets whose lists are still empty are removed before the
     * refresh.
     */
    public void onResume(RecyclerView container) {
        if (context != null && !NetworkUtils.isNetworkAvailable(context)) {
            if (mHomeFragmentPresentere != null) {
                mHomeFragmentPresentere.retry(-1, context.getResources().getString(R.string.error_no_network_connecton));
            }
        }
        if (mHomeAdapter != null) {
            removeWedgitIfNoProductsFound();
        }
        // The refresh is skipped while a home parse is pending, because operationComplete updates
        // the adapter when the parse ends.
        if (mHomeAdapter != null && !isHomeContentParssing) {
            mHomeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Content that is already loaded is reported straight away without a new request. Otherwise
     * getHomeData runs, and it does nothing if a load is already pending.
     */
    public void onStart(RecyclerView container) {
        if (mHomeContentStatus && getHomeContent().size() != 0) {
            if (mHomeFragmentPresentere != null) {
                mHomeFragmentPresentere.homeDataLoaded();
            }
        } else {
            getHomeData();
        }
    }

    /**
     * Receives the result of the home load started by getHomeData. Any outcome clears the parsing
     * flag, and the status value decides whether a later getHomeData may send a new request.
     */
    @Override
    public void operationComplete(boolean status, int responseCode, String message) {
        LinkedHashMap<Integer, CategoryWidget> categoryWidgets = new LinkedHashMap<>();
        mHomeContentStatus = status;
        isHomeContentParssing = false;
        // On success parseHomeData has already assigned the new map to mHomeContent, so the
        // adapter receives the fresh content here.
        if (mHomeContentStatus) {
            if (mHomeAdapter != null) {
                mHomeAdapter.updateData(mHomeContent);
            }
            if (mHomeFragmentPresentere != null) {
                mHomeFragmentPresentere.dismissProgressDialog();
            }
        } else {
            // Failures ask the presenter to retry, except for response code 1000, which only
            // resets the flags.
            if (mHomeFragmentPresentere != null && responseCode != 1000) {
                mHomeFragmentPresentere.retry(responseCode, message);
            }
        }

    }


    /**
     * For each recommendation list that is empty, this removes that widget from mHomeContent and
     * forgets its key. If no key was recorded, get returns null and containsKey(null) is false, so
     * nothing is removed.
     */
    public void removeWedgitIfNoProductsFound() {
        LinkedHashMap<Integer, CategoryWidget> categoryWidgets = new LinkedHashMap<>();
        if (getHomeFlatCarosalRecommendationProducts().size() <= 0) {
            if (mHomeContent != null && mHomeContent.containsKey(mRecommendationApiCallDetails.get("flatcarousel"))) {
                getHomeContent().remove(mRecommendationApiCallDetails.get("flatcarousel"));
                mRecommendationApiCallDetails.remove("flatcarousel");
            }
        }
        if (getHomeRecommendationProducts().size() <= 0) {
            if (mHomeContent != null && mHomeContent.containsKey(mRecommendationApiCallDetails.get("recommendation"))) {
                getHomeContent().remove(mRecommendationApiCallDetails.get("recommendation"));
                mRecommendationApiCallDetails.remove("recommendation");
            }
        }

        // Removing an entry leaves a gap in the keys, so the map is rebuilt with keys 0 to n-1 and
        // null widgets are skipped. For example, keys 0, 1, 2 and 3 with an empty flat carousel at
        // key 2 become 0, 1 and 3, and then 0, 1 and 2. The rebuild also runs when nothing was
        // removed, which just keeps the same order.
        if (getHomeFlatCarosalRecommendationProducts().size() <= 0 || getHomeRecommendationProducts().size() <= 0) {
            int i = 0;
            for (Map.Entry<Integer, CategoryWidget> entry : mHomeContent.entrySet()) {
                LogUtils.d("Value :" + entry.getKey() + " " + entry.getValue().getTemplate());
                CategoryWidget categoryWidget = entry.getValue();
                if (categoryWidget != null) {
                    categoryWidgets.put(i, categoryWidget);
                    i++;
                }
            }
            mHomeContent = categoryWidgets;
        }
        // The field now points to a new map, so the adapter has to be given it again.
        if (mHomeAdapter != null) {
            mHomeAdapter.updateData(mHomeContent);
            mHomeAdapter.notifyDataSetChanged();
        }
    }

    public void setHomeFragmentPresenter(HomeFragmentView homeFragmentPresentere) {
        this.mHomeFragmentPresentere = homeFragmentPresentere;
    }

    /**
     * Loads the remote config. parseSessionSource then uses it to set the attribution session
     * length from the deep link's parameters.
     */
    public void setSessionSource(final JSONObject deepLinkAttributionParams, final OperationCompleteListener listener) {
        mConnection.getData("https://newapi.store.example/api/v1/config?src=config_android",
                getAuthHeader(), new XHttpStringResponse() {
            @Override
            public void onResponse(int responseCode, @Nullable Object response) {
                parseSessionSource(deepLinkAttributionParams, responseCode, response, listener);
            }
        });
    }

    /**
     * Widgets with no objects are dropped. Using map.size() as the key keeps the keys in a row
     * with no gaps.
     */
    private void addWidgetToMap(CategoryWidget categoryWidget, LinkedHashMap<Integer, CategoryWidget> map) {
        if (categoryWidget != null && categoryWidget.getObjects().size() > 0) {
            map.put(map.size(), categoryWidget);
        }
    }

    /**
     * Computes each column's pixel size. padding counts for both sides of the row, so it is
     * doubled. The home page also takes off two dimen_16 margins. The padding is subtracted only
     * when it is smaller than the remaining width.
     */
    private void calculateWidthAndHeight(CategoryWidget.BlockColumn blockRow, int size, double columnRatio, int padding, boolean homepage) {
        int screenWidth = AppUtils.getScreenWidth();
        padding = padding * 2;
        LogUtils.d("BlockImage W " + size + "::" + screenWidth);
        if (homepage) {
            screenWidth = screenWidth - (context.getResources().getDimensionPixelSize(R.dimen.dimen_16) * 2);
        }
        screenWidth = screenWidth - (screenWidth > padding ? padding : 0);
        // Width is split evenly over the columns and floored, and height is the floored width
        // divided by the ratio. For example, a 1080 px screen with a 48 px dimen_16 and a padding
        // of 8 gives 1080 - 96 - 16 = 968. Two columns give w = 484, and a ratio of 0.75 gives
        // 645.33, so height = 645.
        float width = (float) screenWidth / size;
        int w = (int) Math.floor(width);
        // A zero or missing ratio falls back to 1, which gives a square cell.
        if (columnRatio == 0 || Double.isNaN(columnRatio)) {
            columnRatio = 1;
        }
        float ratio = (float) columnRatio;
        float h = w / ratio;
        int height = (int) Math.floor(h);
        LogUtils.d("BlockImage H ::" + height + "W::" + w + "h::" + h + " w:: " + width + "r :: " + ratio);
        blockRow.setWidth(w);
        blockRow.setHeight(height);
    }

    /**
     * The widget's own link is the request URL. The literal texts "cart_id" and "customer_id" in
     * it are replaced, at every occurrence, with the current quote and customer ids. With an empty
     * link no request is sent and the listener is never called.
     */
    private void getFlatRecommendations(final int position, final CategoryWidget categoryWidget, final OperationCompleteListener listener) {
        String postUrl = categoryWidget.getLink();
        if (!AppUtils.isNullOrEmpty(postUrl)) {
            postUrl = postUrl.replace("cart_id", getQuoteId()).replace("customer_id", getCustomerId());
            mConnection.getData(postUrl
                    , getAuthHeader(), new XHttpStringResponse() {
                        @Override
                        public void onResponse(int responseCode, @Nullable Object response) {
                            LogUtils.d("posting url : " + responseCode + " " + response);
                            // true marks the flat carousel, so the products go to the flat list.
                            parseHomeRecommendationResponse(true, position, categoryWidget, responseCode, response, listener);
                        }
                    });
        }
    }

    /**
     * Fetches the app's home content and passes the reply to parseHomeData with the given
     * listener.
     */
    private void getHomeData(final OperationCompleteListener listener) {
        mConnection.getData("https://newapi.store.example/api/v1/home/content?type=app",
                getAuthHeader(), new XHttpStringResponse() {
            @Override
            public void onResponse(int responseCode, @Nullable Object response) {
                parseHomeData(responseCode, response, listener);
            }
        });

    }

    /**
     * Uses a fixed trending endpoint; the widget's link plays no part here. false marks the
     * response for the trending list.
     */
    private void getHomeRecommendations(final int position, final CategoryWidget categoryWidget, final OperationCompleteListener listener) {
        mConnection.getData("https://newapi.store.example/api/v1/recommendation/widgets/trending",
                getAuthHeader(), new XHttpStringResponse() {
            @Override
            public void onResponse(int responseCode, @Nullable Object response) {
                parseHomeRecommendationResponse(false, position, categoryWidget, responseCode, response, listener);
            }
        });
    }

    /**
     * Only a valid response resets state. The block map and the landing-page counters are cleared
     * first, so counting starts again at 0 for each page.
     */
    private void parseBlockData(int responseCode, @Nullable Object response, OperationCompleteListener listener) {
        if (validateResponse(responseCode, (String) response, listener)) {
            mBlockContent = getBlockContent();
            mBlockContent.clear();
            getLandingPageBlockPostionsForAnalytics().clear();
            try {
                JSONObject data = new JSONObject((String) response).getJSONObject("data");
                CategoryWidget categoryWidget = new CategoryWidget();
                // Widget type 29 is the same type parseHomeData gives to home layout-blocks, so
                // both are displayed in the same way.
                categoryWidget.setWidgetType(29);
                JSONObject androidLayout = data.optJSONObject("android");
                // Without an "android" layout the map stays empty, but the listener below is still
                // called with success.
                if (androidLayout != null) {
                    parseBlockLayout(androidLayout, categoryWidget, mBlockContent, false);
                }
            } catch (JSONException e) {
                handleJSONException(e, listener);
                e.printStackTrace();
            }
            if (listener != null) {
                listener.operationComplete(true, 0, "");
            }
        }
    }

    /**
     * Each row becomes a BlockRowsDetails with one BlockColumn per column. The whole widget goes
     * into the map once, after all rows, and only when a "row" array exists. A JSONException stops
     * the loop before that point, so no partial widget is added.
     */
    private void parseBlockLayout(JSONObject androidLayout, CategoryWidget categoryWidget, LinkedHashMap<Integer, CategoryWidget> map, boolean homePage) {
        try {
            JSONArray rowArrayList = androidLayout.optJSONArray("row");
            HashMap<String, Integer> blockPostionsForAnalytics = homePage ? getHomeBlockPostionForAnalytics() : getLandingPageBlockPostionsForAnalytics();
            if (rowArrayList != null) {
                int rowSize = rowArrayList.length();
                for (int i = 0; i < rowSize; i++) {
                    JSONObject row = rowArrayList.getJSONObject(i);
                    CategoryWidget.BlockRowsDetails rowsDetails = new CategoryWidget.BlockRowsDetails();
                    rowsDetails.setRowType(row.optString("type"));
                    rowsDetails.setModule(row.optString("module"));
                    rowsDetails.setModulePosition(row.optInt("modulePosition"));
                    rowsDetails.setRowPosition(row.optInt("position"));
                    rowsDetails.setPadding(row.optInt("padding"));
                    //matrix
                    if (blockPostionsForAnalytics.containsKey(rowsDetails.getModule())) {
                        blockPostionsForAnalytics.put(rowsDetails.getModule(), blockPostionsForAnalytics.get(rowsDetails.getModule()) + 1);
                    } else {
                        blockPostionsForAnalytics.put(rowsDetails.getModule(), 0);
                    }

                    JSONArray columnArrayList = row.optJSONArray("col");
                    if (columnArrayList != null) {
                        int columnSize = columnArrayList.length();
                        for (int j = 0; j < columnSize; j++) {
                            CategoryWidget.BlockColumn blockRow = new CategoryWidget.BlockColumn();
                            JSONObject column = columnArrayList.getJSONObject(j);
                            blockRow.setCta(column.optString("cta"));
                            blockRow.setDescription(column.optString("description"));
                            blockRow.setTitle(column.optString("title"));
                            blockRow.setTextAlign(column.optString("textAlign"));
                            blockRow.setColumnPositon(column.optInt("position"));
                            blockRow.setImageTitle(column.optString("imageTitle"));
                            // The image path is passed through encodeUrl before the CDN prefix is
                            // added, unlike the other image paths in this class, which only swap
                            // spaces or are not changed.
                            blockRow.setImage("https://cdn.store.example/" + encodeUrl(column.optString("image")));
                            blockRow.setColumnType(column.optString("type"));
                            int matrixRow = (blockPostionsForAnalytics.get(rowsDetails.getModule()) != null ? blockPostionsForAnalytics.get(rowsDetails.getModule()) : -1);
                            blockRow.setMatrixRow(matrixRow);
                            blockRow.setMatrixCol(j);
                            // The column count is the divisor, so all columns in a row get the
                            // same width whatever their own position value.
                            calculateWidthAndHeight(blockRow, columnSize, column.optDouble("ratio"), rowsDetails.getPadding(), homePage);
                            rowsDetails.getBlockColumnArrayList().add(blockRow);
                        }
                    }
                    categoryWidget.getBlocksLayoutArrayList().add(rowsDetails);
                }
                map.put(map.size(), categoryWidget);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseHomeData(int responseCode, @Nullable Object response, OperationCompleteListener listener) {
        if (validateResponse(responseCode, (String) response, listener)) {
            LogUtils.d("Home Response" + (String) response);
            // Content and analytics counters are reset on each valid response. Keys are always the
            // insertion index (map.size()), which keeps them 0..n-1 in response order. The content
            // is built in a map of its own (this local) and handed over in one step below, so the
            // map that the home screen iterates on the main thread is never changed from here.
            LinkedHashMap<Integer, CategoryWidget> mHomeContent = new LinkedHashMap<>();
            getHomeBlockPostionForAnalytics().clear();
            try {
                // getJSONObject and getString throw when a key is missing, so any absent required
                // field sends control to the catch below. The catch returns before the field is
                // replaced, which keeps the previous content.
                JSONObject data = new JSONObject((String) response).getJSONObject("data");
                if (data.has("banner")) {
                    JSONArray banners = data.getJSONArray("banner");
                    String image;
                    String link;
                    String linkText;
                    String subTitle;
                    String title;
                    JSONObject item, mobileImage;
                    // All banners share one widget of type 9110, with one ZProduct per banner.
                    // addWidgetToMap drops the widget when the array is empty.
                    CategoryWidget categoryWidget = new CategoryWidget();
                    categoryWidget.setWidgetType(9110);
                    for (int i = 0; i < banners.length(); i++) {
                        item = banners.getJSONObject(i);
                        mobileImage = item.getJSONObject("mobileImage");
                        image = "https://cdn.store.example/" + mobileImage.getString("large");
                        // The small image is used only on a slow connection and only when the
                        // response has one; otherwise the large one stays.
                        if (!isConnectionFast() && mobileImage.has("small")) {
                            image = "https://cdn.store.example/" + mobileImage.getString("small");
                        }
                        link = item.getString("link");
                        // An empty link is kept as it is. The raw link is also stored as query
                        // params, next to the parsed one.
                        if (link.length() > 0) {
                            link = parseCategoryParamLink(link);
                        }
                        linkText = item.getString("linkText");
                        title = item.getString("title");
                        subTitle = item.getString("subTitle");
                        ZProduct prod = new ZProduct(link, title, image);
                        prod.setSubTitle(subTitle);
                        prod.setLinkText(linkText);
                        prod.setQueryParams(item.getString("link"));
                        categoryWidget.getObjects().add(prod);
                    }
                    addWidgetToMap(categoryWidget, mHomeContent);
                }
                if (data.has("widgets")) {
                    JSONArray widgets = data.getJSONArray("widgets");
                    for (int i = 0; i < widgets.length(); i++) {
                        JSONObject item = widgets.getJSONObject(i);
                        CategoryWidget categoryWidget = new CategoryWidget();
                        // position is stored twice: as an int, and below as a string through
                        // setAfter.
                        if (item.has("position")) {
                            categoryWidget.setWidgetPosition(item.getInt("position"));
                        }
                        if (item.has("heading")) {
                            categoryWidget.setHeading(item.getString("heading"));
                        }
                        if (item.has("title")) {
                            categoryWidget.setTitle(item.getString("title"));
                        }
                        if (item.has("subtext")) {
                            categoryWidget.setSubtext(item.getString("subtext"));
                        }
                        if (item.has("link")) {
                            categoryWidget.setLink(parseCategoryParamLink(item.getString("link")));
                            categoryWidget.setQueryParams(item.getString("link"));
                        }
                        if (item.has("linkText")) {
                            categoryWidget.setLinkText(item.getString("linkText"));
                        }
                        if (item.has("type")) {
                            categoryWidget.setType(item.getString("type"));
                        }
                        if (item.has("position")) {
                            categoryWidget.setAfter(item.getString("position"));
                        }
                        // When an item has both video and image, the image block runs second and
                        // wins for both the video and image fields.
                        if (item.has("video")) {
                            categoryWidget.setVideo("https://cdn.store.example/" + item.getString("video"));
                            categoryWidget.setImage("https://cdn.store.example/" + item.getString("video"));
                        }
                        if (item.has("image")) {
                            categoryWidget.setImage("https://cdn.store.example/" + item.getString("image"));
                            categoryWidget.setVideo("https://cdn.store.example/" + item.getString("image"));
                        }
                        if (item.has("body")) {
                            categoryWidget.setBody(item.getString("body"));
                        }
                        if (item.has("videoUrl")) {
                            categoryWidget.setVideoUrl(parseVideoUrl(item.getString("videoUrl")));
                        }
                        if (item.has("template")) {
                            String template = item.getString("template");
                            JSONArray products;
                            JSONObject product;
                            LogUtils.d("template : " + template);
                            categoryWidget.setTemplate(template);

                            // Lowercasing with Locale.ENGLISH keeps the match the same whatever
                            // the device locale, so a locale with special casing rules cannot
                            // change "IMAGE ONLY" into a string that fails to match. A template
                            // not listed here, like an item with no template at all, adds nothing
                            // to the map.
                            switch (template.toLowerCase(Locale.ENGLISH)) {
                                case "text only":
                                case "text-only":
                                    categoryWidget.setWidgetType(0);
                                    // Simple templates are added even with no objects, unlike the
                                    // list templates, which go through addWidgetToMap and are
                                    // dropped when empty or when their array key is missing.
                                    mHomeContent.put(mHomeContent.size(), categoryWidget);
                                    break;
                                case "text+image":
                                case "text-image":
                                    categoryWidget.setWidgetType(1);
                                    mHomeContent.put(mHomeContent.size(), categoryWidget);
                                    break;
                                case "text+image+collection":
                                case "text-image-collection":
                                    categoryWidget.setWidgetType(2);
                                    mHomeContent.put(mHomeContent.size(), categoryWidget);
                                    break;
                                case "text+video":
                                case "text-video":
                                    categoryWidget.setWidgetType(3);
                                    mHomeContent.put(mHomeContent.size(), categoryWidget);
                                    break;
                                case "image only":
                                case "image-only":
                                    categoryWidget.setWidgetType(4);
                                    mHomeContent.put(mHomeContent.size(), categoryWidget);
                                    break;
                                case "video only":
                                case "video-only":
                                    categoryWidget.setWidgetType(5);
                                    mHomeContent.put(mHomeContent.size(), categoryWidget);
                                    break;
                                case "offers":
                                    categoryWidget.setWidgetType(7);
                                    if (item.has("offers")) {
                                        products = item.getJSONArray("offers");
                                        for (int j = 0; j < products.length(); j++) {
                                            product = products.getJSONObject(j);
                                            parseProductObject("https://cdn.store.example/", categoryWidget, product);
                                        }
                                        addWidgetToMap(categoryWidget, mHomeContent);
                                    }
                                    break;
                                case "collections":
                                    categoryWidget.setWidgetType(6);
                                    if (item.has("collections")) {
                                        products = item.getJSONArray("collections");
                                        for (int j = 0; j < products.length(); j++) {
                                            product = products.getJSONObject(j);
                                            parseProductObject("https://cdn.store.example/", categoryWidget, product);
                                        }
                                        addWidgetToMap(categoryWidget, mHomeContent);
                                    }
                                    break;
                                case "look-book":
                                    categoryWidget.setWidgetType(11);
                                    if (item.has("lookBook")) {
                                        // The look-book's own title and link replace any
                                        // widget-level ones set above. As elsewhere, an empty link
                                        // is not parsed.
                                        JSONObject lookBook = item.getJSONObject("lookBook");
                                        categoryWidget.setTitle(lookBook.getString("title"));
                                        String link = lookBook.getString("link");
                                        if (link.length() > 0) {
                                            link = parseCategoryParamLink(link);
                                        }
                                        categoryWidget.setLink(link);
                                        categoryWidget.setQueryParams(lookBook.getString("link"));
                                        categoryWidget.setSubtext(lookBook.getString("content"));
                                        categoryWidget.setImage("https://cdn.store.example/" + lookBook.getString("imageMobile"));
                                        if (lookBook.has("products")) {
                                            products = lookBook.getJSONArray("products");
                                            for (int j = 0; j < products.length(); j++) {
                                                product = products.getJSONObject(j);
                                                parseLookBookProductObject(categoryWidget, product);
                                            }
                                        }
                                        addWidgetToMap(categoryWidget, mHomeContent);
                                    }
                                    break;
                                case "body-profile":
                                    categoryWidget.setWidgetType(8);
                                    mHomeContent.put(mHomeContent.size(), categoryWidget);
                                    break;
                                case "bra-calculator":
                                    categoryWidget.setWidgetType(9);
                                    mHomeContent.put(mHomeContent.size(), categoryWidget);
                                    break;
                                case "loyalty":
                                    categoryWidget.setWidgetType(28);
                                    mHomeContent.put(mHomeContent.size(), categoryWidget);
                                    break;
                                case "testimonials":
                                    categoryWidget.setWidgetType(13);
                                    if (item.has("testimonials")) {
                                        products = item.getJSONArray("testimonials");
                                        for (int j = 0; j < products.length(); j++) {
                                            product = products.getJSONObject(j);
                                            Testimonial testimonial = new Testimonial();
                                            testimonial.setAuthorName(product.getString("author"));
                                            testimonial.setTimeStamp(product.getString("timestampString"));
                                            testimonial.setTestimonial(product.getString("testimonial"));
                                            testimonial.setRating(product.getInt("rating"));
                                            if (product.has("product")) {
                                                // Only the first entry of the product array is used.
                                                // An empty array throws, which aborts the whole home
                                                // parse.
                                                JSONObject productObject = product.getJSONArray("product").getJSONObject(0);
                                                String imagePath = productObject.getString("largeImage").replaceAll(" ", "%20");
                                                String name = productObject.getString("name");
                                                double mrp = productObject.getDouble("price");
                                                double specialPrice = 0.0d;
                                                if (productObject.has("special_price")) {
                                                    specialPrice = productObject.getDouble("special_price");
                                                }
                                                // specialPrice is read after special_price, so it
                                                // wins when both are present. Without either key the
                                                // special price stays 0.
                                                if (productObject.has("specialPrice")) {
                                                    specialPrice = productObject.getDouble("specialPrice");
                                                }
                                                String sku = (productObject.has("sku") ? productObject.getString("sku") : "");
                                                int productId = productObject.getInt("productId");
                                                ZProduct prod = new ZProduct();
                                                prod.setProductId(productId);
                                                prod.setName(name);
                                                prod.setMrp(mrp);
                                                prod.setSpecialPrice(specialPrice);
                                                prod.setSku(sku);
                                                prod.setImgPath("https://cdn.store.example/" + imagePath);
                                                prod.setUrlPath("");
                                                prod.setProdChildId(productObject.optInt("child_id"));
                                                testimonial.setProduct(prod);
                                            }
                                            categoryWidget.getObjects().add(testimonial);
                                        }
                                        addWidgetToMap(categoryWidget, mHomeContent);
                                    }
                                    break;
                                case "recommendation": {
                                    categoryWidget.setWidgetType(14);
                                    // The widget is added before its products exist, and its key,
                                    // size minus one, is recorded so an empty result can remove it
                                    // later. The request starts while parsing is still going on,
                                    // and its result goes to
                                    // HomeRecommendationOperationCompleteListener.
                                    mHomeContent.put(mHomeContent.size(), categoryWidget);
                                    mRecommendationApiCallDetails.put("recommendation", mHomeContent.size() - 1);
                                    getHomeRecommendations(mHomeContent.size(), categoryWidget, new HomeRecommendationOperationCompleteListener());
                                    break;
                                }
                                case "hottest-styles":
                                    categoryWidget.setWidgetType(12);
                                    if (item.has("hottestStyles")) {
                                        products = item.getJSONArray("hottestStyles");
                                        for (int j = 0; j < products.length(); j++) {
                                            product = products.getJSONObject(j);
                                            parseProductObject("https://cdn.store.example/", categoryWidget, product);
                                        }
                                        addWidgetToMap(categoryWidget, mHomeContent);
                                    }
                                    break;
                                case "layout-blocks": {
                                    categoryWidget.setWidgetType(29);
                                    // Only a layoutBlocks object that contains "android" produces
                                    // a widget. true selects the home counters and the home
                                    // margins in calculateWidthAndHeight.
                                    JSONObject androidLayout = item.optJSONObject("layoutBlocks");
                                    if (androidLayout != null && androidLayout.has("android")) {
                                        androidLayout = androidLayout.getJSONObject("android");
                                        parseBlockLayout(androidLayout, categoryWidget, mHomeContent, true);
                                    }
                                    break;
                                }
                                case "flatcarousel": {
                                    LogUtils.d("template : in" + template);
                                    categoryWidget.setWidgetType(30);
                                    // The link was set above only when the item has one; without
                                    // it the carousel is neither added nor requested.
                                    if (!AppUtils.isNullOrEmpty(categoryWidget.getLink())) {
                                        mHomeContent.put(mHomeContent.size(), categoryWidget);
                                        mRecommendationApiCallDetails.put("flatcarousel", mHomeContent.size() - 1);
                                        getFlatRecommendations(mHomeContent.size(), categoryWidget, new HomeFlatRecommendationOperationCompleteListener());
                                    }
                                }
                                break;
                            }
                        }
                    }

                }
            } catch (JSONException e) {
                handleJSONException(e, listener);
                return;
            }
            // The finished map replaces the field in a single assignment, and only after the whole
            // response was parsed.
            this.mHomeContent = mHomeContent;

            // homeDataLoaded is called only when a listener was given. In the getHomeData path
            // that listener is this object, so operationComplete has already run by then.
            if (listener != null) {
                listener.operationComplete(true, 0, "");
                if (mHomeFragmentPresentere != null) {
                    mHomeFragmentPresentere.homeDataLoaded();
                }
            }
        }
    }

    /**
     * The target list is cleared before the response is checked. A failed response therefore
     * leaves it empty, and removeWedgitIfNoProductsFound will then drop the widget. Assigning the
     * getter's result keeps the same list instance that the adapter holds.
     */
    private void parseHomeRecommendationResponse(boolean flat, int position, CategoryWidget categoryWidget, int responseCode, @Nullable Object response, OperationCompleteListener listener) {
        if (!flat) {
            mHomeRecommendationProducts = getHomeRecommendationProducts();
            mHomeRecommendationProducts.clear();
        } else {
            mHomeFlatCarosalRecommendationProducts = getHomeFlatCarosalRecommendationProducts();
            mHomeFlatCarosalRecommendationProducts.clear();
        }

        if (validateResponse(responseCode, (String) response, listener)) {
            try {
                JSONObject responseObject = new JSONObject((String) response);
                if (responseObject.has("data")) {
                    responseObject = responseObject.getJSONObject("data");
                    JSONArray productsArray = responseObject.optJSONArray("products");
                    // A missing or empty "products" array adds nothing, but the listener is still
                    // told the request succeeded.
                    if (productsArray != null && productsArray.length() > 0) {
                        int totalRecommendations = productsArray.length();
                        for (int i = 0; i < totalRecommendations; i++) {
                            JSONObject item = productsArray.getJSONObject(i);
                            ZProduct product = new ZProduct();
                            // Each of these keys is required. A missing one throws, which ends the
                            // loop; products added before it stay in the list, and the listener
                            // still reports success.
                            product.setProductId(item.getInt("id"));
                            product.setName(item.getString("name"));
                            product.setSku(item.getString("sku"));
                            product.setProductType(item.getString("productType"));
                            product.setMrp(item.getDouble("price"));
                            product.setSpecialPrice(item.getDouble("specialPrice"));
                            product.setUrlPath(item.getString("productUrl"));
                            product.setRating(item.getInt("reviewAverageRating"));
                            product.setWishListCount(item.getInt("wishlistCount"));
                            product.setCurrency(item.getString("currency"));
                            if (item.has("mainCategoryName")) {
                                product.setMainCategoryName(item.getString("mainCategoryName"));
                            }
                            if (item.has("brand")) {
                                product.setBrandName(item.getString("brand"));
                            }
                            JSONObject image;
                            JSONArray images;
                            images = item.getJSONArray("primaryModelShots");
                            // When several shots have a "medium" image, the last one wins, because
                            // each match overwrites the one before.
                            for (int j = 0; j < images.length(); j++) {
                                image = images.getJSONObject(j);
                                if (image.length() > 0 && image.has("medium")) {
                                    product.setImgPath("https://cdn.store.example/" + image.getString("medium").replaceAll(" ", "%20"));
                                }
                            }
                            if (!flat) {
                                mHomeRecommendationProducts.add(product);
                            } else {
                                mHomeFlatCarosalRecommendationProducts.add(product);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (listener != null) {
                listener.operationComplete(true, 0, "");
            }
        }
    }

    /**
     * Any missing required key throws, and the product is then left out of the widget.
     * discountTagImage defaults to an empty string.
     */
    private void parseLookBookProductObject(CategoryWidget categoryWidget, JSONObject object) {
        String discountTagImage;
        try {
            ZProduct prod = new ZProduct();
            prod.setProductId(object.getInt("id"));
            prod.setName(object.getString("name"));
            prod.setSku(object.getString("sku"));
            prod.setProductType(object.getString("productType"));
            prod.setMrp(object.getDouble("price"));
            prod.setSpecialPrice(object.getDouble("specialPrice"));
            prod.setUrlPath(object.getString("productUrl"));
            prod.setRating(object.getInt("reviewAverageRating"));
            prod.setCurrency(object.getString("currency"));
            discountTagImage = (object.has("discountTagImage") ? object.getString("discountTagImage") : "");
            prod.setDiscountTagImage(discountTagImage);
            // As with recommendations, the last shot with a "medium" image sets the image path.
            JSONArray images = object.getJSONArray("primaryVMShots");
            for (int j = 0; j < images.length(); j++) {
                JSONObject image = images.getJSONObject(j);
                if (image.length() > 0 && image.has("medium")) {
                    prod.setImgPath("https://cdn.store.example/" + image.getString("medium").replaceAll(" ", "%20"));
                }
            }
            categoryWidget.getObjects().add(prod);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * "image" is required: without it the item is skipped. "link" is read after "moreLink", so it
     * wins when both exist. With neither, the parsed link is empty and parseCategoryParamLink is
     * not called.
     */
    private void parseProductObject(String imagePrefixUrl, CategoryWidget categoryWidget, JSONObject product) {
        try {
            String moreLink = imagePrefixUrl + product.getString("image");
            String link = "";
            if (product.has("moreLink")) {
                link = product.getString("moreLink");
            }
            if (product.has("link")) {
                link = product.getString("link");
            }
            String parsedLink = link.length() > 0 ? parseCategoryParamLink(link) : "";
            String title = "";
            if (product.has("title")) {
                title = product.getString("title");
            }
            ZProduct prod = new ZProduct(parsedLink, title, moreLink);
            prod.setQueryParams(link);
            if (product.has("subTitle")) {
                prod.setSubtitle(product.getString("subTitle"));
            }
            categoryWidget.getObjects().add(prod);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets how long the current attribution lasts, in hours, and stores the deep link's UTM values
     * in shared preferences. Values the deep link lacks are stored as "NA".
     */
    private void parseSessionSource(JSONObject deepLinkAttributionParams, int responseCode, @Nullable Object response, OperationCompleteListener listener) {
        if (validateResponse(responseCode, (String) response, listener)) {
            Double deffaultSessionInterval = 24.0d;
            double sessionInterval = deffaultSessionInterval;
            HashMap<String, Double> sessionIntervals;
            String utmSourceValue = "NA", utmMediumValue = "NA", utmCampaignValue = "NA", utmTermValue = "NA", utmContentValue = "NA", utmRefValue = "NA", utmIdValue = "NA", utmNewSourceValue = "NA", utmNewDateValue = "NA", installUtmSource = "NA", installUtmDate = "NA";

            try {
                sessionIntervals = new HashMap<>();
                JSONObject jsonObject = new JSONObject((String) response);
                JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONObject("sourceAttribution").getJSONArray("sessionInterval");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    sessionIntervals.put(item.getString("utmSource"), item.getDouble("hrs"));
                }
                // A deep link without utm_source is looked up under "default". For example, a
                // config with default = 12 and no matching source gives 12 hours. If neither the
                // source nor "default" is in the config, the hours stay at 24.
                String utmSource = (deepLinkAttributionParams.has("utm_source") ? deepLinkAttributionParams.getString("utm_source") : "default");
                if (sessionIntervals.containsKey(utmSource)) {
                    sessionInterval = sessionIntervals.get(utmSource);
                    LogUtils.d("utmSource " + utmSource + " found setting : " + sessionInterval);
                } else if (sessionIntervals.containsKey("default")) {
                    sessionInterval = sessionIntervals.get("default");
                    LogUtils.d("utmSource " + utmSource + "not found setting from default : " + sessionInterval);
                } else {
                    LogUtils.d("utmSource " + utmSource + "or default not found setting : " + sessionInterval);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Any JSON error, even one thrown after a value was chosen, sets the length back
                // to 24 hours.
                sessionInterval = deffaultSessionInterval;
                LogUtils.d("error parsing deeplink_attribution 24hrs set by default");
            }
            //schedule alarm here
            //reset the data on alarm called
            Intent resetIntent = new Intent(context, SourceAttributionResetReceiver.class);
            // The same request code and intent give the same PendingIntent, so cancelling it
            // removes an earlier scheduled reset. Only one reset stays pending at a time.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 22, resetIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            try {
                LogUtils.d("clearing previous alarm Intent if exists");
                alarmManager.cancel(pendingIntent);
            } catch (Exception e) {
                LogUtils.d("previous alarm Intent doesn't exist");
                LogUtils.d(e.toString());
            }
            // Hours become milliseconds. For example, 24 hours is 24 * 3,600,000 = 86,400,000 ms
            // from now, after which SourceAttributionResetReceiver receives the broadcast.
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (int) (sessionInterval * 1000 * 60 * 60), pendingIntent);
            try {
                if (deepLinkAttributionParams.has("utm_source")) {
                    utmSourceValue = deepLinkAttributionParams.getString("utm_source");
                }
                if (deepLinkAttributionParams.has("utm_medium")) {
                    utmMediumValue = deepLinkAttributionParams.getString("utm_medium");
                }
                if (deepLinkAttributionParams.has("utm_campaign")) {
                    utmCampaignValue = deepLinkAttributionParams.getString("utm_campaign");
                }
                if (deepLinkAttributionParams.has("utm_term")) {
                    utmTermValue = deepLinkAttributionParams.getString("utm_term");
                }
                if (deepLinkAttributionParams.has("utm_content")) {
                    utmContentValue = deepLinkAttributionParams.getString("utm_content");
                }
                if (deepLinkAttributionParams.has("utm_ref")) {
                    utmRefValue = deepLinkAttributionParams.getString("utm_ref");
                }
                if (deepLinkAttributionParams.has("utm_id")) {
                    utmIdValue = deepLinkAttributionParams.getString("utm_id");
                }

                // A new source from the deep link is taken as it is. Otherwise a plain utm_source
                // becomes the new source, stamped with the current time, which is written to
                // preferences and read back.
                if (deepLinkAttributionParams.has("new_utm_source")) {
                    utmNewSourceValue = deepLinkAttributionParams.getString("new_utm_source");
                } else if (deepLinkAttributionParams.has("utm_source")) {
                    //add time to SharedPreferenceUtils
                    SharedPreferenceUtils.writeString(context, "new_utm_date", String.valueOf(System.currentTimeMillis()), true);
                    utmNewDateValue = SharedPreferenceUtils.readString(context, "new_utm_date", "NA", true);
                    utmNewSourceValue = utmSourceValue;
                }

                // An explicit new_utm_date in the deep link overrides the timestamp written above.
                if (deepLinkAttributionParams.has("new_utm_date")) {
                    utmNewDateValue = deepLinkAttributionParams.getString("new_utm_date");
                }
                // The install values are read and then written back unchanged below, or as "NA"
                // when they were never stored.
                installUtmSource = SharedPreferenceUtils.readString(context, "new_install_utm_source", "NA", true);
                installUtmDate = SharedPreferenceUtils.readString(context, "new_install_date", "NA", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtils.d("setting source attribution values for next " + sessionInterval + "hours");
            // All eleven keys are written even after a JSON error part way through; values not yet
            // read at that point stay "NA".
            SharedPreferenceUtils.writeString(context, "utm_source", utmSourceValue, true);
            SharedPreferenceUtils.writeString(context, "utm_medium", utmMediumValue, true);
            SharedPreferenceUtils.writeString(context, "utm_campaign", utmCampaignValue, true);
            SharedPreferenceUtils.writeString(context, "utm_term", utmTermValue, true);
            SharedPreferenceUtils.writeString(context, "utm_content", utmContentValue, true);
            SharedPreferenceUtils.writeString(context, "utm_ref", utmRefValue, true);
            SharedPreferenceUtils.writeString(context, "utm_id", utmIdValue, true);
            SharedPreferenceUtils.writeString(context, "new_utm_source", utmNewSourceValue, true);
            SharedPreferenceUtils.writeString(context, "new_utm_date", utmNewDateValue, true);
            SharedPreferenceUtils.writeString(context, "new_install_utm_source", installUtmSource, true);
            SharedPreferenceUtils.writeString(context, "new_install_date", installUtmDate, true);
            // Runs only after every key is written, so it always sees the values from this
            // response.
            AppUtils.setUTMValues(context);
            if (listener != null) {
                // The listener receives the utm_source value, or "NA", as its message.
                listener.operationComplete(true, responseCode, utmSourceValue);
            }

        }
    }

    /**
     * Screen-side callbacks. Every call on the presenter is null-checked, because it may be
     * detached at any time.
     */
    public interface HomeFragmentView {
        void dismissProgressDialog();

        void homeDataLoaded();

        void retry(int responseCode, String message);

        void showProgressDialog();
    }

    /**
     * Completes the flat carousel request. On success the adapter gets the refilled flat list,
     * marked with true, and the presenter is told only when an adapter exists. On failure the
     * presenter is asked to retry. The private constructor limits creation to the enclosing class.
     */
    public class HomeFlatRecommendationOperationCompleteListener implements OperationCompleteListener {
        private HomeFlatRecommendationOperationCompleteListener() {
        }

        @Override
        public void operationComplete(boolean status, int responseCode, String message) {
            if (status) {
                if (mHomeAdapter != null) {
                    mHomeAdapter.updateHomeRecommendation(getHomeFlatCarosalRecommendationProducts(), true);
                    if (mHomeFragmentPresentere != null) {
                        mHomeFragmentPresentere.homeDataLoaded();
                    }
                }
            } else {
                if (mHomeFragmentPresentere != null) {
                    mHomeFragmentPresentere.retry(responseCode, message);
                }
            }

        }
    }

    /**
     * Completes the trending request in the same way as the flat listener, passing the trending
     * list with false to the adapter.
     */
    public class HomeRecommendationOperationCompleteListener implements OperationCompleteListener {
        private HomeRecommendationOperationCompleteListener() {
        }

        @Override
        public void operationComplete(boolean status, int responseCode, String message) {
            if (status) {
                if (mHomeAdapter != null) {
                    mHomeAdapter.updateHomeRecommendation(getHomeRecommendationProducts(), false);
                    if (mHomeFragmentPresentere != null) {
                        mHomeFragmentPresentere.homeDataLoaded();
                    }
                }
            } else {
                if (mHomeFragmentPresentere != null) {
                    mHomeFragmentPresentere.retry(responseCode, message);
                }
            }

        }
    }

}
