package com.daltaro.consumer.app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.localytics.android.Localytics;
import com.daltaro.consumer.AppConstants;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.utils.LogUtils;
import java.util.HashMap;
import java.util.Map;

/**
 * This is the central source for all the analytics related stuff . This class is simply a collection of public api to track event and attributes in localytics, webengage and firebase
 */

public class AnalyticsManager implements Analytics, Analytics.AttributeNames, Analytics.EventNames, AppConstants, Analytics.FIREBASE_ANALYTICS_EVENT_NAME, Analytics.FIREBASE_ANALYTICS_KEYS {



    //region My Profile

    public static void myProfileViewed(Context context, int unseenNotificationCount) {
        //Localytics

        LocalyticsHelper.tagCustomEvent("My Profile viewed", getCustomHashMapBuilder()
                .put("Profile Photo", isProfilePhotoPresent(context))
                .put("Profile Completeness Precent", profileCompletenessPercent(context))
                .put("Phone", isPhoneNoPresent(context))
                .put("Count of Occasions", getOccasionCount(context))
                .put("Count of saved address", getAddressCount(context))
                .put("Unseen Notification Count", unseenNotificationCount)
                .put("Fitcode Quiz Taken",isCustomerFitProfileExist(context))
        );

        //WE
        Map<String, Object> params = new HashMap<>();
        // Each dashboard matches keys by their exact string. Spelling and casing here must stay as
        // they are, even where they differ from the Localytics keys above, such as "Count Of
        // Occasions" versus "Count of Occasions".
        params.put("Profile Photo", isProfilePhotoPresent(context));
        params.put("Profile Completeness Precent", profileCompletenessPercent(context));
        params.put("Phone", isPhoneNoPresent(context));
        params.put("Count Of Occasions", getOccasionCount(context));
        params.put("Count Of Saved Address", getAddressCount(context));
        params.put("Unseen Notification Count", unseenNotificationCount);
        // Only the WebEngage copy carries Email, so it can be tied to a user there. Localytics
        // gets no Email for this event.
        params.put("Email", getUserEmail(context));
        params.put("Fitcode Quiz Taken",isCustomerFitProfileExist(context));
        // WebEngage event names end in "New" and are separate events from the Localytics names of
        // the same screen.
        sendWebEngageEvent("My Profile Viewed New", params);

        //Firebase
        Bundle bundle = new Bundle();
        // Firebase is given a fixed Category/action/label/value layout, and every value is put as
        // a string. Counts go through String.valueOf. For example, 3 occasions is sent as "3".
        bundle.putString("Category", "My Profile Viewed");
        bundle.putString("action", getUserEmail(context));
        // Phone presence is sent as "Yes" or "No" rather than as a boolean, because the bundle
        // holds strings only.
        bundle.putString("label", isPhoneNoPresent(context) ? "Yes" : "No");
        bundle.putString("value", String.valueOf(getOccasionCount(context)));
        getFirebaseAnalytics().logEvent("My_Profile_Viewed", bundle);

    }

    //endregion

    //region My review
    public static void myReviewsViewed(Context context, int toBeReviewedCount, int reviewCount, int unseenNotificationCount) {
        //Localytics
        LocalyticsHelper.tagCustomEvent("My Reviews viewed", getCustomHashMapBuilder()
                .put("To Be Reviewed Count", toBeReviewedCount)
                .put("Review Count", reviewCount)
                .put("Unseen Notification Count", unseenNotificationCount));


        //WE
        Map<String, Object> weParams = new HashMap<String, Object>();
        // The WebEngage keys differ from the Localytics keys for the same counts, "Reviewed Count"
        // against "Review Count". Each dashboard depends on its own spelling.
        weParams.put("To Be Reviewed Count", toBeReviewedCount);
        weParams.put("Reviewed Count", reviewCount);
        weParams.put("Unseen Notifications Count", unseenNotificationCount);
        weParams.put("Email", getUserEmail(context));
        sendWebEngageEvent("My Reviews Viewed New", weParams);

        //Firebase
        Bundle firebaseBundle = new Bundle();
        firebaseBundle.putString("Category","My Reviews Viewed");
        firebaseBundle.putString("action",getUserEmail(context));
        // The label carries the to-be-reviewed count and the value carries the review count, both
        // as decimal strings.
        firebaseBundle.putString("label",String.valueOf(toBeReviewedCount));
        firebaseBundle.putString("value",String.valueOf(reviewCount));
        getFirebaseAnalytics().logEvent("My_Reviews_Viewed",firebaseBundle);
    }

