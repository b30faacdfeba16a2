/*
 * Holds string constants that name analytics events, their attribute keys, user-profile attribute
 * keys, screen names and a few fixed answer values, sorted into nested interfaces by role. Every
 * field is a String set from a literal. As an interface field, each is implicitly public, static
 * and final, which makes it a compile-time constant that the Java compiler copies into each class
 * that reads it. A changed value therefore reaches a caller only after that caller is recompiled.
 * The file has no methods, shared state or call order. Many concepts appear several times with
 * different casing, spacing or separators, and each spelling is a distinct string.
 */
package com.daltaro.consumer.app.analytics;

/**
 * Declares no methods or fields of its own, only member interfaces, which are implicitly public
 * and static. A class implementing Analytics would gain only those member type names. Their
 * constants are still reached through the nested type, as in EventNames.CART_VIEWED.
 */
public interface Analytics {

    /**
     * Three labels whose words are separated by spaces, with no underscores, so Update Phone here
     * and a form such as Update_Phone would be unequal strings.
     */
    interface OTP_SCREEN_VIEWED {
        String LOGIN = "Login";
        String REGISTRATION = "Registration";
        String UPDATE_PHONE = "Update Phone";
    }

    /**
     * Keys whose multi-word values join capitalised words with underscores, as in
     * Product_Config_Sku. Not every value follows that form: Base, Brand, Id, Model, Size, Type
     * and Version are single words, INR is upper case, and a few entries below start in lower
     * case. Brand, Size and Type are also held by same-named fields in AttributeNames, so
     * identical text can sit in more than one group.
     */
    interface ATTRIBUTES_WITH_UNDERSCORE {
        String ACCESS_TOKEN = "Access_Token";
        String ADVERTISING_ID = "Advertising_Id";
        String API_LEVEL = "Api_Level";
        String APP_VERSION = "App_Version";
        String AVAILABLE_COLORS = "Available_Colors";
        String BASE = "Base";
        /**
         * The value spells Boxx with two x's while the name has one. The next constant holds the
         * same words entirely in lower case; since strings differing only in case are unequal, the
         * two are separate keys.
         */
        String BOX_TOKEN_ID = "Boxx_Token_Id";
        String BOX_TOKEN_ID_LOWERCASE = "boxx_token_id";
        String BRAND = "Brand";
        String CHANNEL_ID = "Channel_Id";
        String CLIENT_ID = "Client_Id";
        String CURRENCY = "Currency";
        String CUSTOMER_ID = "Customer_Id";
        String ENVIRONMENT = "Environment";
        String EVENT_NAME = "Event_Name";
        String FCM_TOKEN = "Fcm_Token";
        /**
         * The name reads FINGURE while the value reads Finger_Print, so a text search by one
         * spelling does not find the other.
         */
        String FINGURE_PRINT = "Finger_Print";
        String ID = "Id";
        /**
         * INR is the ISO 4217 code for the Indian rupee. Unlike the keys around it, the value is
         * all upper case and has no underscore.
         */
        String INR = "INR";
        String IS_PRODUCT_INSTOCK = "Is_Product_In_Stock";
        /**
         * This value and the next begin with a lower-case is, while Is_Product_In_Stock above
         * begins with capital Is. The casing must be kept exactly as written, because strings that
         * differ only in case are not equal.
         */
        String IS_PRODUCT_ON_SALE = "is_Product_On_Sale";
        String IS_PRODUCT_RETURNABLE = "is_Product_Returnable";
        String MANUFACTURE = "Manufacture";
        String MODEL = "Model";
        String PHONE_NO = "Phone_No";
        String PRICE = "Price";
        String PRODUCT_CATEGORY = "Product_Category";
        String PRODUCT_CATEGORY_ID = "Product_Category_Id";
        String PRODUCT_COLOR = "Product_Color";
        String PRODUCT_CONFIG_SKU = "Product_Config_Sku";
        String PRODUCT_ID = "Product_Id";
        String PRODUCT_IMAGE_URL = "Product_Image_Url";
        String PRODUCT_LINK = "Product_Link";
        String PRODUCT_MRP = "Product_Mrp";
        String PRODUCT_NAME = "Product_Name";
        String PRODUCT_QUANTITY = "Product_Quantity";
        String PRODUCT_RATING = "Product_Rating";
        String PRODUCT_REVIEW_COUNT = "Product_Review_Count";
        /**
         * The name reads SEPECIAL, while the value is Product_Special_Price.
         */
        String PRODUCT_SEPECIAL_PRICE = "Product_Special_Price";
        String PRODUCT_SIMPLE_SKU = "Product_Simple_Sku";
        String PRODUCT_TYPE = "Product_Type";
        String SIZE = "Size";
        String TIME_STAMP = "Time_Stamp";
        String TYPE = "Type";
        String USER_EMAIL = "User_Email";
        /**
         * All lower case and without an underscore, unlike the rest of its group; no other
         * constant in this file holds userid.
         */
        String USER_ID_LOWERCASE = "userid";
        String USER_NAME = "User_Name";
        String VERSION = "Version";
    }

    /**
     * Screen labels with words separated by spaces. Casing inside the values varies: FitCode Start
     * Screen has a capital C, while Fitcode and Fitcode Recommendations do not.
     * ProfileAttributeNames.LAST_SCREEN_VIEWED is a key with a matching name, but nothing in this
     * file ties the two together.
     */
    interface LastScreenViewedNames {
        String FITZONE = "Fitzone";
        String FITCODE = "Fitcode";
        String FITCODE_RECOMMENDATION = "Fitcode Recommendations";
        String HOME = "Home";
        String OFFERS = "Offers";
        String ARTICLE_PAGE = "Article Page";
        String CART_PAGE = "Cart Page";
        String CONTENT_HOME = "Content Home";
        String FITCODE_START_SCREEN = "FitCode Start Screen";
        /**
         * The three checkout labels carry their step numbers as the digits 1, 2 and 3 after the
         * shared text Checkout Step. Compared as strings they therefore order by step. Checkout
         * Order Success sorts before all three, because O comes before S.
         */
        String CHECKOUT_STEP_ONE_LOGIN = "Checkout Step 1 Login";
        String CHECKOUT_STEP_TWO_USERINFO = "Checkout Step 2 User Info";
        String CHECKOUT_STEP_THREE_PAYMENT = "Checkout Step 3 Payment";
        String PRODUCT_DETAILS_PAGE = "Product Details Page";
        /**
         * The identifier mixes case as SUcCESS and must be written that way in references, while
         * its value is Checkout Order Success.
         */
        String CHECKOUT_ORDER_SUcCESS = "Checkout Order Success";
        String ORDER_FAILURE = "Order Failure";
        String PRODUCT_LISTING_PAGE = "Product Listing Page";
    }

    /**
     * Holds two yes and no vocabularies, the single letters Y and N and the words Yes and No, plus
     * NA and None. Y and Yes are unequal strings, so whichever pair is used must match the text it
     * is compared with. EventNames.NONE holds the same literal None, and as identical string
     * literals the two fields refer to one interned String.
     */
    interface Values {
        String Y = "Y";
        String N = "N";
        String YES = "Yes";
        String NO = "No";
        String NA = "NA";
        String NONE = "None";
    }


