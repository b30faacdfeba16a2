package com.daltaro.consumer.app.explore;

import android.content.Context;

import com.daltaro.consumer.AppConstants;
import com.daltaro.consumer.service.BaseServices;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.cloud.XHttpStringResponse;
import com.daltaro.consumer.service.model.category.CategoryInfusionData;
import com.daltaro.consumer.service.model.category.CategoryWidget;
import com.daltaro.consumer.service.model.product.ZProduct;
import com.daltaro.consumer.utils.LogUtils;
import com.daltaro.consumer.utils.StringUtils;

import java.util.LinkedHashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Downloads the explore widgets for a category, parses them, and keeps them for the UI. The
 * downloaded JSON widgets are turned into CategoryWidget entries in an insertion-ordered map, and
 * the listener is then told the outcome. Each template selects a widget type and the array that
 * fills the widget's objects list. That list holds ZProduct entries, child CategoryWidgets, or a
 * single CategoryInfusionData. The map is one long-lived instance that callers read through
 * getExploreCategoryContent. Each accepted response clears and refills it.
 */
public class ExploreService extends BaseServices implements AppConstants {

    public Context context;
    /**
     * Keys are insertion indexes 0..n-1 assigned by addExploreWidget, so key order matches the
     * order in which widgets were accepted.
     */
    public LinkedHashMap<Integer, CategoryWidget> categoryExploreContent = new LinkedHashMap<>();