    //endregion

    //region My WishList

    public static void myWishlistViewed(Context context, int collectionCount, boolean isDefaultCollection, int itemCount, int unseenNotificationCount) {
        //Localytics
        LocalyticsHelper.tagCustomEvent("My Wishlist Viewed", getCustomHashMapBuilder()
                .put("Count of Collection", collectionCount)
                .put("Default Collection", isDefaultCollection)
                .put("Count of items", itemCount)
                .put("Unseen Notification Count", unseenNotificationCount));


        //WE
        Map<String, Object> WEParmas = new HashMap<>();
        WEParmas.put("Count Of Collections", collectionCount);
        WEParmas.put("Default Collection", isDefaultCollection);
        WEParmas.put("Count Of Items", itemCount);
        WEParmas.put("Unseen Notifications Count", unseenNotificationCount);
        WEParmas.put("Email", getUserEmail(context));
        sendWebEngageEvent("My Wishlist Viewed New", WEParmas);

        //Firebase
        Bundle firebaseBundle = new Bundle();
        firebaseBundle.putString("Category","My Wishlist Viewed");
        firebaseBundle.putString("action",getUserEmail(context));
        // The label holds the item count and the value holds the collection count, the reverse of
        // the order of the method's parameters.
        firebaseBundle.putString("label",String.valueOf(itemCount));
        firebaseBundle.putString("value",String.valueOf(collectionCount));
        getFirebaseAnalytics().logEvent("My_Wishlist_Viewed",firebaseBundle);

    }

    //endregion

    //region Navigation
    public static void navigationViewed()
    {
        // This screen is tracked in Localytics only. No WebEngage or Firebase event is sent.
        LocalyticsHelper.tagCustomEvent("Navigation viewed");
    }
    //endregion

    //region New Collection Added
    public static void newCollectionAdded(Context context, AnalyticsModel.NewCollectionAddedFrom from, boolean isExistingDefaultcollection, int collectionCount) {
        //Localytics
        LocalyticsHelper.tagCustomEvent("New Collection Added", getCustomHashMapBuilder()
                .put("From", from)
                .put("Existing Default Collection", isExistingDefaultcollection)
                .put("Count of Collection", collectionCount));


        //WE
        Map<String, Object> weParams = new HashMap<>();
        // from must be non-null. Localytics has already been tagged with the enum itself by the
        // time value() is called here, so a null would record the Localytics event and then throw
        // before WebEngage and Firebase.
        weParams.put("From", from.value());
        weParams.put("Existing Default Collection", isExistingDefaultcollection);
        weParams.put("Count Of Collections", collectionCount);
        weParams.put("Email", getUserEmail(context));
        sendWebEngageEvent("New Collection Added New", weParams);

        //Firebase
        Bundle firebaseBundle = new Bundle();
        firebaseBundle.putString("Category","New Collection Added");
        firebaseBundle.putString("action",getUserEmail(context));
        // The flag is passed through booleanToYESORNO, so Firebase gets a string, not a boolean.
        firebaseBundle.putString("label",booleanToYESORNO(isExistingDefaultcollection));
        firebaseBundle.putString("value",String.valueOf(collectionCount));
        getFirebaseAnalytics().logEvent("New_Collection_Added",firebaseBundle);

    }
    //endregion