    /**
     * Attribute keys for events. Values mostly separate words with spaces, but some use
     * underscores, hyphens or all lower case. The group holds many pairs for one idea that differ
     * only in casing or wording, such as WE_PAYMENT_METHOD as Payment Method and PAYMENT_METHOD as
     * Payment method. Some different names hold the very same value: ALGORITHM and ALOGORITHM are
     * both Algorithm, and PINCODE and PICODE are both Pincode. Choosing the other member of a
     * differing pair yields a different key.
     */
    interface AttributeNames {
        String INTERACTION_TYPE = "Interaction Type";
        String FILTER_TYPE = "Filter Type";
        String SUB_TOTAL_AMOUNT = "Sub Total Amount";
        String TOTAL_PRICE = "Total Price";
        String SORT_TYPE = "Sort Type";
        String BRAND = "Brand";
        String SEARCH_QUERY = "Search Query";
        /**
         * The value joins its words with a hyphen and keeps position in lower case, unlike most
         * keys in this group.
         */
        String BANNER_POSITION = "Banner-position";
        String AMOUNT_PAYABLE = "Amount Payable";
        String CASHBACK_AMOUNT = "Cashback Amount";
        /**
         * Order Id with a lower-case d. ORDER_ID further down holds Order ID with a capital D, so
         * the two are distinct keys.
         */
        String ORDER_ID_SHORT = "Order Id";
        /**
         * The WE_-prefixed keys from here mostly use title case, as in Count Of Saved Address.
         * Their unprefixed counterparts below, such as COUNT_OF_SAVED_ADDRESS as Count of saved
         * address, keep later words in lower case, so each pair yields two separate keys.
         */
        String WE_COUNT_OF_SAVED_ADDRESS = "Count Of Saved Address";
        String WE_PAYMENT_METHOD = "Payment Method";
        String WE_SHARED_VIA = "Shared Via";
        /**
         * Holds Count of Reviews with a lower-case of, which is the same literal as
         * COUNT_OF_REVIEWS further down. WE_COUNT_OF_REVIEWS holds Count Of Reviews instead, and
         * NO_OF_REVIEWS is different again as No. of reviews.
         */
        String WE_NO_OF_REVIEWS = "Count of Reviews";
        String WE_COUNT_OF_OOS_ITEMS = "Count Of OOS Items";
        String WE_COUNT_OF_RESULTS = "Count Of Results";
        String WE_COUNT_OF_ITEMS = "Count Of Items";
        String WE_COUNT_OF_LOW_STOCK_ITEMS = "Count Of Low Stock Items";
        /**
         * These four title-case keys pair with APPLIED_BUCKETS, APPLIED_CATEGORY,
         * APPLIED_CUES_OR_CATEGORIES_COUNT and APPLIED_CUES below, whose values keep later words
         * in lower case.
         */
        String WE_APPLIED_CUES_OR_CATEGORIES_COUNT = "Applied Cues Or Categories Count";
        String WE_COUNT_OF_RECOMMENDED_PRODUCTS = "Count Of Recommended Products";
        String WE_APPLIED_BUCKETS = "Applied Buckets";
        String WE_APPLIED_CATEGORY = "Applied Category";
        String WE_APPLIED_CUES = "Applied Cues";
        /**
         * Sub-Category with a hyphen, while SUB_CATEGORY below is Sub Category with a space.
         */
        String WE_SUB_CATEGORY = "Sub-Category";
        String WE_COUNT_OF_SPECIAL_ITEMS = "Count Of Special Price Items";
        /**
         * ALOGORITHM further down holds the same Algorithm literal, so either name produces the
         * identical key.
         */
        String ALGORITHM = "Algorithm";
        String WE_COUNT_OF_COLLECTION = "Count Of Collection";
        /**
         * Count of My Size here and WE_COUNT_OF_MY_SIZE two lines below, as Count Of My Size,
         * differ only in the case of the word of.
         */
        String COUNT_OF_MY_SIZE = "Count of My Size";
        String PRODUCT_LOW_STOCK = "Product Low Stock";
        String WE_COUNT_OF_MY_SIZE = "Count Of My Size";
        String ITEM_MRP = "Item MRP";
        String WE_COUNT_OF_UNIQUE_ITEMS = "Count Of Unique Items";
        String WE_COUNT_OF_COLORS = "Count Of Colors";
        String PRODUCT_POSITION = "Product Position";
        String OOS = "OOS";
        /**
         * Differs from PINCODE_SAME_AS_DELIVERY further down, Pincode Same as Delivery, only in
         * the case of the word as.
         */
        String WE_PINCODE_SAME_AS_DELIVERY = "Pincode Same As Delivery";
        String WE_COUNT_OF_OCCASSIONS = "Count Of Occasions";
        String WE_COUNT_OF_REVIEWS = "Count Of Reviews";
        String WE_TYPE_OF_MARKED_READ = "Type Of Marked Read";
        String CATEGORY_NAME = "Category Name";
        /**
         * Reviewed here, while REVIEWED further down holds Reviwed, so despite the matching names
         * the two values differ by one letter.
         */
        String WE_REVIEWED = "Reviewed";
        /**
         * This value and the next use underscores in place of spaces. The next name ends in
         * AVAILIBLE, while its value reads Available.
         */
        String CONTENT_LIST = "Content_List";
        String PAYMENT_INFO_AVAILIBLE = "Payment_Info_Available";
        String MCH1 = "MCH1";
        String MCH2 = "MCH2";
        String MCH3 = "MCH3";
        String ZCOINS_COUNT = "zCoins Count";
        /**
         * Names and values differ in wording here: CHATBOT_CLICKED holds Chat_Clicked and
         * CHATBOT_OPENED holds Chatwindow_Open.
         */
        String CHATBOT_CLICKED = "Chat_Clicked";
        String CHATBOT_OPENED = "Chatwindow_Open";
        /**
         * Rating_popup_shown and Rating_given keep later words in lower case, while
         * Max_Rating_Value and Rating_Value below capitalise each word.
         */
        String RATING_POP_UP_SHOWN = "Rating_popup_shown";
        String RATING_GIVEN = "Rating_given";
        /**
         * Order ID with a capital D; ORDER_ID_SHORT holds Order Id, a distinct key.
         */
        String ORDER_ID = "Order ID";
        String MAX_RATING_VALUE = "Max_Rating_Value";
        String RATING_VALUE = "Rating_Value";
        String VM_URL_FILTERS = "VM URL Filters";
        String NON_VM_URL_FILTERS = "NonVM URL Filters";
        /**
         * PICODE_SERVICEABLE, PINCODE_AVAILABILITY and PINCODE_SERVICEABLE all hold Pincode
         * Serviceable, so three names map to one key.
         */
        String PICODE_SERVICEABLE = "Pincode Serviceable";
        String APPLIED_BUCKETS = "Applied buckets";
        String APPLIED_CATEGORY = "Applied category";
        String APPLIED_CUES_OR_CATEGORIES_COUNT = "Applied cues or categories count";
        String APPLIED_CUES = "Applied cues";
        String SUB_CATEGORY = "Sub Category";
        String COUNT_OF_RETURN_ITEMS = "Count of Return Items";
        String COUNT_OF_EXCHANGE_ITEMS = "Count of Exchange Items";
        String STYLE_CHART_ID = "Style Chart ID";
        String STAR_RATING = "Star Rating";
        /**
         * The identifier has a capital R inside MEASUReMENT and must be written that way, while
         * the value is all lower case.
         */
        String IS_VALID_MEASUReMENT = "is valid measurement";
        String STYLE_ID = "Style Id";

        String IS_PUSH_ENABLED = "Is Push Enabled";
        String ABANDON_STEP = "Abandon Step";
        String ANONYMOUS = "Anonymous";
        String BUNDLE_DISCOUNT = "Bundle Discount";
        String LOGIN_TYPE = "Login Type";
        /**
         * Registration_Method uses underscores, and cart_total and cart_sub_total below are
         * entirely lower case, so these keys differ in form from the spaced keys around them.
         */
        String REGISTRATION_METHOD = "Registration_Method";
        String CART_TOTAL = "cart_total";
        String CART_SUB_TOTAL = "cart_sub_total";
        /**
         * Type of Marked Read with a lower-case of, unlike WE_TYPE_OF_MARKED_READ as Type Of
         * Marked Read.
         */
        String TYPE_OF_MARKED_READ = "Type of Marked Read";
        String CONTENT_ID = "Content ID";
        /**
         * In Stocks Products IDs and Out Of Stocks Products IDs head two families. The related
         * count, sizes, SKUs and categories keys appear further down under the IN_STOCKS_PRODUCT_
         * and OOS_PRODUCT_ names.
         */
        String IN_STOCKS_PRODUCT_IDS = "In Stocks Products IDs";
        String OOS_PRODUCT_IDS = "Out Of Stocks Products IDs";
        String MY_SIZE = "My Size";
        String PRODUCT_ID_LIST = "Product ID List";
        /**
         * This name, with its trailing underscore, holds Is Coupon Applied. IS_COUPON_APPLIED
         * further down holds Is Coupon Already Applied, and IS_COUPON_ALREADY_APPLIED holds
         * is_coupon_already_applied. The names do not line up with the values, so pick the field
         * by its value.
         */
        String IS_COUPON_APPLIED_ = "Is Coupon Applied";
        String COUPON_RESULT = "Coupon Result";
        String ITEM_ID = "Item ID";
        String ITEM_PRICE = "Item Price";
        String ITEM_SPECIAL_PRICE = "Item Special Price";
        /**
         * item Subcategory starts with a lower-case i, unlike the other Item keys beside it.
         */
        String ITEM_SUBCATEGORY = "item Subcategory";
        String ITEM_TYPE = "Item Type";

        String BUTTON_NAME = "Button Name";
        String LANDING_PAGE = "Landing page";

