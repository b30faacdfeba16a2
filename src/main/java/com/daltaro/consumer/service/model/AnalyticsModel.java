/*
 * Defines fixed text labels as enum constants, along with plain holders whose fields are public.
 * Most enums implement Enums, so each constant returns its label from value(). FitcodeEvents
 * implements WeEnums instead and also returns a second label from weValue(). Callers fill the
 * holder classes field by field and then read them back. Only AnalyticsCartViewed and its two
 * subclasses fill themselves, from a CartNew passed to their constructors. Several holders keep a
 * field typed as one of the enums, which limits that property to that enum's labels. No static
 * mutable state exists, so the enum constants are the only thing shared.
 */
package com.daltaro.consumer.service.model;

import android.os.Bundle;

import com.daltaro.consumer.app.user.order.OrderItem;
import com.daltaro.consumer.utils.StringList;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Declares no fields, constructors or methods of its own, only static nested types, so an instance
 * would hold nothing. Members are reached by qualifying them, as in
 * AnalyticsModel.ScreenNames.Cart.value(), which returns Cart.
 */
public class AnalyticsModel {

    /**
     * Each constant supplies value() in its own class body; the enum does not take the label
     * through a constructor. The enum does not implement value() itself, so a constant added
     * without such a body fails to compile. value() is separate from name(): name() returns the
     * Java identifier and value() returns the label. Renaming a constant therefore leaves value()
     * unchanged, and editing a string changes only value().
     */
    public enum ScreenNames implements Enums {
        Home {
            @Override
            public String value() {
                return "Home";
            }
        },
        Fitzone {
            @Override
            public String value() {
                return "Fitzone";
            }
        },
        FollowMyCurves {
            @Override
            public String value() {
                // The label does not follow the constant name: FollowMyCurves.name() is
                // FollowMyCurves, but value() is Content Home. A search for the reported text will
                // not find this identifier.
                return "Content Home";
            }
        },
        FittingGuide {
            @Override
            public String value() {
                return "Fitting Guide";
            }
        },
        DaltaroTop10 {
            @Override
            public String value() {
                return "Daltaro Top 10's";
            }
        },
        WhatYouWearNext {
            @Override
            public String value() {
                return "What you will wear next?";
            }
        },
        FromOurCommunity {
            @Override
            public String value() {
                return "From our community";
            }
        },

        Archives {
            @Override
            public String value() {
                return "Archives";
            }
        },

        ContentPage {
            @Override
            public String value() {
                // ContentPage reports Article, not Content Page; ContentProperty.CONTENT_PAGE is
                // the constant whose value() is Content Page.
                return "Article";
            }
        },
        Explore {
            @Override
            public String value() {
                return "Explore";
            }
        },
        ProductListing {
            @Override
            public String value() {
                // ProductListing reports Category, the same text returned by
                // RecommendationPageName.CATEGORY and SearchType.CATEGORY. The string alone
                // therefore does not show which enum produced it.
                return "Category";
            }
        },

        Filter {
            @Override
            public String value() {
                return "Filters";
            }
        },
        Styles {
            @Override
            public String value() {
                return "Style";
            }
        },
        Buckets {
            @Override
            public String value() {
                return "Buckets";
            }
        },

        Category_selector {
            @Override
            public String value() {
                // This label ends in lowercase selector, while
                // BucketsCuesAndCategoryType.CATEGORY_SELECTOR returns Category Selector.
                // String.equals is case-sensitive, so comparing the two value() results gives
                // false.
                return "Category selector";
            }
        },
        More_like_this {
            @Override
            public String value() {
                return "More like this";
            }
        },

        More_colors {
            @Override
            public String value() {
                return "More Colors";
            }
        },
        Product_Details {
            @Override
            public String value() {
                return "Product Details";
            }
        },
        Product_read_more_reviews {
            @Override
            public String value() {
                return "More Product Reviews";
            }
        },
        Cart {
            @Override
            public String value() {
                return "Cart";
            }
        },
        CHECKOUT_STEP_ONE_LOGIN_GUEST {
            @Override
            public String value() {
                return "Checkout S1 Login Guest";
            }
        },
        CHECKOUT_STEP_TWO_INFO_ADDRESS {
            @Override
            public String value() {
                return "Checkout S2 Info Address";
            }
        },
        CHECKOUT_STEP_THREE_PAYMENT {
            @Override
            public String value() {
                return "Checkout S3 Payment";
            }
        },
        CHECKOUT_SAVED_CARDS {
            @Override
            public String value() {
                return "Saved Cards";
            }
        },
        CHECKOUT_CREDIT_DEBIT_CARDS {
            @Override
            public String value() {
                return "Credit Debit Cards";
            }
        },
        /**
         * ScreenNames.NET_BANKING and PaymentMethod.NET_BANKING share a constant name but are
         * different types with different labels: this one returns Net Banking and the other
         * returns Netbanking. A switch over one enum never matches a constant of the other.
         */
        NET_BANKING {
            @Override
            public String value() {
                return "Net Banking";
            }
        },
        /**
         * WALLET returns Wallet here and in PaymentMethod as well. The two constants belong to
         * different enum types, so equals between them is false; only a comparison of their
         * value() strings treats them as the same.
         */
        WALLET {
            @Override
            public String value() {
                return "Wallet";
            }
        },
        CASH_ON_DELIVERY {
            @Override
            public String value() {
                return "Cash on Delivery";
            }
        },
        /**
         * Returns Order Success, the same text as RecommendationPageName.ORDER_SUCCESS, so both
         * enums can produce an identical string.
         */
        ORDER_SUCCESS {
            @Override
            public String value() {
                return "Order Success";
            }
        },
        ORDER_FAILURE {
            @Override
            public String value() {
                return "Order Failure";
            }
        },


        LoginRegister {
            @Override
            public String value() {
                return "Login Register";
            }
        },
        Offers_page {
            @Override
            public String value() {
                return "Offers";
            }
        },
        Search {
            @Override
            public String value() {
                return "Search";
            }
        },
        SearchResults {
            @Override
            public String value() {
                return "Search Results";
            }
        },
        Notifications {
            @Override
            public String value() {
                return "Notifications";
            }
        },
        BraCalculator {
            @Override
            public String value() {
                return "Bra-size Calculator";
            }
        },
        MyAccount {
            @Override
            public String value() {
                return "My Account";
            }
        },
        MyOrders {
            @Override
            public String value() {
                return "My Orders";
            }
        },

        OrderDetails {
            @Override
            public String value() {
                return "Order Details";
            }
        },
        MySavedCards {
            @Override
            public String value() {
                return "My Saved Cards";
            }
        },

        MyReviews {
            @Override
            public String value() {
                return "My Reviews";
            }
        },

        /**
         * MyProfile returns My Profile, the same text as ProfileAddressModifiedFrom.MY_PROFILE.
         * Likewise, MyWishlist's My Wishlist matches NewCollectionAddedFrom.MY_WISHLIST.
         */
        MyProfile {
            @Override
            public String value() {
                return "My Profile";
            }
        },
        MyWishlist {
            @Override
            public String value() {
                return "My Wishlist";
            }
        },
        FitCode {
            @Override
            public String value() {
                return "Fitcode";
            }
        },

        /**
         * As the last constant, this one has no trailing comma and no semicolon follows it. A
         * constant added after it needs a comma here first. Any field or method added to the enum
         * needs a semicolon after the final constant.
         */
        FitcodeRecommendations {
            @Override
            public String value() {
                return "Fitcode Recommendations";
            }
        }
    }


