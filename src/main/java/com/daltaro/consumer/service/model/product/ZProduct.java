/*
 * Holds one product's catalogue, price, review, size, recommendation and screen-state data as a
 * mutable, Serializable object whose fields are public and also reachable through getters and
 * setters. Identity rests only on productId: equals and hashCode ignore every other field, so
 * lists and hash-based collections treat two instances with the same id as one product. Some
 * accessors do more than return a field. The two price getters round to whole numbers on read,
 * setRating rounds on write, and getDiscountTag adds a fixed base prefix to a relative tag value.
 * Several collection getters create, store and return an empty container when their field is null.
 * The nested ManufacturedInfo class carries manufacturing details and has preset section titles.
 */
package com.daltaro.consumer.service.model.product;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * removing fields makes earlier serialized instances unreadable. Any non-null field that holds a
 * non-serializable object at write time makes serialization throw NotSerializableException.
 */
public class ZProduct implements Serializable {

    public String typeId = "";
    /**
     * This is the only input to equals and hashCode. Changing it while the instance sits in a
     * HashSet or is a HashMap key leaves the instance in the wrong bucket, so it can no longer be
     * found.
     */
    public int productId;
    public String userSize = "";
    public int collectionId;

    public String currency;
    /**
     * Holds the value already rounded by setRating. A direct write to this public field skips that
     * rounding.
     */
    public double rating = 0;
    public String name = "";
    public String sku = "";
    public String urlPath = "";
    public String brandId = "";
    public String brandName = "";
    public String imageSize;
    public String fewInStockMessage;
    /**
     * Separate from productWishlistCount further down. Each has its own accessors, and setting one
     * does not update the other.
     */
    public int wishListCount;
    public String sizeMessage;
    public String discProductSize = "";
    /**
     * specialPrice and mrp keep full double precision here, but their getters return them rounded
     * to int.
     */
    public double specialPrice;
    public double mrp;
    public String imgPath = "";
    /**
     * Every constructor assigns both image arrays, so they start non-null. Only a setter call with
     * null can make them null.
     */
    public String[] img;
    public String[] imgFullScreen;
    public int customerRating = 0;
    public int numberOfSimilarColors = 0;
    public double discount;
    public String fitterNote;

    public String fitSize;

    public String discColor;
    public String childId;
    public String link = "";
    /**
     * subTitle and the lower-case subtitle below are two independent fields, each with its own
     * getter and setter.
     */
    public String subTitle = "";
    public String linkText = "";
    /**
     * Holds whatever setDiscountTagImage stored. getDiscountTag may rewrite this value in place.
     */
    public String discountTag = "";

    public String mainCategoryLink = "";
    public String mainCategoryName = "";
    public String mainCategoryStyle = "";

    public String productType;
    public int mainCategoryId;
    public String primaryColor = "";

    /**
     * Starts as null, unlike most String fields here, which default to the empty string.
     */
    public String queryParams = null;
    public String desc;
    public String rpuValidateMsg = "";

    /**
     * Read and written through getReviewsCount and setReviewsCount.
     */
    public int reviews_count = 0;
    public String subtitle = "";
    /**
     * These two lists start null. Their getters create an empty list on first read, and no setter
     * exists for either one.
     */
    public List<ReviewsFilterAndSort> reviewsFilterOptions;
    public List<ReviewsFilterAndSort> reviewsSortOptions;
    public String discountString = "";
    public boolean ratingStatus = false;
    public String customerRatingStatus = "";

    public String previousReviewsFilterAndSort;
    public String currentReviewsFilterAndSort;
    public String defaultReviewsFilterBy = "";
    public String defaultReviewsSortBy;
    public String productImageUrl = "";
    public int reviewCountOfCurrentPercentage;
    public boolean isDeleteSelected = false;
    /**
     * Starts null and its getter does not create one, so callers must check for null before
     * reading manufacturing details.
     */
    public ManufacturedInfo manufacturedInfo = null;
    public String customerReviewedMessage = "";
    public boolean isBrasizeRecommended = false;
    public int prodChildId;
    public ArrayList<String> recommendationProductAttributesList;
    public int numberOfDaysToReturn = 0;
    public boolean isRecommended;
    public boolean isTopRecommended;
    public boolean isSetProduct = false;
    /**
     * Created eagerly, and its getter does no null check. After
     * setSelectedBundleProductSizesList(null), later reads return null.
     */
    public LinkedHashMap<String, ProductSizeObject> selectedBundleProductSizesList = new LinkedHashMap<String, ProductSizeObject>();
    /**
     * Two-level maps that keep insertion order: an outer key maps to an inner key, which maps to a
     * list of ProductSizeObject. Their getters create an empty outer map when the field is null.
     */
    public LinkedHashMap<String, LinkedHashMap<String, ArrayList<ProductSizeObject>>> pBundleProductSizes;
    public LinkedHashMap<String, LinkedHashMap<String, ArrayList<ProductSizeObject>>> pConfigAndSetProductSizes;