        String PRODUCT_ID_S = "Product IDs";
        String PRODUCT_NAME_LIST = "Product Name List";
        String OLD_SIZE = "Old Size";
        String NEW_SIZE = "New Size";
        /**
         * PRODUCT_ID_CSV holds Product ID Csv, while PRODUCT_NAME_CSV holds Product Csv without
         * the word Name.
         */
        String PRODUCT_ID_CSV = "Product ID Csv";
        String PRODUCT_NAME_CSV = "Product Csv";
        String AMOUNT_SOURCE_TYPE = "Amount Source Type";
        String DEFAULT_COLLECTION = "Default Collection";
        String WE_ADDED_TO_WISHLIST = "Added To Wishlist";
        String COLLECTION_NAME = "Collection Name";
        String MOVED_TO_CART = "Moved to Cart";
        /**
         * new Method starts with a lower-case n.
         */
        String NEW_METHOD = "new Method";
        /**
         * Both names ending in _CI hold values that differ from their unsuffixed twins:
         * category_URL here against CATEGORY_URL as Category URL, and COUPON_CODE_CI as
         * coupon_code against COUPON_CODE as Coupon Code.
         */
        String CATEGORY_URL_CI = "category_URL";
        String PROPERTY = "Property";
        /**
         * Holds ProfileOperations as one word with no space, a value that shares no word with the
         * name OPERATION beyond its root.
         */
        String OPERATION = "ProfileOperations";
        String COUPON_CODE = "Coupon Code";
        /**
         * The CC_ keys use underscore forms, Content_Type and Content_Id, and so differ from
         * CONTENT_TYPE as Content Type and CONTENT_ID as Content ID. CC_PRICE is Price, while
         * PRICE further down is Prices.
         */
        String CC_CONTENT_TYPE = "Content_Type";
        String CC_PRICE = "Price";
        String CC_CONTENT_ID = "Content_Id";
        String WIDGET_NAME = "Widget Name";
        String WIDGET_TYPE = "Widget Type";
        String BODY_PROFILE = "Body Profile";
        String LOGIN_STATUS = "Login Status";
        String QUICK_FILTER = "Is Quick Filter";
        String BANNER_NAME = "Banner";
        String HAS_CONTENT = "Has Content";
        String HAS_CONTENT_INFUSED = "Has Content Infused";
        String SECTION_NAME = "Section Name";
        String SECTION_TYPE = "Section Type";
        String SECTION_POSITION = "Section Position";
        /**
         * The same Algorithm literal as ALGORITHM.
         */
        String ALOGORITHM = "Algorithm";
        String WIDGET_POSITION = "Widget Position";
        String WIDGET_STATE = "Widget State";
        String SELECTED_DEFAULT_ADDRESS = "Selected Default Address";
        String ADDRESSES_COUNT = "Addresses Count";
        String COUNT_OF_SAVED_ADDRESS = "Count of saved address";
        String METHOD = "Method";
        String SOURCE = "Source";
        String CLICK_AREA = "Click Area";
        /**
         * Login In Type, a separate key from LOGIN_TYPE as Login Type.
         */
        String LOGIN_IN_TYPE = "Login In Type";
        String ITEM_COUNT = "Item Count";
        String AMOUNT = "Amount";
        String SIZE = "Size";
        /**
         * A third name for Pincode Serviceable, shared with PICODE_SERVICEABLE and
         * PINCODE_SERVICEABLE.
         */
        String PINCODE_AVAILABILITY = "Pincode Serviceable";
        String COUNT_OF_RECOMMENDED_PRODUCTS = "Count of recommended products";
        /**
         * PICODE further down holds the same Pincode literal.
         */
        String PINCODE = "Pincode";
        /**
         * No. of reviews and No. of Results both put a period after No, and they differ from each
         * other in the case of their last word.
         */
        String NO_OF_REVIEWS = "No. of reviews";
        String NO_OF_RESULTS = "No. of Results";
        String QUESTION_ID = "Question Id";
        String OPTION_CLICKED = "Option Clicked";
        String CTA = "CTA";
        /**
         * Phone No with a space, while ATTRIBUTES_WITH_UNDERSCORE.PHONE_NO holds Phone_No.
         */
        String PHONE_NO = "Phone No";
        String SKU_CODE = "SKU code";

        String CONTENT_TAB = "Content Tab";
        String CONTENT_TITLE = "Content Title";
        String REASON = "Reason";
        String MATRIX_POSITION = "Matrix Position";

        String RECOMMENDED_SIZE = "Recommended Size";
        /**
         * Existing OccasionCount joins its last two words without a space.
         */
        String EXISTING_OCCASIONCOUNT = "Existing OccasionCount";
        String EXISTING_DEFAULT_COLLECTION = "Existing Default Collection";
        String IS_PREVIOUS_PAYMENT_FAILED = "Is Previous Payment Attempt Failed";
        String PARENT = "Parent";
        String CHARACTER_COUNT = "Character Count";
        String CONTENT_URL = "Content Url";
        String IN_STOCKS_PRODUCT_COUNT = "In Stocks Products Count";
        /**
         * Each IN_STOCKS_PRODUCT_ key has an OOS_PRODUCT_ partner in the next block with In Stocks
         * replaced by Out Of Stocks, for example In Stocks Products SKUs and Out Of Stocks
         * Products SKUs.
         */
        String IN_STOCKS_PRODUCT_PRODUCT_SIZES = "In Stocks Products Sizes";
        String IN_STOCKS_PRODUCT_PRODUCT_SKUS = "In Stocks Products SKUs";
        String IN_STOCKS_PRODUCT_PRODUCT_CATEGORIES = "In Stocks Products Categories";

        String OOS_PRODUCT_COUNT = "Out Of Stocks Products Count";
        String OOS_PRODUCT_PRODUCT_SIZES = "Out Of Stocks Products Sizes";
        String OOS_PRODUCT_PRODUCT_SKUS = "Out Of Stocks Products SKUs";
        String OOS_PRODUCT_PRODUCT_CATEGORIES = "Out Of Stocks Products Categories";

        String BIRTHDAY_ADDED = "Birthday Added";
        String ANNIVERSARY_ADDED = "Anniversary Added";
        String HOME_ADDED = "Home Added";
        String OFFICE_ADDED = "Office Added";
        String COUPON_CODE_CI = "coupon_code";
        /**
         * Holds Reviwed, one letter short of the Reviewed held by WE_REVIEWED, so the two keys are
         * not interchangeable.
         */
        String REVIEWED = "Reviwed";
        String TYPE_OF_REQUEST = "Type of request";
        String PAGE = "Page";
        String FROM = "From";
        String COUNT_OF_SPECIAL_ITEMS = "Count of Special Price items";
        String COUNT_OF_LOW_STOCK_ITEMS = "Count of Low Stock items";
        String COUNT_OF_COLORS = "Count of Colors";
        /**
         * The value reads zCoins Uses In Order.
         */
        String ZCOINS_USED_IN_ORDER = "zCoins Uses In Order";
        String COUNT_OF_ITEMS = "Count of items";
        String MT_FITCODE = "Mt Fitcode";
        /**
         * Mt Fitcode and NMT FitCode differ in the casing of both the first word and Fitcode.
         */
        String NMT_FITCODE = "NMT FitCode";
        String MEASUREMENT = "Measurement";
        String RECO_TYPE = "Reco Type";
        String MY_SIZE_AVAILABLE = "My Size Available";
        String TOP_RECOMMENDED = "Top Recommended";
        String VM_IMAGES = "VM Images";
        String MAIN_FEATURE_SELECTED = "Main Feature Selected";
        String VIDEO = "Video";
        String SHARED_VIA = "Shared via";
        String COUPON_SOURCE = "coupon_source";
        String TYPE = "Type";
        String COUNT = "Count";
        /**
         * Holds the plural Prices, while CC_PRICE and ATTRIBUTES_WITH_UNDERSCORE.PRICE hold Price.
         */
        String PRICE = "Prices";
        String LOYALTY_SURFACE_NAME = "Loyalty Surface Name";
        String ORDER_TOTAL = "Order Total";
        String ORDER_STATUS = "Order Status";
        String PRODUCT_TYPE = "Product Type";
        /**
         * Holds item_total, a lower-case underscored value whose wording differs from the name.
         * NUMBER_OF_ITEMS, ITEM_COUNT and COUNT_OF_ITEMS are separate keys.
         */
        String NO_OF_ITEMS = "item_total";
        String REVIEWED_COUNT = "Review Count";
        String RETURNABLE = "Returnable";
        String QUANTITY = "Quantity";
        String EXISTING_ITEM_COUNT = "Existing Item Count";
        String EXISTING_ORDER_TOTAL = "Existing Order Total";
        String CATEGORY = "Category";
        String DESTINATION_URL = "Destination URL";
        String ORIGIN_URL = "Origin URL";
        String OFFER_NAME = "Offer Name";
        String SELF_SHIPMENT = "Self Shipment";
        String ADDRESS_TYPE = "Address Type";
        String ACTION = "Action";
        String REVIEWER_EMAIL = "Reviewer Email";
        String OCCASION_NAME = "Occasion Name";
        String SENDER_EMAIL = "sender email";
        /**
         * Recepient email, like sender email above, keeps email in lower case, unlike EMAIL as
         * Email.
         */
        String RECIPIENT_EMAIL = "Recepient email";
        String CANCEL_REASON = "Cancel Reason";
        /**
         * Added to wishlist is also the value of EventNames.ADDED_TO_WISHLIST, so the same text
         * names both an attribute and an event.
         */
        String ADDED_TO_WISHLIST = "Added to wishlist";
        String EMAIL_USED = "email_used";
        String PAYMENT_METHOD = "Payment method";
        /**
         * coupon_discount, coupon_applied_status and failure_message below are lower-case
         * underscored keys among spaced ones.
         */
        String COUPON_DISCOUNT = "coupon_discount";
        String TOTAL_SAVINGS = "Total Savings";
        String COUPON_APPLIED_STATUS = "coupon_applied_status";
        String FAILURE_MESSAGE = "failure_message";
        String SPECIAL_PRICE = "Special Price";
        String DISCOUNT = "Discount";
        String CATEGORY_URL = "Category URL";
        String COLOR = "Color";
        String OFFER = "offer";
        String FEATURE = "Feature";
        String OFFER_APPLIED = "Offer applied";
        String PRODUCT_LISTING = "Product Listing";
        String CONTENT = "Content";
        String CREATIVE = "Creative";
        String LOGIN = "Login";
        String HAS_CUES_APPLIED = "Has Cues Applied";
        String HAS_BUCKETS = "Has buckets";
        String FITCODE = "Fitcode";
        String RECOMMENDATION_TYPE = "Recommendation Type";
        String FITCODE_QUICK_FILTER = "Is Fitcode Quick Filter";
        String HAS_VM_FILTERS_APPLIED = "Has VM URL Filters Applied";
        String HAS_NON_VM_FILTERS_APPLIED = "Has NonVM URL Filters Applied";
        String FITTERS_NOTE = "Fitters Note";
        String TRACK = "Track";
        String GIFT_WRAP = "Gift Wrap";
        /**
         * The name reads CAHRGES, while the value is Shipping Charges.
         */
        String SHIPPING_CAHRGES = "Shipping Charges";
        String FITCODE_SIZE = "Fitcode Size";
        String RECOMMENDED = "Recommended";