    /**
     * Labels here are lowercase apart from the VM in VM collection, while FitzoneWidgetTypes and
     * ExplorePageWidgetType mostly use capitalized words. String comparison is case-sensitive, so
     * bra calculator here and Bra Calculator in FitzoneWidgetTypes count as different values.
     */
    public enum HomePageWidgetTypes implements Enums {

        CONTENT {
            @Override
            public String value() {
                return "content";
            }
        },
        COLLECTION {
            @Override
            public String value() {
                return "collection";
            }
        },
        FITCODE {
            @Override
            public String value() {
                return "fitcode";
            }
        },
        FITCODE_RECOMMENDATION {
            @Override
            public String value() {
                // The text fitcode recommendation is identical to the label of
                // ExplorePageWidgetType.FITCODE_RECOMMENDATION. It differs only in its first
                // letter from FitzoneWidgetTypes.FITCODE_RECOMMENDATION, which returns Fitcode
                // recommendation.
                return "fitcode recommendation";
            }
        },
        BRA_CALCULATOR {
            @Override
            public String value() {
                return "bra calculator";
            }
        },
        OFFER {
            @Override
            public String value() {
                return "offer";
            }
        },

        GET_THIS_LOOK {
            @Override
            public String value() {
                return "get this look";
            }
        },
        VM_COLLECTION {
            @Override
            public String value() {
                return "VM collection";
            }
        },

        HOTTEST_STYLE {
            @Override
            public String value() {
                return "hottest style";
            }
        },

        RECOMMENDATION {
            @Override
            public String value() {
                return "recommendation";
            }
        },

        MAIN_BANNER {
            @Override
            public String value() {
                // MAIN_BANNER reports only the word main, so the label by itself carries no banner
                // text.
                return "main";
            }
        }
    }

    /**
     * FIT_ZONE returns Fitzone, matching ScreenNames.Fitzone. FOLLOW_MY_CURVES returns Follow my
     * curves, which differs from ScreenNames.FollowMyCurves and its label Content Home.
     */
    public enum HomePageButtomName implements Enums {
        FIT_ZONE {
            @Override
            public String value() {
                return "Fitzone";
            }
        },
        FOLLOW_MY_CURVES {
            @Override
            public String value() {
                return "Follow my curves";
            }
        },
        SHOP {
            @Override
            public String value() {
                return "Shop";
            }
        }

    }

    /**
     * Java allows the comma after the last constant, and it adds no constant; several enums below
     * end the same way. Capitalization here differs from HomePageWidgetTypes for the same widget
     * names.
     */
    public enum FitzoneWidgetTypes implements Enums {

        BRA_CALCULATOR{
            @Override
            public String value() {
                return "Bra Calculator";
            }
        },

        CONTENT {
            @Override
            public String value() {
                return "Content";
            }
        },

        FITCODE{
            @Override
            public String value() {
                return "Fitcode";
            }
        },

        FITCODE_RECOMMENDATION{
            @Override
            public String value() {
                return "Fitcode recommendation";
            }
        },
    }


    /**
     * RecommendationProduct.pageName holds one of these constants, so a recommendation holder can
     * only name pages listed here. Adding a page means adding a constant with its own value()
     * body.
     */
    public enum RecommendationPageName implements Enums {
        CATEGORY {
            @Override
            public String value() {
                return "Category";
            }
        },
        PRODUCT {
            @Override
            public String value() {
                return "Product";
            }
        },
        /**
         * The constant name says wishlist, but the reported label is Empty My Collection; callers
         * get that text from value().
         */
        EMPTY_MY_WISHLIST {
            @Override
            public String value() {
                return "Empty My Collection";
            }
        },
        EMPTY_ORDER_HISTORY {
            @Override
            public String value() {
                return "Empty Order History";
            }
        },
        EMPTY_CART {
            @Override
            public String value() {
                return "Empty Cart";
            }
        },
        EMPTY_MY_REVIEWS {
            @Override
            public String value() {
                return "Empty My Reviews";
            }
        },
        ORDER_SUCCESS {
            @Override
            public String value() {
                return "Order Success";
            }
        },

        HOME {
            @Override
            public String value() {
                return "Home";
            }
        },

        EXPLORE {
            @Override
            public String value() {
                return "Explore";
            }
        },

        NOTIFY_ME {

            @Override
            public String value() {
                return "Notify Me";
            }

        }

    }

    /**
     * RecommendationProduct.recommendationType takes one of these. MLT returns the same three
     * letters as its name. Most other constants here add spaces and lowercase letters to their
     * labels, as NEW_ARRIVALS does with New Arrivals.
     */
    public enum RecommendationType implements Enums {
        MLT {
            @Override
            public String value() {
                return "MLT";
            }
        },
        WISHLIST {
            @Override
            public String value() {
                return "Wishlist";
            }
        },
        TRENDING {
            @Override
            public String value() {
                return "Trending";
            }
        },
        NEW_ARRIVALS {
            @Override
            public String value() {
                return "New Arrivals";
            }
        },
        LIQUIDATION {
            @Override
            public String value() {
                return "Liquidation";
            }
        },
        FLATCAROSEL {
            @Override
            public String value() {
                return "Flat Carosel";
            }
        }
    }

    /**
     * AnalyticsCheckoutCompleted, AnalyticsCheckoutFailedModel and AnalyticsCheckoutPlaceOrder
     * each hold a PaymentMethod, while AnalyticsPaymentMode keeps its modes as plain strings.
     * INVALID and ZERO_PAYMENT are ordinary constants like the rest, so nothing here stops them
     * from being stored in those fields.
     */
    public enum PaymentMethod implements Enums {
        COD {
            @Override
            public String value() {
                return "COD";
            }
        },
        NET_BANKING {
            @Override
            public String value() {
                return "Netbanking";
            }
        },
        CREDIT_OR_DEBIT {
            @Override
            public String value() {
                return "Credit or Debit card";
            }
        },
        SAVED_CARD {
            @Override
            public String value() {
                return "Saved card";
            }
        },
        ZERO_PAYMENT {
            @Override
            public String value() {
                return "Zero Payment";
            }
        },
        INVALID {
            @Override
            public String value() {
                return "Invalid";
            }
        },
        WALLET {
            @Override
            public String value() {
                return "Wallet";
            }
        },
        UPI {
            @Override
            public String value() {
                return "UPI";
            }
        },
        /**
         * UPI_INTENT's label is lowercase with an underscore, upi_intent, unlike the spaced,
         * capitalized labels of the other constants. Its text therefore never equals UPI's label.
         */
        UPI_INTENT{
            @Override
            public String value() {
                return "upi_intent";
            }
        },
    }

    /**
     * NA returns NA, the same text as YesNoNA.NA, but the two constants are of different types and
     * only their strings compare equal.
     */
    public enum FitcodeWidgetState implements Enums {
        USED {
            @Override
            public String value() {
                return "Used";
            }
        },
        NEW {
            @Override
            public String value() {
                return "New";
            }
        },
        NA {
            @Override
            public String value() {
                return "NA";
            }
        }
    }

    /**
     * Unlike Enums, this interface requires two labels per constant, value() and weValue(). It
     * declares value() itself rather than extending Enums. A WeEnums constant therefore cannot be
     * passed where an Enums is expected, even though it has a matching value() method.
     */
    public interface WeEnums {

        String value();

        String weValue();
    }

