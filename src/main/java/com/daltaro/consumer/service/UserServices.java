/*
 * Talks to the store's customer API for addresses, occasions, remote app configuration, the
 * icon-font glyph table, pincode lookups, loyalty data, and remote promotion notifications. Each
 * public request method sends one call through the inherited mConnection with an auth header. It
 * passes a lambda that routes the response code and body into a private parse method. Each parse
 * method first asks validateResponse whether the body is usable, then reads the JSON and stores
 * the result in public fields of this object or in shared preferences. Callers read fields such as
 * allShippingAddresses, occasionsList and appConfig after the listener fires, and must stage ids
 * in the to-be-deleted lists before calling a delete method. The notification code schedules exact
 * alarms to NotificationAlarmReciver, keyed by PendingIntent request codes, and cancels alarms
 * that a newer response no longer lists.
 */
package com.daltaro.consumer.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.database.HistoryDbHelper;
import com.daltaro.consumer.app.loyalty.model.Benifit;
import com.daltaro.consumer.app.loyalty.model.MyLoyalty;
import com.daltaro.consumer.app.loyalty.model.NextTierOffer;
import com.daltaro.consumer.app.loyalty.model.Offer;
import com.daltaro.consumer.app.loyalty.model.Offers;
import com.daltaro.consumer.app.loyalty.model.StaticContentInfo;
import com.daltaro.consumer.app.loyalty.model.TierInfo;
import com.daltaro.consumer.app.loyalty.model.Tiers;
import com.daltaro.consumer.app.loyalty.model.Transaction;
import com.daltaro.consumer.app.recivers.NotificationAlarmReciver;
import com.daltaro.consumer.service.cloud.XHttpStringResponse;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.CartOfferCarouselModel;
import com.daltaro.consumer.service.model.CartOfferModel;
import com.daltaro.consumer.service.model.DynamicMenuItem;
import com.daltaro.consumer.service.model.DynamicStripModel;
import com.daltaro.consumer.service.model.FontMappingModel;
import com.daltaro.consumer.service.model.Occasion;
import com.daltaro.consumer.service.model.ShippingAddress;
import com.daltaro.consumer.service.model.TimerStripModel;
import com.daltaro.consumer.service.model.UpiPriorityObject;
import com.daltaro.consumer.service.model.User;
import com.daltaro.consumer.service.model.notification.AbandonNotification;
import com.daltaro.consumer.utils.AppUtil;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.LogUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;
import com.daltaro.consumer.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseServices, from which mConnection, the auth-header helpers, getCustomerId,
 * getCustomerEmail, validateResponse and the exception handlers come. One instance keeps the
 * cached profile state that screens read after each callback.
 */
public class UserServices extends BaseServices {

    /**
     * Cached customer addresses, in server order except that a newly created address goes first.
     * parseCustomerAddresses clears and refills this list, and the create, update and delete
     * callbacks edit it in place. getShippingAddress returns its element at index 0.
     */
    public ArrayList<ShippingAddress> allShippingAddresses;
    /**
     * Stays null until a config response contains upiAppsList; getUpiPriorityAppList turns null
     * into an empty list on first read.
     */
    public ArrayList<UpiPriorityObject> UpiPriorityAppList;
    /**
     * Replaced as a whole by parseOccasions, with the birthday entry first, the wedding
     * anniversary second, then all others. The add, update and delete callbacks then edit this
     * same list by index or by object equality.
     */
    public ArrayList<Occasion> occasionsList = new ArrayList<>();

    /**
     * Nothing in this class assigns this field; getOccasion returns whatever a caller stores here.
     */
    public Occasion occasion;
    /**
     * Filled in parseAppLatestInfo with the in-app update flags, the required versions and the
     * installed versionCode. The cartDonation block compares that version against
     * ShowStripForVersion.
     */
    public User.AppConfiguration appConfig = new User.AppConfiguration();

    /**
     * Maps each glyph's css name to a one-character string built from its code point.
     * parseDaltaroFontMappings fills it from the network, and getFontMappingList fills it lazily
     * from the serialized file.
     */
    public HashMap<String, String> mFontMappingHashmap = new HashMap<>();
    /**
     * Address ids staged by the caller for deleteCustomerAddress. Each id must parse as an int,
     * because the request sends the ids as JSON numbers. parseDeleteAddresses clears this list
     * after a response that passes validation.
     */
    public ArrayList<String> toBeDeletedAddressIds = new ArrayList<>();
    /**
     * Occasion ids staged for occasionDelete, under the same rules as the address list: numeric
     * strings, sent as numbers, and cleared after a validated response.
     */
    public ArrayList<String> toBeDeletedOccasionIds = new ArrayList<>();

    /**
     * Rebuilt from scratch on each basic loyalty profile response; it is null until the first such
     * response arrives.
     */
    public MyLoyalty mMyLoyalty = null;

    /**
     * Set only by parseLoyaltyStaticInfo. This is separate from the static content attached to
     * mMyLoyalty by setUserLoyalty.
     */
    public StaticContentInfo mStaticContentInfo = null;

    /**
     * Created only when a config response contains cartDonation; a later config without that key
     * leaves the previous object in place.
     */
    public DynamicStripModel dynamicStrip;
    /**
     * Created only when a config contains cartOffers; an earlier carousel survives a config that
     * lacks the key.
     */
    public CartOfferCarouselModel cartOfferCarousel;
    /**
     * Created only when a config contains timerStrip, and can also be replaced through
     * setTimerStripModel.
     */
    public TimerStripModel timerStripModel;

    /**
     * Dynamic menu items keyed by their type string. It is created lazily by getConfigWedgitMap
     * and cleared at the start of each config parse.
     */
    public HashMap<String, DynamicMenuItem> configWedgitMap;
    public DynamicMenuItem dynamicMenuItem;

    public Context mContext;
    /**
     * Hours of the day on a 24-hour clock used for the fallback polling alarms. Each hour also
     * serves as the PendingIntent request code for its alarm.
     */
    public int defaultTimeList[] = {9, 12, 18, 21};
    /**
     * Prefix added to every log line written by the notification scheduling code.
     */
    public String TAG = "REMOTE NOTIFICATION : ";
    /**
     * Both UPI flags start true in the constructor. Every config parse then overwrites them with
     * optBoolean, which yields false when the key is missing.
     */
    public Boolean configureUpiCollect;
    public Boolean configureUpiIntent;

    /**
     * Keeps the context for preferences, resources, files and the alarm service, and starts with
     * an empty address list so that getAllShippingAddress never returns null before the first
     * fetch.
     */
    public UserServices(Context context) {
        super(context);
        allShippingAddresses = new ArrayList<>();

        this.mContext = context;
        this.configureUpiIntent = true;
        this.configureUpiCollect = true;

    }

    /**
     * Fetches the customer's saved addresses. The response arrives in the connection callback and
     * goes to parseCustomerAddresses, which rebuilds allShippingAddresses.
     */
    public void getCustomerAddresses(final OperationCompleteListener completeListener) {
        String requestUrl = StringUtils.getString("https://newapi.store.example/api/v1/address/~", getCustomerId());
        // The cast to XHttpStringResponse gives the lambda its callback type. The listener travels
        // inside the lambda, so it is the one the parser reports to.
        mConnection.getData(requestUrl, getAuthHeader(), (XHttpStringResponse) (responseCode, response) -> parseCustomerAddresses(responseCode,
                response, completeListener));
    }

    /**
     * Downloads the icon-font glyph table. Parsing rebuilds the in-memory map and serializes it to
     * a file, so later runs can load it through getFontMappingList without the network.
     */
    public void getFontMappingList(final OperationCompleteListener completeListener) {
        String requestUrl = "https://newapi.store.example/api/v1/config/font";
        mConnection.getData(requestUrl, getAuthHeader(), (XHttpStringResponse) (responseCode, response) -> parseDaltaroFontMappings(responseCode,
                response, completeListener));
    }