        String SHIPPING_ADDRESS = "Shipping Address";
        String INFO_CHANGED = "Info Changed";
        String DEFAULT_SHIPPING_ADDRESS = "Default Shipping Address";
        /**
         * Holds Selected Payment Mode, so the value does not contain the word Current from the
         * name.
         */
        String CURRENT_PAYMENT_MODE = "Selected Payment Mode";
        String DEFAULT_PAYMENT_METHOD = "Default Payment Mode";
        String PREVIOUS_PAYMENT_MODE = "Previous Payment Mode";
        String GIFT_CARD_AMOUNT_REDEEMED = "Gift Card Amount Redeemed";
        String ZCOINS_BALANCE = "zCoins Balance";
        String COD_AVAILABLE = "COD Available";
        String IS_COUPON_ALREADY_APPLIED = "is_coupon_already_applied";
        String IS_COUPON_APPLIED = "Is Coupon Already Applied";
        String ITEM = "Item";
        /**
         * cart_net_payable follows the lower-case underscored form of cart_total rather than the
         * spaced keys around it.
         */
        String CART_NET_PAYABLE = "cart_net_payable";
        String IS_FREEBIE_INCLUDED = "Is Freebie included";
        String SIMPLE_SKU = "Simple SKU";
        String COUNT_OF_OOS_ITEMS = "Count of OOS items";
        String SEARCH_TYPE = "Search type";
        String CONFIG_SKU = "Config SKU";
        String COLLECTION = "Collection";
        String PRODUCT_IMAGE_URL = "Product Image URL";
        String COUNT_OF_COLLECTION = "Count of Collection";
        String NUMBER_OF_ITEMS = "Number Of Items";
        /**
         * The name reads CATGEGORIES, while the value is Categories Of Items.
         */
        String CATGEGORIES_OF_ITEMS = "Categories Of Items";
        String HAS_DEFAULT_ADDRESS = "Has Default Address";
        String SELECTED_ADDRESS_POSITION = "Selected Address Position";
        String ITEM_POSITION = "Item Position";
        String PRODUCT_CATEGORIES = "Product Categories";
        String MULTI_CATEGORY = "Multi-category";
        String SUCCESS = "Success";
        String SORT_BY = "Sort By";
        String IS_SEARCH_RESULT_PAGE = "Is search result page";
        String SEARCH_RESULTS = "Search Results";
        String ADDED_TO_DEFAULT = "Added To Default";
        String ALERTS_COUNT = "Alerts Count";
        String ANNUAL = "Annual";
        String ATTRIBUTE_NAME = "Attribute Name";
        String CANCELLED_COUNT = "Cancelled Count";
        /**
         * click_source here, and coupon_position, section_source and surface_source further on,
         * are lower-case underscored values within this block.
         */
        String CLICK_SOURCE = "click_source";
        String COLOR_IN_STOCK = "Color In Stock";
        String COMPLETED_COUNT = "Completed Count";
        String CONTENT_TYPE = "Content Type";
        String COUNT_OF_NO_OF_ITEM_IN_BUNDLE = "Count Of Number Of Items In Bundle";
        String COUNT_OF_OCCASSIONS = "Count of Occasions";
        String COUNT_OF_RESULTS = "Count of Results";
        String COUNT_OF_REVIEWS = "Count of Reviews";
        String COUNT_OF_UNIQUE_ITEMS = "Count of unique items";
        String COUPON_POSITION = "coupon_position";
        String EDIT_OR_NEW = "Edit Or New";
        String EMAIL = "Email";
        String EXISTING_ADDRESS_COUNT = "Existing Address Count";
        String FITCODE_QUIZ_TAKEN = "Fitcode Quiz Taken";
        String IN_PROCESS_COUNT = "In-Process Count";
        /**
         * Holds New Collection Added, the same literal as EventNames.NEW_COLLECTION_ADDED; the IS_
         * prefix of the name does not appear in the value.
         */
        String IS_NEW_COLLECTION_ADDED = "New Collection Added";
        String IS_OFFER_ALREADY_APPLIED = "is_offer_already_applied";
        String IS_OFFER_APPLIED = "Is Offer Applied";
        /**
         * Holds Item Config, without the SKU that the name carries.
         */
        String ITEM_CONFIG_SKU = "Item Config";
        String NAV_BAR = "Navbar";
        String NON_VM_FILTERS = "Non VM Filters";
        String NOTIFICATION_MESSAGE = "Notification Message";
        String NOTIFICATION_STATUS = "Notification Status";
        String NOTIFICATION_TYPE = "Notification Type";
        /**
         * The value has two spaces between of and Orders, so trimming or collapsing spaces would
         * give a different key. ProfileAttributeNames.NO_OF_ORDERS holds No of Orders, another
         * separate key.
         */
        String NUMBER_OF_ORDERS = "Number of  Orders";
        String OFFERS_COUNT = "Offers Count";
        String ON_SALE = "On Sale";
        String PANTY_SIZE = "Panty Size";
        String PHONE = "Phone";
        /**
         * A second name for Pincode, the same literal as PINCODE.
         */
        String PICODE = "Pincode";
        String PINCODE_SAME_AS_DELIVERY = "Pincode Same as Delivery";
        String PINCODE_SERVICEABLE = "Pincode Serviceable";
        String PREVIOUS_ADDRESSES_COUNT = "Previous Addresses Count";
        String PRODUCT_ADD_CART_SOURCE = "Product Add To Cart Source";
        String PRODUCT_SIZE = "Product Sizes";
        /**
         * The value ends with a space after SKUs, and that space is part of the string, so Product
         * SKUs without it is a different key.
         */
        String PRODUCT_SKU = "Product SKUs ";
        /**
         * The value reads Profile Completeness Precent, while
         * ProfileAttributeNames.PROFILE_COMPLETENESS holds Profile Completeness without the last
         * word.
         */
        String PROFILE_COMPLETENESS_PERCENT = "Profile Completeness Precent";
        String PROFILE_NO = "Profile No";
        String PROFILE_PHOTO = "Profile Photo";
        String PROFILE_TYPE = "Profile Type";
        String PROMO_PRODUCT_DISPLAYED = "Promo Product Displayed";
        String PROMO_PRODUCT_LOW_STOCK = "Promo Product Low Stock";
        String RATING = "Rating";
        String SAVING_PERCENT = "Saving Percent";
        String SAVING_TOTAL = "Saving Total";
        String SEARCH_CATEGORY = "Search category";
        String SEARCH_SUBCATEGORY = "Search subcategory";
        /**
         * Holds section_source, so the name and the value start with different words.
         */
        String SELECTION_SOURCE = "section_source";
        String SERVICEABLE = "Serviceable";
        String SURFACE_SOURCE = "surface_source";
        String TIER = "Tier";
        String TIME_TYPE = "Time Type";
        String TO_BE_REVIEWED_COUNT = "To Be Reviewed Count";
        String UNSEEN_NOTIFICATION_COUNT = "Unseen Notification Count";
        String UPDATES_COUNT = "Updates Count";
        String VALUE_OF_ORDERS = "Value of Orders";
        String VM_FILTERS = "VM Filters";
        String ZERO_RESULTS = "Zero Results";
    }


    /**
     * Event names. Many events appear twice: an unprefixed constant, often with later words in
     * lower case, and a WE_ constant in title case, such as COLLECTION_MODIFIED as Collection
     * modified and WE_COLLECTION_MODIFIED as Collection Modified. A few pairs carry exactly the
     * same literal, and a few WE_ values add the word New. Other entries use lower-case
     * underscored forms instead.
     */
    interface EventNames {
        String SIZE_SELECTED = "Size Selected";
        /**
         * Holds Size Chart Viewed; the name reads CART where the value reads Chart.
         */
        String SIZE_CART_VIEWED = "Size Chart Viewed";
        String FILTERS = "Filters";
        String FILTERS_AND_STYLES = "Filters and Styles";
        String SORT_BY = "Sort By";
        String COLLECTION_MODIFIED = "Collection modified";
        /**
         * Checkout Place Order failed here, against WE_CHECKOUT_PLACE_ORDER_FAILED as Checkout
         * Place Order Failed; only the case of the f differs.
         */
        String CHECKOUT_PLACE_ORDER_FAILED = "Checkout Place Order failed";
        String LOGIN_FAILED = "Login Failed";

        String MY_PROFILE_ADDRESS_MODIFIED = "My Profile Address modified";
        String STARTED_CHECKOUT = "Started Checkout";
        /**
         * Moved from Cart here, while WE_MOVED_FROM_CART below adds New as Moved From Cart New.
         */
        String MOVED_FROM_CART = "Moved from Cart";

        /**
         * These three TYPE_ values are lower case and underscored, unlike the event names around
         * them.
         */
        String TYPE_ADD_TO_CART = "add_to_cart";
        String TYPE_PURCHASE = "purchase";
        String TYPE_VIEW = "view";