    /**
     * Constants fall into groups by what weValue() returns. From FITCODE_STARTED to
     * FITCODE_RETAKE, most return a separately written title-case string ending in New, and
     * MT_FITCODE_VIEWED follows the same pattern. The NMT_FITCODE_ constants and FITCODE_RESULT
     * return the same text from both methods. The last eight return null. Both labels are written
     * out as literals per constant, not derived, so changing one never changes the other.
     */
    public enum FitcodeEvents implements WeEnums {
        FITCODE_STARTED {
            @Override
            public String value() {
                return "MT Fitcode Started";
            }

            // Only the suffix differs here: value() gives MT Fitcode Started and weValue() gives
            // MT Fitcode Started New. FITCODE_GOT_CLICKED below also changes capitalization,
            // turning Fitcode got it clicked into Fitcode Got It Clicked New.
            @Override
            public String weValue() {
                return "MT Fitcode Started New";
            }
        },
        FITCODE_GOT_CLICKED {
            @Override
            public String value() {
                return "Fitcode got it clicked";
            }

            @Override
            public String weValue() {
                return "Fitcode Got It Clicked New";
            }

        },
        FITCODE_UNDERBUST_MEASUREMENT_PROVIDED {
            @Override
            public String value() {
                return "Fitcode Underbust measurement provided";
            }

            @Override
            public String weValue() {
                return "Fitcode Underbust Measurement Provided New";
            }
        },
        FITCODE_OVERBUST_MEASUREMENT_PROVIDED {
            @Override
            public String value() {
                return "Fitcode Overbust measurement provided";
            }

            @Override
            public String weValue() {
                return "Fitcode Overbust Measurement Provided New";
            }

        },
        FITCODE_HIP_MEASUREMENT_PROVIDED {
            @Override
            public String value() {
                return "Fitcode Hip measurement provided";
            }

            // Example of the first group: value() gives Fitcode Hip measurement provided, and
            // weValue() gives Fitcode Hip Measurement Provided New, with the later words
            // capitalized and New appended.
            @Override
            public String weValue() {
                return "Fitcode Hip Measurement Provided New";
            }

        },
        FITCODE_LETS_CONTINUE {
            @Override
            public String value() {
                return "Fitcode lets continue";
            }

            @Override
            public String weValue() {
                return "";
            }
        },
        FITCODE_BP_Q1_ANSWERED {
            @Override
            public String value() {
                return "Fitcode BP Q1 answered";
            }

            @Override
            public String weValue() {
                return "Fitcode BP Q1 Answered New";
            }

        },
        FITCODE_BP_Q2_ANSWERED {
            @Override
            public String value() {
                return "Fitcode BP Q2 answered";
            }

            @Override
            public String weValue() {
                return "Fitcode BP Q2 Answered New";
            }

        },
        FITCODE_BP_Q3_ANSWERED {
            @Override
            public String value() {
                return "Fitcode BP Q3 answered";
            }

            @Override
            public String weValue() {
                return "Fitcode BP Q3 Answered New";
            }

        },
        FITCODE_OUTFIT_ANSWERED {
            @Override
            public String value() {
                return "Fitcode outfit answered";
            }

            @Override
            public String weValue() {
                return "Fitcode Outfit Answered New";
            }

        },
        FITCODE_COLOR_ANSWERED {
            @Override
            public String value() {
                return "Fitcode color answered";
            }

            @Override
            public String weValue() {
                return "Fitcode Color Answered New";
            }

        },
        FITCODE_SAVED {
            @Override
            public String value() {
                return "Fitcode Saved";
            }

            @Override
            public String weValue() {
                return "Fitcode Saved New";
            }

        },
        FITCODE_VIEWED {
            @Override
            public String value() {
                return "Fitcode Viewed";
            }

            @Override
            public String weValue() {
                return "Fitcode Viewed New";
            }

        },
        FITCODE_RECOMMENDATION_VIEWED {
            @Override
            public String value() {
                return "Fitcode recommendation viewed";
            }

            @Override
            public String weValue() {
                return "Fitcode Recommendation Viewed New";
            }

        },
        FITCODE_RETAKE {
            @Override
            public String value() {
                return "Fitcode retake quiz";
            }

            // weValue() here adds Clicked as well as New, so Fitcode retake quiz becomes Fitcode
            // Retake Quiz Clicked New. No fixed rule rebuilds the second label from value().
            @Override
            public String weValue() {
                return "Fitcode Retake Quiz Clicked New";
            }

        },


        /**
         * From here through NMT_FITCODE_CLICKED, and also for FITCODE_RESULT, each constant
         * returns one string from both methods. NMT_FITCODE_BAND, for example, gives Nmt Fitcode
         * Band from value() and weValue() alike.
         */
        NMT_FITCODE_STARTED {
            @Override
            public String value() {
                return "Nmt Fitcode Started";
            }

            @Override
            public String weValue() {
                return "Nmt Fitcode Started";
            }
        },

        NMT_FITCODE_YOUR_BRA {
            @Override
            public String value() {
                return "Nmt Fitcode Your Bra";
            }

            @Override
            public String weValue() {
                return "Nmt Fitcode Your Bra";
            }
        },  NMT_FITCODE_BAND {
            @Override
            public String value() {
                return "Nmt Fitcode Band";
            }

            @Override
            public String weValue() {
                return "Nmt Fitcode Band";
            }
        }, NMT_FITCODE_CUP {
            @Override
            public String value() {
                return "Nmt Fitcode Cup";
            }

            @Override
            public String weValue() {
                return "Nmt Fitcode Cup";
            }
        }, NMT_FITCODE_BP1 {
            @Override
            public String value() {
                return "Nmt Fitcode BP1";
            }

            @Override
            public String weValue() {
                return "Nmt Fitcode BP1";
            }
        },
        NMT_FITCODE_BP2 {
            @Override
            public String value() {
                return "Nmt Fitcode BP2";
            }

            @Override
            public String weValue() {
                return "Nmt Fitcode BP2";
            }
        },
        NMT_FITCODE_BP3 {
            @Override
            public String value() {
                return "Nmt Fitcode BP3";
            }

            @Override
            public String weValue() {
                return "Nmt Fitcode BP3";
            }
        },
        NMT_FITCODE_RESULT {
            @Override
            public String value() {
                return "Nmt Fitcode Result";
            }

            @Override
            public String weValue() {
                return "Nmt Fitcode Result";
            }
        },
        /**
         * Unlike the FITCODE_ constants above it, FITCODE_RESULT returns Fitcode Result from both
         * methods with no New suffix.
         */
        FITCODE_RESULT {
            @Override
            public String value() {
                return "Fitcode Result";
            }

            @Override
            public String weValue() {
                return "Fitcode Result";
            }
        },

        NMT_FITCODE_VIEWED {
            @Override
            public String value() {
                return "Nmt Fitcode Viewed";
            }

            @Override
            public String weValue() {
                return "Nmt Fitcode Viewed";
            }
        },

        NMT_FITCODE_CLICKED {
            @Override
            public String value() {
                return "Nmt Fitcode Click";
            }

            @Override
            public String weValue() {
                return "Nmt Fitcode Click";
            }
        },


        /**
         * Returns to the suffix pattern, Mt Fitcode Viewed and Mt Fitcode Viewed New, and spells
         * Mt where FITCODE_STARTED uses MT.
         */
        MT_FITCODE_VIEWED {
            @Override
            public String value() {
                return "Mt Fitcode Viewed";
            }

            @Override
            public String weValue() {
                return "Mt Fitcode Viewed New";
            }
        },