    /**
     * Builds the css-name-to-character map, writes it to fonts/fonts_mapping.txt and records which
     * font version the file matches. A response whose data lacks glyphs still reports success,
     * with the map left empty and the file untouched.
     */
    private void parseDaltaroFontMappings(int responseCode, Object response, OperationCompleteListener completeListener) {


        // When validateResponse returns false, this parser stops before clearing the map or
        // touching the file.
        if (!validateResponse(responseCode, (String) response, completeListener)) {
            return;
        }

        try {
            // This is the version saved by the last config parse, or -1 when none has been stored.
            // It is copied into current_font_version only after the mapping file is written.
            int updatedFontVersion = SharedPreferenceUtils.readInteger(mContext, "updated_font_version",
                    -1, true);
            JSONObject jsonObject = new JSONObject((String) response);

            // The map is cleared before data is read. So a response with no glyphs, or one that
            // fails at getJSONObject("data"), leaves the map empty.
            mFontMappingHashmap.clear();

            JSONObject dataObj = jsonObject.getJSONObject("data");
            if (dataObj.has("glyphs")) {
                JSONArray glyphsArray = dataObj.getJSONArray("glyphs");

                for (int i = 0; i < glyphsArray.length(); i++) {
                    JSONObject glyphsObj = glyphsArray.getJSONObject(i);
                    // Character.toChars turns the integer code point into UTF-16 chars. For
                    // example, code 59392 (0xE800) becomes one private-use character, while a code
                    // above 0xFFFF would give a two-char surrogate pair.
                    mFontMappingHashmap.put(glyphsObj.getString("css"), new String(Character.
                            toChars(glyphsObj.getInt("code"))));
                }

                // The map is wrapped in FontMappingModel so that Java serialization can store it.
                // getFontMappingList casts the object it reads back to this same type.
                FontMappingModel mFontMappingModel = new FontMappingModel();
                mFontMappingModel.setFontsMap(mFontMappingHashmap);

                // Writing passes true as the first argument, while both readers pass false. All
                // three calls address fonts/fonts_mapping.txt.
                try (FileOutputStream fileOutputStream = new FileOutputStream(AppUtils.getFile(true, mContext,
                            "fonts", "fonts_mapping.txt"));
                     ObjectOutputStream objectOutputStream = new ObjectOutputStream
                            (fileOutputStream)) {
                    objectOutputStream.writeObject(mFontMappingModel);
                    objectOutputStream.close();
                    fileOutputStream.close();

                    // The new version is recorded only after writeObject succeeds, so
                    // current_font_version describes what is actually on disk.
                    SharedPreferenceUtils.writeInteger(mContext, "current_font_version",
                            updatedFontVersion, true);

                } catch (IOException e) {
                    e.printStackTrace();

                    // A failed write resets the recorded version to -1 instead of keeping the new
                    // one.
                    SharedPreferenceUtils.writeInteger(mContext, "current_font_version",
                            -1, true);
                }
            }

            if (completeListener != null) {
                // On success, the full response text is passed back as the message.
                completeListener.operationComplete(true, 0, jsonObject.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (completeListener != null) {
                // A malformed body still reports true; only code -5 and the empty message
                // distinguish it from success.
                completeListener.operationComplete(true, -5, "");
            }
        }


    }

    /**
     * Turns the address array in data into ShippingAddress objects and replaces the cache with
     * them. It also stores the count under "Address Count".
     */
    private void parseCustomerAddresses(int responseCode, Object response, OperationCompleteListener completeListener) {

        if (!validateResponse(responseCode, (String) response, completeListener)) {
            return;
        }
        // The list is cleared before parsing. A missing data array therefore leaves it empty, and
        // a JSON error part-way keeps only the addresses parsed before the failure.
        allShippingAddresses.clear();
        try {
            JSONObject jsonObject = new JSONObject((String) response);
            JSONArray addressArray = jsonObject.getJSONArray("data");

            // The count is written before the loop, so it reflects the response array even when a
            // later element fails to parse.
            SharedPreferenceUtils.writeInteger(mContext, "Address Count", addressArray.length());
            for (int i = 0; i < addressArray.length(); i++) {
                JSONObject addressObj = addressArray.getJSONObject(i);
                // A fresh ShippingAddress is passed each time, so this path never merges server
                // data into an object that is already cached.
                allShippingAddresses.add(generateShippingAddress(new ShippingAddress(), addressObj));
            }

            if (completeListener != null) {
                completeListener.operationComplete(true, 0, "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (completeListener != null) {
                completeListener.operationComplete(true, -5, "Something went wrong. Please try again after sometime.");
            }
        }
    }

    /**
     * Copies the server fields into the given address, or into a new one when null, and returns
     * it. For missing keys, optString gives an empty string and optBoolean gives false; prefix
     * alone defaults to "Ms.". The address list parser and the create/update callback both use it,
     * the latter to merge the response into the caller's own object.
     */
    private ShippingAddress generateShippingAddress(ShippingAddress shippingAddress,
                                                    JSONObject addressObj) {
        if (shippingAddress == null) {
            shippingAddress = new ShippingAddress();
        }
        try {
            shippingAddress.setId(addressObj.optString("id"));
            shippingAddress.setPrefix(addressObj.optString("prefix", "Ms."));
            shippingAddress.setFirstName(addressObj.optString("firstName"));
            shippingAddress.setLastName(addressObj.optString("lastName"));
            shippingAddress.setTelephone(addressObj.optString("telephone"));
            shippingAddress.setPostcode(addressObj.optString("postCode"));
            shippingAddress.setStreet(addressObj.optString("street"));
            shippingAddress.setCity(addressObj.optString("city"));
            shippingAddress.setCountryId(addressObj.optString("countryCode"));
            shippingAddress.setRegion(addressObj.optString("region"));
            // The single region field fills both region and state.
            shippingAddress.setState(addressObj.optString("region"));
            shippingAddress.setPostalType(addressObj.optString("postalType"));
            shippingAddress.setShipmentAvailability(addressObj.optBoolean("shipmentAvailable"));
            shippingAddress.setCodAvailable(addressObj.optBoolean("codAvailable"));
            shippingAddress.setRpuAvailable(addressObj.optBoolean("rpuAvailable"));
            shippingAddress.setExchangeAvailable(addressObj.optBoolean("exchangeAvailable"));
            shippingAddress.setShipmentAvailability(addressObj.optBoolean("shipmentAvailable"));
            // When postalType is present, HOME or OFFICE in any case sets the matching preference
            // to true. Nothing in this class sets those preferences back to false.
            if (addressObj.has("postalType")) {
                String postalType = addressObj.getString("postalType");
                shippingAddress.setPostalType(postalType);
                if (postalType.equalsIgnoreCase("HOME")) {
                    SharedPreferenceUtils.writeBoolean(mContext, "HOME", true);
                }
                if (postalType.equalsIgnoreCase("OFFICE")) {
                    SharedPreferenceUtils.writeBoolean(mContext, "OFFICE", true);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return shippingAddress;
    }

    /**
     * Fetches the customer's occasions for the given customer id; parseOccasions rebuilds
     * occasionsList from the response.
     */
    public void getOccasionsList(OperationCompleteListener completeListener) {
        String requestUrl = StringUtils.getString("https://newapi.store.example/api/v1/customer/occasion/~/list",
                getCustomerId());
        mConnection.getData(requestUrl, getAuthHeader(),
                (XHttpStringResponse) (responseCode, response) -> parseOccasions(responseCode, response, completeListener));
    }

    /**
     * Splits the occasions into a birthday slot, an anniversary slot and the rest, and publishes
     * them as a new occasionsList. It also sets the two preference flags that record whether
     * default entries exist.
     */
    private void parseOccasions(int responseCode, Object response, OperationCompleteListener completeListener) {

        if (!validateResponse(responseCode, (String) response, completeListener)) {
            return;
        }

        try {
            // Both flags are reset first and set back to true only when a matching default
            // occasion is found. A response without them therefore leaves both flags false.
            SharedPreferenceUtils.writeBoolean(mContext, "My Birthday", false);
            SharedPreferenceUtils.writeBoolean(mContext, "My Wedding Anniversary", false);
            // Parsed into lists of its own and handed on in one step: the list the occasions
            // screen shows is never cleared and refilled from this thread.
            ArrayList<Occasion> others = new ArrayList<>();

            // These are placeholders carrying only a name. When the response has no matching
            // default entry, an id-less placeholder keeps its slot at the top of the list.
            Occasion birthdayOccasion = new Occasion();
            Occasion weddingAnnivOccasion = new Occasion();

            birthdayOccasion.setOccasionName("My Birthday");
            weddingAnnivOccasion.setOccasionName("My Wedding Anniversary");

            ArrayList<Occasion> occasionArrayList = new ArrayList<>();
            JSONObject jsonObject = new JSONObject((String) response);
            JSONObject apiObject = jsonObject.getJSONObject("data");
            JSONArray occasionArray = apiObject.getJSONArray("occasionsList");

            for (int i = 0; i < occasionArray.length(); i++) {
                JSONObject occasionObj = occasionArray.getJSONObject(i);
                Occasion newOccasion = new Occasion();

                if (occasionObj.has("id")) {
                    newOccasion.setId(occasionObj.getString("id"));
                }
                // collectionId, occasionName and occasionDate are required. A missing one throws
                // JSONException, which abandons the parse with occasionsList unchanged, although
                // the two flags have already been reset.
                newOccasion.setCollectionId(occasionObj.getString("collectionId"));
                String occasionName = occasionObj.getString("occasionName");
                newOccasion.setOccasionName(occasionName);
                newOccasion.setOccasionDate(occasionObj.getString("occasionDate"));

                if (occasionObj.has("defaultOccasion")) {
                    newOccasion.setDefaultOccasion(occasionObj.getBoolean("defaultOccasion"));
                }

                if (occasionObj.has("annualEvent")) {
                    newOccasion.setAnnualEvent(occasionObj.getBoolean("annualEvent"));
                }

                // A default occasion named My Birthday, in any case, fills the slot only while
                // birthdayOccasion still has no id. Once an entry with an id takes the slot, a
                // later match goes to others, and so does a non-default My Birthday.
                if (AppUtils.isNullOrEmpty(birthdayOccasion.getId()) && occasionName.equalsIgnoreCase("My Birthday") && newOccasion.isDefaultOccasion()) {
                    birthdayOccasion = newOccasion;
                    SharedPreferenceUtils.writeBoolean(mContext, "My Birthday", true);
                } else if (AppUtils.isNullOrEmpty(weddingAnnivOccasion.getId()) && occasionName.equalsIgnoreCase("My Wedding Anniversary") && newOccasion.isDefaultOccasion()) {
                    weddingAnnivOccasion = newOccasion;
                    SharedPreferenceUtils.writeBoolean(mContext, "My Wedding Anniversary", true);
                } else {
                    others.add(newOccasion);
                }

            }

            // The final order is birthday, anniversary, then the others in response order. For
            // example, [Party, My Birthday (default), My Wedding Anniversary (not default)]
            // becomes [My Birthday, anniversary placeholder, Party, My Wedding Anniversary].
            occasionArrayList.add(birthdayOccasion);
            occasionArrayList.add(weddingAnnivOccasion);
            occasionArrayList.addAll(others);
            // Callers still holding the previous list reference keep the old contents, so they
            // must call getOccasionsList again after the listener fires.
            occasionsList = occasionArrayList;

            if (completeListener != null) {
                completeListener.operationComplete(true, 0, "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (completeListener != null) {
                completeListener.operationComplete(true, -5, "");
            }
        }
    }

    /**
     * Sends the new occasion's name, date and the two flags. parseOccasionAdd receives the
     * caller's own object, so it can find that object in occasionsList afterwards.
     */
    public void occasionAdd(Occasion occasion, OperationCompleteListener completeListener) {
        String requestUrl = StringUtils.getString("https://newapi.store.example/api/v1/customer/occasion/~/add/",
                getCustomerId());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("occasionName", occasion.getOccasionName());
            jsonObject.put("occasionDate", occasion.getOccasionDate());
            jsonObject.put("annualEvent", occasion.isAnnualEvent());
            jsonObject.put("defaultOccasion", occasion.isDefaultOccasion());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.i("occasionAdd: " + jsonObject.toString());
        mConnection.postData(requestUrl, getAuthHeader(), jsonObject.toString(),
                (XHttpStringResponse) (responseCode, response) -> parseOccasionAdd(responseCode, response, occasion, completeListener));
    }


    /**
     * After a validated add, puts the server's copy of the occasion into occasionsList. It appends
     * the copy when the caller's object had no id, and otherwise replaces that object in place.
     */
    private void parseOccasionAdd(int responseCode, Object response, Occasion occasion,
                                  OperationCompleteListener completeListener) {

        if (!validateResponse(responseCode, (String) response, completeListener)) {
            return;
        }

        try {
            // The caller's object decides this branch, not the response. For the default birthday
            // and anniversary, the body is not parsed at all, so neither the list nor the
            // preference flags change here.
            if (occasion.isDefaultOccasion() && (occasion.getOccasionName().equalsIgnoreCase("My Birthday") || occasion.getOccasionName().equalsIgnoreCase("My Wedding Anniversary"))) {
                //Do not add to the list of birthday and wedding anniversary occasions.
            } else {
                JSONObject jsonObject = new JSONObject((String) response);
                JSONObject apiObject = jsonObject.getJSONObject("data");
                JSONObject occasionObj = apiObject.getJSONObject("occasion");
                Occasion newOccasion = new Occasion();
                if (occasionObj.has("id")) {
                    newOccasion.setId(occasionObj.getString("id"));
                }
                // These three fields are required in the returned occasion; if one is missing, the
                // list is not changed and the listener gets false with -5.
                newOccasion.setCollectionId(occasionObj.getString("collectionId"));
                newOccasion.setOccasionName(occasionObj.getString("occasionName"));
                newOccasion.setOccasionDate(occasionObj.getString("occasionDate"));

                if (occasionObj.has("defaultOccasion")) {
                    newOccasion.setDefaultOccasion(occasionObj.getBoolean("defaultOccasion"));
                }

                if (occasionObj.has("annualEvent")) {
                    newOccasion.setAnnualEvent(occasionObj.getBoolean("annualEvent"));
                }

                // An id on the caller's object means it was taken from occasionsList. indexOf
                // relies on Occasion.equals, so the object must still be in the list when the
                // response arrives.
                if (AppUtils.isNullOrEmpty(occasion.getId())) {
                    occasionsList.add(newOccasion);
                } else {
                    int index = occasionsList.indexOf(occasion);
                    occasionsList.set(index, newOccasion);
                }
            }
            if (completeListener != null) {
                completeListener.operationComplete(true, 0, "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (completeListener != null) {
                completeListener.operationComplete(false, -5,
                        "Something went wrong. Please try again after sometime.");
            }
        }
    }

    /**
     * Sends the edited occasion to the update endpoint for this customer and occasion id. index is
     * the position in occasionsList that the callback will overwrite.
     */
    public void occasionUpdate(Occasion occasion, int index, OperationCompleteListener completeListener) {
        String requestUrl = StringUtils.getString("https://newapi.store.example/api/v1/customer/occasion/update/~/~/",
                getCustomerId(), occasion.getId());

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("occasionName", occasion.getOccasionName());
            jsonObject.put("occasionDate", occasion.getOccasionDate());
            jsonObject.put("annualEvent", occasion.isAnnualEvent());
            jsonObject.put("defaultOccasion", occasion.isDefaultOccasion());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.i(jsonObject.toString());
        mConnection.postData(requestUrl, getAuthHeader(), jsonObject.toString(),
                (XHttpStringResponse) (responseCode, response) -> parseOccasionUpdate(responseCode, response, occasion, index, completeListener));
    }

    private void parseOccasionUpdate(int responseCode, Object response, Occasion occasion,
                                     int index, OperationCompleteListener completeListener) {

        if (!validateResponse(responseCode, (String) response, completeListener)) {
            return;
        }
        // The caller's object is stored at index as is, without reading the response body. index
        // must therefore still point at the same occasion when the response arrives.
        occasionsList.set(index, occasion);
        if (completeListener != null) {
            completeListener.operationComplete(true, 0, "");
        }
    }

    /**
     * Deletes every staged occasion in one request. When no ids are staged, nothing is sent and
     * the listener is never called.
     */
    public void occasionDelete(final OperationCompleteListener completeListener) {
        if (toBeDeletedOccasionIds.size() > 0) {
            String requestUrl = StringUtils.getString("https://newapi.store.example/api/v1/customer/occasion/~",
                    getCustomerId());

            try {
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                for (String id : toBeDeletedOccasionIds) {
                    // Ids go out as JSON numbers; for example, staged ["12","40"] gives
                    // {"occasionIds":[12,40]}.
                    jsonArray.put(Integer.parseInt(id));
                }
                jsonObject.put("occasionIds", jsonArray);
                LogUtils.i("url: " + requestUrl);
                LogUtils.i("input: " + jsonObject.toString());
                mConnection.deleteData(requestUrl, getAuthHeader(), jsonObject.toString(),
                        (XHttpStringResponse) (responseCode, response) -> parseOccasionDelete(responseCode, response, completeListener));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * After a validated delete, removes the staged occasions from occasionsList. It clears the
     * birthday or anniversary flag when a default one is removed, and sends a delete analytics
     * event for each removed occasion.
     */
    private void parseOccasionDelete(int responseCode, Object response, OperationCompleteListener completeListener) {

        if (!validateResponse(responseCode, (String) response, completeListener)) {
            return;
        }

        try {
            for (int i = 0; i < occasionsList.size(); i++) {
                Occasion occasionn = occasionsList.get(i);
                // Matching compares the caller's staged strings with each occasion's id string, so
                // both must use the same text form.
                if (toBeDeletedOccasionIds.contains(occasionn.getId())) {

                    if (occasionn.getOccasionName().equalsIgnoreCase("My Birthday") && occasionn.isDefaultOccasion()) {
                        SharedPreferenceUtils.writeBoolean(mContext, "My Birthday", false);
                    }

                    if (occasionn.getOccasionName().equalsIgnoreCase("My Wedding Anniversary") && occasionn.isDefaultOccasion()) {
                        SharedPreferenceUtils.writeBoolean(mContext, "My Wedding Anniversary", false);
                    }
                    // The event is sent before removal, while the occasion is still in the list,
                    // using the application context.
                    AppUtils.sendOccasionAnalytics(
                            getContext().getApplicationContext(), occasionn,
                            AnalyticsModel.ProfileOperations.DELETE);

                    occasionsList.remove(occasionn);
                    // the next element has moved into this index
                    i--;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The staged ids are cleared even if the loop threw, and after validation the listener
        // always receives success.
        toBeDeletedOccasionIds.clear();
        if (completeListener != null) {
            completeListener.operationComplete(true, 0, "");
        }
    }

    /**
     * Creates an address with a PUT request. The response goes to parseCreateAddresses, which
     * updateCustomerAddress shares.
     */
    public void addCustomerAddress(ShippingAddress shippingAddress, OperationCompleteListener completeListener) {
        String requestUrl = StringUtils.getString("https://newapi.store.example/api/v1/address/~", getCustomerId());
        JSONObject jsonObject = getJsonAddress(shippingAddress);
        mConnection.putData(requestUrl, getAuthHeader(), jsonObject.toString(),
                (XHttpStringResponse) (responseCode, response) -> parseCreateAddresses(responseCode, response, shippingAddress, completeListener));
    }

    /**
     * Handles both create and update responses. The caller's object is overwritten with the
     * server's data, then either inserted into the cache or replaced in it.
     */
    private void parseCreateAddresses(int responseCode, Object response, ShippingAddress shippingAddress,
                                      OperationCompleteListener completeListener) {

        if (!validateResponse(responseCode, (String) response, completeListener)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject((String) response);
            String message = jsonObject.getString("message");
            // Only a message of "success", in any case, counts. Any other message reports false
            // with code 0.
            if (message.equalsIgnoreCase("success")) {
                // This is decided before the merge, because generateShippingAddress copies the
                // server's id into the object and would otherwise make every create look like an
                // update.
                boolean isCreate = AppUtils.isNullOrEmpty(shippingAddress.getId());
                shippingAddress = generateShippingAddress(shippingAddress, jsonObject.getJSONObject("data"));
                if (isCreate) {
                    shippingAddress.setId(shippingAddress.getId());
                    // A created address goes first; for example, cached [A, B] plus new C gives
                    // [C, A, B]. The temporary list is needed because getAllShippingAddress
                    // returns allShippingAddresses itself, which is cleared on the next line.
                    ArrayList<ShippingAddress> shippingAddresses = new ArrayList<>();
                    shippingAddresses.add(shippingAddress);
                    shippingAddresses.addAll(getAllShippingAddress());
                    allShippingAddresses.clear();
                    allShippingAddresses.addAll(shippingAddresses);
                } else {
                    try {
                        // indexOf relies on ShippingAddress.equals. When no match is found the
                        // cache stays as it was, but success is still reported.
                        int index = allShippingAddresses.indexOf(shippingAddress);
                        if (index != -1) {
                            allShippingAddresses.set(index, shippingAddress);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                if (completeListener != null) {
                    completeListener.operationComplete(true, 0, "");
                }
            } else {
                if (completeListener != null) {
                    completeListener.operationComplete(false, 0, "");
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            if (completeListener != null) {
                completeListener.operationComplete(true, -5, "");
            }
        }
    }

    /**
     * Sends the same body as the create call but with POST. getJsonAddress includes the address id
     * whenever the object has one.
     */
    public void updateCustomerAddress(ShippingAddress shippingAddress, OperationCompleteListener completeListener) {
        String requestUrl = StringUtils.getString("https://newapi.store.example/api/v1/address/~", getCustomerId());
        JSONObject jsonObject = getJsonAddress(shippingAddress);
        mConnection.postData(requestUrl, getAuthHeader(), jsonObject.toString(),
                (XHttpStringResponse) (responseCode, response) -> parseCreateAddresses(responseCode, response, shippingAddress,
                        completeListener));
    }

    /**
     * Deletes every staged address in one request. An empty staging list sends nothing and never
     * calls the listener.
     */
    public void deleteCustomerAddress(final OperationCompleteListener completeListener) {
        if (toBeDeletedAddressIds.size() > 0) {
            String requestUrl = StringUtils.getString("https://newapi.store.example/api/v1/address/~", getCustomerId());
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            try {

                for (String id : toBeDeletedAddressIds) {
                    // Integer.parseInt requires every staged id to be a decimal int string; ids go
                    // out as {"addressIds":[...]}.
                    jsonArray.put(Integer.parseInt(id));
                }
                jsonObject.put("addressIds", jsonArray);
                LogUtils.i("url: " + requestUrl);
                LogUtils.i("input: " + jsonObject.toString());
                mConnection.deleteData(requestUrl, getAuthHeader(), jsonObject.toString(),
                        (XHttpStringResponse) (responseCode, response) -> parseDeleteAddresses(responseCode, response, completeListener));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * After a validated delete, removes each staged address from the cache and reports the removal
     * to analytics as made from the profile screen.
     */
    private void parseDeleteAddresses(int responseCode, Object response,
                                      OperationCompleteListener completeListener) {

        if (!validateResponse(responseCode, (String) response, completeListener)) {
            return;
        }
        try {
            for (int i = 0; i < allShippingAddresses.size(); i++) {

                ShippingAddress oldShippingAddress = allShippingAddresses.get(i);
                if (toBeDeletedAddressIds.contains(oldShippingAddress.getId())) {

                    allShippingAddresses.remove(oldShippingAddress);
                    // the next element has moved into this index
                    i--;

                    // The analytics call uses the removed object, which stays valid after removal
                    // because only the list entry is dropped.
                    AppUtils.sendAddressAnalytics(
                            getContext().getApplicationContext(), oldShippingAddress,
                            AnalyticsModel.ProfileOperations.DELETE, AnalyticsModel.ProfileAddressModifiedFrom.MY_PROFILE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The staged ids are cleared even when removal threw, and the listener then gets success.
        toBeDeletedAddressIds.clear();
        if (completeListener != null) {
            completeListener.operationComplete(true, 0, "");
        }
    }

    /**
     * Builds the request body shared by create and update. Email falls back to the account email
     * when the address has none, and id is sent only when present, which is what separates an
     * update body from a create body.
     */
    public JSONObject getJsonAddress(ShippingAddress shippingAddress) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("prefix", shippingAddress.getPrefix());
            jsonObject.put("firstName", shippingAddress.getFirstName());
            jsonObject.put("lastName", shippingAddress.getLastName());
            jsonObject.put("telephone", shippingAddress.getTelephone());
            jsonObject.put("postCode", shippingAddress.getPostcode());
            // The street is cut to its first 99 chars after AppUtils.convertToUTF8, so the cap
            // applies to the converted text. For example, a 120-char street keeps chars 0 to 98.
            String streetLength = AppUtils.convertToUTF8(shippingAddress.getStreet());
            jsonObject.put("street", streetLength.length() > 99 ? streetLength.substring(0, 99) :
                    streetLength);
            jsonObject.put("city", shippingAddress.getCity());
            jsonObject.put("region", shippingAddress.getRegion());
            jsonObject.put("countryCode", shippingAddress.getCountryId());

            if (!AppUtils.isNullOrEmpty(shippingAddress.getId())) {
                jsonObject.put("id", shippingAddress.getId());
            }
            if (AppUtils.isNullOrEmpty(shippingAddress.getEmail())) {
                jsonObject.put("email", getCustomerEmail());
            } else {
                jsonObject.put("email", shippingAddress.getEmail());
            }
            jsonObject.put("postalType", shippingAddress.getPostalType());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.i("Address: " + jsonObject.toString());
        return jsonObject;
    }

    /**
     * Returns the live cache, not a copy, so changes a caller makes to it change the cache.
     */
    public ArrayList<ShippingAddress> getAllShippingAddress() {
        return allShippingAddresses;
    }

    /**
     * Returns the first cached address, which after a create is the newest one, or null when the
     * cache is null or empty.
     */
    public ShippingAddress getShippingAddress() {
        if (allShippingAddresses != null && allShippingAddresses.size() > 0) {
            return allShippingAddresses.get(0);
        }
        return null;
    }

    public Occasion getOccasion() {
        return occasion;
    }

    /**
     * Returns the live staging list; callers add ids here before calling deleteCustomerAddress.
     */
    public ArrayList<String> getToBeDeletedAddressIds() {
        return toBeDeletedAddressIds;
    }

    /**
     * Returns the live staging list that occasionDelete reads and parseOccasionDelete clears.
     */
    public ArrayList<String> getToBeDeletedOccasionIds() {
        return toBeDeletedOccasionIds;
    }

    /**
     * The returned object is the same one the config parser updates, so its values change after
     * each getAppConfigurations response.
     */
    public User.AppConfiguration getAppConfig() {
        return appConfig;
    }

    /**
     * Fetches the remote app configuration. parseAppLatestInfo spreads it over shared preferences,
     * appConfig, the strip and carousel models, the menu map, the UPI settings and the
     * abandon-notification table.
     */
    public void getAppConfigurations(final OperationCompleteListener completeListener) {
        mConnection.getData("https://newapi.store.example/api/v1/config?src=config_android", getAuthHeader(),
                (XHttpStringResponse) (responseCode, response) -> parseAppLatestInfo(responseCode, response,
                completeListener));
    }

    /**
     * Reads the data object section by section. Keys guarded by has keep their earlier stored
     * value when absent, while optX reads write a default on every call. A JSONException from a
     * required nested read stops the parse part-way, so the writes already made stay and the later
     * ones never happen; the listener then gets true with -5.
     */
    private void parseAppLatestInfo(int responseCode, Object response, OperationCompleteListener completeListener) {

        if (!validateResponse(responseCode, (String) response, completeListener)) {
            return;
        }
        LogUtils.d("Config response:" + response);

        try {
            JSONObject jsonObject = new JSONObject((String) response);
            JSONObject dataObj = jsonObject.getJSONObject("data");

            // Each of these values is stored only when its key is present, so an absent key keeps
            // the value from an earlier config.
            if (dataObj.has("limit")) {
                String suggestionsLimit = dataObj.getString("limit");
                SharedPreferenceUtils.writeString(mContext, "suggestionsLimit", suggestionsLimit);
            }
            if (dataObj.has("maxsug")) {
                String maxSuggestions = dataObj.getString("maxsug");
                SharedPreferenceUtils.writeString(mContext, "maxSuggestions", maxSuggestions);
            }
            if (dataObj.has("newstackLaunched")) {
                boolean newstackLaunched = dataObj.getBoolean("newstackLaunched");
                SharedPreferenceUtils.writeBoolean(mContext, "newstackLaunched", newstackLaunched);
            }
            if (dataObj.has("openDiscover")) {
                boolean openDiscover = dataObj.getBoolean("openDiscover");
                SharedPreferenceUtils.writeBoolean(mContext, "show_discover_module", openDiscover);
            }
            if (dataObj.has("studioLink")) {
                String studioLink = dataObj.getString("studioLink");
                SharedPreferenceUtils.writeString(mContext, "locate_daltaro_studio_link", studioLink, true);
            }
            // The two coupon titles fall back to fixed texts when missing, so every config
            // rewrites them.
            String validCouponTitle = dataObj.optString("CiApplicableCouponTitle", "Best Coupon(s) For You");
            SharedPreferenceUtils.writeString(mContext, "valid_coupon_title", validCouponTitle, true);
            String invalidCouponTitle = dataObj.optString("CiUpsaleCouponTitle", "More Coupon(s) For You");
            SharedPreferenceUtils.writeString(mContext, "invalid_coupon_title", invalidCouponTitle, true);
            // optInt yields 0 when GCMinOrderValue is missing or is not a number.
            int gcMinOrderValue = dataObj.optInt("GCMinOrderValue");
            SharedPreferenceUtils.writeInteger(mContext, "gc_min_order_value", gcMinOrderValue, true);

            // Each rating setting is written only when its own key exists. The defaults 15 and
            // true apply only when the key holds a value of the wrong type.
            JSONObject reviewPopupObj = dataObj.optJSONObject("reviewCollectionPopup");
            if (reviewPopupObj != null && reviewPopupObj.has("showAfterNoOfDays")) {
                SharedPreferenceUtils.writeInteger(mContext, "next_open_app_rating",
                        reviewPopupObj.optInt("showAfterNoOfDays", 15), true);
            }
            if (reviewPopupObj != null && reviewPopupObj.has("shouldShow")) {
                SharedPreferenceUtils.writeBoolean(mContext, "enable_app_rating",
                        reviewPopupObj.optBoolean("shouldShow", true), true);
            }
            SharedPreferenceUtils.writeBoolean(mContext, "enable_loyality",
                    dataObj.optBoolean("loyaltyEnabled", true), true);
            // optString with a null fallback stores null when rnboffer is missing, clearing any
            // earlier value.
            SharedPreferenceUtils.writeString(mContext, "rnb_offer", dataObj.optString("rnboffer", null), true);
            // Missing messages fall back to the app's string resources, so these three preferences
            // always receive some text.
            SharedPreferenceUtils.writeString(mContext, "default_delivery_info",
                    dataObj.optString("deliveryDefaultMessage",
                            mContext.getResources().getString(R.string.static_adddress_delivery_msg)), true);
            SharedPreferenceUtils.writeString(mContext, "default_cod_msg",
                    dataObj.optString("default_cod_msg",
                            mContext.getResources().getString(R.string.default_cash_on_deleivery_msg)), true);
            SharedPreferenceUtils.writeString(mContext, "default_return_msg",
                    dataObj.optString("default_return_msg",
                            mContext.getResources().getString(R.string.default_return_msg)), true);

            // When the setup block is present, each listed notification goes to HistoryDbHelper's
            // insert-if-absent call. When it is missing, deleteAbandonNotification runs instead,
            // and any exception from it is only printed.
            if (dataObj.has("abandonNotificationSetup")) {
                LogUtils.d(" data  :: inserted");
                HistoryDbHelper historyDbHelper = HistoryDbHelper.getInstance(mContext);
                JSONObject abandonSetupObj = dataObj.getJSONObject("abandonNotificationSetup");
                boolean showCartAbandon = abandonSetupObj.optBoolean("showCartAbandonNotifications");
                boolean showCheckoutAbandon = abandonSetupObj.optBoolean("showCheckoutAbandonNotifications");
                SharedPreferenceUtils.writeBoolean(mContext, "show_cart_abandon_notification", showCartAbandon, true);
                SharedPreferenceUtils.writeBoolean(mContext, "show_checkout_abandon_notification",
                        showCheckoutAbandon, true);

                // Declared outside the if so that the checkout block below can read the cart
                // coupon code as its default.
                JSONObject cartNotificationObj = null;
                if (abandonSetupObj.has("cartNotification")) {
                    cartNotificationObj = abandonSetupObj.getJSONObject("cartNotification");
                    long snoozeTime = cartNotificationObj.optLong("snoozeTime");
                    long thresholdTime = cartNotificationObj.optLong("thresholdTime");
                    String couponCode = cartNotificationObj.optString("couponCode");
                    if (cartNotificationObj.has("cartNotificationList")) {
                        JSONArray cartNotificationList = cartNotificationObj.getJSONArray("cartNotificationList");
                        int length = cartNotificationList.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject notificationObj = cartNotificationList.getJSONObject(i);
                            AbandonNotification abandonNotification = new AbandonNotification();
                            abandonNotification.type = notificationObj.optInt("type");
                            abandonNotification.utm_source = notificationObj.optString("utm_source");
                            abandonNotification.utm_campaign = notificationObj.optString("utm_campaign");
                            abandonNotification.utm_content = notificationObj.optString("utm_content");
                            abandonNotification.utm_medium = notificationObj.optString("utm_medium");
                            abandonNotification.utm_term = notificationObj.optString("utm_term");
                            // Per-item couponCode, snoozeTime and thresholdTime override the
                            // block-level values. For example, a block snoozeTime of 3600 gives
                            // 3600 to an item without one and 600 to an item that sets 600.
                            abandonNotification.couponCode = notificationObj.optString("couponCode", couponCode);
                            abandonNotification.duration = notificationObj.optLong("duration");
                            abandonNotification.message = notificationObj.optString("message");
                            abandonNotification.snoozeTime = notificationObj.optLong("snoozeTime", snoozeTime);
                            abandonNotification.thershold = notificationObj.optLong("thresholdTime", thresholdTime);
                            // Cart entries get category 101 and checkout entries get 102. Apart
                            // from the coupon default, this is the only difference in how the two
                            // lists are built.
                            abandonNotification.notificationCategory = 101;
                            abandonNotification.notificationTypeForAnalytics = notificationObj.optString("notification_type");
                            // Stored as 1 or 0 instead of a boolean; a missing triggerBeforeNine
                            // gives 0.
                            if (notificationObj.optBoolean("triggerBeforeNine", false)) {
                                abandonNotification.triggerBeforeNineAm = 1;
                            } else {
                                abandonNotification.triggerBeforeNineAm = 0;
                            }
                            historyDbHelper.insertLocalNotificationIfNotExistsInDB(abandonNotification);
                        }
                    }
                }

                if (abandonSetupObj.has("checkoutNotification")) {
                    JSONObject checkoutNotificationObj = abandonSetupObj.getJSONObject("checkoutNotification");
                    long snoozeTime = checkoutNotificationObj.optLong("snoozeTime");
                    long thresholdTime = checkoutNotificationObj.optLong("thresholdTime");
                    // default coupon code is taken from the cart notification setup
                    String couponCode = cartNotificationObj != null ? cartNotificationObj.optString("couponCode") : "";
                    if (checkoutNotificationObj.has("checkoutNotificationsList")) {
                        JSONArray checkoutNotificationList = checkoutNotificationObj.getJSONArray("checkoutNotificationsList");
                        int length = checkoutNotificationList.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject notificationObj = checkoutNotificationList.getJSONObject(i);
                            AbandonNotification abandonNotification = new AbandonNotification();
                            abandonNotification.type = notificationObj.optInt("type");
                            abandonNotification.utm_source = notificationObj.optString("utm_source");
                            abandonNotification.utm_campaign = notificationObj.optString("utm_campaign");
                            abandonNotification.utm_content = notificationObj.optString("utm_content");
                            abandonNotification.utm_medium = notificationObj.optString("utm_medium");
                            abandonNotification.utm_term = notificationObj.optString("utm_term");
                            // Checkout items without their own coupon take the cart block's code,
                            // or an empty string when the config has no cartNotification.
                            abandonNotification.couponCode = notificationObj.optString("couponCode", couponCode);
                            abandonNotification.duration = notificationObj.optLong("duration");
                            abandonNotification.message = notificationObj.optString("message");
                            abandonNotification.snoozeTime = notificationObj.optLong("snoozeTime", snoozeTime);
                            abandonNotification.thershold = notificationObj.optLong("thresholdTime", thresholdTime);
                            abandonNotification.notificationCategory = 102;
                            abandonNotification.notificationTypeForAnalytics = notificationObj.optString("notification_type");
                            if (notificationObj.optBoolean("triggerBeforeNine", false)) {
                                abandonNotification.triggerBeforeNineAm = 1;
                            } else {
                                abandonNotification.triggerBeforeNineAm = 0;
                            }
                            historyDbHelper.insertLocalNotificationIfNotExistsInDB(abandonNotification);
                        }
                    }
                }
            } else {
                LogUtils.d(" data  :: deleted");
                try {
                    HistoryDbHelper.getInstance(mContext).deleteAbandonNotification();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // This fallback font URL is written whenever fontFileURL is absent, so font_url always
            // holds a value after a config.
            String fontUrl = "http://cdn.store.example/intl/assets/fonts-cdn/fontello.ttf";
            if (dataObj.has("fontFileURL")) {
                fontUrl = dataObj.getString("fontFileURL");
            }
            SharedPreferenceUtils.writeString(mContext, "font_url", fontUrl, true);
            // fontVersion goes to updated_font_version. parseDaltaroFontMappings copies that value
            // into current_font_version after saving the mapping file, so the two differ until the
            // glyph table is fetched again.
            if (dataObj.has("fontVersion")) {
                int fontVersion = dataObj.getInt("fontVersion");
                SharedPreferenceUtils.writeInteger(mContext, "updated_font_version", fontVersion, true);
            }

            // Only getPackageInfo throws NameNotFoundException. If it does, the four update
            // settings above are already set, but currentVersion keeps its previous value.
            try {
                appConfig.setFlexibleRequiredVersion(dataObj.optInt("flexibleRequiredVersion"));
                appConfig.setImmediateMinRequiredVersion(dataObj.optInt("immediateMinRequiredVersion"));
                appConfig.setFlexibleUpdateActive(dataObj.optBoolean("isFlexibleUpdateActive"));
                appConfig.setImmediateUpdateActive(dataObj.optBoolean("isImmediateUpdateActive"));
                appConfig.setCurrentVersion(mContext.getPackageManager()
                        .getPackageInfo(mContext.getPackageName(), 0).versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // Stays 0 unless sourceAttribution.installAttribution.overrideSessionSource is true,
            // in which case hrs is used. When either of those two keys is missing, getBoolean or
            // getInt throws and the rest of the config is skipped.
            int overrideDuration = 0;
            if (dataObj.has("sourceAttribution")) {
                JSONObject sourceAttributionObj = dataObj.getJSONObject("sourceAttribution");
                if (sourceAttributionObj.has("installAttribution")) {
                    JSONObject installAttributionObj = sourceAttributionObj.getJSONObject("installAttribution");
                    if (installAttributionObj.getBoolean("overrideSessionSource")) {
                        overrideDuration = installAttributionObj.getInt("hrs");
                    }
                }
            }

            // 5000 applies when scrollDuration is absent, and isScrollActive defaults to false.
            int scrollDuration = 5000;
            if (dataObj.has("scrollDuration")) {
                scrollDuration = dataObj.getInt("scrollDuration");
            }
            SharedPreferenceUtils.writeInteger(mContext, "scroll_duration", scrollDuration, true);
            boolean isScrollActive;
            if (dataObj.has("isScrollActive")) {
                isScrollActive = dataObj.getBoolean("isScrollActive");
            } else {
                isScrollActive = false;
            }
            SharedPreferenceUtils.writeBoolean(mContext, "is_scroll_active", isScrollActive, true);
            LogUtils.d("OverrideDuration : " + overrideDuration);

            // These are read before the cartDonation block, which uses them to set the strip's
            // visibility by app version. Missing values give 0 and false.
            int showStripForVersion = dataObj.optInt("ShowStripForVersion");
            boolean enableStripForVersionBelow = dataObj.optBoolean("EnableStripForVersionBelow");
            boolean enableStripForVersionAbove = dataObj.optBoolean("EnableStripForVersionAbove");
            SharedPreferenceUtils.writeInteger(mContext, "install_override_duration", overrideDuration, true);
            // These are reset on every config, so a response without cartDonation leaves the strip
            // disabled and the product id at 0.
            SharedPreferenceUtils.writeBoolean(mContext, "dynamic_strip_enabled", false, true);
            SharedPreferenceUtils.writeInteger(mContext, "dynamic_product_id", 0, true);

            if (dataObj.has("cartDonation")) {
                JSONObject cartDonationObj = dataObj.getJSONObject("cartDonation");
                dynamicStrip = new DynamicStripModel();
                dynamicStrip.setBgColor(cartDonationObj.optString("bgcolor", "#FFFFFF"));
                dynamicStrip.setSimpleSkuId(cartDonationObj.optInt("simpleprdid"));
                dynamicStrip.setNewTitle(cartDonationObj.optString("newTitle"));
                dynamicStrip.setNewDesc(cartDonationObj.optString("newDesc"));
                dynamicStrip.setTitleFontColor(cartDonationObj.optString("titleFontColor", "#262626"));
                dynamicStrip.setDescFontColor(cartDonationObj.optString("descFontColor", "#262626"));
                dynamicStrip.setCtaText(cartDonationObj.optString("btnText"));
                dynamicStrip.setNewStripLogo(cartDonationObj.optString("newStripLogo"));
                dynamicStrip.setThankyouMessage(cartDonationObj.optString("desc2"));
                dynamicStrip.setStripEnabled(cartDonationObj.optBoolean("stripEnabled"));
                dynamicStrip.setNewTitle(cartDonationObj.optString("newTitle"));
                dynamicStrip.setNewDesc(cartDonationObj.optString("newDesc"));
                SharedPreferenceUtils.writeInteger(mContext, "dynamic_product_id",
                        dynamicStrip.getSimpleSkuId(), true);
                // Exactly one of the two checks runs, and it overrides the stripEnabled value from
                // the response. For example, current version 120 with ShowStripForVersion 118 uses
                // EnableStripForVersionAbove. When ShowStripForVersion is absent (0), every
                // version counts as at or above it.
                if (appConfig.getCurrentVersion() < showStripForVersion) {
                    dynamicStrip.setStripEnabled(enableStripForVersionBelow);
                }
                if (appConfig.getCurrentVersion() >= showStripForVersion) {
                    dynamicStrip.setStripEnabled(enableStripForVersionAbove);
                }
                // A cartDonation of type "offer", in any case, is always turned off, whatever the
                // version flags decided.
                if (!cartDonationObj.optString("type").equalsIgnoreCase("offer")) {
                    SharedPreferenceUtils.writeBoolean(mContext, "dynamic_strip_enabled",
                            dynamicStrip.isStripEnabled(), true);
                } else {
                    dynamicStrip.setStripEnabled(false);
                    SharedPreferenceUtils.writeBoolean(mContext, "dynamic_strip_enabled",
                            dynamicStrip.isStripEnabled(), false);
                }
            }

            // The carousel defaults to a 3000 scroll interval with partial items shown. offersList
            // is optional, and without it the new carousel has no offer list set.
            if (dataObj.has("cartOffers")) {
                JSONObject cartOffersObj = dataObj.getJSONObject("cartOffers");
                cartOfferCarousel = new CartOfferCarouselModel();
                cartOfferCarousel.setStripEnabled(cartOffersObj.optBoolean("stripEnabled"));
                cartOfferCarousel.setCartOfferAutoScrollEnabled(cartOffersObj.optBoolean("isCartOfferAutoScrollEnabled"));
                cartOfferCarousel.setStripScrollInterval(cartOffersObj.optInt("stripScrollInterval", 3000));
                cartOfferCarousel.setBgColor(cartOffersObj.optString("bgColor", "#FFFFFF"));
                cartOfferCarousel.setShouldShowPartialItem(cartOffersObj.optBoolean("shouldShowPartialItem", true));
                JSONArray offersArray = cartOffersObj.optJSONArray("offersList");
                if (offersArray != null) {
                    ArrayList<CartOfferModel> cartOfferList = new ArrayList<>();
                    for (int i = 0; i < offersArray.length(); i++) {
                        JSONObject offerObj = offersArray.getJSONObject(i);
                        CartOfferModel cartOfferModel = new CartOfferModel();
                        cartOfferModel.setTitle(offerObj.optString("title"));
                        cartOfferModel.setTitleTextStyle(offerObj.optString("titleTextStyle", "normal"));
                        cartOfferModel.setTitleTextSize(offerObj.optInt("titleTextSize", 12));
                        cartOfferModel.setTitleTextColor(offerObj.optString("titleTextColor", "#000000"));
                        cartOfferModel.setLogoImage(offerObj.optString("logoImage", ""));
                        cartOfferModel.setItemBgColor(offerObj.optString("itemBgColor", "#FFFFFF"));
                        cartOfferModel.setSideBarColor(offerObj.optString("sideBarColor", "#ce7a9e"));
                        cartOfferModel.setTcLinkTxt(offerObj.optString("tcLinkTxt"));
                        cartOfferModel.setTcLink(offerObj.optString("tcLink"));
                        cartOfferModel.setTncLinkTextStyle(offerObj.optString("tncLinkTextStyle", ""));
                        cartOfferModel.setTncLinkTextColor(offerObj.optString("tncLinkTextColor", "#000000"));
                        cartOfferModel.setTncLinkTextSize(offerObj.optInt("tncLinkTextSize", 12));
                        // offerPosition is stored on each offer, but the list itself keeps
                        // response order.
                        cartOfferModel.setItemPosition(offerObj.optInt("offerPosition"));
                        cartOfferList.add(cartOfferModel);
                    }
                    cartOfferCarousel.setOffersList(cartOfferList);
                }
            }

            // saleStartTime and saleEndTime are read as longs that default to 0, and the text
            // style comes from the key stringTextStyle.
            if (dataObj.has("timerStrip")) {
                JSONObject timerStripObj = dataObj.getJSONObject("timerStrip");
                timerStripModel = new TimerStripModel();
                timerStripModel.setPostSaleMessage(timerStripObj.optString("postSaleMessage"));
                timerStripModel.setPreSaleMessage(timerStripObj.optString("preSaleMessage"));
                timerStripModel.setSaleEndTime(timerStripObj.optLong("saleEndTime"));
                timerStripModel.setSaleStartTime(timerStripObj.optLong("saleStartTime"));
                timerStripModel.setStripColor(timerStripObj.optString("stripColor", "#FF7966"));
                timerStripModel.setStripTextColor(timerStripObj.optString("stripTextColor", "#FFFFFF"));
                timerStripModel.setStripTextStyle(timerStripObj.optString("stringTextStyle"));
                timerStripModel.setSaleMessage(timerStripObj.optString("saleMessage"));
                timerStripModel.setShowStrip(timerStripObj.optBoolean("showStrip"));
            }

            // The map is cleared before it is filled, so menu items missing from the new config
            // disappear. Entries without a type are skipped, and a repeated type keeps the last
            // entry.
            getConfigWedgitMap().clear();
            if (dataObj.has("dynamicItems")) {
                JSONArray dynamicItemsArray = dataObj.getJSONArray("dynamicItems");
                for (int i = 0; i < dynamicItemsArray.length(); i++) {
                    JSONObject dynamicItemObj = dynamicItemsArray.getJSONObject(i);
                    if (dynamicItemObj.has("type")) {
                        DynamicMenuItem menuItem = new DynamicMenuItem();
                        menuItem.setImage(dynamicItemObj.optString("image"));
                        menuItem.setVisiblity(dynamicItemObj.optBoolean("visiblity"));
                        menuItem.setTitle(dynamicItemObj.optString("title"));
                        menuItem.setCtaText(dynamicItemObj.optString("ctaText"));
                        menuItem.setCtaLink(dynamicItemObj.optString("ctaLink"));
                        getConfigWedgitMap().put(dynamicItemObj.getString("type"), menuItem);
                    }
                }
            }

            // Both flags are overwritten on every config. An absent key gives false, replacing the
            // true set in the constructor.
            configureUpiIntent = dataObj.optBoolean("showUpiIntent");
            configureUpiCollect = dataObj.optBoolean("showUpiCollect");
            // The list is replaced only when upiAppsList is present. It keeps response order, with
            // each app's priority and visibility stored on its entry.
            if (dataObj.has("upiAppsList")) {
                ArrayList<UpiPriorityObject> upiPriorityObjects = new ArrayList<>();
                JSONArray upiAppsArray = dataObj.optJSONArray("upiAppsList");
                for (int i = 0; i < upiAppsArray.length(); i++) {
                    JSONObject upiAppObj = upiAppsArray.optJSONObject(i);
                    upiPriorityObjects.add(new UpiPriorityObject(upiAppObj.optString("id"),
                            upiAppObj.optInt("priority"),
                            upiAppObj.optBoolean("visibility")));
                }
                setUpiPriorityAppList(upiPriorityObjects);
            }

            // The threshold defaults to 15 when the key is missing; both values are written on
            // every config.
            SharedPreferenceUtils.writeInteger(mContext, "is_last_popup_shown_is_greater_then_thershold_days",
                    dataObj.optInt("showPhoneNoVerificatioPopupAfterNoOfDays", 15));
            SharedPreferenceUtils.writeBoolean(mContext, "show_gift_card_claim_view",
                    dataObj.optBoolean("showGlfOnFitcode"));

            // Each field of productDesignedInfo is stored under its own preference. Two titles get
            // fixed fallback texts when missing, while the others default to an empty string or
            // false.
            if (dataObj.has("productDesignedInfo")) {
                JSONObject designedInfoObj = dataObj.optJSONObject("productDesignedInfo");
                SharedPreferenceUtils.writeString(mContext, "designed_by_title", designedInfoObj.optString("title"),
                        true);
                SharedPreferenceUtils.writeString(mContext, "designed_by_desc",
                        designedInfoObj.optString("description"), true);
                SharedPreferenceUtils.writeBoolean(mContext, "show_design_section",
                        designedInfoObj.optBoolean("visiblity"), true);
                SharedPreferenceUtils.writeString(mContext, "black_listed_sku",
                        designedInfoObj.optString("blacklistedSku"), true);
                SharedPreferenceUtils.writeString(mContext, "default_orgin_of_country_lbl",
                        designedInfoObj.optString("defaultSectionTitle", "Essentially Indian"), true);
                SharedPreferenceUtils.writeString(mContext, "only_manufacture_section_title",
                        designedInfoObj.optString("onlyManufacturingSectionTitle", "Manufacture Details"), true);
                SharedPreferenceUtils.writeString(mContext, "black_listed_category_ids",
                        designedInfoObj.optString("blackListedCategoryIds"), true);
                SharedPreferenceUtils.writeString(mContext, "white_listed_brands",
                        designedInfoObj.optString("whiteListedBrands"), true);
                LogUtils.d("parsing : " + designedInfoObj.toString());
            }

            // The chat bot is enabled when the key is absent and follows the key's value
            // otherwise.
            if (dataObj.has("enableChatBot")) {
                SharedPreferenceUtils.writeBoolean(mContext, "enable_chat_bot",
                        dataObj.optBoolean("enableChatBot"), true);
            } else {
                SharedPreferenceUtils.writeBoolean(mContext, "enable_chat_bot", true, true);
            }

            // The fitcode settings are written only when the widget object exists; a missing field
            // inside it gives an empty string or false.
            if (dataObj.has("fitcodeWidget")) {
                JSONObject fitcodeWidgetObj = dataObj.optJSONObject("fitcodeWidget");
                if (fitcodeWidgetObj != null) {
                    SharedPreferenceUtils.writeString(mContext, "fitcode_feedback_survey_link",
                            fitcodeWidgetObj.optString("fitcodeFeedbackLink"));
                    SharedPreferenceUtils.writeBoolean(mContext, "fitcode_feedback_visibility",
                            fitcodeWidgetObj.optBoolean("fitcodeFeedbackVisibility"));
                    SharedPreferenceUtils.writeString(mContext, "fitcode_feedback_title",
                            fitcodeWidgetObj.optString("fitcodeTitle"));
                    SharedPreferenceUtils.writeString(mContext, "fitcode_feeback_cta",
                            fitcodeWidgetObj.optString("ctaText"));
                }
            }

            // Each tier coupon is stored only when its key exists, so a tier missing from a later
            // config keeps its earlier code and label.
            if (dataObj.has("loyaltyCoupons")) {
                JSONObject loyaltyCouponsObj = dataObj.optJSONObject("loyaltyCoupons");
                if (loyaltyCouponsObj.has("goldCoupon")) {
                    JSONObject couponObj = loyaltyCouponsObj.optJSONObject("goldCoupon");
                    SharedPreferenceUtils.writeString(mContext, "gold_loyalty_coupon_code",
                            couponObj.optString("coupon"), true);
                    SharedPreferenceUtils.writeString(mContext, "gold_loyalty_discount_label",
                            couponObj.optString("title"), true);
                }
                if (loyaltyCouponsObj.has("silverCoupon")) {
                    JSONObject couponObj = loyaltyCouponsObj.optJSONObject("silverCoupon");
                    SharedPreferenceUtils.writeString(mContext, "silver_loyalty_coupon_code",
                            couponObj.optString("coupon"), true);
                    SharedPreferenceUtils.writeString(mContext, "silver_loyalty_discount_label",
                            couponObj.optString("title"), true);
                }
                if (loyaltyCouponsObj.has("bronzeCoupon")) {
                    JSONObject couponObj = loyaltyCouponsObj.optJSONObject("bronzeCoupon");
                    SharedPreferenceUtils.writeString(mContext, "bronze_loyalty_coupon_code",
                            couponObj.optString("coupon"), true);
                    SharedPreferenceUtils.writeString(mContext, "bronze_loyalty_discount_label",
                            couponObj.optString("title"), true);
                }
                if (loyaltyCouponsObj.has("baseCoupon")) {
                    JSONObject couponObj = loyaltyCouponsObj.optJSONObject("baseCoupon");
                    SharedPreferenceUtils.writeString(mContext, "base_loyalty_coupon_code",
                            couponObj.optString("coupon"), true);
                    SharedPreferenceUtils.writeString(mContext, "base_loyalty_discount_label",
                            couponObj.optString("title"), true);
                }
            }

            // trigger time arrives in milliseconds and is stored in seconds
            int eventTriggerTime = (int) (dataObj.optLong("daltaroEventTriggerTime", 15000L) / 1000L);
            // Values of 5 seconds or less, for example 4000 ms giving 4, are replaced by 15, so
            // the range below never starts at 0 or below.
            if (eventTriggerTime <= 5) {
                eventTriggerTime = 15;
            }
            // Picks a value between eventTriggerTime - 5 and eventTriggerTime; the default of
            // 15000 ms gives a range of 10 to 15. Whether the upper bound can be returned depends
            // on getRandomNo.
            int randomTriggerTime = AppUtil.Companion.getRandomNo(eventTriggerTime - 5, eventTriggerTime);
            SharedPreferenceUtils.writeInteger(mContext, "daltaro_evnets_trigger_time", randomTriggerTime, true);

            if (completeListener != null) {
                completeListener.operationComplete(true, 0, jsonObject.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (completeListener != null) {
                completeListener.operationComplete(true, -5, "");
            }
        }
    }

    /**
     * Returns the current list reference; parseOccasions later replaces it instead of changing it,
     * so callers should fetch it again after a refresh.
     */
    public ArrayList<Occasion> getOccasionsList() {
        return occasionsList;
    }

    /**
     * Replaces the cache reference. Later parses then clear and refill whatever list was set here.
     */
    public void setAllShippingAddresses(ArrayList<ShippingAddress> allShippingAddresses) {
        this.allShippingAddresses = allShippingAddresses;
    }

    /**
     * Returns the glyph map and loads it from fonts_mapping.txt only while the map is null or
     * empty. A missing or empty file, or a failed read, leaves a fresh empty map.
     */
    public HashMap<String, String> getFontMappingList() {

        if (mFontMappingHashmap == null || mFontMappingHashmap.size() == 0) {
            mFontMappingHashmap = new HashMap<>();

            File file = AppUtils.getFile(false, mContext, "fonts", "fonts_mapping.txt");
            ObjectInputStream objectInputStream = null;
            FileInputStream fileInputStream = null;
            try {
                // A zero length covers both a missing file and an empty one, since File.length
                // returns 0 for a file that does not exist.
                if (file.length() > 0) {
                    fileInputStream = new FileInputStream(file);
                    objectInputStream = new ObjectInputStream(fileInputStream);
                    FontMappingModel readCase = (FontMappingModel) objectInputStream.readObject();
                    mFontMappingHashmap = readCase.getFontsMap();
                    objectInputStream.close();
                    fileInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                System.out.println("FontMappingModel class not found");
                e.printStackTrace();
            } finally {
                // Closing the object stream also closes the file stream it wraps, so the file
                // stream is closed directly only when the object stream was never created.
                try {
                    if (objectInputStream != null) {
                        objectInputStream.close();
                    } else if (fileInputStream != null) {
                        fileInputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return mFontMappingHashmap;
    }

    /**
     * Returns the size in bytes of the saved mapping file, or 0 when the file does not exist or
     * any error occurs. The two literals join to the same file name used elsewhere.
     */
    public long getFontMappingFileLength() {

        long fileLength = 0;
        try {
            File file = AppUtils.getFile(false, mContext, "fonts", "fonts_" +
                    "mapping.txt");
            fileLength = file.length();
        } catch (Exception err) {
            err.printStackTrace();
        }

        return fileLength;
    }

    public Boolean getConfigureUpiCollect() {

        return configureUpiCollect;
    }

    public Boolean getConfigureUpiIntent() {
        return configureUpiIntent;
    }

    public DynamicStripModel getDynamicStrip() {
        return dynamicStrip;
    }

    public CartOfferCarouselModel getCartOfferCarousel() {
        return cartOfferCarousel;
    }

    /**
     * Fills the caller's address from a pincode lookup with city, state (also used as region),
     * country, delivery estimate, time left and the COD and payment flags. It then stores a
     * one-line summary under default_shipping_addresss.
     */
    private void parsePostalCodeResponse(int responseCode, Object response,
                                         ShippingAddress address,
                                         OperationCompleteListener completeListener) {

        if (!validateResponse(responseCode, (String) response, completeListener)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject((String) response);
            String message = jsonObject.getString("message");
            // The success branch requires exactly HTTP 200. Any other code that validateResponse
            // accepted reports false with that code and the server's message.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                JSONObject dataObj = jsonObject.getJSONObject("data");
                String pincode = dataObj.getString("pincode");
                String city = dataObj.getString("city");
                String state = dataObj.getString("state");
                String country = dataObj.getString("country");
                // cod and pg are expected to be 0 or 1; any other value leaves the matching flag
                // on the address as it was.
                int cod = dataObj.getInt("cod");
                int pg = dataObj.getInt("pg");
                String daysToDeliver = dataObj.getString("daysToDeliver");
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(calendar.getTime());
                // The delivery date is today plus daysToDeliver days, so daysToDeliver must be a
                // numeric string. It is formatted as the day and the full month name in the device
                // locale; for example, 4 days after 29 March gives "02 April" in English.
                calendar.add(Calendar.DAY_OF_YEAR, Integer.parseInt(daysToDeliver));
                Date date = calendar.getTime();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMMM",
                        Locale.getDefault());

                String delivered_by = simpleDateFormat.format(date);
                address.setCheckoutWithin(dataObj.getString("timeLeft"));
                address.setCity(city);
                address.setPostcode(pincode);
                address.setState(state);
                address.setRegion(state);
                address.setCountryId(country);
                address.setDeliveredBy(delivered_by);
                if (cod == 0) {
                    address.setCODEnabled(false);
                } else if (cod == 1) {
                    address.setCODEnabled(true);
                }
                if (pg == 0) {
                    address.setPGEnabled(false);
                } else if (pg == 1) {
                    address.setPGEnabled(true);
                }
                address.setDaysToDeliver(daysToDeliver);

                // The summary is the pincode, the days and the COD flag separated by spaces, for
                // example "560001 3 true".
                String shippingSummary = pincode + " " + daysToDeliver + " " + address.isCODEnabled();
                SharedPreferenceUtils.writeString(getContext(), "default_shipping_addresss", shippingSummary, true);

                if (completeListener != null) {
                    completeListener.operationComplete(true, 0, message);
                }
            } else {
                completeListener.operationComplete(false, responseCode, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (completeListener != null) {
                completeListener.operationComplete(false, responseCode, "Something went wrong. Please try again after sometime.");
            }
        }
    }

    /**
     * Looks up a pincode. The callback fills the given address object in place, so callers should
     * read it only after the listener fires.
     */
    public void getPostalCodeAddress(String pinCode, final ShippingAddress address,
                                     final OperationCompleteListener completeListener) {
        String requestUrl = StringUtils.getString("https://newapi.store.example/api/v1/pincode/~", pinCode);
        LogUtils.d("Pincode Url ::: " + requestUrl);
        mConnection.getData(requestUrl, getAuthHeader(),
                (XHttpStringResponse) (responseCode, response) -> parsePostalCodeResponse(responseCode, response, address, completeListener));
    }

    /**
     * Fills myLoyalty from the loyalty JSON. The benifit, tierInfo, offer, transactions and
     * staticContentInfo sections are each optional. On a JSONException the fields set so far stay
     * on myLoyalty and the error goes to handleJSONException with the listener.
     */
    private void setUserLoyalty(JSONObject jsonObject, MyLoyalty myLoyalty,
                                final OperationCompleteObjectCallbackListener listener) {
        try {

            // Relative image paths are joined to a fixed CDN base, so a missing image yields just
            // the base.
            myLoyalty.setImage("https://cdn.store.example/" + jsonObject.optString("image"));
            // validFrom and validTo arrive as millisecond strings and must be numeric when present.
            if (!AppUtils.isNullOrEmpty(jsonObject.optString("validFrom"))) {
                myLoyalty.setValidFrom(AppUtils.millisecondsToDateConverter(Long.parseLong(jsonObject.optString("validFrom"))));
            }
            if (!AppUtils.isNullOrEmpty(jsonObject.optString("validTo"))) {
                myLoyalty.setValidTo(AppUtils.millisecondsToDateConverter(Long.parseLong(jsonObject.optString("validTo"))));
            }
            myLoyalty.setCurrentSpend(jsonObject.optString("currentSpend"));
            myLoyalty.setSpendRequiredToContinue(jsonObject.optInt("spendRequiredToContinue"));
            myLoyalty.setSpendRequiredToUpgrade(jsonObject.optInt("spendRequiredToUpgrade"));
            myLoyalty.setUpgradeLink(jsonObject.optString("upgradeLink"));
            myLoyalty.setTierName(jsonObject.optString("tierName"));
            myLoyalty.setTierCode(jsonObject.optString("tierCode"));
            myLoyalty.setValidToToolTip(jsonObject.optString("validToToolTip"));
            myLoyalty.setCurrentSpendToolTip(jsonObject.optString("currentSpendToolTip"));
            myLoyalty.setSpendRequiredToUpgradeToolTip(jsonObject.optString("spendRequiredToUpgradeToolTip"));
            myLoyalty.setSpendRequiredToContinueToolTip(jsonObject.optString("spendRequiredToContinueToolTip"));

            // The tier code is uppercased with the English locale, so the stored value does not
            // depend on the device locale; in Turkish, for example, i would otherwise become a
            // dotted capital.
            SharedPreferenceUtils.writeString(mContext, "user_loyality_tier", jsonObject.optString("tierCode").toUpperCase(Locale.ENGLISH));

            myLoyalty.setNextTier(jsonObject.optString("nextTier"));

            if (jsonObject.has("benifit")) {
                ArrayList<Benifit> benifitList = new ArrayList<>();
                JSONArray jsonArray = jsonObject.getJSONArray("benifit");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    Benifit benifit = new Benifit();
                    benifit.setName(object.optString("name"));
                    benifit.setImage("https://cdn.store.example/" + object.optString("image"));
                    benifit.setDescription(object.optString("description"));
                    benifit.setShortDescription(object.optString("shortDescription"));
                    benifit.setCtaLink(object.optString("ctaLink"));
                    benifit.setCtaText(object.optString("ctaText"));
                    benifit.setIsAvailable(object.optBoolean("isAvailable"));
                    benifitList.add(benifit);
                }
                myLoyalty.setBenifit(benifitList);
            }

            if (jsonObject.has("tierInfo")) {
                TierInfo tierInfo = new TierInfo();
                JSONObject tierObj = jsonObject.getJSONObject("tierInfo");
                tierInfo.setOptionalMaxSpendLimit(tierObj.optInt("optionalMaxSpendLimit"));
                tierInfo.setOptionalMaxSpendLimitK(tierObj.optString("optionalMaxSpendLimitInK"));
                if (tierObj.has("tiers")) {
                    JSONArray tierArray = tierObj.getJSONArray("tiers");
                    ArrayList<Tiers> tiersArrayList = new ArrayList<>();
                    for (int i = 0; i < tierArray.length(); i++) {
                        JSONObject tierItemObj = tierArray.getJSONObject(i);
                        Tiers tiers = new Tiers();
                        tiers.setCode(tierItemObj.optString("code"));
                        tiers.setName(tierItemObj.optString("name"));
                        tiers.setImage("https://cdn.store.example/" + tierItemObj.optString("image"));
                        tiers.setMinSpend(tierItemObj.optString("minSpend"));
                        tiers.setMaxSpend(tierItemObj.optString("maxSpend"));
                        tiers.setMinSpendInK(tierItemObj.optString("minSpendInK"));
                        tiers.setMaxSpendInK(tierItemObj.optString("maxSpendInk"));
                        tiers.setNextTierName(tierItemObj.optString("nextTierName"));
                        tiersArrayList.add(tiers);
                    }
                    tierInfo.setTiers(tiersArrayList);
                }
                myLoyalty.setTierInfo(tierInfo);
            }

            if (jsonObject.has("offer")) {
                JSONObject offerObj = jsonObject.getJSONObject("offer");
                Offer offer = new Offer();
                // Inside offer, both the offers and nextTierOffer arrays are required. If either
                // is missing the parse throws and myLoyalty gets no offer.
                JSONArray offersArray = offerObj.getJSONArray("offers");
                ArrayList<Offers> offersArrayList = new ArrayList<>();
                for (int i = 0; i < offersArray.length(); i++) {
                    JSONObject offerItemObj = offersArray.getJSONObject(i);
                    Offers offers = new Offers();
                    offers.setName(offerItemObj.optString("name"));
                    if (offerItemObj.has("description")) {
                        JSONArray descriptionArray = offerItemObj.getJSONArray("description");
                        ArrayList<String> description = new ArrayList<>(descriptionArray.length());
                        for (int j = 0; j < descriptionArray.length(); j++) {
                            // Description entries must be JSON strings, because each one is cast
                            // directly.
                            description.add((String) descriptionArray.get(j));
                        }
                        offers.setDescription(description);
                    }
                    offers.setId(offerItemObj.optInt("id"));
                    offers.setShortDescription(offerItemObj.optString("shortDescription"));
                    offers.setCtaText(offerItemObj.optString("ctaText"));
                    offers.setCtaLink(offerItemObj.optString("ctaLink"));
                    offersArrayList.add(offers);
                }
                offer.setOffers(offersArrayList);

                JSONArray nextTierOfferArray = offerObj.getJSONArray("nextTierOffer");
                ArrayList<NextTierOffer> nextTierOfferArrayList = new ArrayList<>();
                for (int i = 0; i < nextTierOfferArray.length(); i++) {
                    JSONObject nextTierOfferObj = nextTierOfferArray.getJSONObject(i);
                    NextTierOffer nextTierOffer = new NextTierOffer();
                    nextTierOffer.setName(nextTierOfferObj.optString("name"));
                    nextTierOffer.setDescription(nextTierOfferObj.optString("description"));
                    nextTierOffer.setShortDescription(nextTierOfferObj.optString("shortDescription"));
                    nextTierOffer.setCtaText(nextTierOfferObj.optString("ctaText"));
                    nextTierOffer.setCtaLink(nextTierOfferObj.optString("ctaLink"));

                    if (nextTierOfferObj.has("applicableTiers")) {
                        JSONArray applicableTiersArray = nextTierOfferObj.getJSONArray("applicableTiers");
                        String[] applicableOn;
                        // The array is sized to the tier list, so applicableOn holds exactly one
                        // name per listed tier in response order.
                        applicableOn = new String[applicableTiersArray.length()];
                        for (int k = 0; k < applicableTiersArray.length(); k++) {
                            applicableOn[k] = applicableTiersArray.getString(k);
                        }
                        nextTierOffer.setApplicableOn(applicableOn);
                    }

                    nextTierOfferArrayList.add(nextTierOffer);
                }
                offer.setNextTierOffer(nextTierOfferArrayList);

                myLoyalty.setOffer(offer);
            }

            if (jsonObject.has("transactions")) {
                ArrayList<Transaction> transactionArrayList = new ArrayList<>();
                JSONArray transactionArray = jsonObject.getJSONArray("transactions");
                for (int i = 0; i < transactionArray.length(); i++) {
                    JSONObject transactionObj = transactionArray.getJSONObject(i);
                    Transaction transaction = new Transaction();

                    // A row with header is a section heading. Other rows need date as a
                    // millisecond string, orderIncrementId, orderValue and balance. color is
                    // required on both kinds.
                    if (transactionObj.has("header")) {
                        transaction.setHeader(transactionObj.optString("header"));
                    } else {
                        transaction.setDate(AppUtils.millisecondsToDateConverter(Long.parseLong(transactionObj.getString("date"))));
                        transaction.setOrderIncrementId(transactionObj.getString("orderIncrementId"));
                        transaction.setOrderValue(transactionObj.getInt("orderValue"));
                        transaction.setBalance(transactionObj.getInt("balance"));
                    }
                    transaction.setColor(transactionObj.getBoolean("color"));
                    transactionArrayList.add(transaction);
                }
                myLoyalty.setTransaction(transactionArrayList);
            }

            if (jsonObject.has("staticContentInfo")) {
                // The profile's own static content is attached to myLoyalty, apart from the
                // mStaticContentInfo field that parseLoyaltyStaticInfo sets.
                StaticContentInfo mStaticContentInfo = setStaticLoyaltyInfo(jsonObject.getJSONObject("staticContentInfo"));
                myLoyalty.setStaticContentInfo(mStaticContentInfo);
            }

        } catch (JSONException e) {
            handleJSONException(e, listener);
        }
    }

    /**
     * Joins the head, body and tail of detailsTemplate in that order into one HTML string,
     * skipping missing parts. Without detailsTemplate, the result has no HTML string set.
     */
    private StaticContentInfo setStaticLoyaltyInfo(JSONObject jsonObject) throws JSONException {
        StaticContentInfo staticContentInfo = new StaticContentInfo();
        if (jsonObject.has("detailsTemplate")) {
            StringBuilder htmlString = new StringBuilder();
            JSONObject detailsTemp = jsonObject.getJSONObject("detailsTemplate");
            if (detailsTemp.has("head")) {
                htmlString.append(detailsTemp.get("head"));
            }
            if (detailsTemp.has("body")) {
                htmlString.append(detailsTemp.get("body"));
            }
            if (detailsTemp.has("tail")) {
                htmlString.append(detailsTemp.get("tail"));
            }
            staticContentInfo.setHtmlString(htmlString.toString());
        }
        return staticContentInfo;
    }

    public MyLoyalty getMyLoyalty() {
        return mMyLoyalty;
    }

    public StaticContentInfo getStaticContentInfo() {
        return mStaticContentInfo;
    }

    /**
     * Fetches the loyalty programme's static pages. The parsed content is both stored in
     * mStaticContentInfo and passed to the listener as its object.
     */
    public void getLoyaltyStaticInfo(final OperationCompleteObjectCallbackListener listener) {
        mConnection.getData("https://newapi.store.example/api/v1/static/loyalty_program_detail/pages", getAuthHeader(),
                (XHttpStringResponse) (responseCode, response) -> parseLoyaltyStaticInfo(responseCode, response, listener));
    }

    /**
     * Builds the static content from data, keeps it in the field and hands the same object to the
     * listener.
     */
    private void parseLoyaltyStaticInfo(int responseCode, Object response, OperationCompleteObjectCallbackListener listener) {
        if (!validateResponse(responseCode, (String) response, listener)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject((String) response);
            JSONObject dataObj = jsonObject.getJSONObject("data");
            mStaticContentInfo = setStaticLoyaltyInfo(dataObj);

            if (listener != null) {
                listener.operationComplete(true, 0, "", mStaticContentInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            listener.operationComplete(true, -5, "", null);
        }
    }

    /**
     * profileType goes into the query string and is also passed to the parser, which acts only on
     * "basic".
     */
    public void getLoyaltyProfile(String profileType, final OperationCompleteObjectCallbackListener listener) {
        String requestUrl = StringUtils.getString("https://newapi.store.example/api/v1/profile/details/~?type=~",
                getCustomerId(), profileType);
        mConnection.getData(requestUrl, getAuthHeader(), (XHttpStringResponse) (responseCode, response) -> parseLoyaltyProfile(profileType, responseCode, response, listener));
    }

    private void parseLoyaltyProfile(String profileType, int responseCode, Object response, OperationCompleteObjectCallbackListener listener) {

        if (!validateResponse(responseCode, (String) response, listener)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject((String) response);
            JSONObject dataObj = jsonObject.getJSONObject("data");
            // Any profileType other than "basic", in any case, parses nothing and never calls the
            // listener.
            if (profileType.equalsIgnoreCase("basic")) {
                // A new object is created per response, so sections missing now carry no data left
                // from an earlier profile.
                mMyLoyalty = new MyLoyalty();
                if (dataObj.has("loyalty")) {
                    setUserLoyalty(dataObj.getJSONObject("loyalty"), mMyLoyalty, listener);
                }
                if (listener != null) {
                    listener.operationComplete(true, 0, "", mMyLoyalty);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            listener.operationComplete(true, -5, "", null);
        }
    }

    /**
     * Fetches the promotion-notification config with the notification auth header.
     * pushAbandonNotification goes to the parser as the reference used to cancel stale alarms and
     * to decide whether to raise.
     */
    public void getLocalNotifications(AbandonNotification pushAbandonNotification, final OperationCompleteListener completeListener) {
        mConnection.getData("https://newapi.store.example/api/v1/config?src=android_promotion_notification_config",
                getAuthHeaderForNotification(),
                (XHttpStringResponse) (responseCode, response) -> parseAndScheduleNotification(responseCode, response,
                completeListener, pushAbandonNotification));
    }

    /**
     * Schedules exact alarms to NotificationAlarmReciver for two uses. Polling alarms re-fetch
     * this config at given hours and use the hour as request code. Notification alarms use the
     * time stamp in milliseconds, cast to int, as request code. The reference is checked against
     * both lists, and its alarm is cancelled when the new data no longer lists it. The listener
     * receives raiseNotification, which is true only for a reference notification that is still
     * listed.
     */
    public void parseAndScheduleNotification(int responseCode, Object response,
                                             OperationCompleteListener completeListener,
                                             AbandonNotification localNotificationModelForReference) {

        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

        // An invalid response falls back to the default polling hours, and scheduleDefaultPooling
        // then calls the listener with success.
        if (!isNotificationPayloadIsValidResponse(responseCode, (String) response)) {
            LogUtils.d(TAG + "schedule failed");
            scheduleDefaultPooling(localNotificationModelForReference, completeListener);
            return;
        }
        try {
            boolean raiseNotification = false;

            JSONObject jsonObject = new JSONObject((String) response);

            JSONObject objectData = jsonObject.getJSONObject("data");

            LogUtils.d(TAG + "schedule sucessfull response from server");

            // 60 minutes applies when the key is absent. A zero or negative value from the server
            // is not stored, which keeps the previous stored threshold.
            int thershold = 60;//default value

            if (objectData.has("thershold_in_min")) {
                thershold = objectData.optInt("thershold_in_min");
            }
            if (thershold > 0) {
                SharedPreferenceUtils.writeInteger(mContext, "polling_time_thershold", thershold, true);
            }
            LogUtils.d(TAG + "polling thersholde" + thershold);

            if (objectData.has("poling_time_list")) {
                JSONArray pollingTimeList = objectData.getJSONArray("poling_time_list");
                int length = pollingTimeList.length();
                boolean isPollTimeMatching = false;
                // An empty list schedules the default hours, and the loop below then runs zero
                // times.
                if (length <= 0) {
                    scheduleDefaultPooling(localNotificationModelForReference, null);
                }
                LogUtils.d(TAG + "polling time list count " + length);
                for (int i = 0; i < pollingTimeList.length(); i++) {
                    int syncPollingTime = pollingTimeList.getInt(i);
                    Intent intent = new Intent(mContext, NotificationAlarmReciver.class);
                    intent.setAction("remote_notification");
                    AbandonNotification notificationList = new AbandonNotification();
                    notificationList.notificationSyncTime = syncPollingTime;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("pull_ziv_remote_notification", true);
                    bundle.putSerializable("remote_notification", notificationList);
                    intent.putExtra("notification", bundle);

                    // Each hour gets one alarm. Because the hour is reused as request code with
                    // FLAG_UPDATE_CURRENT, running this again replaces that hour's alarm instead
                    // of adding another.
                    Calendar scheduledCal = getScheduledPollingTime(notificationList);
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, notificationList.notificationSyncTime, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    AppUtils.setAlarmExactly(alarmManager, scheduledCal.getTimeInMillis(), pendingIntent);
                    if (null != localNotificationModelForReference && localNotificationModelForReference.notificationSyncTime != 0) {
                        if (localNotificationModelForReference.notificationSyncTime == notificationList.notificationSyncTime) {
                            isPollTimeMatching = true;
                        }
                    }
                }
                // The reference's polling alarm is cancelled when its hour is missing from the new
                // list; for example, reference hour 18 with list [9, 21] cancels request code 18.
                if (localNotificationModelForReference != null && !isPollTimeMatching) {
                    LogUtils.d(TAG + "polling intent removed not present in polling list sync" + localNotificationModelForReference.notificationSyncTime);
                    clearPushNotifications(localNotificationModelForReference, alarmManager, localNotificationModelForReference.notificationSyncTime);
                }
            } else {
                scheduleDefaultPooling(localNotificationModelForReference, null);
            }

            if (objectData.has("notification_list")) {
                JSONArray jsonArray = objectData.getJSONArray("notification_list");
                int length = jsonArray.length();
                if (length <= 0 && localNotificationModelForReference != null) {
                    // An empty list cancels the reference's notification alarm, using its time
                    // stamp in milliseconds cast to int, the same request code the loop below
                    // registers with.
                    clearPushNotifications(localNotificationModelForReference, alarmManager, (int) localNotificationModelForReference.timeStampInMilliSeconds);
                }

                for (int i = 0; i < jsonArray.length(); i++) {
                    Intent intent = new Intent(mContext, NotificationAlarmReciver.class);
                    intent.setAction("remote_notification");

                    JSONObject remoteNotificationData = jsonArray.getJSONObject(i);

                    Bundle bundle = new Bundle();
                    AbandonNotification notificationObject = new AbandonNotification();
                    notificationObject.message = remoteNotificationData.optString("description");
                    notificationObject.image = remoteNotificationData.optString("image");
                    notificationObject.timeStamp = remoteNotificationData.optString("time_stamp");
                    notificationObject.title = remoteNotificationData.optString("title");
                    notificationObject.branch = remoteNotificationData.optString("branch");
                    notificationObject.subTitle = remoteNotificationData.optString("subtitle");
                    // Two times come from time_stamp: the plain one gives the request code and the
                    // random one gives the alarm time. AppUtils does both conversions.
                    notificationObject.timeStampInMilliSeconds = AppUtils.getNotificationTimeFormate(remoteNotificationData.optString("time_stamp"));
                    notificationObject.randomTimeStampInMilliSeconds = AppUtils.getNotificationRandomTimeFormate(remoteNotificationData.optString("time_stamp"));
                    notificationObject.utm_campaign = remoteNotificationData.optString("campaign_name", "NA");
                    bundle.putSerializable("remote_notification", notificationObject);
                    intent.putExtra("notification", bundle);

                    // Notifications that are still in the future are scheduled, or rescheduled.
                    // For expired ones, a matching PendingIntent is built and cancelled, which
                    // drops any alarm set for them earlier.
                    if (!AppUtils.isNotifcationTimeOut(notificationObject.randomTimeStampInMilliSeconds)) {
                        LogUtils.d(TAG + "notification schdulling" + notificationObject.timeStamp + "  " + notificationObject.toString());
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, (int) notificationObject.timeStampInMilliSeconds, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        AppUtils.setAlarmExactly(alarmManager, notificationObject.randomTimeStampInMilliSeconds, pendingIntent);
                    } else {
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, (int) notificationObject.timeStampInMilliSeconds, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        if (pendingIntent != null) {

                            if (localNotificationModelForReference != null) {
                                LogUtils.d(TAG + " cancel notification " + localNotificationModelForReference.timeStampInMilliSeconds);
                            }
                            alarmManager.cancel(pendingIntent);
                            pendingIntent.cancel();
                        }
                    }

                    if (localNotificationModelForReference != null) {
                        LogUtils.d(TAG + "schedulled notification for user =" + localNotificationModelForReference.timeStamp + "notification list " + notificationObject.timeStamp);
                    }

                    // A reference with sync time 0 is a notification, not a polling entry. It is
                    // raised only if its time stamp text still appears, in any case, in the new
                    // list.
                    if (localNotificationModelForReference != null && localNotificationModelForReference.notificationSyncTime == 0 && localNotificationModelForReference.timeStamp.equalsIgnoreCase(notificationObject.timeStamp)) {
                        LogUtils.d(TAG + " raise notification ");
                        raiseNotification = true;
                    }
                }
            } else {
                if (localNotificationModelForReference != null) {
                    clearPushNotifications(localNotificationModelForReference, alarmManager, (int) localNotificationModelForReference.timeStampInMilliSeconds);
                }
            }
            LogUtils.d(TAG + "parsing completed");
            if (completeListener != null) {
                // The start flag is written only when a listener is supplied.
                SharedPreferenceUtils.writeBoolean(mContext, "start_local_notification_alarm", true, true);
                completeListener.operationComplete(raiseNotification, 0, "");
            }

        } catch (Exception e) {
            LogUtils.d(TAG + "parsing error");
            e.printStackTrace();
            if (completeListener != null) {
                LogUtils.d(TAG + " error raise notification ");
                // Any exception in parsing or scheduling tells the listener true, the same value
                // that asks for the notification to be raised.
                completeListener.operationComplete(true, 0, "");
            }
        }
    }

    /**
     * Cancels the alarm whose PendingIntent matches this receiver, the remote_notification action
     * and requestCode. Extras play no part in PendingIntent matching, so this intent needs none.
     * It does nothing when the reference, the alarm manager or the context is null.
     */
    public void clearPushNotifications(AbandonNotification localNotificationModelForReference, AlarmManager alarmManager, int requestCode) {
        if (null != localNotificationModelForReference && null != alarmManager && mContext != null) {
            Intent intentTocancel = new Intent(mContext, NotificationAlarmReciver.class);
            intentTocancel.setAction("remote_notification");
            // FLAG_UPDATE_CURRENT returns the existing matching PendingIntent or creates one, and
            // the two cancel calls remove both the alarm and the intent.
            PendingIntent pendingIntentToCancel = PendingIntent.getBroadcast(mContext, requestCode, intentTocancel, PendingIntent.FLAG_UPDATE_CURRENT);
            if (pendingIntentToCancel != null) {
                alarmManager.cancel(pendingIntentToCancel);
                pendingIntentToCancel.cancel();
            }
        }
    }

    /**
     * Returns the next occurrence of the reference's hour, with a minute from
     * AppUtils.getRandomNumberFrom1To15 and second 0; a null reference uses hour 12. A time
     * already passed today moves to tomorrow: at 14:30, hour 12 gives tomorrow 12:mm and hour 18
     * gives today 18:mm.
     */
    public Calendar getScheduledPollingTime(AbandonNotification localNotificationModelForReference) {

        if (null == localNotificationModelForReference) {
            localNotificationModelForReference = new AbandonNotification();
            localNotificationModelForReference.notificationSyncTime = 12;
        }
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, localNotificationModelForReference.notificationSyncTime);
        calendar.set(Calendar.MINUTE, AppUtils.getRandomNumberFrom1To15());
        calendar.set(Calendar.SECOND, 00);


        Calendar calendarToday = Calendar.getInstance();
        calendarToday.setTime(date);

        if (calendar.before(calendarToday)) {
            calendar.add(Calendar.DATE, 1);
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        LogUtils.d(TAG + "scheduled polling time random" + sdf.format(calendar.getTime()));

        return calendar;
    }

    /**
     * Sets one exact alarm for each hour in defaultTimeList, each with the hour as request code.
     * It then cancels the reference's polling alarm when its hour is not one of those hours, and
     * always reports success to a non-null listener.
     */
    public void scheduleDefaultPooling(AbandonNotification localNotificationModelForReference, OperationCompleteListener completeListener) {

        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        boolean isPollTimeMatching = false;
        for (int i = 0; i < this.defaultTimeList.length; i++) {
            Intent intent = new Intent(mContext, NotificationAlarmReciver.class);
            intent.setAction("remote_notification");
            AbandonNotification syncNotification = new AbandonNotification();
            syncNotification.notificationSyncTime = this.defaultTimeList[i];
            Bundle bundle = new Bundle();
            bundle.putBoolean("pull_ziv_remote_notification", true);
            bundle.putSerializable("remote_notification", syncNotification);
            intent.putExtra("notification", bundle);

            Calendar scheduledCal = getScheduledPollingTime(syncNotification);

            PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, syncNotification.notificationSyncTime, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AppUtils.setAlarmExactly(alarmManager, scheduledCal.getTimeInMillis(), pendingIntent);
            if (null != localNotificationModelForReference) {
                LogUtils.d(TAG + "schedulled notification for sync =" + localNotificationModelForReference.notificationSyncTime + "noyification list " + syncNotification);
            }
            if (null != localNotificationModelForReference && localNotificationModelForReference.notificationSyncTime != 0) {
                if (localNotificationModelForReference.notificationSyncTime == syncNotification.notificationSyncTime) {
                    isPollTimeMatching = true;
                }
            }
            // This check runs inside the loop, so a listed reference hour can be cancelled on
            // earlier passes. It is set again on its own pass, so only an unlisted hour ends up
            // cancelled.
            if (localNotificationModelForReference != null && !isPollTimeMatching) {
                LogUtils.d(TAG + "polling intent removed sync" + localNotificationModelForReference.notificationSyncTime);
                clearPushNotifications(localNotificationModelForReference, alarmManager, localNotificationModelForReference.notificationSyncTime);
            }
        }

        if (completeListener != null) {
            completeListener.operationComplete(true, 0, "");
        }
    }

    /**
     * GET CHAT BOT TOKEN
     */
    public void getVerLoopToken(OperationCompleteListener completeListener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", SharedPreferenceUtils.readString(mContext,
                    "user_email", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Requests a chat authentication token using its own auth header; parseVerLoopToken
        // handles the reply.
        mConnection.getData("https://verloop.store.example/api/authenticate", getVerloopAuthHeader(), (XHttpStringResponse) (responseCode, response) ->
                parseVerLoopToken(responseCode, response, completeListener));

    }

    /**
     * PARSING CHAT BOT TOKEN RESPONSE
     */
    private void parseVerLoopToken(int responseCode, Object response, OperationCompleteListener completeListener) {
        if (!validateResponse(responseCode, (String) response, completeListener)) {
            return;
        }
        try {
            LogUtils.d("Verloop token response received");
            // data can be a nested object or a string holding JSON, because optString returns the
            // text of either and that text is parsed again. A missing data gives an empty string,
            // whose parse throws.
            JSONObject jsonObject = new JSONObject(response.toString());
            JSONObject metaDataObject = new JSONObject(jsonObject.optString("data"));

            // The token is stored only when present, and without a token the listener is not
            // called at all.
            if (metaDataObject.has("token")) {
                SharedPreferenceUtils.writeString(mContext, "user_verloop_chat_token",
                        metaDataObject.getString("token"));
                if (completeListener != null) {
                    // Reports the HTTP response code instead of 0 as the result code.
                    completeListener.operationComplete(true, responseCode, "");
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            handleException(e, completeListener);
        }
    }

    /**
     * GET APP ORDER RATING SURVEY
     */
    public void postAppOrderRating(JSONObject jsonObject, OperationCompleteListener
            completeListener) {
        // Posts the caller's survey JSON unchanged; the reply's survey field comes back through
        // the listener.
        mConnection.postData("https://newapi.store.example/api/v1/order/survey", getAuthHeader(), jsonObject.toString(),
                (XHttpStringResponse) (responseCode, response) -> parseAppOrderRating(responseCode, response, completeListener));
    }

    /**
     * PARSING RES[ONSE OF APP ORDER RATING SURVEY
     */
    private void parseAppOrderRating(int responseCode, Object response, final OperationCompleteListener completeListener) {

        if (!validateResponse(responseCode, (String) response, completeListener)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject((String) response);
            JSONObject jsonObjectData = jsonObject.getJSONObject("data");
            // The survey field is passed back as the listener's message; if it is missing, the
            // listener gets false with -5.
            String surveyData = jsonObjectData.getString("survey");

            if (completeListener != null) {
                completeListener.operationComplete(true, 0, surveyData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (completeListener != null) {
                completeListener.operationComplete(false, -5,
                        "Something went wrong. Please try again after sometime.");
            }
        }
    }

    /**
     * Sends the device id and the three install UTM values from getUTMValue. There is no listener:
     * the callback only records is_utm_updated once the response passes validation.
     */
    public void reportInstallAttribution(String androidId) {

        JSONObject utmUpdateRequest = new JSONObject();
        try {
            utmUpdateRequest.put("deviceId", androidId);
            utmUpdateRequest.put("installUtmSource", getUTMValue("install_utm_source"));
            utmUpdateRequest.put("installUtmCampaign", getUTMValue("install_utm_campaign"));
            utmUpdateRequest.put("installUtmMedium", getUTMValue("install_utm_medium"));

            LogUtils.v(" : " + utmUpdateRequest.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mConnection.postData("https://newapi.store.example/api/v1/utmsource/install/attribute/update", getAuthHeader(),
                utmUpdateRequest.toString(),
                (XHttpStringResponse) (responseCode, response) -> parseReportInstallAttribution(responseCode, response));
    }

    private void parseReportInstallAttribution(int responseCode, Object response) {

        if (!validateResponse(responseCode, (String) response)) {
            return;
        }
        // The flag is set only on a validated response, so an earlier failure leaves it unset.
        SharedPreferenceUtils.writeBoolean(mContext, "is_utm_updated", true, true);
    }

    /**
     * Adds customerId to the caller's JSON object, which changes the caller's object, then sends
     * it with PUT. The server's message reaches the listener as its object.
     */
    public void getUserLoyaltyCoupon(JSONObject jsonObject, final OperationCompleteObjectCallbackListener completeListener) throws JSONException {
        jsonObject.put("customerId", getCustomerId());
        mConnection.putData("https://newapi.store.example/api/v1/loyalty/coupon", getAuthHeader(), jsonObject.toString(), (XHttpStringResponse) (responseCode, response) -> {
            if (!validateResponse(responseCode, (String) response, completeListener)) {
                return;
            }
            try {
                JSONObject jsonObjectData = new JSONObject((String) response);
                String message = jsonObjectData.optString("message");
                if (completeListener != null) {
                    completeListener.operationComplete(true, 0, "", message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                completeListener.operationComplete(true, -5, "", null);
            }
        });
    }

    /**
     * Lazily replaces null with an empty list, so callers never receive null even before any
     * config arrives.
     */
    public ArrayList<UpiPriorityObject> getUpiPriorityAppList() {
        if (UpiPriorityAppList == null) {
            UpiPriorityAppList = new ArrayList<>();
        }
        return UpiPriorityAppList;
    }

    public void setUpiPriorityAppList(ArrayList<UpiPriorityObject> upiPriorityAppList) {
        UpiPriorityAppList = upiPriorityAppList;
    }

    /**
     * Lazily creates the map; the config parser clears and refills it through this getter.
     */
    public HashMap<String,DynamicMenuItem> getConfigWedgitMap() {
        if (configWedgitMap == null) {
            configWedgitMap = new HashMap<>();
        }
        return configWedgitMap;
    }


    public TimerStripModel getTimerStripModel() {
        return timerStripModel;
    }

    public void setTimerStripModel(TimerStripModel timerStripModel) {
        this.timerStripModel = timerStripModel;
    }
}