        /**
         * The values from here through Forgot_Password_Viewed join words with underscores.
         * OTP_SCREEN_VIEWED holds the separate labels Login, Registration and Update Phone.
         */
        String OTP_VIEWED = "OTP_Viewed";
        String OTP_VERIFICATION_VIEWED = "OTP_Verification_Viewed";
        String LOGIN_EMAIL_VIEWED = "Login_Email_Viewed";
        String LOGIN_MOBILE_VIEWED = "Login_Mobile_Viewed";
        /**
         * The name spells REGISTERATION, while the value is Registration_Viewed.
         */
        String REGISTERATION_VIEWED = "Registration_Viewed";
        String REGISTRATION_FAILED = "Registration_Failed";
        String UPDATE_PHONE_DISPLAYED = "Update_Phone_Displayed";
        String UPDATE_PHONE_COMPLETED = "Update_Phone_Completed";
        String UPDATE_PHONE_FAILED = "Update_Phone_Failed";
        String FORGOT_PASSWORD_VIEWED = "Forgot_Password_Viewed";
        String NAVIGATION_VIEWED = "Navigation viewed";
        /**
         * Added to wishlist is the same literal as AttributeNames.ADDED_TO_WISHLIST, and the next
         * field matches AttributeNames.WE_ADDED_TO_WISHLIST, so each event shares its text with an
         * attribute key.
         */
        String ADDED_TO_WISHLIST = "Added to wishlist";
        String WE_ADDED_TO_WISHLIST = "Added To Wishlist";
        String REMOVE_FROM_CART = "Remove From Cart";
        String WE_MOVED_FROM_CART = "Moved From Cart New";
        String REMOVED_FROM_WISHLIST = "Removed from wishlist";
        String WE_REMOVED_FROM_WISHLIST = "Removed From Wishlist";
        String MY_ACCOUNT_VIEWED = "My Account Viewed";
        String PRODUCT_VIEWED = "Product Viewed";
        /**
         * Add Money SSC; FIREBASE_ANALYTICS_EVENT_NAME.FB_ADD_MONEY_SSC holds the same words
         * joined by underscores.
         */
        String ADD_MONEY_SSC="Add Money SSC";

        String LOGIN_PWD_PROVIDED = "Login pwd provided";
        String WE_LOGIN_PWD_PROVIDED = "Login Pwd Provided";

        String LOGIN_REGISTRATION_STARTED = "Login Registration started";
        String WE_LOGIN_REGISTRATION_STARTED = "Login Registration Started";

        /**
         * LOGIN_REGISTRATION_VIEWED and WE_LOGIN_REGISTRATION_VIEWED hold the same Login
         * Registration Viewed literal, unlike the two pairs above, whose members differ in case.
         */
        String LOGIN_REGISTRATION_VIEWED = "Login Registration Viewed";
        String WE_LOGIN_REGISTRATION_VIEWED = "Login Registration Viewed";

        /**
         * zCoins applied and zCoins Removed differ in the case of their second word;
         * WE_ZCOINS_APPLIED at the end of this group holds zCoins Applied.
         */
        String ZCOINS_APPLIED = "zCoins applied";
        String ZCOINS_REMOVED = "zCoins Removed";

        /**
         * These add In Checkout SSC to the wording of the zCoins events above and capitalise
         * Applied and Removed.
         */
        String Z_COINS_APPLIED_SSC = "zCoins Applied In Checkout SSC";
        String Z_COINS_REMOVED_SSC = "zCoins Removed In Checkout SSC";

        String CANCELLATION = "Cancellation";
        String COUPON_REMOVED = "Coupon Removed";
        String COUPON_APPLIED = "Coupon Applied";
        String ADDED_FIRST_ADDRESS = "Added Address First Time SSC";
        String SEE_ALL_REVIEWS = "See All Reviews Viewed";

        String EXPLORE_INTERACTED = "Explore Interacted";
        String WE_COLLECTION_MODIFIED = "Collection Modified";
        String WE_COLLECTION_VIEWED = "Collection Viewed";
        /**
         * Both this field and the next hold the same literal, Bucket Cues or Category Selector,
         * with Bucket singular.
         */
        String WE_BUCKETS_CUES_OR_CATEGORY_SELECTOR = "Bucket Cues or Category Selector";
        String BUCKETS_CUES_OR_CATEGORY_SELECTOR = "Bucket Cues or Category Selector";

        String WE_CHECKOUT_PLACE_ORDER_FAILED = "Checkout Place Order Failed";

        /**
         * Holds only Buckets, despite the longer name.
         */
        String BUCKETS_CUES = "Buckets";

        String CONTENT_RATED = "Content Rated";
        String WE_CONTENT_PAGE_VIEWED = "Content Page Viewed";
        /**
         * Content page viewed, lower case after Content, against WE_CONTENT_PAGE_VIEWED as Content
         * Page Viewed.
         */
        String CONTENT_PAGE_VIEWED = "Content page viewed";
        String ORDER_HISTORY_VIEWED = "Order History viewed";

        String CART_VIEWED = "Cart Viewed";

        String CART_UPDATED = "Cart Updated";

        String CATEGORY_INTERACTED = "Category Interacted";
        /**
         * This step 1 value already ends in New and has no WE_ twin. Steps 2 to 4 each have an
         * unprefixed and a WE_ value: for step 2 the WE_ value adds New, while for steps 3 and 4
         * it only changes case.
         */
        String CHECKOUT_STEP_1_LOGIN = "Checkout Step 1 Login New";
        String CHECKOUT_STEP_2_SHIPPING_ADDRESS = "Checkout Step 2 Shipping address";
        String WE_CHECKOUT_STEP_2_SHIPPING_ADDRESS = "Checkout Step 2 Shipping Address New";
        String CHECKOUT_STEP_3_PAYMENT_SELECTED = "Checkout Step 3 Payment selected";
        String WE_CHECKOUT_STEP_3_PAYMENT_SELECTED = "Checkout Step 3 Payment Selected";
        String CHECKOUT_STEP_4_PLACE_ORDER_CLICKED = "Checkout Step 4 Place order clicked";
        String WE_CHECKOUT_STEP_4_PLACE_ORDER_CLICKED = "Checkout Step 4 Place Order Clicked";

        /**
         * Lower case with underscores, unlike its spaced neighbours.
         */
        String HAVE_A_COUPON_CODE_CLICKED = "have_a_coupon_code_clicked";

        String DESCRIPTION_EXPANDED = "Description expanded";
        String NOTIFY_ME_SELECTED = "Notify me selected";

        String WE_NOTIFY_ME_SELECTED = "Notify Me Selected";
        String STATIC_PAGE_VIEWED = "Static Page viewed";
        String LEARN_MORE = "Learn More Viewed";

        String MY_REVIEWS_VIEWED = "My Reviews viewed";
        /**
         * Holds Homepage Viewed, with Homepage as one word; the next field appends New.
         */
        String HOME_PAGE_VIEWD= "Homepage Viewed";
        String HOME_PAGE_VIEWD_NEW = "Homepage Viewed New";
        String APP_LAUNCH = "App Launch";
        String PINCODE_CHECKED = "Pincode Checked";
        String SIDE_NAVIGATION_INTERACTED = "Side navigation interacted";
        String REGISTRATION_COMPLETE = "Registration complete";

        String WE_REGISTRATION_COMPLETE = "Registration Complete";
        String MY_PROFILE_EDITED = "My Profile Edited";
        String MY_PROFILE_OCCASION_MODIFIED = "My Profile Occasion modified";

        String WE_MY_PROFILE_OCCASION_MODIFIED = "My Profile Occasion Modified";

        /**
         * Recommendation_Viewed with an underscore here, while RECOMMENDATION_ON_VIEWED further
         * down holds Recommendation Viewed with a space.
         * FIREBASE_ANALYTICS_EVENT_NAME.FB_RECOMMENDATION_ON_VIEWED holds the underscore form.
         */
        String RECOMMENDATION_VIEWED = "Recommendation_Viewed";
        String RECOMMENDATION_CLICKED = "Recommendation_Clicked";
        String UPDATE = "Update";
        /**
         * The three return steps carry their numbers as the digits 1, 2 and 3 after Return Step.
         */
        String RETURN_1_SELECT_ADDRESS = "Return Step 1 Select Address";
        String RETURN_2_SELECT_ITEMS = "Return Step 2 Select Items";
        String RETURN_3_REVIEW_CONFIRM = "Return Step 3 Review Confirm";
        String CATEGORY_SELECTOR = "Category Selector";
        /**
         * Holds review_click, wording that differs from the name.
         */
        String PRODUCT_RATING_CLICKED = "review_click";
        //SSC_EVENTS

        String VIEWED_CHECKOUT_SSC = "Checkout Viewed SSC";
        /**
         * Each value in this block ends with the word SSC, and each has a counterpart in
         * FIREBASE_ANALYTICS_EVENT_NAME with underscores in place of spaces, for example Add New
         * Address Clicked SSC and Add_New_Address_Clicked_SSC.
         */
        String ADD_NEW_ADDRESS_CLICKED_SSC = "Add New Address Clicked SSC";
        String ADDRESS_SAVED_SSC = "Address Saved SSC";
        String EDIT_ADDRESS_SELECTED_SSC = "Edit Address Selected SSC";
        String ALTERNATE_ADDRESS_SELECTED_SSC = "Alternate Address Selected SSC";
        String CHANGE_ADDRESS_CLICKED_SSC = "Change Address Clicked SSC";
        String ORDER_DETAILS_CAROUSEL_CLICKED_SSC = "Order Details Carousel Clicked SSC";
        /**
         * The value uses the plural Products, unlike the singular PRODUCT in the name.
         */
        String SEE_PRODUCT_DETAILS_CLICKED_SSC = "See Products Details Clicked SSC";
        String PAY_NOW_SELECTED_SSC = "Pay Now Selected SSC";
        String PAYMENT_MODE_SWITCHED_SSC = "Payment Mode Switched SSC";
        /**
         * The value includes Clicked, which the name leaves out.
         */
        String CONTINUE_TO_CHECKOUT_SSC = "Continue To Checkout Clicked SSC";
        String VIEW_ORDER_DETAILS_ON_CHECKOUT = "View Order Details On Checkout SSC";
        String PAYMENT_FAILED_SSC = "Payment Failed SSC";
        String LOGIN_PRE_CHECKOUT_SSC = "Login Complete Before Checkout View SSC";
        String PRODUCT_OOS_IN_CHECKOUT_SSC = "Products Out Of Stock In Checkout SSC";
        String PAYMENT_FAILED_POPUP_CLICKED_SSC = "Payment Failed Popup Clicked SSC";