    public ExploreService(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Uses the current size as the key, so skipped widgets leave no gaps. For example, if widget 0
     * is stored and widget 1 is skipped, widget 2 is stored under key 1. A null widget or a widget
     * whose type is -1 is not stored.
     */
    private void addExploreWidget(CategoryWidget w) {
        if (w != null && w.getWidgetType() != -1)
            categoryExploreContent.put(categoryExploreContent.size(), w);
    }

    /**
     * Parses only when validateResponse accepts the response. A JSONException at any point stops
     * the loop; the widgets added before it stay in the map and the listener is told of the
     * failure.
     */
    private void parseExploreCategoryList(int responseCode, Object data, OperationCompleteListener listener) {
        if (validateResponse(responseCode, (String) data, listener)) {
            // Cleared only after validation passes, so a rejected response leaves the previous
            // content in the map.
            categoryExploreContent.clear();
            try {
                JSONObject jsonObject = new JSONObject((String) data);
                // Requires a widgets array inside a data object. If either is missing, a
                // JSONException is thrown and no widget is parsed.
                JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("widgets");
                // Reused for each bucket's cues array in the bucket-and-cues case.
                JSONArray cues;
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject tObject = jsonArray.getJSONObject(i);
                    CategoryWidget wData = new CategoryWidget();
                    if (tObject.has("heading"))
                        wData.setHeading(tObject.getString("heading"));
                    if (tObject.has("position"))
                        wData.setWidgetPosition(tObject.getInt("position"));
                    if (tObject.has("title"))
                        wData.setTitle(tObject.getString("title"));
                    if (tObject.has("subtext"))
                        wData.setSubtext(tObject.getString("subtext"));
                    if (tObject.has("linkText"))
                        wData.setLinkText(tObject.getString("linkText"));
                    // Both the image and video fields get the same CDN URL, passed through
                    // encodeUrl. If an entry has both image and vedio keys, vedio is read second
                    // and overwrites both fields.
                    if (tObject.has("image")) {
                        wData.setImage(encodeUrl("https://cdn.store.example/" + tObject.getString("image")));
                        wData.setVideo(encodeUrl("https://cdn.store.example/" + tObject.getString("image")));
                    }
                    if (tObject.has("vedio")) {
                        wData.setImage(encodeUrl("https://cdn.store.example/" + tObject.getString("vedio")));
                        wData.setVideo(encodeUrl("https://cdn.store.example/" + tObject.getString("vedio")));
                    }
                    if (tObject.has("videoUrl")) {
                        // videoUrl goes through parseVideoUrl into its own field and does not
                        // change image or video.
                        wData.setVideoUrl(parseVideoUrl(tObject.getString("videoUrl")));
                    }

                    // Only widgets with a template can be stored. A widget without one is built
                    // and then dropped.
                    if (tObject.has("template")){
                        String template = tObject.getString("template");
                        wData.setTemplate(template);
                        // Matching ignores case. Lowercasing with a fixed English locale keeps the
                        // result independent of the device locale. A template not listed below
                        // sets no type and is never stored.
                        switch (template.toLowerCase(Locale.ENGLISH)) {
                            case "shop-by-collections":
                                wData.setWidgetType(CategoryWidget.CAT_EXPLORE_COLLECTIONS);
                                // The widget is stored only if its array exists and is not empty.
                                // Each entry requires title and link. A missing one throws
                                // JSONException, which ends the whole parse. The link is saved
                                // both as link and as query params.
                                if (tObject.has("shopByCollections")) {
                                    JSONArray coll = tObject.getJSONArray("shopByCollections");
                                    if (coll != null && coll.length() > 0) {
                                        for (int k = 0; k < coll.length(); k++) {
                                            JSONObject collObj = coll.getJSONObject(k);
                                            ZProduct prods = new ZProduct();
                                            prods.setName(collObj.getString("title"));
                                            prods.setLink(collObj.getString("link"));
                                            prods.setQueryParams(collObj.getString("link"));
                                            if (collObj.has("body"))
                                                prods.setDesc(collObj.getString("body"));
                                            if (collObj.has("linkText"))
                                                prods.setLinkText(collObj.getString("linkText"));
                                            if (collObj.has("image"))
                                                prods.setImgPath("https://cdn.store.example/" + collObj.getString("image"));
                                            wData.getObjects().add(prods);
                                        }
                                        addExploreWidget(wData);
                                    }
                                }
                                break;
                            // Parsed exactly like collections, but from the shopByStyles array.
                            case "shop-by-styles":
                                wData.setWidgetType(CategoryWidget.CAT_EXPLORE_STYLE);
                                if (tObject.has("shopByStyles")) {
                                    JSONArray styles = tObject.getJSONArray("shopByStyles");

                                    if (styles != null && styles.length() > 0) {
                                        for (int k = 0; k < styles.length(); k++) {
                                            JSONObject collObj = styles.getJSONObject(k);
                                            ZProduct prods = new ZProduct();
                                            prods.setName(collObj.getString("title"));
                                            prods.setLink(collObj.getString("link"));
                                            prods.setQueryParams(collObj.getString("link"));
                                            if (collObj.has("body"))
                                                prods.setDesc(collObj.getString("body"));
                                            if (collObj.has("linkText"))
                                                prods.setLinkText(collObj.getString("linkText"));
                                            if (collObj.has("image"))
                                                prods.setImgPath("https://cdn.store.example/" + collObj.getString("image"));
                                            wData.getObjects().add(prods);
                                        }
                                        addExploreWidget(wData);
                                    }
                                }
                                break;
                            // Parsed the same way again, from the shopByPreferences array.
                            case "shop-by-preferences":
                                wData.setWidgetType(CategoryWidget.CAT_EXPLORE_PREFERENCES);
                                if (tObject.has("shopByPreferences")) {
                                    JSONArray pref = tObject.getJSONArray("shopByPreferences");
                                    if (pref != null && pref.length() > 0) {
                                        for (int k = 0; k < pref.length(); k++) {
                                            JSONObject prefObj = pref.getJSONObject(k);
                                            ZProduct prods = new ZProduct();
                                            prods.setName(prefObj.getString("title"));
                                            prods.setLink(prefObj.getString("link"));
                                            prods.setQueryParams(prefObj.getString("link"));
                                            if (prefObj.has("body"))
                                                prods.setDesc(prefObj.getString("body"));
                                            if (prefObj.has("linkText"))
                                                prods.setLinkText(prefObj.getString("linkText"));
                                            if (prefObj.has("image"))
                                                prods.setImgPath("https://cdn.store.example/" + prefObj.getString("image"));
                                            wData.getObjects().add(prods);
                                        }
                                        addExploreWidget(wData);
                                    }
                                }
                                break;
                            // Each entry becomes a child CategoryWidget in the parent's objects
                            // list, and its position is its index in the array.
                            case "category-content-infusion":
                                wData.setWidgetType(CategoryWidget.CAT_CONTENT_INFUSION);
                                if (tObject.has("contentInfusion")) {

                                    JSONArray infusion = tObject.getJSONArray("contentInfusion");
                                    if (infusion != null && infusion.length() > 0) {
                                        for (int k = 0; k < infusion.length(); k++) {
                                            JSONObject infusionObject = infusion.getJSONObject(k);
                                            CategoryWidget categoryWidget = new CategoryWidget();
                                            categoryWidget.setWidgetPosition(k);
                                            if (infusionObject.has("title"))
                                                categoryWidget.setTitle(infusionObject.getString("title"));
                                            if (infusionObject.has("subtext"))
                                                categoryWidget.setSubtext(infusionObject.getString("subtext"));
                                            if (infusionObject.has("link")) {
                                                // The link field gets the value from
                                                // parseCategoryParamLink. The raw link string is
                                                // kept as query params.
                                                categoryWidget.setLink(parseCategoryParamLink(infusionObject.getString("link")));
                                                categoryWidget.setQueryParams(infusionObject.getString("link"));
                                            }
                                            if (infusionObject.has("linkText"))
                                                categoryWidget.setLinkText(infusionObject.getString("linkText"));
                                            if (infusionObject.has("type"))
                                                categoryWidget.setType(infusionObject.getString("type"));
                                            if (infusionObject.has("after"))
                                                categoryWidget.setAfter(infusionObject.getString("after"));
                                            if (infusionObject.has("video")) {
                                                categoryWidget.setVideo("https://cdn.store.example/" + infusionObject.getString("video"));
                                                categoryWidget.setImage("https://cdn.store.example/" + infusionObject.getString("video"));
                                            }
                                            // Read after video, so when an entry has both, image
                                            // overwrites both fields. Unlike the top-level media,
                                            // these URLs are not passed through encodeUrl.
                                            if (infusionObject.has("image")) {
                                                categoryWidget.setImage("https://cdn.store.example/" + infusionObject.getString("image"));
                                                categoryWidget.setVideo("https://cdn.store.example/" + infusionObject.getString("image"));
                                            }
                                            if (infusionObject.has("body")) {
                                                categoryWidget.setBody(infusionObject.getString("body"));
                                            }
                                            if (infusionObject.has("template")){
                                                String contentTemplate = infusionObject.getString("template");
                                                categoryWidget.setTemplate(contentTemplate);
                                                // Both spellings of each child template map to one
                                                // type. For example, "Text+Image" and "text-image"
                                                // both give TEXT_IMAGE_WIDGET. A child with any
                                                // other template keeps its default type but is still
                                                // added to the list.
                                                switch (contentTemplate.toLowerCase(Locale.ENGLISH)) {
                                                    case "text only":
                                                    case "text-only":
                                                        categoryWidget.setWidgetType(CategoryWidget.TEXT_WIDGET);
                                                        break;
                                                    case "text+image":
                                                    case "text-image":
                                                        categoryWidget.setWidgetType(CategoryWidget.TEXT_IMAGE_WIDGET);
                                                        break;
                                                    case "text+image+collection":
                                                    case "text-image-collection":
                                                        categoryWidget.setWidgetType(CategoryWidget.TEXT_IMAGE_COLLECTION_WIDGET);
                                                        break;
                                                    case "text+video":
                                                    case "text-video":
                                                        categoryWidget.setWidgetType(CategoryWidget.TEXT_VIDEO_WIDGET);
                                                        break;
                                                    case "image only":
                                                    case "image-only":
                                                        categoryWidget.setWidgetType(CategoryWidget.IMAGE_WIDGET);
                                                        break;
                                                    case "video only":
                                                    case "video-only":
                                                        categoryWidget.setWidgetType(CategoryWidget.VIDEO_WIDGET);
                                                        break;
                                                }
                                            }
                                            wData.getObjects().add(categoryWidget);
                                        }
                                        addExploreWidget(wData);
                                    }
                                }
                                break;
                            case "bucket-and-cues":
                                wData.setWidgetType(CategoryWidget.CAT_BUCKET_AND_CUES);
                                if (tObject.has("bucketsAndCues")) {
                                    // All buckets are collected into one CategoryInfusionData,
                                    // which becomes the widget's only object.
                                    CategoryInfusionData bucketsData = new CategoryInfusionData();
                                    JSONArray contentArray = tObject.getJSONArray("bucketsAndCues");
                                    if (contentArray != null && contentArray.length() > 0) {
                                        for (int k = 0; k < contentArray.length(); k++) {

                                            JSONObject bucketObject = contentArray.getJSONObject(k);
                                            CategoryInfusionData.Bucket bucket = new CategoryInfusionData.Bucket();
                                            // Each bucket requires name, description and cues.
                                            // When both appImage and image exist, appImage is
                                            // used.
                                            bucket.setName(bucketObject.getString("name"));
                                            if (bucketObject.has("appImage"))
                                                bucket.setImage("https://cdn.store.example/" + bucketObject.getString("appImage"));
                                            else if (bucketObject.has("image"))
                                                bucket.setImage("https://cdn.store.example/" + bucketObject.getString("image"));
                                            bucket.setDescription(bucketObject.getString("description"));
                                            cues = bucketObject.getJSONArray("cues");
                                            for (int l = 0; l < cues.length(); l++) {
                                                JSONObject cue = cues.getJSONObject(l);
                                                // Each cue stores its bucket's name along with its
                                                // own name, code and vmAttributes, all of which are
                                                // required.
                                                bucket.getCuesList().add(new CategoryInfusionData.Cue(bucketObject.getString("name"),
                                                        cue.getString("name"),
                                                        cue.getString("code"),
                                                        cue.getString("vmAttributes")));
                                            }
                                            bucketsData.getBucketsList().add(bucket);
                                        }

                                        wData.getObjects().add(bucketsData);
                                        addExploreWidget(wData);
                                    }
                                }
                                break;
                            // These three templates have no list to read and are stored with only
                            // the common fields.
                            case "bra-calculator":
                                wData.setWidgetType(CategoryWidget.TYPE_BRA_CALCULATOR);
                                addExploreWidget(wData);
                                break;
                            case "body-profile":
                                wData.setWidgetType(CategoryWidget.TYPE_FIT_CODE);
                                addExploreWidget(wData);
                                break;
                            case "recommendation":
                                wData.setWidgetType(CategoryWidget.RECOMMENDATION);
                                addExploreWidget(wData);
                                break;
                        }
                    }
                }
            } catch (JSONException e) {
                // Returns so that the success callback below is not sent after handleJSONException
                // has reported the failure.
                handleJSONException(e, listener);
                return;
            }

            // Reached only after the loop completes. A null listener is allowed.
            if (listener != null)
                listener.operationComplete(true, 0, "");
        }
    }

    /**
     * Requests the explore widgets for categoryId with the auth header. The URL comes from
     * StringUtils.getString applied to the template and the id. The response goes straight to
     * parseExploreCategoryList, which fills the map and then calls the listener.
     */
    public void getCategoryExploreList(String categoryId, OperationCompleteListener listener) {
        String url = StringUtils.getString("https://newapi.store.example/api/v1/widget/explore/~", new String[]{categoryId});
        LogUtils.i("url: " + url);

        mConnection.getData(url, getAuthHeader(), new XHttpStringResponse() {
            @Override
            public void onResponse(int responseCode, Object data) {
                parseExploreCategoryList(responseCode, data, listener);
            }
        });

    }

    /**
     * Returns the live map, not a copy. Each accepted response clears and refills this same
     * object.
     */
    public LinkedHashMap<Integer, CategoryWidget> getExploreCategoryContent() {
        return categoryExploreContent;
    }


}