    public boolean isBigImage = false;
    public boolean isProductAddedToWishlist;
    /**
     * Independent of wishListCount and of the isProductAddedToWishlist and addedToWishList flags.
     * Nothing here keeps these values in step.
     */
    public int productWishlistCount = 0;
    public boolean addedToCart = false;
    public boolean addedToWishList = false;
    public boolean wish = false;
    public boolean isListFooter = false;
    public boolean isRelatedProduct = false;
    /**
     * Defaults to true, like isProductInStock below. The two are separate fields with separate
     * accessors.
     */
    public boolean inStock = true;
    public boolean discSizeDisplay = true;
    public boolean isProductReviewedByUser = false;
    public boolean isProductInStock = true;
    /**
     * Defaults to true until a setter or a direct write clears it.
     */
    public boolean isProductRetrunable = true;
    public boolean clickedOnNext = false;
    public boolean rpuAvailability = false;
    public boolean isSizesAvailable = true;
    public boolean updateAdapter = false;

    public boolean isSelectionUpdated;
    public String imgFullScreenPath;

    /**
     * Created eagerly, so getSizeChartValue returns non-null unless a setter stores null.
     */
    public HashMap<String, String> sizeChartValue = new HashMap<>();
    public HashMap<String, ArrayList<Object>> productAdvancedDetailList = new HashMap<>();

    /**
     * Set on its own and not derived from mValuePackOffersList. Nothing here keeps it equal to
     * that list's size.
     */
    public int mValuePackOffersCount = 0;
    public ArrayList<ValuePackOffers> mValuePackOffersList;
    /**
     * Starts null, and getProductSize returns it as is without creating one.
     */
    public ProductSizeObject mProductSize = null;

    public String reviewUrl;
    public ArrayList<String> vmShotImages = new ArrayList<>();
    public ArrayList<Object> productShotImages;

    /**
     * Its elements are ZProduct too, so contains and remove on this list match by productId.
     */
    public ArrayList<ZProduct> netcoreRecommendedProducts;
    public ProductRecommendation productRecommendation = null;
    public BundleProduct bundleProduct = null;

    public String crossSellOfferDisplayName;

    /**
     * Zero-length image arrays let callers read length or loop without a null check.
     */
    public ZProduct() {
        img = new String[0];
        imgFullScreen = new String[0];
    }

    /**
     * Sets only the link, name and image path. Every other field keeps its declared default.
     */
    public ZProduct(String link, String name, String imgPath) {
        this.link = link;
        this.name = name;
        this.imgPath = imgPath;
        img = new String[0];
        imgFullScreen = new String[0];
    }

    // Both image arrays are sized by the second argument; the third is unused
    public ZProduct(int productId, int individualWidth, int individualHeight) {
        // Both arrays are filled with null entries, unlike the zero-length arrays the other
        // constructors create. For example, a width of 3 gives two arrays of three nulls, and a
        // negative width throws NegativeArraySizeException.
        this.productId = productId;
        this.img = new String[individualWidth];
        this.imgFullScreen = new String[individualWidth];
    }

    public String getImageSize() {
        return imageSize;
    }

    public void setImageSize(String imageSize) {
        this.imageSize = imageSize;
    }

    public String getFewInStockMessage() {
        return fewInStockMessage;
    }

    public void setFewInStockMessage(String fewInStockMessage) {
        this.fewInStockMessage = fewInStockMessage;
    }

    public int getWishListCount() {
        return wishListCount;
    }

    public void setWishListCount(int wishListCount) {
        this.wishListCount = wishListCount;
    }