        String PRODUCT_FEATURE_CLICKED = "Product Feature Clicked";
        String PRODUCT_FEATURE_SEE_MORE = "Product Feature See More";
        String MORE_MAIN_FEATURES_PRODUCTS_VIEWED = "More Main Features Products Viewed";
        String ORDER_DETAILS_VIEWED = "Order Details viewed";
        String ORDER_TRACKING_VIEWED = "Order Tracking viewed";
        String RECOMMENDATION_ON_VIEWED = "Recommendation Viewed";
        String RECOMMENDATION_ON_INTERACTED = "Recommendation Interacted";

        String HOME_WIDGET_CLICKED = "Home Widget clicked";
        /**
         * Both offers-page values spell Offera, and the two differ only in the case of the v in
         * Viewed.
         */
        String WE_OFFERS_PAGE_VIEWED = "Offera Page Viewed";
        String OFFERS_PAGE_VIEWED = "Offera Page viewed";
        String WE_OFFER_VIEWED = "Offer Viewed";
        String OFFER_VIEWED = "Offer viewed";

        String ORDER_CANCELLED = "Order Cancelled";
        String PRODUCT_REVIEW_SUBMITTED = "Product Review Submitted";
        String ITEM_PURCHASED = "Item Purchased";
        String PRODUCT_MOVED_TO_COLLECTION = "Product Moved to new collection";
        String COLLECTION_SHARED = "Collection shared";
        String WE_COLLECTION_SHARED = "Collection Shared";

        String COLOR_SELECTED = "Color Selected";
        String COMPLETED_CHECKOUT = "Completed Checkout";
        String GIFT_WRAP_APPLIED = "Gift Wrap Applied";
        String GIFT_WRAP_REMOVED = "Gift Wrap Removed";
        String MY_PROFILE_VIEWED = "My Profile viewed";
        String WE_MY_PROFILE_VIEWED = "My Profile Viewed";

        String NOTIFICATION_CENTER_VIEWED = "Notifications Center Viewed";
        String WE_FITZONE_VIEWED = "Fitzone Viewed";
        String FITZONE_VIEWED = "Fitzone viewed";
        /**
         * The value ends in a space after Step, as does
         * FIREBASE_ANALYTICS_EVENT_NAME.FB_BRA_CALCULATOR_STEP. The space is part of each string,
         * so any text appended to it stays separated by that space.
         */
        String BRA_CALCULATOR_STEP = "Bra Calculator Step ";
        /**
         * Holds Remote Notification Showed, so the value does not contain Received.
         */
        String REMOTE_NOTIFICATION_RECEIVED = "Remote Notification Showed";
        String NOTIFICATION_MARK_ALL_AS_READ = "Notifications Mark all as read";
        String WE_NOTIFICATION_MARK_ALL_AS_READ = "Notifications Mark All As Read";

        String REMOTE_NOTIFICATION_SENT = "Remote Notification Sent";
        String REMOTE_NOTIFICATION_CLICKED = "Remote Notification Clicked";
        String REMOTE_NOTIFICATION_POLLING = "Remote Notification Polled";
        /**
         * The coupon and gift card events in this run are lower-case underscored values. Several
         * names differ in wording from their values, such as GIFT_CARD_BULK_PURCHASE_COMPLETED
         * holding bulk_button_clicked and GIFT_CARD_BALANCE_CHECKED_PAGE_TRAVERSED holding
         * redeem_your_gift_card_clicked.
         */
        String COUPON_SELECTED_FROM_APPLICABLE_LIST = "coupon_selected_from_applicable_list";
        String APPLICABLE_COUPON_CLICKED_ON_CART = "applicable_coupon_clicked_on_cart";
        String APPLIED_COUPON_CLICKED_ON_CART = "applied_coupon_clicked_on_cart";
        String GIFT_CARD_LANDING_PAGE_TRAVERSED = "gift_landing_viewed";
        String GIFT_CARD_SEND_GIFT_CARD_CLICKED = "send_gift_card_clicked";
        String GIFT_CARD_BULK_PURCHASE_TRAVERSED = "bulk_purchases_clicked";
        String GIFT_CARD_BULK_PURCHASE_COMPLETED = "bulk_button_clicked";
        String GIFT_CARD_CHECK_BALANCE_NAV_BAR_TRAVERSED = "gift_balance_clicked";
        String GIFT_CARD_BALANCE_CHECKED_PAGE_TRAVERSED = "redeem_your_gift_card_clicked";
        String GIFT_CARD_REDEEM = "redeem_balance_clicked";
        String GIFT_CARD_REMOVED = "remove_gift_card_clicked";
        String GIFT_CARD_CONTINUED_ADD_NOTE_CLICKED = "gift_continue_clicked";
        String GIFT_CARD_PAYMENT_CLICKED = "gift_pay_clicked";
        String E_GIFT_CARD_LANDING_PAGE_TRAVERSED = "gift_ecard_viewed";
        /**
         * The value spells ocassion with one c and two s's.
         */
        String GIFT_CARD_OCCASION_CHANGED = "gift_ocassion_clicked";
        String NEW_COLLECTION_ADDED = "New Collection Added";
        String DEFAULT_COLLECTION_SET = "Default Collection Set";

        String NOTIFICATION_INTERACTED = "Notification Interacted";
        String REGISTRATION_OTP_VERIFICATION = "Registration OTP verification";

        String BRA_CATEGORY_ITEM_PURCHASED = "bra_category_item_purchased";
        /**
         * The value contains an ampersand, while
         * FIREBASE_ANALYTICS_EVENT_NAME.FB_COUPON_TC_CLICKED holds Coupon_Tc_Clicked without one.
         */
        String COUPON_TC_CLICKED = "coupon_t&c_clicked";
        String HERO_BANNER_CLICKED = "Hero Banner Clicked";

        String VIEW_ALL_COUPONS_CLICKED = "view_all_coupons_clicked";
        String HOME_HAMBURGER_CLICKED = "Home hamburger Clicked";
        String HOME_NAVIGATION_CLICKED = "Home navigation clicked";
        String ACTIVEWEAR_CATEGORY_ITEM_PURCHASED = "activewear_category_item_purchased";
        String NIGHTWEAR_CATEGORY_ITEM_PURCHASED = "nightwear_category_item_purchased";
        String DONATE_CLICKED = "Donate Now Clicked";
        /**
         * These WE_ order views pair with ORDER_TRACKING_VIEWED, ORDER_DETAILS_VIEWED and
         * ORDER_HISTORY_VIEWED above, whose last word is lower case.
         */
        String WE_ORDER_TRACKING_VIEWED = "Order Tracking Viewed";
        String WE_ORDER_DETAILS_VIEWED = "Order Details Viewed";
        String WE_ORDER_HISTORY_VIEWED = "Order History Viewed";
        String BLOCKS_LAYOUT_SECTION_CLICKED = "Blocks Layout Section Clicked";
        String BUNDLE_ITEM_ADD_TO_CART = "Bundle Item Attempt To Add To Cart";
        String BUNDLE_ITEM_VIEWED = "Bundle Item Viewed";
        /**
         * The value begins with the word Android, unlike any other event name in this group.
         */
        String CART_AND_CHECKOUT_ABANDON_NOTIFICATION_NEW = "Android Cart And Checkout Abandon Notification New";
        String CATEGORY_VIEWED = "Category Viewed";
        String COLLECTION_VIEWED = "Collection viewed";
        String CONTENT_VIEWED = "Content Viewed";
        String CONTENT_WIDGET_CLICKED = "Content widget clicked";
        String COUPON_CODE_APPLIED = "coupon_code_applied";
        String EXPLORE_VIEWED = "Explore Viewed";
        String FITZONE_INTERACTED = "Fitzone Interacted";
        String FREEBIE_ADDED_TO_CART = "Freebie Added To Cart";
        String FREEBIE_PRODUCT_LIST_LOADED = "Freebie Product List Loaded";
        String FREEBIE_REMOVED_FROM_CART = "Freebie Removed From Cart";
        String FREEBIE_SIZE_SELECTED = "Freebie Size Selected";
        String FREEBIE_SKIPPED_FROM_CART = "Freebie Skipped From Cart";
        String HOME_WIDGET_CLICKED_NEW = "Homepage Widget Clicked New";
        String LOYALTY_SURFACE_LOADED = "Loyalty Surface Loaded";
        String MY_WISHLIST_VIEWED = "My Wishlist Viewed";
        /**
         * Holds None, the same literal as Values.NONE.
         */
        String NONE = "None";
        String OFFER_CLICKED = "Offer clicked";
        String ORDER_DETAILS_CTA_PERFORMED = "Order Details CTA performed";
        String RETURN_CANCEL = "Return Cancel";
        String REVIEW_FILTER_SORT = "Review Filter Or Sort";
        /**
         * Holds Similar Colors or See Sizes, with See in the middle rather than at the start as
         * the name has it.
         */
        String SEE_SIMILAR_COLORS_OR_SIZES = "Similar Colors or See Sizes";
        String SHARED = "Shared";
        String STYLES = "Styles";
        /**
         * Both upsale values are lower case and underscored. The next one holds
         * upsale_coupon_shop_now_clicked, which lacks the on_cart that its name carries.
         */
        String UPSALE_COUPON_CLICKED_ON_CART = "upsale_coupon_clicked_on_cart";
        String UPSALE_SHOP_NOW_CLICKED_ON_CART = "upsale_coupon_shop_now_clicked";
        String WE_CONTENT_WIDGET_CLICKED = "Content Widget Clicked";
        String WE_MY_PROFILE_ADDRESS_MODIFIED = "My Profile Address Modified";
        String WE_MY_REVIEWS_VIEWED = "My Reviews Viewed";
        String WE_ORDER_DETAILS_CTA_PERFORMED = "Order Details CTA Performed";
        String WE_PRODUCT_MOVED_TO_COLLECTION = "Product Moved To New Collection";
        String WE_STATIC_PAGE_VIEWED = "Static Page Viewed";
        /**
         * zCoins Applied with a capital A, against ZCOINS_APPLIED as zCoins applied and
         * FIREBASE_ANALYTICS_EVENT_NAME.FB_ZCOINS_APPLIED as ZCoins_Applied with a capital Z.
         */
        String WE_ZCOINS_APPLIED = "zCoins Applied";
    }