        /**
         * From NMT_TO_MT_CLICK to the end, weValue() returns null for all eight constants. Calling
         * a method such as equals or isEmpty on that result throws NullPointerException, so
         * callers need a null check before using it. value() still returns text for every
         * constant.
         */
        NMT_TO_MT_CLICK {
            @Override
            public String value() {
                return "NMT To MT Click";
            }

            @Override
            public String weValue() {
                return null;
            }
        },

        NMT_INTRO_SCREEN_VIEWED {
            @Override
            public String value() {
                return "NMT Intro Screen Viewed";
            }

            @Override
            public String weValue() {
                return null;
            }

        },

        NMT_RETAKE_CLICK {
            @Override
            public String value() {
                return "Retake NMT Click";
            }

            @Override
            public String weValue() {
                return null;
            }

        },

        NMT_MEASURE_YOURSELF_CLICK {
            @Override
            public String value() {
                return "NMT Measure Yourself Click";
            }

            @Override
            public String weValue() {
                return null;
            }

        },

        NMT_BP_QUIZ_INTRO_VIEWED {
            @Override
            public String value() {
                return "NMT BP Quiz Viewed";
            }

            @Override
            public String weValue() {
                return null;
            }

        },

        NMT_SHOP_NOW_CLICKED {
            @Override
            public String value() {
                return "NMT Shop Now Click";
            }

            @Override
            public String weValue() {
                return null;
            }

        },

        NMT_YOUR_BRA_CLICKED {
            @Override
            public String value() {
                return "NMT Your Bra Click";
            }

            @Override
            public String weValue() {
                return null;
            }

        },  NMT_ADD_TO_CART  {
            // This is the last constant. The semicolon after its body closes the constant list,
            // and no members follow it.
            @Override
            public String value() {
                return "NMT Reco Added To Cart";
            }

            @Override
            public String weValue() {
                return null;
            }

        };

    }


    /**
     * AnalyticsBaseProduct.productType is a String, not this enum. A holder gets one of these
     * labels only when a caller stores value() there, for example Bundle for BUNDLE.
     */
    public enum ProductType implements Enums {
        SET {
            @Override
            public String value() {
                return "Set";
            }
        },
        BUNDLE {
            @Override
            public String value() {
                return "Bundle";
            }
        },
        SIMPLE {
            @Override
            public String value() {
                return "Simple";
            }
        }
    }

    /**
     * SEARCH_RESULT's label is lowercase search result, while PRODUCT and CONTENT are capitalized,
     * so the three labels do not share one style.
     */
    public enum CategoryItemType implements Enums {
        PRODUCT {
            @Override
            public String value() {
                return "Product";
            }
        },
        CONTENT {
            @Override
            public String value() {
                return "Content";
            }
        },

        SEARCH_RESULT {
            @Override
            public String value() {
                return "search result";
            }
        },
    }

    /**
     * AnalyticsProductViewed starts four of its fields at NA. AnalyticsCartViewed sets
     * isCODAvailable to YES or NO from a boolean and never to NA.
     */
    public enum YesNoNA implements Enums {
        YES {
            @Override
            public String value() {
                return "Yes";
            }
        },
        NO {
            @Override
            public String value() {
                return "No";
            }
        },
        NA {
            @Override
            public String value() {
                return "NA";
            }
        }

    }

    /**
     * STYLE returns Style, the same text as ScreenNames.Styles; FILTER returns Filter, while
     * ScreenNames.Filter returns Filters.
     */
    public enum FilterOrStyle implements Enums {
        FILTER {
            @Override
            public String value() {
                return "Filter";
            }
        },
        STYLE {
            @Override
            public String value() {
                return "Style";
            }
        }
    }


    /**
     * AnalyticsBucketCuesAndCategorySelector.action holds one of these, next to type from
     * BucketsCuesAndCategoryType. CLEAR_ALL keeps its space and reports Clear All.
     */
    public enum CategoryListActions implements Enums {
        VIEWED {
            @Override
            public String value() {
                return "Viewed";
            }
        },
        APPLIED {
            @Override
            public String value() {
                return "Applied";
            }
        },
        CLEAR {
            @Override
            public String value() {
                return "Clear";
            }
        },
        CLEAR_ALL {
            @Override
            public String value() {
                return "Clear All";
            }
        },
    }


    public enum BucketsCuesAndCategoryType implements Enums {
        BUCKET_CUES {
            @Override
            public String value() {
                return "Bucket Cues";
            }
        },
        CATEGORY_SELECTOR {
            @Override
            public String value() {
                return "Category Selector";
            }
        },
    }

    /**
     * AnalyticsCartMergedModel and AnalyticsCartChangeQuantityModel both hold an action of this
     * type. Neither class limits which constant is stored, so MERGE_CART could be set on either.
     */
    public enum CartActions implements Enums {
        INCREASE_QTY {
            @Override
            public String value() {
                return "Increase Qty";
            }
        },
        DECREASE_QTY {
            @Override
            public String value() {
                return "Decrease Qty";
            }
        },
        MERGE_CART {
            @Override
            public String value() {
                return "Merge Cart";
            }
        },
    }

    /**
     * AnalyticsMyProfileAddressModified.from takes one of these three places. MY_PROFILE's label
     * matches ScreenNames.MyProfile.
     */
    public enum ProfileAddressModifiedFrom implements Enums {
        MY_PROFILE {
            @Override
            public String value() {
                return "My Profile";
            }
        },
        CHECKOUT {
            @Override
            public String value() {
                return "Checkout";
            }
        },
        RETURN {
            @Override
            public String value() {
                return "Return";
            }
        },
    }


    /**
     * AnalyticsMyProfileAddressModified and AnalyticsMyProfileOccasionModified both keep their
     * operation in a field of this type. DELETE returns the same Delete text as
     * CollectionOperation.DELETE.
     */
    public enum ProfileOperations implements Enums {
        ADD {
            @Override
            public String value() {
                return "Add";
            }
        },
        EDIT {
            @Override
            public String value() {
                return "Edit";
            }
        },
        DELETE {
            @Override
            public String value() {
                return "Delete";
            }
        },
    }

    /**
     * AnalyticsContent.property holds one of these. NAVIGATION reports only Nav.
     * SimilarColorsAndSizes and AnalyticsWishlistProduct keep their property as a plain String
     * instead.
     */
    public enum ContentProperty implements Enums {
        HOME_PAGE {
            @Override
            public String value() {
                return "Home Page";
            }
        },
        EXPLORE_PAGE {
            @Override
            public String value() {
                return "Explore Page";
            }
        },
        PRODUCT_LISTING {
            @Override
            public String value() {
                return "Product listing";
            }
        },
        CONTENT_PAGE {
            @Override
            public String value() {
                return "Content Page";
            }
        },
        FITZONE {
            @Override
            public String value() {
                return "Fit Zone";
            }
        },
        NAVIGATION {
            @Override
            public String value() {
                return "Nav";
            }
        },
    }

    /**
     * SimilarColorsAndSizes.interactionType takes one of these two constants.
     */
    public enum ColorsAndSizeInteractionType implements Enums {
        SEE_SIZES {
            @Override
            public String value() {
                return "See Sizes";
            }
        },
        SEE_COLORS {
            @Override
            public String value() {
                return "See Colors";
            }
        },
    }