    //region NmtFitcode Event Tracking
    public static void nmtFitcodeEvent(Context context, AnalyticsModel.FitcodeEvents events, AnalyticsModel.AnalyticsNmtFitcodeModel model) {


        //validate with parameters sent

        if (context == null || events == null)
            return;

        // Logs the model through its string form, and model may be null here.
        LogUtils.d("events :" + events.value() + " : " + model);


        // params is reassigned in each case that uses it. No value carries over between calls or
        // branches.
        Map<String, Object> params;

        // case labels are FitcodeEvents ordinals
        switch (events.ordinal()) {

            // Case labels are FitcodeEvents ordinals, so they depend on the order the constants
            // are declared in. Inserting, removing or reordering a constant silently moves every
            // event after it to a different branch. Any ordinal not listed here falls to default
            // and sends nothing to any tracker.
            case 15:
                //localytics
                LocalyticsHelper.tagCustomEvent(events.value(), getCustomHashMapBuilder()
                        .put("Email", getUserEmail(context)));
                //WE
                params = new HashMap<String, Object>();
                params.put("Email", getUserEmail(context));
                sendWebEngageEvent(events.weValue(), params);

                //Firebase
                //Category,NMT FitCode,action,Started
                Bundle firebaseBundle = new Bundle();
                firebaseBundle.putString("Category", "NMT FitCode");
                firebaseBundle.putString("action", "Started");
                // Firebase event names may contain only letters, digits and underscores, so every
                // space in the display name becomes an underscore. For example, "A B C" becomes
                // "A_B_C". replaceAll takes a regex, and a single space matches itself.
                getFirebaseAnalytics().logEvent(events.value().replaceAll(" ", "_"), firebaseBundle);

                break;

            case 16:
                // Cases that read model fields return here when model is null, before any SDK
                // call. That way no tracker gets a partial event. This check alone stops the field
                // reads below from throwing.
                if (model == null)
                    return;
                //localytics
                LocalyticsHelper.tagCustomEvent(events.value(), getCustomHashMapBuilder()
                        .put("Old Size", model.oldSize)
                        .put("Brand", model.brand)
                        .put("Email", getUserEmail(context)));


                //WE
                params = new HashMap<>();
                params.put("Old Size", model.oldSize);
                params.put("Brand", model.brand);
                params.put("Email", getUserEmail(context));
                // WebEngage is sent two events here: the parameters go under the underscored
                // display name, and weValue() is sent with no parameters.
                sendWebEngageEvent(events.value().replaceAll(" ", "_"), params);
                sendWebEngageEvent(events.weValue());

                //Firebase
                //Category,NMT FitCode,action,P1
                Bundle firebaseBundle0 = new Bundle();
                firebaseBundle0.putString("Category", "NMT FitCode");
                firebaseBundle0.putString("action", "P1");
                getFirebaseAnalytics().logEvent(events.value().replaceAll(" ", "_"), firebaseBundle0);

                break;

            case 17:
                if (model == null)
                    return;

                //localytics
                LocalyticsHelper.tagCustomEvent(events.value(), getCustomHashMapBuilder()
                        .put("Option Clicked", model.optionsSeleted)
                        .put("Email", getUserEmail(context)));

                //WE
                params = new HashMap<>();
                params.put("Option Clicked", model.optionsSeleted);
                params.put("Email", getUserEmail(context));
                sendWebEngageEvent(events.value(), params);

                //Firebase
                //Category,NMT FitCode,action,P2
                Bundle firebaseBundle1 = new Bundle();
                firebaseBundle1.putString("Category", "NMT FitCode");
                firebaseBundle1.putString("action", "P2");
                getFirebaseAnalytics().logEvent(events.value().replaceAll(" ", "_"), firebaseBundle1);

                break;

            case 18:
                if (model == null)
                    return;

                //localytics
                LocalyticsHelper.tagCustomEvent(events.value(), getCustomHashMapBuilder()
                        .put("Option Clicked", model.optionsSeleted)
                        .put("Email", getUserEmail(context)));

                //WE
                params = new HashMap<>();
                params.put("Option Clicked", model.optionsSeleted);
                params.put("Email", getUserEmail(context));
                sendWebEngageEvent(events.value().replaceAll(" ", "_"), params);

                //Firebase
                //Category,NMT FitCode,action,P3
                Bundle firebaseBundle2 = new Bundle();
                firebaseBundle2.putString("Category", "NMT FitCode");
                firebaseBundle2.putString("action", "P3");
                getFirebaseAnalytics().logEvent(events.value().replaceAll(" ", "_"), firebaseBundle2);


                break;

            case 19:
                if (model == null)
                    return;

                //localytics
                LocalyticsHelper.tagCustomEvent(events.value(), getCustomHashMapBuilder()
                        .put("Option Clicked", model.optionsSeleted)
                        .put("Email", getUserEmail(context)));

                //WE
                params = new HashMap<>();
                params.put("Option Clicked", model.optionsSeleted);
                params.put("Email", getUserEmail(context));
                sendWebEngageEvent(events.value().replaceAll(" ", "_"), params);

                //Firebase
                //Category,NMT FitCode,action,BP1
                Bundle firebaseBundle3 = new Bundle();
                firebaseBundle3.putString("Category", "NMT FitCode");
                firebaseBundle3.putString("action", "BP1");
                getFirebaseAnalytics().logEvent(events.value().replaceAll(" ", "_"), firebaseBundle3);

                break;

            case 20:
                if (model == null)
                    return;
                //localytics
                LocalyticsHelper.tagCustomEvent(events.value(), getCustomHashMapBuilder()
                        .put("Option Clicked", model.optionsSeleted)
                        .put("Email", getUserEmail(context)));

                //WE
                params = new HashMap<>();
                params.put("Option Clicked", model.optionsSeleted);
                params.put("Email", getUserEmail(context));
                sendWebEngageEvent(events.value().replaceAll(" ", "_"), params);

                //Firebase
                //Category,NMT FitCode,action,Completed
                Bundle firebaseBundle4 = new Bundle();
                firebaseBundle4.putString("Category", "NMT FitCode");
                firebaseBundle4.putString("action", "Completed");
                getFirebaseAnalytics().logEvent(events.value().replaceAll(" ", "_"), firebaseBundle4);

                //Category,NMT FitCode,action,BP2
                Bundle fbBundle5 = new Bundle();
                fbBundle5.putString("Category", "NMT FitCode");
                fbBundle5.putString("action", "BP2");
                getFirebaseAnalytics().logEvent(events.value().replaceAll(" ", "_"), fbBundle5);



                break;

            case 21:
                if (model == null)
                    return;

                //localytics
                LocalyticsHelper.tagCustomEvent(events.value(), getCustomHashMapBuilder()
                        .put("Option Clicked", model.optionsSeleted)
                        .put("Email", getUserEmail(context)));

                //WE
                params = new HashMap<>();
                params.put("Option Clicked", model.optionsSeleted);
                params.put("Email", getUserEmail(context));
                // This case and cases 17, 22, 23, 32, 33 and 34 use the display name as-is for
                // WebEngage. Cases 16 and 18 to 20 use the underscored form, so the two sets
                // appear under differently spelled names.
                sendWebEngageEvent(events.value(), params);
                //Firebase
                //Category,NMT FitCode,action,BP3
                Bundle firebaseBundle5 = new Bundle();
                firebaseBundle5.putString("Category", "NMT FitCode");
                firebaseBundle5.putString("action", "BP3");
                getFirebaseAnalytics().logEvent(events.value().replaceAll(" ", "_"), firebaseBundle5);




                break;

            case 22:
                if (model == null)
                    return;
                // These five profile updates also appear in cases 23, 24 and 26 and must stay
                // identical across all four branches. They run before the event is tagged, so the
                // event arrives with the user's Fitcode attributes already set. Custom dimension
                // slot 5 is set to "Yes" in each branch.
                getWEUser().setAttribute("Fitcode Quiz Taken", true);
                // getBodyProfile is read again for each SDK rather than once. Any change in how
                // the profile is built reaches WebEngage and Localytics separately.
                getWEUser().setAttribute("Fitcode", getBodyProfile(context));
                Localytics.setProfileAttribute("Fitcode", AnalyticsManager.getBodyProfile(context), Localytics.ProfileScope.ORGANIZATION);
                Localytics.setCustomDimension(5, "Yes");
                Localytics.setProfileAttribute("Fitcode Quiz Taken", "Y", Localytics.ProfileScope.ORGANIZATION);


                //localytics
                LocalyticsHelper.tagCustomEvent(events.value(), getCustomHashMapBuilder()
                        .put("New Size", model.newSize)
                        .put("Profile Type", model.profileType)
                        .put("Old Size", model.oldSize)
                        .put("Email", getUserEmail(context)));

                //WE
                params = new HashMap<>();
                params.put("Email", getUserEmail(context));
                params.put("New Size", model.newSize);
                params.put("Profile Type", model.profileType);
                params.put("Old Size", model.oldSize);
                sendWebEngageEvent(events.value(), params);

                //Firebase
                //Category,NMT FitCode,action,Completed
                Bundle firebaseBundle6 = new Bundle();
                firebaseBundle6.putString("Category", "NMT FitCode");
                firebaseBundle6.putString("action", "Completed");
                getFirebaseAnalytics().logEvent(events.value().replaceAll(" ", "_"), firebaseBundle6);



                break;

            case 23:
                if (model == null)
                    return;
                getWEUser().setAttribute("Fitcode Quiz Taken", true);
                getWEUser().setAttribute("Fitcode", getBodyProfile(context));
                Localytics.setProfileAttribute("Fitcode", AnalyticsManager.getBodyProfile(context), Localytics.ProfileScope.ORGANIZATION);
                Localytics.setCustomDimension(5, "Yes");
                Localytics.setProfileAttribute("Fitcode Quiz Taken", "Y", Localytics.ProfileScope.ORGANIZATION);


                //localytics
                LocalyticsHelper.tagCustomEvent(events.value(), getCustomHashMapBuilder()
                        .put("New Size", model.newSize)
                        .put("Profile Type", model.profileType)
                        .put("Panty Size", model.pantySize)
                        .put("Email", getUserEmail(context)));

                //WE
                params = new HashMap<>();
                params.put("Email", getUserEmail(context));
                params.put("New Size", model.newSize);
                params.put("Profile Type", model.profileType);
                params.put("Panty Size", model.pantySize);
                sendWebEngageEvent(events.value(), params);

                //Firebase
                //Category,Fitcode,action,Completed
                Bundle firebaseBundle7 = new Bundle();
                firebaseBundle7.putString("Category", "Fitcode");
                firebaseBundle7.putString("action", "Completed");
                getFirebaseAnalytics().logEvent(events.value().replaceAll(" ", "_"), firebaseBundle7);



                break;

            case 24:
                if (model == null)
                    return;


                getWEUser().setAttribute("Fitcode Quiz Taken", true);
                getWEUser().setAttribute("Fitcode", getBodyProfile(context));
                Localytics.setProfileAttribute("Fitcode", AnalyticsManager.getBodyProfile(context), Localytics.ProfileScope.ORGANIZATION);
                Localytics.setCustomDimension(5, "Yes");
                Localytics.setProfileAttribute("Fitcode Quiz Taken", "Y", Localytics.ProfileScope.ORGANIZATION);


                // The name is read once and reused for both Localytics and the underscored
                // Firebase name.
                String eventName = events.value();
                //local
                LocalyticsHelper.tagCustomEvent(eventName, getCustomHashMapBuilder()
                        .put("Email", getUserEmail(context))
                        .put("Source", model.source));

                //we event
                params = new HashMap<String, Object>();
                params.put("Email", getUserEmail(context));
                params.put("Source", model.source);
                sendWebEngageEvent(events.weValue(), params);

                //Firebase
                //Category,NMT FitCode,action,Fitcode Viewed
                Bundle firebaseBundle8 = new Bundle();
                firebaseBundle8.putString("Category", "NMT FitCode");
                firebaseBundle8.putString("action", "Fitcode Viewed");
                getFirebaseAnalytics().logEvent(eventName.replaceAll(" ", "_"), firebaseBundle8);




                break;

            case 25:
                // This case alone runs without a model. A null model sends an empty Source to
                // Localytics and WebEngage, and the Firebase event is still logged.
                String localEvent = events.value();
                //localytics
                LocalyticsHelper.tagCustomEvent(localEvent, getCustomHashMapBuilder()
                        .put("Email", getUserEmail(context))
                        .put("Source", (model != null ? model.source : "")));

                //we events
                params = new HashMap<>();
                params.put("Email", getUserEmail(context));
                params.put("Source", (model != null ? model.source : ""));
                sendWebEngageEvent(events.weValue(), params);

                //Firebase
                //Category,NMT FitCode,action,Fitcode Clicked
                Bundle firebaseBundle11 = new Bundle();
                firebaseBundle11.putString("Category", "NMT FitCode");
                firebaseBundle11.putString("action", "Fitcode Clicked");
                getFirebaseAnalytics().logEvent(events.value().replaceAll(" ", "_"), firebaseBundle11);




                break;

            case 26:
                if (model == null)
                    return;
                getWEUser().setAttribute("Fitcode Quiz Taken", true);
                getWEUser().setAttribute("Fitcode", getBodyProfile(context));
                Localytics.setProfileAttribute("Fitcode", AnalyticsManager.getBodyProfile(context), Localytics.ProfileScope.ORGANIZATION);
                Localytics.setCustomDimension(5, "Yes");
                Localytics.setProfileAttribute("Fitcode Quiz Taken", "Y", Localytics.ProfileScope.ORGANIZATION);


                String pEventName = events.value();
                //local
                LocalyticsHelper.tagCustomEvent(pEventName, getCustomHashMapBuilder()
                        .put("Email", getUserEmail(context))
                        .put("Source", model.source));

                //we event
                params = new HashMap<String, Object>();
                params.put("Email", getUserEmail(context));
                params.put("Source", model.source);
                sendWebEngageEvent(events.weValue(), params);

                //Firebase
                //Category,NMT FitCode,action,Fitcode Viewed
                Bundle firebaseBundle9 = new Bundle();
                firebaseBundle9.putString("Category", "NMT FitCode");
                firebaseBundle9.putString("action", "Fitcode Viewed");
                getFirebaseAnalytics().logEvent(pEventName.replaceAll(" ", "_"), firebaseBundle9);


                break;

            case 27:
                //localytics
                LocalyticsHelper.tagCustomEvent(events.value(), getCustomHashMapBuilder().put("Email", getUserEmail(context)));
                // Besides its own event, each entry point here also tags FITCODE_STARTED. Every
                // way of entering the quiz therefore counts toward the started total. This case
                // and cases 28 to 31 log nothing to Firebase.
                LocalyticsHelper.tagCustomEvent(AnalyticsModel.FitcodeEvents.FITCODE_STARTED.value(), getCustomHashMapBuilder().put("Email", getUserEmail(context)));

                //we event
                params = new HashMap<String, Object>();
                params.put("Email", getUserEmail(context));
                sendWebEngageEvent(events.value(), params);

                // A fresh map is needed because the first one has already been handed to
                // sendWebEngageEvent. Reusing and mutating it could change what that call holds.
                params = new HashMap<String, Object>();
                params.put("Email", getUserEmail(context));
                sendWebEngageEvent(AnalyticsModel.FitcodeEvents.FITCODE_STARTED.weValue(), params);
                break;

            // Ordinals 28, 29 and 31 share one body. Case 30 keeps a separate copy of the same
            // steps, so a change to one must be copied to the other.
            case 28:
            case 29:
            case 31:
                //localytics
                LocalyticsHelper.tagCustomEvent(events.value(), getCustomHashMapBuilder().put("Email", getUserEmail(context)));
                LocalyticsHelper.tagCustomEvent(AnalyticsModel.FitcodeEvents.FITCODE_STARTED.value(), getCustomHashMapBuilder().put("Email", getUserEmail(context)));

                //we event
                params = new HashMap<String, Object>();
                params.put("Email", getUserEmail(context));
                sendWebEngageEvent(events.value(), params);

                params = new HashMap<String, Object>();
                params.put("Email", getUserEmail(context));
                sendWebEngageEvent(AnalyticsModel.FitcodeEvents.FITCODE_STARTED.weValue(), params);
                break;

            case 30:

                //localytics
                LocalyticsHelper.tagCustomEvent(events.value(), getCustomHashMapBuilder().put("Email", getUserEmail(context)));
                LocalyticsHelper.tagCustomEvent(AnalyticsModel.FitcodeEvents.FITCODE_STARTED.value(), getCustomHashMapBuilder().put("Email", getUserEmail(context)));

                //we event
                params = new HashMap<String, Object>();
                params.put("Email", getUserEmail(context));
                sendWebEngageEvent(events.value(), params);

                params = new HashMap<String, Object>();
                params.put("Email", getUserEmail(context));
                sendWebEngageEvent(AnalyticsModel.FitcodeEvents.FITCODE_STARTED.weValue(), params);
                break;

            case 32:
                if (model == null)
                    return;
                //localytics
                LocalyticsHelper.tagCustomEvent(events.value(), getCustomHashMapBuilder().put("Reco Type", model.recoType).put("Email", getUserEmail(context)));

                //we event
                params = new HashMap<String, Object>();
                params.put("Email", getUserEmail(context));
                params.put("Reco Type", model.recoType);
                sendWebEngageEvent(events.value(), params);



                break;

            case 33:
                if (model == null)
                    return;
                //localytics
                LocalyticsHelper.tagCustomEvent(events.value(), getCustomHashMapBuilder().put("Question Id", model.questionNo).put("Email", getUserEmail(context)));

                //we event
                params = new HashMap<String, Object>();
                // For this question event WebEngage gets Question Id and Reco Type, while
                // Localytics gets Question Id and Email.
                params.put("Question Id", model.questionNo);
                params.put("Reco Type", model.recoType);
                sendWebEngageEvent(events.value(), params);



                break;

            case 34:
                if (model == null)
                    return;
                //localytics
                LocalyticsHelper.tagCustomEvent(events.value(), getCustomHashMapBuilder().put("Top Recommended", model.topRecommended).put("Reco Type", model.recoType).put("Email", getUserEmail(context)));

                //we event
                params = new HashMap<String, Object>();
                params.put("Top Recommended", model.topRecommended);
                params.put("Reco Type", model.recoType);
                params.put("Email", getUserEmail(context));
                // The cart count is pushed as a WebEngage user attribute before the event. That
                // way the attribute is current when the event is recorded.
                getWEUser().setAttribute("No of Items in Cart", getCartItemCount(context));
                sendWebEngageEvent(events.value(), params);

                break;

            // Ordinals below 15 and above 34 reach here and are dropped without logging.
            default:
                break;
        }

    }