    /**
     * Another key set, kept apart from AttributeNames although several values coincide. EMAIL,
     * PHONE, FITCODE_QUIZ_TAKEN and FITCODE hold the same literals as same-named fields there, and
     * Z_COINS_COUNT matches AttributeNames.ZCOINS_COUNT.
     */
    interface ProfileAttributeNames {
        String REMOVED_PRODUCT_SKU = "Removed Product SKU";
        String ADDED_PRODUCT_SKU = "Added Product SKU";
        /**
         * Selected Product Sku ends in Sku, while REMOVED_PRODUCT_SKU and ADDED_PRODUCT_SKU end in
         * SKU.
         */
        String SELECTED_PRODUCT_SKU = "Selected Product Sku";
        String PROFILE_COMPLETENESS = "Profile Completeness";
        String LAST_PRODUCT_VIEWED_URL = "Last Product Viewed URL";
        String LAST_PRODUCT_VIEWED = "Last Product Viewed";
        String LAST_CATEGORY_VIEWED_URL = "Last Category Viewed URL";
        String LAST_CATEGORY_VIEWED = "Last Category Viewed";
        String LAST_PINCODE_CHECKED = "Last Pincode Checked";
        String LAST_ORDER_COD = "Last Order COD";
        String LAST_ORDER_CITY = "Last Order City";
        String LAST_ORDER_PINCODE = "Last Order Pincode";
        String LAST_ORDER_CANCELLED = "Last Order Cancelled";
        String LAST_ORDER_RETURN = "Last Order Returned";
        String LAST_PLATFORM_ACTIVE = "Last Platform Active";
        String CART_TOTAL_AMOUNT = "Cart Total Amount";
        String ITEMS_IN_CART = "Items In Cart";
        String EMAIL = "Email";
        String PHONE = "Phone";
        String GENDER = "Gender";
        String ACCOUNT_CREATED = "Account Created";
        String AGE = "Age";
        String PURCHASE_CATEGORIES = "Purchase Categories";
        String NO_OF_ORDERS = "No of Orders";
        /**
         * These two prefix a lower-case z to their values, zNumber of Orders and zValue of Orders.
         * They therefore differ from NO_OF_ORDERS as No of Orders and from
         * AttributeNames.VALUE_OF_ORDERS as Value of Orders.
         */
        String ZNO_OF_ORDERS = "zNumber of Orders";
        String ZVALUE_OF_ORDERS = "zValue of Orders";
        String NO_OF_RETURNS = "No of Returns";
        /**
         * Holds the plural Orders Failed.
         */
        String ORDER_FAILED = "Orders Failed";
        String LAST_CHECKOUT_DATE = "Last Checkout Date";
        String ADDED_SIZE = "Added Size";
        String REMOVED_SIZE = "Removed Size";
        /**
         * Last screen viewed keeps later words in lower case, unlike most keys in this group.
         */
        String LAST_SCREEN_VIEWED = "Last screen viewed";
        /**
         * sort is the only all-lower-case value in this group.
         */
        String SORT = "sort";
        String FREEBIE = "Freebie";
        /**
         * Time Stamp with a space, while ATTRIBUTES_WITH_UNDERSCORE.TIME_STAMP holds Time_Stamp.
         */
        String REMOTE_NOTIFICATION_TIME_STAMP = "Time Stamp";

        String CAMPAIGN_NAME = "Campaign Name";

        String FITCODE_STARTED = "Fitcode Started";
        String FITCODE_QUIZ_TAKEN = "Fitcode Quiz Taken";
        String FILTER_APPLIED = "Filter Applied";
        String SELECTED_SIZE = "Selected Size";
        String WISHLIST_AMOUNT_TOTAL = "Wishlist Total Amount";

        String NO_OF_SAVED_CARDS = "Number of Saved Cards";
        String FREEBIE_PRODUCTS_SKU_LIST = "Freebie Products SKUs List";
        /**
         * The value Orders Cancel led has a space inside Cancel led, and that space is part of the
         * key.
         */
        String ORDER_CANCELLED = "Orders Cancel led";
        String NO_OF_ITEMS_IN_WISHLIST = "Number of Items in Wishlist";
        String HAS_REVIEWED_PRODUCT = "Has Reviewed Product";
        /**
         * Last out of stock product Viewed capitalises only its first and last words.
         */
        String LAST_OUT_OF_STOCK_PRODUCT_VIEWED = "Last out of stock product Viewed";
        /**
         * No of Items in Cart here and ITEMS_IN_CART as Items In Cart are separate keys.
         */
        String NO_OF_ITEMS_IN_CART = "No of Items in Cart";
        String PLATFORMS_VISITED = "Platforms Visited";
        String ALL_PRODUCT_SKU = "All Products SKU";
        String NO_OF_OCCASION = "Number of Occasions";
        String BRA_SIZE_CAL_USED = "Bra Size Calculator Used";
        String FITCODE = "Fitcode";
        /**
         * Holds Fitcode Reco Viewed, with the shortened word Reco.
         */
        String FITCODE_RECOMMENDATION_VIEWED = "Fitcode Reco Viewed";
        String LOCATION = "Location";
        String Z_COINS_COUNT = "zCoins Count";
    }

    /**
     * Parameter keys: action, label, value, promotions and items are lower case, while
     * Widget_Name, Dimension_1, Dimension_2 and SKU_Code capitalise words and join them with
     * underscores. Widget_Name here and AttributeNames.WIDGET_NAME as Widget Name are distinct
     * strings.
     */
    interface FIREBASE_ANALYTICS_KEYS {
        String FB_ACTION = "action";
        String FB_LABEL = "label";
        String FB_VALUE = "value";
        String FB_WIDGET_NAME = "Widget_Name";
        String FB_PROMOTIONS = "promotions";
        /**
         * Dimension_1 and Dimension_2 differ only in the final digit; the names say CUSTOM_EVENT,
         * while the values say Dimension.
         */
        String FB_CUSTOM_EVENT_1 = "Dimension_1";
        String FB_CUSTOM_EVENT_2 = "Dimension_2";
        String FB_ITEMS = "items";
        String FB_SKU_CODE = "SKU_Code";
    }