    /**
     * AnalyticsCouponModel.result stores one of these two outcomes.
     */
    public enum CouponResult implements Enums {
        SUCCESS {
            @Override
            public String value() {
                return "Success";
            }
        },
        FAILURE {
            @Override
            public String value() {
                return "Failure";
            }
        },
    }


    public enum ProfileInfoChanged implements Enums {
        NAME {
            @Override
            public String value() {
                return "Name";
            }
        },
        GENDER {
            @Override
            public String value() {
                return "Gender";
            }
        },
        PHONE {
            @Override
            public String value() {
                return "Phone";
            }
        },
        PASSWORD {
            @Override
            public String value() {
                return "Password";
            }
        },
        EMAIL {
            @Override
            public String value() {
                return "Email";
            }
        },
    }


    public enum NewCollectionAddedFrom implements Enums {
        MY_WISHLIST {
            @Override
            public String value() {
                return "My Wishlist";
            }
        },
        ADD_TO_WISHLIST {
            @Override
            public String value() {
                return "Add to Wishlist";
            }
        },
    }


    public enum CollectionOperation implements Enums {
        RENAME {
            @Override
            public String value() {
                return "Rename";
            }
        },
        DELETE {
            @Override
            public String value() {
                return "Delete";
            }
        },
    }


    /**
     * AnalyticsReturnExhangeModel.orderCTAs is a String, not this enum, so a caller storing one of
     * these passes value(), such as Track Now for TRACK_NOW.
     */
    public enum OrderCTAs implements Enums {
        DOWNLOA_INVOICE {
            @Override
            public String value() {
                return "Download Inovice";
            }
        },
        CANCEL {
            @Override
            public String value() {
                return "Cancel";
            }
        },
        REQUEST {
            @Override
            public String value() {
                return "Request";
            }
        },
        MODIFY_REQUEST {
            @Override
            public String value() {
                return "Modify Request";
            }
        },
        REQUEST_RETURN {
            @Override
            public String value() {
                return "Request Return";
            }
        },
        TRACK_NOW {
            @Override
            public String value() {
                return "Track Now";
            }
        },
        CANCEL_RETURN {
            @Override
            public String value() {
                return "Cancel Return";
            }
        },
        REORDER {
            @Override
            public String value() {
                return "Reorder";
            }
        }
    }

    /**
     * ALL sits beside the three single kinds as its own constant, so marking everything read has a
     * label distinct from Alerts, Updates and Offers.
     */
    public enum NotificationTypeOfMarkedRead implements Enums {
        ALERTS {
            @Override
            public String value() {
                return "Alerts";
            }
        },
        UPDATES {
            @Override
            public String value() {
                return "Updates";
            }
        },
        OFFERS {
            @Override
            public String value() {
                return "Offers";
            }
        },
        ALL {
            @Override
            public String value() {
                return "All";
            }
        },
    }


    public enum NotificationAction implements Enums {
        CLICKED {
            @Override
            public String value() {
                return "Clicked";
            }
        },
        DELETED {
            @Override
            public String value() {
                return "Deleted";
            }
        },
        MARK_AS_READ {
            @Override
            public String value() {
                return "Mark As Read";
            }
        }
    }


    /**
     * RETURN here reports Return only, while TypeOfRequest.RETURN reports Return. The constant
     * names match but the labels do not.
     */
    public enum PincodeServiceble implements Enums {
        RETURN_EXCHANGE {
            @Override
            public String value() {
                return "Return & Exchange";
            }
        },
        RETURN {
            @Override
            public String value() {
                return "Return only";
            }
        },
        NIETHER {
            @Override
            public String value() {
                return "Neither";
            }
        }
    }


    public enum TypeOfRequest implements Enums {
        /**
         * RETURN_EXCHANGE reports Exchange alone, not both words, so its label does not match
         * PincodeServiceble.RETURN_EXCHANGE and its Return & Exchange.
         * AnalyticsReturnExhangeModel.requestType is a String that can hold either text.
         */
        RETURN_EXCHANGE {
            @Override
            public String value() {
                return "Exchange";
            }
        },
        RETURN {
            @Override
            public String value() {
                return "Return";
            }
        },
        ReturnExchange {
            @Override
            public String value() {
                return "";
            }
        },

    }

    /**
     * Blank lines split the constants into groups, but each constant is independent and carries
     * only its own label. YES returns the same Yes text as YesNoNA.YES.
     */
    public enum OrderSuccessCTA implements Enums {

        SKIP {
            @Override
            public String value() {
                return "Skip";
            }
        },
        REGISTER {
            @Override
            public String value() {
                return "Register";
            }
        },
        LOGIN {
            @Override
            public String value() {
                return "Login";
            }
        },

        GOOD {
            @Override
            public String value() {
                return "Good";
            }
        },
        BAD {
            @Override
            public String value() {
                return "Bad";
            }
        },

        SUBMIT {
            @Override
            public String value() {
                return "Submit";
            }
        },
        WRITE_MORE {
            @Override
            public String value() {
                return "Write More";
            }
        },

        YES {
            @Override
            public String value() {
                return "Yes";
            }
        },
        GET_COUPONS {
            @Override
            public String value() {
                return "Get Coupons";
            }
        },

        DOWNLOAD {
            @Override
            public String value() {
                return "Download";
            }
        },
    }

    public enum LoyaltySurfaceNames implements Enums {
        My_Loyalty {
            @Override
            public String value() {
                return "My Loyalty";
            }
        },
        My_Status {
            @Override
            public String value() {
                return "My Status";
            }
        },
        My_Offers {
            @Override
            public String value() {
                return "My Offers";
            }
        },
        Details {
            @Override
            public String value() {
                return "Details";
            }
        }
    }

    public enum Track implements Enums {
        Home_Banner {
            @Override
            public String value() {
                return "Home Banner";
            }
        },
        Home_Widget {
            @Override
            public String value() {
                return "Home Widget";
            }
        },
        My_Account {
            @Override
            public String value() {
                return "My Acount";
            }
        },
        Notification {
            @Override
            public String value() {
                return "Notification";
            }
        }
    }

    /**
     * DOWNLOADAPP reports Download App with a space, while OrderSuccessCTA.DOWNLOAD reports
     * Download.
     */
    public enum OrderSuccessWidget implements Enums {
        REGISTER {
            @Override
            public String value() {
                return "Register";
            }
        },
        FEEDBACK {
            @Override
            public String value() {
                return "Feedback";
            }
        },
        NEWSLETTER {
            @Override
            public String value() {
                return "Newsletter";
            }
        },
        COUPONS {
            @Override
            public String value() {
                return "Coupons";
            }
        },
        DOWNLOADAPP {
            @Override
            public String value() {
                return "Download App";
            }
        }

    }

    /**
     * AnalyticsCategoryListModel.searchType holds one of these. CATEGORY returns Category, the
     * same text as ScreenNames.ProductListing.
     */
    public enum SearchType implements Enums {
        CUSTOM {
            @Override
            public String value() {
                return "Custom Search";
            }
        },
        CATEGORY {
            @Override
            public String value() {
                return "Category";
            }
        },
    }