    public String getSizeMessage() {
        return sizeMessage;
    }

    public void setSizeMessage(String sizeMessage) {
        this.sizeMessage = sizeMessage;
    }

    public String getReviewUrl() {
        return reviewUrl;
    }

    public void setReviewUrl(String reviewUrl) {
        this.reviewUrl = reviewUrl;
    }

    public int getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(int collectionId) {
        this.collectionId = collectionId;
    }

    public boolean isSelectionUpdated() {
        return isSelectionUpdated;
    }

    public void setSelectionUpdated(boolean selectionUpdated) {
        isSelectionUpdated = selectionUpdated;
    }

    public boolean isSizesAvailable() {
        return isSizesAvailable;
    }

    public void setIsSizesAvailable(boolean isSizesAvailable) {
        this.isSizesAvailable = isSizesAvailable;
    }

    public boolean isRpuAvailability() {
        return rpuAvailability;
    }

    public void setRpuAvailability(boolean rpuAvailability) {
        this.rpuAvailability = rpuAvailability;
    }


    public boolean isUpdateAdapter() {
        return updateAdapter;
    }

    public void setUpdateAdapter(boolean updateAdapter) {
        this.updateAdapter = updateAdapter;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false without throwing. A subclass
        // instance with the same id also compares equal.
        if (!(obj instanceof ZProduct)) {
            return false;
        }
        ZProduct product = (ZProduct) obj;
        // Only ids are compared. Products with id 42 in size S and id 42 in size M are equal, so
        // List.contains, List.remove and HashSet de-duplication treat them as the same item.
        return this.productId == product.getProductId() ? true : false;
    }

    @Override
    public int hashCode() {
        // Returns the id itself, which keeps it consistent with equals: equal ids give equal
        // hashes.
        return productId;
    }

    public boolean isClickedOnNext() {
        return clickedOnNext;
    }

    public void setClickedOnNext(boolean clickedOnNext) {
        this.clickedOnNext = clickedOnNext;
    }

    public boolean isProductInStock() {
        return isProductInStock;
    }

    public void setProductInStock(boolean productInStock) {
        isProductInStock = productInStock;
    }

    public boolean isProductRetrunable() {
        return isProductRetrunable;
    }

    public void setProductRetrunable(boolean productRetrunable) {
        isProductRetrunable = productRetrunable;
    }


    public boolean isSetProduct() {
        return isSetProduct;
    }

    public void setIsSetProduct(boolean setProduct) {
        isSetProduct = setProduct;
    }

    public boolean isRelatedProduct() {
        return isRelatedProduct;
    }

    public void setIsRelatedProduct(boolean relatedProduct) {
        isRelatedProduct = relatedProduct;
    }

    public boolean isProductAddedToWishlist() {
        return isProductAddedToWishlist;
    }

    public void setProductAddedToWishlist(boolean productAddedToWishlist) {
        isProductAddedToWishlist = productAddedToWishlist;
    }

    public void setProductWishlistCount(int productWishlistCount) {
        this.productWishlistCount = productWishlistCount;
    }

    public int getProductWishlistCount() {
        return productWishlistCount;
    }

    public boolean isAddedToWishList() {
        return addedToWishList;
    }

    public void setAddedToWishList(boolean addedToWishList) {
        this.addedToWishList = addedToWishList;
    }

    public void setRecommendationProductAttributesList(ArrayList<String> recommendationProductAttributesList) {
        this.recommendationProductAttributesList = recommendationProductAttributesList;
    }

    /**
     * The getter name does not follow the is or get pattern used elsewhere here. Tools that find
     * properties by naming convention may not pick it up.
     */
    public boolean getisListFooter() {
        return isListFooter;
    }

    public void setIsListFooter(boolean listFooter) {
        isListFooter = listFooter;
    }

    public int getProdChildId() {
        return prodChildId;
    }

    public void setProdChildId(int prodChildId) {
        this.prodChildId = prodChildId;
    }

    public boolean getIsDeleteSelected() {
        return isDeleteSelected;
    }

    public void setDeleteSelected(boolean deleteSelected) {
        isDeleteSelected = deleteSelected;
    }

    public ArrayList<String> getVmShotImages() {
        return vmShotImages;
    }

    public void setVmShotImages(ArrayList<String> vmShotImages) {
        this.vmShotImages = vmShotImages;
    }