    public static void notificationCenterInteracted(String type, String parent, AnalyticsModel.NotificationAction action, String notificationMessage) {

        //localytics
        LocalyticsHelper.tagCustomEvent("Notification Interacted",
                getCustomHashMapBuilder().put("Type", type)
                        .put("Parent", parent)
                        .put("Action", action)
                        .put("Notification Message", notificationMessage));

        //WE
        Map<String, Object> params = new HashMap<>();
        params.put("Type", type);
        params.put("Parent", parent);
        // WebEngage receives the enum object here, while Firebase below receives action.value().
        params.put("Action", action);
        sendWebEngageEvent("Notification Interacted With New", params);

        //Firebase
        Bundle bundle = new Bundle();
        bundle.putString("Category","Notification Interacted With");
        bundle.putString("action",parent);
        // action must be non-null. Localytics and WebEngage receive the event first, and value()
        // here would throw before the Firebase event is logged. notificationMessage goes to
        // Localytics only.
        bundle.putString("label",action.value());
        getFirebaseAnalytics().logEvent("Notification_Interacted",bundle);

    }

    public static void notificationCenterViewed(Context context, int alertsCount, int updatesCount, int offersCount) {

        //localytics
        LocalyticsHelper.tagCustomEvent("Notifications Center Viewed",
                getCustomHashMapBuilder().put("Alerts Count", alertsCount)
                        .put("Updates Count", updatesCount)
                        .put("Offers Count", offersCount)
                        .put("Unseen Notification Count", getUnseenNotificationCount(context)));

        //we
        Map<String, Object> params = new HashMap<>();
        params.put("Alerts Count", alertsCount);
        params.put("Updates Count", updatesCount);
        params.put("Offers Count", offersCount);
        // The unseen count is read separately for each tracker, once here, once above and once for
        // Firebase.
        params.put("Unseen Notifications Count", getUnseenNotificationCount(context));
        // total count of the cards
        int eventCount = alertsCount + updatesCount + offersCount;
        params.put("Count", eventCount);
        // Login state is sent so that views from logged-out users can be told apart. The Firebase
        // label below reports the same flag.
        params.put("Logged In", isUserLoggedIn(context));
        sendWebEngageEvent("Notifications Center Viewed New", params);

        //Firebase
        Bundle firebaseBundle = new Bundle();
        firebaseBundle.putString("Category","Notification Center Viewed");
        firebaseBundle.putString("action",String.valueOf(eventCount));
        firebaseBundle.putString("label",booleanToYESORNO(isUserLoggedIn(context)));
        firebaseBundle.putString("value",String.valueOf(getUnseenNotificationCount(context)));
        getFirebaseAnalytics().logEvent("Notifications_Center_Viewed",firebaseBundle);

    }

    //endregion

}