    /**
     * FITCODE_RECOMMENDATION is the only lowercase label here. It matches
     * HomePageWidgetTypes.FITCODE_RECOMMENDATION exactly but differs from FitzoneWidgetTypes in
     * its first letter.
     */
    public enum ExplorePageWidgetType implements Enums {
        BUCKET_COMPONENT {
            @Override
            public String value() {
                return "Bucket component";
            }
        },
        SHOP_BY_STYLES {
            @Override
            public String value() {
                return "Shop by styles";
            }
        },
        SHOP_BY_PREFERENCE {
            @Override
            public String value() {
                return "Shop by preference";
            }
        },
        FITCODE {
            @Override
            public String value() {
                return "Fitcode";
            }
        },
        FITCODE_RECOMMENDATION {
            @Override
            public String value() {
                return "fitcode recommendation";
            }
        },
        SHOP_BY_COLLECTION {
            @Override
            public String value() {
                return "Shop by collection";
            }
        },
        CONTENT {
            @Override
            public String value() {
                return "Content";
            }
        },
        RECOMMENDATION {
            @Override
            public String value() {
                return "Recommendation";
            }
        }
    }

    /**
     * AnalyticsCheckoutLoginModel.mLoginType is an int, so these constants cannot be stored there
     * directly. OTP reports Otp.
     */
    public enum LoginType implements Enums {
        DALTARO_EMAIL {
            @Override
            public String value() {
                return "Daltaro Email";
            }
        },
        GOOGLE {
            @Override
            public String value() {
                return "Google";
            }
        },
        FACEBOOK {
            @Override
            public String value() {
                return "Facebook";
            }
        },
        TRUECALLER {
            @Override
            public String value() {
                return "Truecaller";
            }
        },
        OTP{
            @Override
            public String value() {
                return "Otp";
            }
        },
    }

    /**
     * LOGIN and ORDER_SUCUSS have lowercase labels, login and order success, while CHECKOUT,
     * FITCODE and GENERIC are capitalized. RegistrationSource repeats four of these labels as
     * separate constants.
     */
    public enum LoginSource implements Enums {
        CHECKOUT {
            @Override
            public String value() {
                return "Checkout";
            }
        },
        FITCODE {
            @Override
            public String value() {
                return "Fitcode";
            }
        },
        GENERIC {
            @Override
            public String value() {
                return "Generic";
            }
        },
        LOGIN {
            @Override
            public String value() {
                return "login";
            }
        },
        ORDER_SUCUSS {
            @Override
            public String value() {
                return "order success";
            }
        }

    }

    public enum RegistrationSource implements Enums {
        LOGIN {
            @Override
            public String value() {
                return "login";
            }
        },
        CHECKOUT {
            @Override
            public String value() {
                return "Checkout";
            }
        },
        GENERIC {
            @Override
            public String value() {
                return "Generic";
            }
        },
        FITCODE {
            @Override
            public String value() {
                return "Fitcode";
            }
        }

    }

    /**
     * Declared after the enums that implement it; Java resolves nested member types regardless of
     * order. Any type that implements it gives its label through value(), so code can accept any
     * of the enums above through this one parameter type.
     */
    public interface Enums {
        String value();
    }


    /**
     * AnalyticsFreebieModel.location is a String, so a caller stores value() there, such as PDP
     * Page for PDP.
     */
    public enum FreebieLocation implements Enums {
        PDP {
            @Override
            public String value() {
                return "PDP Page";
            }
        },
        CART {
            @Override
            public String value() {
                return "Cart";
            }
        },
    }


    /**
     * MODIFY_REQUEST returns Modify Request, the same text as OrderCTAs.MODIFY_REQUEST, but the
     * constants are of different types.
     */
    public enum  RpuSuccessAction implements Enums{

        CANCEL_REQUEST {
            @Override
            public  String value() {
                return "Cancel Request";
            }
        }, MODIFY_REQUEST {
            @Override
            public String value() {
                return "Modify Request";
            }
        },

    }


    /**
     * MODIFY reports Modify, while OrderCTAs.MODIFY_REQUEST reports Modify Request, so the two
     * enums give different text for modifying a request.
     */
    public enum ReturnExchangeListActions implements Enums {
        REQUEST {
            @Override
            public String value() {
                return "Request";
            }
        },
        MODIFY {
            @Override
            public String value() {
                return "Modify";
            }
        },
        CANCEL {
            @Override
            public String value() {
                return "Cancel";
            }
        },
    }


    /**
     * This holder has no constructor and only public fields. questionNo starts at 0,
     * topRecommended at false, and every String at null until a caller sets them.
     */
    public static class AnalyticsNmtFitcodeModel {
        public String source;
        public String profileType;
        public String brand;
        public int questionNo;
        public String recoType;
        public String optionsSeleted;
        public String pantySize;
        public String oldSize;
        public String newSize;
        public boolean topRecommended;
    }

    /**
     * Base of six holders here, and indirectly of AnalyticsCheckoutSelectAddress through
     * AnalyticsProductPincodeModel. isFitCode is a String, not a boolean.
     */
    public static class AnalyticsBaseProduct {
        public int itemId;
        public String itemSku;
        public String itemName;
        public String productType;
        public String category;
        public int categoryID;
        /**
         * productRating is a boxed Double and starts as null, unlike the primitive starRating in
         * AnalyticsProductViewed, which starts at 0.0. Unboxing it into a double while it is null
         * throws NullPointerException.
         */
        public Double productRating;
        public boolean isRecommended;
        public int productId;
        public String isFitCode;
        public int itemPrice;
    }

    /**
     * Adds pincode and delivery fields to the base product. AnalyticsCheckoutSelectAddress extends
     * this class and declares its own pincode.
     */
    public static class AnalyticsProductPincodeModel extends AnalyticsBaseProduct {
        public String pincode;
        public boolean isCODAvailable;
        public boolean isServiceable;
        public String deliveryTimeLine;

    }

    /**
     * Does not extend AnalyticsBaseProduct, so its sku field is separate from itemSku and has no
     * link to it.
     */
    public static class AnalyticsProductInteractedModel {
        public String itemName;
        public int position;
        public String brand;
        public String category;
        public String sku;
    }

    /**
     * The four YesNoNA fields start at NA, so a holder whose caller never sets them reports NA
     * rather than null. The other fields start at the Java defaults of false, 0 and null.
     */
    public static class AnalyticsProductViewed extends AnalyticsBaseProduct {
        public String brand;
        public boolean onSale;
        public String discountString;
        public String productImageUrl;
        public YesNoNA mySizeAvailable = YesNoNA.NA;
        public String color;
        public int countOfColors;
        public int countOfReviews;
        public boolean OOS;
        public boolean isCollection;
        public int specialPrice;
        public boolean isReturnable;
        public boolean hasFittersNote;
        public boolean hasVideo;
        public boolean hasVMImages;
        public int countOfVMAttributes;
        public String MchLevel1data;
        public String MchLevel2data;
        public String MchLevel3data;
        public double starRating;
        public YesNoNA isCODAvailable = YesNoNA.NA;
        public YesNoNA isAddedToWishlist = YesNoNA.NA;
        public YesNoNA isReviewed = YesNoNA.NA;
        public String productURL;
    }

    /**
     * pageName and recommendationType start as null. Reading value() on either before a caller
     * sets it throws NullPointerException.
     */
    public static class RecommendationProduct {
        public String itemName;
        public String itemSku;
        public String brand;
        public String category;
        public int position;
        public boolean isRecommended;
        public RecommendationPageName pageName;
        public RecommendationType recommendationType;
    }