    public String getProductImageUrl() {
        return productImageUrl;
    }

    public void setProductImageUrl(String productImageUrl) {
        this.productImageUrl = productImageUrl;
    }

    public int getReviewCountOfCurrentPercentage() {
        return reviewCountOfCurrentPercentage;
    }

    public void setReviewCountOfCurrentPercentage(int reviewCountOfCurrentPercentage) {
        this.reviewCountOfCurrentPercentage = reviewCountOfCurrentPercentage;
    }

    public ArrayList<Object> getProductShotImages() {
        // Creates and stores an empty list on first call, so items a caller adds to the returned
        // list stay on this product. After setProductShotImages(null), the next call creates a new
        // empty list.
        if (this.productShotImages == null)
            productShotImages = new ArrayList<>();
        return productShotImages;
    }

    public void setProductShotImages(ArrayList<Object> productShotImages) {
        this.productShotImages = productShotImages;
    }

    /**
     * Boxes the primitive field, so this never returns null.
     */
    public Boolean getIsProductReviewedByUser() {
        return isProductReviewedByUser;
    }

    public void setIsProductReviewedByUser(Boolean productReviewedByUser) {
        // Assigning a Boolean to the primitive field unboxes it, so passing null throws
        // NullPointerException.
        this.isProductReviewedByUser = productReviewedByUser;
    }

    public String getDefaultReviewsFilterBy() {
        return defaultReviewsFilterBy;
    }

    public void setDefaultReviewsFilterBy(String defaultReviewsFilterBy) {
        this.defaultReviewsFilterBy = defaultReviewsFilterBy;
    }

    public String getDefaultReviewsSortBy() {
        return defaultReviewsSortBy;
    }

    public void setDefaultReviewsSortBy(String defaultReviewsSortBy) {
        this.defaultReviewsSortBy = defaultReviewsSortBy;
    }

    public String getPreviousReviewsFilterAndSort() {
        return previousReviewsFilterAndSort;
    }

    public void setPreviousReviewsFilterAndSort(String previousReviewsFilterAndSort) {
        this.previousReviewsFilterAndSort = previousReviewsFilterAndSort;

    }

    public String getCurrentReviewsFilterAndSort() {
        return currentReviewsFilterAndSort;
    }

    public void setCurrentReviewsFilterAndSort(String currentReviewsFilterAndSort) {
        this.currentReviewsFilterAndSort = currentReviewsFilterAndSort;
    }

    public String getCustomerRatingStatus() {
        return customerRatingStatus;
    }

    public void setCustomerRatingStatus(String customerRatingStatus) {
        this.customerRatingStatus = customerRatingStatus;
    }

    public boolean getRatingStatus() {
        return ratingStatus;
    }

    public void setRatingStatus(boolean ratingStatus) {
        this.ratingStatus = ratingStatus;
    }

    public String getDiscountString() {
        return discountString;
    }