    /**
     * Event names written with underscores between words. Many repeat an EventNames value with
     * each space swapped for an underscore, for example WE_COLLECTION_MODIFIED as Collection
     * Modified and FB_COLLECTION_MODIFIED as Collection_Modified. They are separate literals, and
     * nothing in this file builds one from the other, so changing one leaves the other unchanged.
     */
    interface FIREBASE_ANALYTICS_EVENT_NAME {
        String FB_NEW_COLLECTION_ADDED = "New_Collection_Added";
        String FB_DEFAULT_COLLECTION_SET = "Default_Collection_Set";
        String FB_PRODUCT_MOVED_TO_COLLECTION = "Product_Moved_To_New_Collection";
        String FB_ADDED_TO_WISHLIST = "Added_To_Wishlist";
        String FB_REMOVED_FROM_WISHLIST = "Removed_From_Wishlist";
        String FB_MY_PROFILE_OCCASION_MODIFIED = "My_Profile_Occasion_Modified";
        String FB_MY_PROFILE_EDITED = "My_Profile_Edited";
        String FB_CUSTOMER_LOGGED_IN = "Customer_Logged_In";
        String FB_CUSTOMER_REGISTERED = "Customer_Registered";
        String FB_MY_PROFILE_ADDRESS_MODIFIED = "My_Profile_Address_Modified";
        String FB_COLLECTION_MODIFIED = "Collection_Modified";
        String FB_COLLECTION_SHARED = "Collection_Shared";
        String FB_MY_WISHLIST_VIEWED = "My_Wishlist_Viewed";
        /**
         * FB_ORDER_SUCUSS_VIEWED and FB_ORDER_SUCCUSS_VIEWED further down both hold
         * Order_Success_Viewed, so either name gives the same string.
         */
        String FB_ORDER_SUCUSS_VIEWED = "Order_Success_Viewed";
        String FB_COLOR_SELECTED = "Color_Selected";
        String FB_MY_PROFILE_VIEWED = "My_Profile_Viewed";
        String FB_MY_ACCOUNT_VIEWED = "My_Account_Viewed";
        String FB_SORT_BY = "Sort_By";
        String FB_FILTER_AND_STYLES = "Filter_And_Styles";
        /**
         * Holds Size_Chart_Viewed, with the same Cart and Chart difference between name and value
         * as EventNames.SIZE_CART_VIEWED.
         */
        String FB_SIZE_CART_VIEWED = "Size_Chart_Viewed";
        String FB_SIZE_SELECTED = "Size_Selected";
        String FB_PRODUCT_VIEWED = "Product_Viewed";
        String FB_ADDED_TO_CART = "Added_To_Cart";
        String FB_MY_REVIEWS_VIEWED = "My_Reviews_Viewed";
        String FB_ORDER_SUCCESS_CAROUSEL_CTA = "Order_Success_Carousel_CTA";
        String FB_CUSTOMER_LOGGED_OUT = "Customer_Logged_Out";
        String FB_ORDER_HISTORY_VIEWED = "Order_History_Viewed";
        String FB_CHECKOUT_PLACE_ORDER_FAILED = "Checkout_Place_Order_Failed";
        String FB_CART_VIEWED = "Cart_Viewed";
        String FB_FEATURE_CLICKED = "Product_Feature_Clicked";
        String FB_PRODUCT_REVIEW_SUBMITTED = "Product_Review_Submitted";
        String FB_ORDER_TRACKING_VIEWED = "Order_Tracking_Viewed";
        String FB_RECOMMENDATION_ON_VIEWED = "Recommendation_Viewed";
        String FB_CART_UPDATED = "Cart_Updated";
        String FB_PRODUCT_OFFER_CLICKED = "Offer_Clicked";
        /**
         * ZCoins_Applied starts with a capital Z, while zCoins_Removed on the next line and the
         * SSC zCoins values below start with a lower-case z.
         */
        String FB_ZCOINS_APPLIED = "ZCoins_Applied";
        String FB_ZCOINS_REMOVED = "zCoins_Removed";
        String FB_SEE_ALL_REVIEWS = "See_All_Reviews_Viewed";
        String FB_GIFT_WRAP_APPLIED = "Gift_Wrap_Applied";
        String FB_GIFT_WRAP_REMOVED = "Gift_Wrap_Removed";
        String FB_EDIT_ADDRESS_SELECTED_SSC = "Edit_Address_Selected_SSC";
        String FB_PAY_NOW_SELECTED_SSC = "Pay_Now_Selected_SSC";
        String FB_PRODUCT_OOS_IN_CHECKOUT_SSC = "Products_Out_Of_Stock_In_Checkout_SSC";
        String FB_CHECKOUT_INITIATED = "Checkout_Initiated";
        String FB_PINCODE_CHECKED = "Pincode_Checked";
        String FB_DESCRIPTION_EXPANDED = "Description_Expanded";
        String FB_LEARN_MORE = "Learn_More_Viewed";
        String FB_HOME_PAGE_HETERO_CARD_CTA = "Homepage_Hetero_Card_CTA";
        String FB_COUPON_APPLIED = "Coupon_Applied";
        String FB_COUPON_TC_CLICKED = "Coupon_Tc_Clicked";
        /**
         * Holds Coupon_Code in title case, while AttributeNames.COUPON_CODE_CI holds coupon_code,
         * so the shared suffix does not mean shared text.
         */
        String FB_COUPON_CODE_CI = "Coupon_Code";
        String FB_HAVE_A_COUPON_CODE_CLICKED = "Have_A_Coupon_Code_Clicked";
        String FB_VIEW_ALL_COUPONS_CLICKED = "View_All_Coupons_Clicked";
        String FB_MORE_MAIN_FEATURES_PRODUCTS_VIEWED = "More_Main_Features_Products_Viewed";
        String FB_FEATURE_SEE_MORE = "Product_Feature_See_More";
        String FB_CONTENT_PAGE_VIEWED = "Content_Page_Viewed";
        /**
         * Holds Homepage_Widget_Clicked; the WEDGIT in the name does not appear in the value.
         */
        String FB_HOME_WEDGIT_CLICKED = "Homepage_Widget_Clicked";
        String FB_LOYALTY_SURFACE_LOADED = "Loyalty_Surface_Loaded";
        String FB_ORDER_SUCCUSS_VIEWED = "Order_Success_Viewed";
        String FB_BUCKET_CUES_OR_CATEGORY_SELECTOR = "Bucket_Cues_Or_Category_Selector";
        String FB_APPLICABLE_COUPON_CLICKED_ON_CART = "Applicable_Coupon_Clicked_On_Cart";
        String FB_APPLIED_COUPON_CLICKED_ON_CART = "Applied_Coupon_Clicked_On_Cart";
        String FB_UPSALE_COUPON_CLICKED_ON_CART = "Upsale_Coupon_Clicked_On_Cart";
        String FB_SEARCH_PERFORMED = "Search_Performed";
        String FB_STATIC_PAGE_VIEWED = "Static_Page_Viewed";
        String FB_NOTIFICATION_CENTER_VIEWED = "Notifications_Center_Viewed";
        /**
         * The value ends in a space after Step, which makes it the only value in this group that
         * contains a space.
         */
        String FB_BRA_CALCULATOR_STEP = "Bra_Calculator_Step ";
        String FB_NOTIFICATION_MARK_ALL_AS_READ = "Notifications_Mark_All_As_Read";
        String FB_NOTIFICATION_INTERACTED = "Notification_Interacted";
        String FB_ORDER_DETAILS_CAROUSEL_CLICKED_SSC = "Order_Details_Carousel_Clicked_SSC";
        /**
         * Notify_me_selected keeps me and selected in lower case, unlike the title-case values
         * around it.
         */
        String FB_NOTIFY_ME_SELECTED = "Notify_me_selected";
        String FB_COUPON_CODE_APPLIED = "Coupon_Code_Applied";
        String FB_VIEWED_CHECKOUT_SSC = "Checkout_Viewed_SSC";
        String FB_ORDER_DETAILS_CTA_PERFORMED = "Order_Details_CTA_Performed";
        String FB_ADD_NEW_ADDRESS_CLICKED_SSC = "Add_New_Address_Clicked_SSC";
        String FB_ADDED_FIRST_ADDRESS = "Added_Address_First_Time_SSC";
        String FB_ALTERNATE_ADDRESS_SELECTED_SSC = "Alternate_Address_Selected_SSC";

        String FB_CHANGE_ADDRESS_CLICKED_SSC = "Change_Address_Clicked_SSC";
        String FB_CONTINUE_TO_CHECKOUT_SSC = "Continue_To_Checkout_Clicked_SSC";

        String FB_PAYMENT_FAILED_POPUP_CLICKED_SSC = "Payment_Failed_Popup_Clicked_SSC";
        String FB_Z_COINS_APPLIED_SSC = "zCoins_Applied_In_Checkout_SSC";
        String FB_Z_COINS_REMOVED_SSC = "zCoins_Removed_In_Checkout_SSC";
        String FB_CATEGORY_VIEWED = "Category_Viewed";
        String FB_SEE_PRODUCT_DETAILS_CLICKED_SSC = "See_Products_Details_Clicked_SSC";
        String FB_PAYMENT_FAILED_SSC = "Payment_Failed_SSC";
        String FB_PAYMENT_MODE_SWITCHED_SSC = "Payment_Mode_Switched_SSC";
        String FB_ADD_MONEY_SSC = "Add_Money_SSC";
        String FB_VIEW_ORDER_DETAILS_ON_CHECKOUT = "View_Order_Details_On_Checkout_SSC";
        String FB_FREEBIE_PRODUCT_LIST_LOADED = "Freebie_Product_List_Loaded";
        String FB_FREEBIE_ADDED_TO_CART = "Freebie_Added_To_Cart";
        String FB_FREEBIE_SKIPPED_FROM_CART = "Freebie_Skipped_From_Cart";
        String FB_FREEBIE_REMOVED_FROM_CART = "Freebie_Removed_From_Cart";
        String FB_FREEBIE_SIZE_SELECTED = "Freebie_Size_Selected";
        String FB_SIMILAR_COLORS_OR_SEE_SIZES = "Similar_Colors_Or_See_Sizes";
        String FB_BUNDLE_ITEM_ADD_TO_CART = "Bundle_Item_Attempt_To_Add_To_Cart";
        String FB_BUNDLE_ITEM_VIEWED = "Bundle_Item_Viewed";

        String FB_BLOCKS_LAYOUT_SECTION_CLICKED = "Blocks_Layout_Section_Clicked";
        String FB_ADDRESS_SAVED_SSC = "Address_Saved_SSC";
        /**
         * Holds Checkout_Address_Picked; the name omits the o that the value has.
         */
        String FB_CHECKUT_ADDRESS_PICKED = "Checkout_Address_Picked";
        String FB_LOGIN_PRE_CHECKOUT_SSC = "Login_Complete_Before_Checkout_View_SSC";
        String FB_NEWSLETTER_SIGN_UP = "Newsletter_Sign_Up";
        String FB_POLICY_SUPORT_PAGE_VIEWED = "Policy_Support_Page_Viewed";
        /**
         * Purchase is one capitalised word, while EventNames.TYPE_PURCHASE holds the lower-case
         * purchase.
         */
        String FB_PURCHASE = "Purchase";
        String FB_RETURN_2_SELECT_ITEMS = "Return_Step_2_Select_Items";
        String FB_RETURN_CANCEL = "Return_Cancel";
        String FB_RETURN_STEP_1_SELECT_ADDRESS = "Return_Step_1_Select_Address";
        String FB_SIDE_NAVIGATION_INTERACTED = "Side_Navigation_Interacted";
    }
}