    /**
     * Extends AnalyticsBasicCategory, which is declared further down; Java allows that forward
     * reference between member classes.
     */
    public static class AnalyticsCategoryListModel extends AnalyticsBasicCategory {
        public int resultsCount;
        public String sortBy;
        /**
         * These lists, together with configProductIds, VMFilters and NonVMFilters, are created
         * when the holder is built. Callers can add to them without creating them first, and each
         * instance gets its own.
         */
        public StringList appliedFilters = new StringList();
        public StringList appliedFiltersParents = new StringList();
        public String appliedCategoryName;
        public boolean isMultiCategoryResults;
        public boolean hasCuesApplied;
        public String appliedCues;
        public int appliedCuesCount;
        public boolean hasBuckets;
        public String appliedBuckets;
        public boolean hasVMFiltersApplied;
        public boolean hasNONVMFiltersApplied;
        public int appliedFiltersCount;
        public int appliedStyleFiltersCount;
        public boolean hasContentInfused;
        public SearchType searchType;
        public String searchQuery;
        public ArrayList<String> configProductIds = new ArrayList<>();
        public int countOfMySize;
        public String algoType;
        public StringList VMFilters = new StringList();
        public StringList NonVMFilters = new StringList();
        public String url;
    }

    public static class AnalyticsProductSize extends AnalyticsBaseProduct {
        public String from;
        /**
         * Declares its own productType, which hides the field inherited from AnalyticsBaseProduct.
         * Code holding this object as AnalyticsBaseProduct reads and writes the inherited field,
         * while code holding it as AnalyticsProductSize uses this one, so the two can hold
         * different values.
         */
        public String productType;
    }

    public static class AnalyticsContentModel {
        public String contentType;
        public String contentID;
        public String content;
    }

    /**
     * property is typed as ContentProperty and starts null. The two Strings take any text.
     */
    public static class AnalyticsContent {
        public String contentTitle;
        public String contentType;
        public ContentProperty property;
    }

    public static class AnalyticsArticleModel {
        public String contentSource;
        public String contentTitle;
        public String contentType;
        public String url;
    }

    /**
     * orderTotal is a double, while existingOrderTotal, itemSpecialPrice and the inherited
     * itemPrice are ints. Storing a fractional total in the int fields needs a cast that drops the
     * fraction.
     */
    public static class AnalyticsCartProduct extends AnalyticsBaseProduct {
        public double orderTotal;
        public int quantity;
        public String size;
        public String brand;
        public int existingItemCount;
        public int existingOrderTotal;
        public String couponCode;
        public String productAddedToCartFrom;
        public boolean isReturnable;
        public boolean onSale;
        public int itemSpecialPrice;
        public String itemConfigSku;
    }


    public static class AnalyticsWishlistProduct extends AnalyticsBaseProduct {
        public boolean OOS;
        public boolean mySize;
        public boolean isProductLowStock;
        public String itemSubcategory;
        public String property;
    }

    public static class AnalyticsProductDetailRecommedationIntracted {
        public String selectedMainFeature;
        public String productCategory;
    }

    /**
     * Unlike the checkout holders, this one keeps payment modes as plain Strings rather than
     * PaymentMethod constants.
     */
    public static class AnalyticsPaymentMode {
        public boolean isPreviousPaymentFailed;
        public String previousPaymentMode;
        public String currentPaymentMode;
    }

    /**
     * Shared parent of AnalyticsCategoryListModel, AnalyticsSortBy and
     * AnalyticsBucketCuesAndCategorySelector, so those three carry category, subCategory and
     * isSearchResultPage.
     */
    public static class AnalyticsBasicCategory {
        public String category;
        public String subCategory;
        public boolean isSearchResultPage;
    }

    public static class AnalyticsSortBy extends AnalyticsBasicCategory {
        public String sortType;
    }

    public static class AnalyticsBucketCuesAndCategorySelector extends AnalyticsBasicCategory {
        public String appliedBuckets;
        /**
         * appliedCues starts as null, unlike the lists AnalyticsCategoryListModel creates, so it
         * must be assigned before anything is added.
         */
        public ArrayList<String> appliedCues;
        public BucketsCuesAndCategoryType type;
        public CategoryListActions action;
        public int countOfResults;
        public int countOfMySize;
        public int appliedCount;
        /**
         * Reads only countOfResults: 0 returns true, 12 returns false and a negative count also
         * returns false. A new instance starts at 0, so it reports zero results until a caller
         * sets the count.
         */
        public boolean isZeroResults() {
            return countOfResults == 0;
        }
    }

    public static class SimilarColorsAndSizes {
        public int noOfResults;
        public String category;
        public ColorsAndSizeInteractionType interactionType;
        public String itemName;
        public String property;
    }

    /**
     * This is the only holder here with a constructor that takes an argument. Declaring it removes
     * the default no-argument constructor, so this class and its two subclasses can only be built
     * from a CartNew.
     */
    public static class AnalyticsCartViewed {
        public int countOfItems;
        public int countOfUniqueItems;
        public int countOfLowStockItems;
        public int countOfSpecialPriceItems;
        public int countOfOOSItems;
        public int orderTotal;
        public double savingsTotal;
        public double savingsPercent;
        public boolean isGiftWarpPresent;
        public String categoryList;
        public YesNoNA isCODAvailable;
        public String sizesList;

        /**
         * Copies the summary values from the CartNew argument once, field by field. The holder is
         * complete as soon as it is built, and later assignments to the CartNew's fields do not
         * show here.
         */
        public AnalyticsCartViewed(CartNew cn) {
            countOfItems = cn.itemsQuantity;
            countOfUniqueItems = cn.itemsCount;
            countOfLowStockItems = cn.lowStockItemCount;
            countOfSpecialPriceItems = cn.specialPriceItemCount;
            countOfOOSItems = cn.outOfStockItemCount;
            orderTotal = cn.netPayable;
            savingsTotal = cn.totalSavings;
            savingsPercent = cn.savingPercent;
            isGiftWarpPresent = cn.giftWrapStatus;
            categoryList = cn.categoryList;
            sizesList = cn.sizesList;
            // The CartNew flag is read as a condition and turned into YES or NO, so a holder built
            // here never reports NA.
            isCODAvailable = cn.isCODAvailable ? YesNoNA.YES : YesNoNA.NO;
        }
    }

    /**
     * Adds existingItemCount and action to the cart summary. The constructor only forwards to
     * AnalyticsCartViewed, so these two stay at 0 and null until the caller sets them.
     */
    public static class AnalyticsCartMergedModel extends AnalyticsCartViewed {
        public int existingItemCount;
        public CartActions action;

        public AnalyticsCartMergedModel(CartNew cn) {
            super(cn);
        }
    }

    public static class AnalyticsCartChangeQuantityModel extends AnalyticsCartViewed {
        public int existingItemCount;
        public int existingOrderTotal;
        public CartActions action;
        public int updatedProductQuantity;
        public String updatedProductSize;
        public String productName;
        public String productConfigSku;

        /**
         * Fills only the inherited cart summary. existingItemCount, existingOrderTotal and
         * updatedProductQuantity stay at 0, and action and the three Strings stay null until set.
         */
        public AnalyticsCartChangeQuantityModel(CartNew cn) {
            super(cn);
        }
    }

    public static class AnalyticsCouponModel {
        public String couponCode;
        public String email;
        public int orderTotal;
        public int countOfItems;
        public CouponResult result;
    }

    public static class AnalyticsMyProfileAddressModified {
        public ProfileOperations profileOperations;
        public String addressType;
        public ProfileAddressModifiedFrom from;
        public int existingAddressCount;
        public boolean isHomeAdded;
        public boolean isOfficeAdded;
    }