    public void setDiscountString(String discountString) {
        this.discountString = discountString;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public double getRating() {
        return rating;
    }

    // Rounds to one decimal place
    public void setRating(double rating) {
        // Math.round adds one half and takes the floor. For example, 4.25 becomes 42.5, rounds to
        // 43 and gives 4.3, while 4.24 gives 4.2. A negative tie moves toward positive infinity:
        // -2.25 becomes -22.5, rounds to -22 and gives -2.2.
        this.rating = Math.round(rating * 10.0) / 10.0;
    }

    public int getReviewsCount() {
        return reviews_count;
    }

    public void setReviewsCount(int reviews_count) {
        this.reviews_count = reviews_count;
    }

    public String getCustomerReviewedMessage() {
        return customerReviewedMessage;
    }

    public void setCustomerReviewedMessage(String customerReviewedMessage) {
        this.customerReviewedMessage = customerReviewedMessage;
    }

    public String getName() {
        return name;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getDiscProductSize() {
        return discProductSize;
    }

    public void setDiscProductSize(String discProductSize) {
        this.discProductSize = discProductSize;
    }

    public int getSpecialPrice() {
        // Math.round returns a long that is narrowed to int. A special price of 499.5 reads as 500
        // and 499.49 reads as 499, while the field keeps the full value.
        return (int) Math.round(specialPrice);
    }

    public void setSpecialPrice(double specialPrice) {
        this.specialPrice = specialPrice;
    }

    public int getSpecialPriceAnalytics() {
        int specialPrice = getSpecialPrice();
        // Checks the rounded value, so any stored special price that rounds to zero falls back to
        // the rounded MRP. For example, specialPrice 0.4 rounds to 0, and with an mrp of 999.6 the
        // method returns 1000.
        return specialPrice == 0 ? getMrp() : specialPrice;
    }

    public int getMrp() {
        // Rounds the same way as getSpecialPrice, so 1299.5 reads as 1300.
        return (int) Math.round(mrp);
    }

    public void setMrp(double mrp) {
        this.mrp = mrp;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getImgFullScreenPath() {
        return imgFullScreenPath;
    }

    public void setImgFullScreenPath(String imgFullScreenPath) {
        this.imgFullScreenPath = imgFullScreenPath;
    }


    public String[] getImg() {
        return img;
    }

    public void setImg(String[] img) {
        this.img = img;
    }

    public String[] getImgFullScreen() {
        return imgFullScreen;
    }

    public void setImgFullScreen(String[] imgFullScreen) {
        this.imgFullScreen = imgFullScreen;
    }

    public int getNumberOfSimilarColors() {
        return numberOfSimilarColors;
    }

    public void setNumberOfSimilarColors(int numberOfSimilarColors) {
        this.numberOfSimilarColors = numberOfSimilarColors;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getLinkText() {
        return linkText;
    }

    public void setLinkText(String linkText) {
        this.linkText = linkText;
    }

    public String getDiscountTag() {
        // Null or empty values are returned unchanged. Any other value not starting with "http"
        // gets a fixed base prefix and is written back to the field, so the next call sees the
        // "http" start and does not prefix it again. For example, "tags/sale.png" becomes the base
        // followed by "tags/sale.png".
        if (discountTag != null && !discountTag.isEmpty() && !discountTag.startsWith("http"))
            discountTag = "https://cdn.store.example/" + discountTag;
        return discountTag;
    }

    public void setDiscountTagImage(String discountTagImage) {
        // Stores the raw value. The prefixing happens later, in getDiscountTag, on read.
        this.discountTag = discountTagImage;
    }

    public String getMainCategoryLink() {
        return mainCategoryLink;
    }

    public void setMainCategoryLink(String mainCategoryLink) {
        this.mainCategoryLink = mainCategoryLink;
    }

    public String getMainCategoryName() {
        return mainCategoryName;
    }

    public void setMainCategoryName(String mainCategoryName) {
        this.mainCategoryName = mainCategoryName;
    }

    public String getMainCategoryStyle() {
        return mainCategoryStyle;
    }

    public void setMainCategoryStyle(String mainCategoryStyle) {
        this.mainCategoryStyle = mainCategoryStyle;
    }

    public String getPrimaryColor() {
        return primaryColor;
    }

    public void setPrimaryColor(String primaryColor) {
        this.primaryColor = primaryColor;
    }

    public int getMainCategoryId() {
        return mainCategoryId;
    }

    public void setMainCategoryId(int mainCategoryId) {
        this.mainCategoryId = mainCategoryId;
    }

    public String getQueryParams() {
        return queryParams;
    }

    public void setQueryParams(String queryParams) {
        this.queryParams = queryParams;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }


    public int getNumberOfDaysToReturn() {
        return numberOfDaysToReturn;
    }

    public void setNumberOfDaysToReturn(int numberOfDaysToReturn) {
        this.numberOfDaysToReturn = numberOfDaysToReturn;
    }

    public int getCustomerRating() {
        return customerRating;
    }

    public void setCustomerRating(int customerRating) {
        this.customerRating = customerRating;
    }

    public boolean isRecommended() {
        return isRecommended;
    }

    public void setRecommended(boolean recommended) {
        isRecommended = recommended;
    }

    public boolean isBrasizeRecommended() {
        return isBrasizeRecommended;
    }

    public void setBrasizeRecommended(boolean brasizeRecommended) {
        isBrasizeRecommended = brasizeRecommended;
    }

    public boolean isTopRecommended() {
        return isTopRecommended;
    }

    public void setTopRecommended(boolean topRecommended) {
        isTopRecommended = topRecommended;
    }

    public String getRpuValidateMsg() {
        return rpuValidateMsg;
    }

    public void setRpuValidateMsg(String rpuValidateMsg) {
        this.rpuValidateMsg = rpuValidateMsg;
    }

    public ManufacturedInfo getManufacturedInfo() {
        return manufacturedInfo;
    }

    public void setManufacturedInfo(ManufacturedInfo manufacturedInfo) {
        this.manufacturedInfo = manufacturedInfo;
    }

    public List<ReviewsFilterAndSort> getReviewsFilterOptions() {
        // Creates and stores an empty list on first read, so options added to the returned list
        // persist on this product.
        if(reviewsFilterOptions == null)
            reviewsFilterOptions = new ArrayList<>();
        return reviewsFilterOptions;
    }

    public List<ReviewsFilterAndSort> getReviewsSortOptions() {
        // Works like getReviewsFilterOptions, but for the sort options list.
        if(reviewsSortOptions == null)
            reviewsSortOptions = new ArrayList<>();
        return reviewsSortOptions;
    }

    public boolean isAddedToCart() {
        return addedToCart;
    }

    public void setAddedToCart(boolean addedToCart) {
        this.addedToCart = addedToCart;
    }

    public boolean isInStock() {
        return inStock;
    }

    public void setInStock(boolean inStock) {
        this.inStock = inStock;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean isWish() {
        return wish;
    }

    public void setWish(boolean wish) {
        this.wish = wish;
    }

    public int getValuePackOffersCount() {
        return mValuePackOffersCount;
    }

    public void setValuePackOffersCount(int valuePackOffersCount) {
        this.mValuePackOffersCount = valuePackOffersCount;
    }

    public ArrayList<ValuePackOffers> getValuePackOffersList() {
        // Creates and stores the list on first read. The separate offer count is not updated here.
        if (mValuePackOffersList == null) {
            mValuePackOffersList = new ArrayList<>();
        }
        return mValuePackOffersList;
    }

    public void setValuePackOffersList(ArrayList<ValuePackOffers> mValuePackOffersList) {
        this.mValuePackOffersList = mValuePackOffersList;
    }

    public ProductSizeObject getProductSize() {
        return mProductSize;
    }

    public void setProductSize(ProductSizeObject productSize) {
        mProductSize = productSize;
    }

    public String getDiscColor() {
        return discColor;
    }

    public void setDiscColor(String discColor) {
        this.discColor = discColor;
    }

    public ProductRecommendation getProductRecommendation() {
        if (productRecommendation == null) {
            // Creates a default ProductRecommendation on first read, so the method returns a
            // non-null object that later calls share.
            productRecommendation = new ProductRecommendation();
        }
        return productRecommendation;
    }

    public void setProductRecommendation(ProductRecommendation productRecommendation) {
        this.productRecommendation = productRecommendation;
    }

    public ArrayList<ZProduct> getNetcoreRecommendedProducts() {
        // Creates and stores an empty list on first read. Items added to the returned list stay
        // with this product.
        if (netcoreRecommendedProducts == null) {
            netcoreRecommendedProducts = new ArrayList<>();
        }
        return netcoreRecommendedProducts;
    }

    public void setNetcoreRecommendedProducts(ArrayList<ZProduct> netcoreRecommendedProducts) {
        this.netcoreRecommendedProducts = netcoreRecommendedProducts;
    }

    public BundleProduct getSetProduct() {
        // Returns the bundleProduct field, creating it on first read. It does not read or change
        // the isSetProduct flag.
        if (bundleProduct == null) {
            bundleProduct = new BundleProduct();
        }
        return bundleProduct;
    }

    public void setSetProduct(BundleProduct bundleProduct) {
        this.bundleProduct = bundleProduct;
    }

    public LinkedHashMap<String, LinkedHashMap<String, ArrayList<ProductSizeObject>>> getBundleProductSizes() {
        // Creates an empty outer map on first read, so callers can put entries into the returned
        // map directly.
        if (pBundleProductSizes == null) {
            pBundleProductSizes = new LinkedHashMap<>();
        }
        return pBundleProductSizes;
    }

    public void setBundleProductSizes(LinkedHashMap<String, LinkedHashMap<String, ArrayList<ProductSizeObject>>> pBundleProductSizes) {
        this.pBundleProductSizes = pBundleProductSizes;
    }

    public LinkedHashMap<String, LinkedHashMap<String, ArrayList<ProductSizeObject>>> getAvailableConfigAndSetProductSizes() {
        // Creates an empty outer map on first read. There is no setter, so replacing the map means
        // writing the public field.
        if (pConfigAndSetProductSizes == null) {
            pConfigAndSetProductSizes = new LinkedHashMap<>();
        }
        return pConfigAndSetProductSizes;
    }

    public LinkedHashMap<String, ProductSizeObject> getSelectedBundleProductSizesList() {
        // Unlike the nearby map getters, this one does not create a map, so it returns null if the
        // field was set to null.
        return selectedBundleProductSizesList;
    }

    public void setSelectedBundleProductSizesList(LinkedHashMap<String, ProductSizeObject> selectedBundleProductSizesList) {
        this.selectedBundleProductSizesList = selectedBundleProductSizesList;
    }

    public String getFitSize() {
        return fitSize;
    }

    public void setFitSize(String fitSize) {
        this.fitSize = fitSize;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getUserSize() {
        return userSize;
    }

    public void setUserSize(String userSize) {
        this.userSize = userSize;
    }

    public String getFitterNote() {
        return fitterNote;
    }

    public void setFitterNote(String fitterNote) {
        this.fitterNote = fitterNote;
    }

    public HashMap<String, String> getSizeChartValue() {
        return sizeChartValue;
    }

    /**
     * Takes a raw HashMap, so the compiler does not check its entry types against the
     * String-to-String map that getSizeChartValue declares.
     */
    public void setSizeChartValue(HashMap sizeChartValue) {
        this.sizeChartValue = sizeChartValue;
    }

    /**
     * A static nested class, so it can be created and serialized without an enclosing ZProduct
     * instance.
     */
    public static class ManufacturedInfo implements Serializable {
        public String title;
        public String description;
        /**
         * The two Boolean fields start null, and their getters return null until set. A caller
         * that unboxes them to boolean then throws NullPointerException.
         */
        public Boolean visiblity;
        public String manufacturedCountry;
        /**
         * Only blackListSku and the two titles below have preset values. The other fields start
         * null.
         */
        public String blackListSku = "";
        public Boolean isBlackListedCategory;
        /**
         * These two preset titles stay in place until replaced through their setters or by writing
         * the public fields.
         */
        public String defaultSectionTitle = "Essentially Indian";
        public String onlyManufactureTitle = "Manufacture details";

        public String getOnlyManufactureTitle() {
            return onlyManufactureTitle;
        }

        public void setOnlyManufactureTitle(String onlyManufactureTitle) {
            this.onlyManufactureTitle = onlyManufactureTitle;
        }

        public String getDefaultSectionTitle() {
            return defaultSectionTitle;
        }

        public void setDefaultSectionTitle(String defaultSectionTitle) {
            this.defaultSectionTitle = defaultSectionTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public Boolean getVisiblity() {
            return visiblity;
        }

        public void setVisiblity(Boolean visiblity) {
            this.visiblity = visiblity;
        }

        public String getManufacturedCountry() {
            return manufacturedCountry;
        }

        public void setManufacturedCountry(String manufacturedCountry) {
            this.manufacturedCountry = manufacturedCountry;
        }

        public String getBlackListSku() {
            return blackListSku;
        }

        public void setBlackListSku(String blackListSku) {
            this.blackListSku = blackListSku;
        }

        public Boolean isBlackListedCategory() {
            return isBlackListedCategory;
        }

        public void setBlackListedCategory(Boolean blackListedCategory) {
            isBlackListedCategory = blackListedCategory;
        }

        @Override
        public String toString() {
            // Lists every field in declaration order, and null values print as the text "null".
            return "ManufacturedInfo{" +
                    "title='" + title + '\'' +
                    ", description='" + description + '\'' +
                    ", visiblity=" + visiblity +
                    ", manufacturedCountry='" + manufacturedCountry + '\'' +
                    ", blackListSku='" + blackListSku + '\'' +
                    ", isBlackListedCategory=" + isBlackListedCategory +
                    ", defaultSectionTitle='" + defaultSectionTitle + '\'' +
                    ", onlyManufactureTitle='" + onlyManufactureTitle + '\'' +
                    '}';
        }
    }
}