    /**
     * Every field is a String, including location, which takes FreebieLocation text through
     * value(), and the two lists, which are kept as single strings.
     */
    public static class AnalyticsFreebieModel {
        public String selectedFreebieProductSku;
        public String selectedFreebieProductSize;
        public String addedFreebieProductSku;
        public String removedFreebieProductSku;
        public String addedFreebieProductSize;
        public String removedFreebieProductSize;
        public String location;
        public String freebieProductsSkuList;
        public String productsSkuList;
    }

    public static class AnalyticsMyProfileOccasionModified {
        public boolean isAnnual;
        public String occasionName;
        public ProfileOperations profileOperations;
        public int existingOccasionCount;
        public boolean isBirthdayAdded;
        public boolean isAnniversaryAdded;
    }


    public static class AnalyticsCollectionViewed {
        public String collectionName;
        public int countOfItems;
        public int countOfLowStockItems;
        public int countOfMySize;
        /**
         * configProductIds starts as null, while gaProducts starts as an empty list, so callers
         * must create the first before adding to it.
         */
        public ArrayList<String> configProductIds;
        public ArrayList<Bundle> gaProducts = new ArrayList<Bundle>();
    }

    /**
     * Implements Serializable, so Java serialization writes each of its non-transient fields,
     * including the two lists and their elements, along with it.
     */
    public static class AnalyticsCheckoutCompleted implements Serializable {

        public String finalPayment;
        public String grandTotal;
        public String totalSavings;
        public double savingPercent;
        public double taxAmount;
        public int shippingAmount;
        public String[] purchaseCategories;
        public String city;
        public String postCode;
        public PaymentMethod paymentMethod;
        public boolean isDefaultAddress;
        public String email;
        public String orderIncID;
        public String couponCode;
        public int netPayable;
        public boolean isOrderGiftWrapped;
        public String skuList;
        public String configSkuList;
        public String categoryList;
        public String sizeList;
        public String priceList;
        public String qtyList;
        public ArrayList<Bundle> gaProducts;
        public boolean areZCoinsApplied;
        public ArrayList<OrderItem> orderedItemList;
        public int itemCount;
        public boolean isRecommended;
    }

    public static class AnalyticsCheckoutStarted {

        public String email;
        public String giftCartAmount;
        public String orderTotal;
        public String totalSavings;
        public double savingPercent;
        /**
         * couponCode starts non-null, unlike the other Strings here, so reading it without setting
         * it never returns null.
         */
        public String couponCode = "";
        public int addressCount;

        public boolean hasDefaultAddress;
        public String selectedDefaultAddress;
        public String categoryList;
        public String productIds;
        public String qtyList;
        public String skuList;
        public String sizeList;
        public String priceList;

        public boolean isFreebieIncluded;
        public boolean isOfferApplied;
        public boolean isGiftWrapApplied;
        public int itemCount;

        public String clickArea;

        public int zCoinsUsed;
        public int zCoinsBalance;

        public ArrayList<Bundle> gaProducts;

        public String defaultPaymentMethod;
        public String codAvailable;
        public int finalPayment;
    }

    /**
     * orderTotal is an int and amountPayable a double. AnalyticsCheckoutPlaceOrder keeps
     * amountPayable as an int.
     */
    public static class AnalyticsCheckoutFailedModel {
        public String email;
        public String pincode;
        public PaymentMethod paymentMethod;
        public int orderTotal;
        public double amountPayable;
        public String orderID;
        public int quantity;
    }

    public static class AnalyticsCheckoutAddressDisplayed {
        public String email;
        public boolean isCODAvaliable;
        public boolean isServiceable;
        public boolean pincodeSameasDelivery;
        public boolean hasDefault;
        public boolean pickedDefault;
        public String orderid;
    }

    public static class AnalyticsCheckoutSelectAddress extends AnalyticsProductPincodeModel {
        public String email;
        /**
         * This pincode hides the one declared in AnalyticsProductPincodeModel. Code holding the
         * object through the parent type reads the parent's field, so the two can differ.
         */
        public String pincode;
        public String productNameList;
        public String productConfigList;
        public String productNameCsvString;
        public String productConfigSkuCsvString;

        public int noOfAddress;
        public int addressPosition;
        public boolean hasDefaultAddress;
        public boolean didSelectDefaultAddress;

        public int previousAddressCount;
        public int newAddressCount;
        public boolean isCODAvaliable;
        public ArrayList<Bundle> gaProducts;
    }

    public static class AnalyticsCheckoutLoginModel {
        /**
         * An int rather than a LoginType, so the login type is stored as a number and not as one
         * of the LoginType labels.
         */
        public int mLoginType;
        public String email;
        public String productNameList;
        public String productConfigList;
        public String productNameCsvString;
        public String productConfigSkuCsvString;
        public boolean isGuestUser;
        public YesNoNA isExistingGuestCustomer;
        public ArrayList<Bundle> gaProducts;
    }

    public static class AnalyticsCheckoutPlaceOrder {
        public PaymentMethod paymentMethod;
        public int amountPayable;
        public String email;
        public String productNameList;
        public String productConfigSkuList;
        public String productNameCsvString;
        public String productConfigSkuCsvString;
        public int orderTotal;
        public int countOfsavedCards;
        public ArrayList<Bundle> gaProducts;
        public boolean saveCustomerCard;
        public boolean zCoinsApplied;
    }

    public static class AnalyticsCheckoutReviewModel {

        public String email;
        public int countOfItems;
        public int countUniqueItems;
        public int countOfOfferAppliedItems;
        public int countOfSpecialPriceItems;
        public int countOfLowStockItems;
        public int countOfOOSItems;
        public String productNameList;
        public String productConfigSkuList;
        public boolean isCouponApplied;
        public String couponCode;
        public boolean isGiftWrapApplied;
        public boolean shippingCharges;
        public String productNameCsvString;
        public String productConfigSkuCsvString;
        public int orderTotal;
        public String categoriesList;
        public String sizeList;
        public int savingTotal;
        /**
         * savingTotal and savingPercent are ints here, while AnalyticsCheckoutStarted and
         * AnalyticsCheckoutCompleted keep savingPercent as a double. Storing 12.75 here needs a
         * cast, and (int) 12.75 gives 12.
         */
        public int savingPercent;
        public YesNoNA isCODAvaliable;
        public ArrayList<Bundle> gaProducts;
    }

    public static class AnalyticsReviewModel extends AnalyticsBaseProduct {
        public boolean isAnonymous;
        public int rating;
        public int characterCount;
        public boolean isFromProductDetails;
    }

    public static class AnalyticsReturnExhangeModel {
        public String orderId;
        public int countOfItems;
        public int countOfExchangeItem;
        public int countOfReturnItem;
        public int countOfRecommendedProducts;
        public int refundAmount;
        public String requestType;
        public String orderStatus;
        public String action;
        public String orderCTAs;
        public ArrayList<OrderItem> productsSelectedForReturn;
        public boolean isPincodeServiceable;
        public boolean isPincodeSameAsDelivery;
        public boolean isSelfShipment;

        /**
         * orderId is public and also has this getter and setter. Both paths read and write the
         * same field, so direct access and accessor calls can be mixed.
         */
        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }

    /**
     * matrixPosition is a String while sectionPosition is an int, so the two positions are stored
     * in different forms and sectionPosition starts at 0.
     */
    public static class AnalyticsBlockLayoutModel {
        public String origin;
        public String destination;
        public String section;
        public String matrixPosition;
        public String creativeName;
        public String sectionType;
        public int sectionPosition;
    }
}
