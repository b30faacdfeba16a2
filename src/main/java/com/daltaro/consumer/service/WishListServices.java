/*
 * Talks to the wishlist and recommendation HTTP endpoints for the current customer and turns the
 * JSON replies into model objects. Each public request method builds a URL from the customer id
 * and sometimes a JSON body, then sends it through mConnection with the auth header. Its response
 * callback hands the status code and string body to a matching private parse method, which stops
 * early when validateResponse returns false and otherwise reads the JSON and reports through
 * operationComplete. The collection list fetch refills mZCollections, while the collection and
 * widget fetches refill mWishListCollectionProducts; the sizes request annotates products already
 * in that list, so it is only useful after a product fetch. Parsing a default collection also
 * writes a flag and its id into shared preferences.
 */
package com.daltaro.consumer.service;

import android.content.Context;
import android.os.Bundle;

import app.util.StringBundleHelpers;

import com.daltaro.consumer.AppConstants;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.service.cloud.XHttpStringResponse;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.product.ZProduct;
import com.daltaro.consumer.service.model.wishlist.ZCollection;
import com.daltaro.consumer.utils.LogUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;
import com.daltaro.consumer.utils.StringUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class WishListServices that contains services to fetch and modify wishlist
 * data.
 */
public class WishListServices extends BaseServices implements
		AppConstants {

	/**
	 * The same list object lives as long as the service: parseWishListCollectionsResponse clears
	 * and refills it, and getZCollections hands out this reference, so holders see each refill.
	 */
	public ArrayList<ZCollection> mZCollections = new ArrayList<ZCollection>();
	/**
	 * Cleared and refilled by every collection or widget product fetch;
	 * parseAvailableSizesResponse edits its entries in place rather than replacing them.
	 */
	public ArrayList<ZProduct> mWishListCollectionProducts = new ArrayList<>();
	/**
	 * Kept for the shared preference writes made when a default collection is parsed.
	 */
	public Context context;

	public WishListServices(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Passes the server's "message" string to the callback as the result string.
	 */
	private void parseAddProductToCollectionResponse(int statusCode,
			Object response, ZProduct product,
			OperationCompleteListener callback) {
		if (!validateResponse(statusCode, (String) response, callback)) {
			return;
		}

		String productId = "";
		try {
			JSONObject jsonObject = new JSONObject((String) response);
			// The returned object is discarded, but the call throws when "data" is missing or is
			// not an object, which skips the "message" read and leaves the result as the empty
			// string.
			jsonObject.getJSONObject("data");
			productId = jsonObject.getString("message");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (callback != null) {
			// Success is reported on every path past validation; a parse failure only shows up as
			// an empty result string.
			callback.operationComplete(true, 0, productId);
		}
	}

	/**
	 * Copies per-product size messages from the reply onto matching products in
	 * mWishListCollectionProducts, then reports the top-level message.
	 */
	private void parseAvailableSizesResponse(int statusCode, Object response,
			OperationCompleteListener callback) {

		if (!validateResponse(statusCode, (String) response, callback)) {
			return;
		}

		String message = "";
		try {
			JSONObject jsonObject = new JSONObject((String) response);
			// "message" is required: if it is missing, the JSONException also skips the whole data
			// loop, and the callback gets an empty string.
			message = jsonObject.getString("message");
			if (jsonObject.has("data")) {
				JSONArray data = jsonObject.getJSONArray("data");

				int noOfWishlistProducts = getWishListCollectionProducts()
						.size();

				int length = data.length();
                // Every returned id is compared against every loaded product, so each wishlist
                // entry with that id is updated. For example, a reply item with id 42 and a
                // "message" sets the size message on both entries if product 42 appears twice,
                // while an item without "message" leaves earlier messages untouched.
                for (int i = 0; i < length; i++) {
					JSONObject productData = data.getJSONObject(i);
					int productId = productData.getInt("id");
					for (int j = 0; j < noOfWishlistProducts; j++) {
						ZProduct wishlistProduct = getWishListCollectionProducts()
								.get(j);

						if (wishlistProduct.getProductId() == productId) {
							if (productData.has("message")) {
								wishlistProduct.setSizeMessage(productData
										.getString("message"));
							}
						}
					}
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (callback != null) {
			callback.operationComplete(true, 0, message);
		}

	}

	private void parseDeleteCollectionResponse(int statusCode, Object response,
			OperationCompleteListener callback) {
		// The raw response goes to StringBundleHelpers before validation, so this step runs even
		// for replies that validateResponse rejects.
		StringBuilder stringBuilder = StringBundleHelpers.newBuilderFor("Deleting collection response: ");
		StringBundleHelpers.logAppended(stringBuilder, (String) response);

		if (!validateResponse(statusCode, (String) response, callback)) {
			return;
		}

		String message = "";
		try {
			JSONObject jsonObject = new JSONObject((String) response);

			// A missing "message" is not treated as an error here; the callback then gets an empty
			// string.
			if(jsonObject.has("message")){
				message =  jsonObject.getString("message");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (callback != null) {
			callback.operationComplete(true, 0, message);
		}
	}

	private void parseDeleteProductResponse(int statusCode, Object response,
			OperationCompleteListener callback) {
		if (!validateResponse(statusCode, (String) response, callback)) {
			return;
		}

		String msg = "";

		// Only a 200 reply has its message read and its status code passed on. For example, 200
		// reports (true, 200, msg), while any other code that passes validation reports (true, 0,
		// "").
		if (statusCode == HttpURLConnection.HTTP_OK) {
			try {
				JSONObject jsonObject = new JSONObject((String) response);

				if(jsonObject.has("message")){
					msg =  jsonObject.getString("message");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (callback != null) {
				callback.operationComplete(true, statusCode, msg);
			}
		} else {
			if (callback != null) {
				callback.operationComplete(true, 0, msg);
			}
		}
	}

	private void parseMoveProductResponse(int statusCode, Object response,
			OperationCompleteListener callback) {
		if (!validateResponse(statusCode, (String) response, callback)) {
			return;
		}

		String msg = "";
		try {
			JSONObject jsonObject = new JSONObject((String) response);

			if(jsonObject.has("message")){
				msg =  jsonObject.getString("message");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Reports success with the optional "message", or with an empty string when it is absent
		// or cannot be parsed.
		if (callback != null) {
			callback.operationComplete(true, 0, msg);
		}
	}

	/**
	 * Parses the created collection and passes its id as the result string. The new ZCollection is
	 * not added to mZCollections, so a later list fetch is needed to see it there.
	 */
	private void parseNewCollectionResponse(int statusCode, Object response,
			OperationCompleteListener callback) {
		if (!validateResponse(statusCode, (String) response, callback)) {
			return;
		}

		ZCollection zCollection = new ZCollection();
		// Stays -1, reported as "-1", when "data" is absent or "name" fails to parse. Once id has
		// been read, a failure in a later field still reports the real id.
		int id = -1;
		try {
			JSONObject jsonObject = new JSONObject((String) response);

			if (jsonObject.has("data")) {

				JSONObject data = jsonObject.getJSONObject("data");

				zCollection.setName(data.getString("name"));

				id = data.getInt("id");
				zCollection.setId(id);
				zCollection.setProductsCount(data.getInt("productsCount"));
				zCollection.setUserId(data.getInt("userId"));
				zCollection.setTimestamp(data.getLong("timestamp"));
				zCollection.setDefault(data.getBoolean("default"));
				boolean defaultCollection = data.getBoolean("default");
				// Only a true default flag is written, so a stored true is never cleared by a
				// non-default collection.
				if (defaultCollection) {
					SharedPreferenceUtils.writeBoolean(context, "is_default_collection_exist", defaultCollection);
					SharedPreferenceUtils.writeInteger(context, "default_collection_id", id);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (callback != null) {
			callback.operationComplete(true, 0, String.valueOf(id));
		}
	}

	/**
	 * Loads one collection's products, or the recommendation widget's products when ZCollection is
	 * null, into mWishListCollectionProducts, and sends a collection-viewed analytics event.
	 */
	private void parseProductsFromCollectionResponse(ZCollection ZCollection, int statusCode,
			Object response, OperationCompleteListener callback) {

		LogUtils.d("Collection Details");

		if (!validateResponse(statusCode, (String) response, callback)) {
			return;
		}

		// Cleared only after validation passes, so a rejected reply keeps the previous list; a
		// JSON error partway through keeps the products parsed before it.
		mWishListCollectionProducts.clear();

		try {
			JSONObject jsonObject = new JSONObject((String) response);

			if (jsonObject.has("data")) {

				JSONObject data = jsonObject.getJSONObject("data");

				int collectionId = -1;
				// When a collection object is present, the remaining fields are read from it
				if (data.has("collection")) {
					// From here on, data points at the nested collection, so name, productsCount
					// and products are read from it. Without that object they come from data
					// itself, and collectionId stays -1.
					data = data.getJSONObject("collection");
					collectionId = data.getInt("id");
					// Null for widget requests, which only fill the product list.
					if(ZCollection!=null) {
                        ZCollection.setName(data.optString("name"));
                    }
				}

				String categoryName = "";
				if (data.has("name")) {
					categoryName = data.getString("name");
				}

				int productsCount = 0;
				if (data.has("productsCount")) {
					productsCount = data.getInt("productsCount");
				}

				ArrayList<Bundle> gaProducts = new ArrayList<>();
				ArrayList<String> configProductIds = new ArrayList<>();

				if (data.has("products")) {
					JSONArray products = data.getJSONArray("products");

					int length = products.length();
                    for (int i = 0; i < length; i++) {
						JSONObject productData = products.getJSONObject(i);
						ZProduct product = new ZProduct();
						// These fields are required: a missing one throws and ends the whole parse
						// through handleJSONException, with the earlier products already added.
						product.setProductId(productData.getInt("id"));
						product.setName(productData.getString("name"));
						product.setSku(productData.getString("sku"));
						product.setProductType(productData
								.getString("productType"));
						product.setMrp(productData.getDouble("price"));
						product.setSpecialPrice(productData
								.getInt("specialPrice"));
						product.setUrlPath(productData.getString("productUrl"));
						product.setRating(productData
								.getInt("reviewAverageRating"));
						product.setWishListCount(productData
								.getInt("wishlistCount"));
						product.setCurrency(productData.getString("currency"));
						product.setInStock(productData.getBoolean("stockStatus"));

						if (productData.has("brand")) {
							product.setBrandName(productData
									.getString("brand"));
						}

						if (productData.has("mainCategoryName")) {
							product.setMainCategoryName(productData
									.getString("mainCategoryName"));
						}

						product.setCollectionId(collectionId);

						JSONArray imageURLArray = productData
								.getJSONArray("primaryModelShots");

						// Only shots with a "medium" key are used, and a later one overwrites an
						// earlier one. Spaces are encoded as %20 before the path is joined to the
						// image base, and a product with no such shot gets no image path here.
						for (int j = 0; j < imageURLArray.length(); j++) {
							JSONObject image = imageURLArray.getJSONObject(j);
							if (image.length() > 0) {
								if (image.has("medium")) {
									String imageLarge = image.getString("medium");
									imageLarge = imageLarge.replaceAll(" ", "%20");
									product.setImgPath("https://cdn.shop.example/" + imageLarge);
								}
							}
						}

						// One analytics bundle per product with its sku, name, main category and
						// brand; the sku list below is built in the same order.
						Bundle map = new Bundle();
						map.putString("item_id", product.getSku());
						map.putString("item_name", product.getName());
						map.putString("item_category", product.getMainCategoryName());
						map.putString("item_brand", product.getBrandName());
						gaProducts.add(map);

						configProductIds.add(product.getSku());

						mWishListCollectionProducts.add(product);
					}
				}

				// Sent once per reply that has "data", even when there are no products.
				// countOfItems is the server's productsCount rather than the number parsed, and
				// the low-stock and my-size counts are always 0.
				AnalyticsModel.AnalyticsCollectionViewed analyticsCollectionViewed = new AnalyticsModel.AnalyticsCollectionViewed();
				analyticsCollectionViewed.collectionName = categoryName;
				analyticsCollectionViewed.gaProducts = gaProducts;
				analyticsCollectionViewed.countOfItems = productsCount;
				analyticsCollectionViewed.countOfLowStockItems = 0;
				analyticsCollectionViewed.countOfMySize = 0;
				analyticsCollectionViewed.configProductIds = configProductIds;
				AnalyticsManager.collectionViewed(getContext(), analyticsCollectionViewed);
			}

		} catch (JSONException e) {
			// Returning here stops the success callback below from also firing after
			// handleJSONException.
			handleJSONException(e, callback);
			return;
		}

		if (callback != null) {
			callback.operationComplete(true, 0, "");
		}

	}

	private void parseShareResponse(int statusCode, Object response,
			OperationCompleteListener callback) {

		if (!validateResponse(statusCode, (String) response, callback)) {
			return;
		}

		String message = "";

		try {

			JSONObject jsonObject = new JSONObject((String) response);
			// A missing "message" throws and is only printed, so success is still reported, with
			// an empty string.
			message = jsonObject.getString("message");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (callback != null) {
			callback.operationComplete(true, 0, message);
		}
	}

	private void parseUpdateCollectionResponse(int statusCode, Object response,
			ZCollection ZCollection, String name,
			OperationCompleteListener callback) {
		if (!validateResponse(statusCode, (String) response, callback)) {
			return;
		}

		String msg = "";
		if (statusCode == HttpURLConnection.HTTP_OK) {

			// On a 200 reply the local collection is renamed before the body is parsed, so the new
			// name sticks even if the message cannot be read. Other codes that pass validation
			// leave the name unchanged.
			ZCollection.setName(name);

			try {
				JSONObject jsonObject = new JSONObject((String) response);

				if(jsonObject.has("message")){
					msg =  jsonObject.getString("message");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if (callback != null) {
			callback.operationComplete(true, 0, msg);
		}

	}

	/**
	 * Rebuilds mZCollections from data.collections. If "data" or "collections" is missing, the
	 * list is left empty and failure is reported.
	 */
	private void parseWishListCollectionsResponse(int statusCode,
			Object response, OperationCompleteListener callback) {

		LogUtils.d("Collection : Api Called");

		if (!validateResponse(statusCode, (String) response, callback)) {
			return;
		}

		// Cleared only after validation; a JSON error in a later item leaves the collections added
		// before it in the list.
		mZCollections.clear();
		try {

			JSONObject jsonObject = new JSONObject((String) response);

			JSONArray dataArrary = jsonObject.getJSONObject("data")
					.getJSONArray("collections");

			int length = dataArrary.length();

			for (int i = 0; i < length; i++) {

				JSONObject rootObject = dataArrary.getJSONObject(i);

				ZCollection ZCollection = new ZCollection();
				ZCollection.name = rootObject.getString("name");
				ZCollection.id = rootObject.getInt("id");
				ZCollection.userId = rootObject.getInt("userId");
				ZCollection.productsCount = rootObject
						.getInt("productsCount");
				ZCollection.timestamp = rootObject.getLong("timestamp");

				// "isDefault" is checked second, so it wins when both keys exist: "default": true
				// together with "isDefault": false gives false.
				if(rootObject.has("default")) {
                    ZCollection.isDefault = rootObject.getBoolean("default");
                }
				if(rootObject.has("isDefault")) {
                    ZCollection.isDefault = rootObject.getBoolean("isDefault");
                }

				if(rootObject.has("categoryCount")) {
                    String categoryCount = "";

                    JSONObject categoryCountObj = rootObject.getJSONObject("categoryCount");
                    JSONArray categoryCountArray = categoryCountObj.names();

                    // Summary of "<count> <category>" entries: two joined by " & ",
                    // more than two cut after the second with " & more"
                    int categoryNamesCount = categoryCountArray.length();
                    StringBuilder stringBuilder = new StringBuilder();
                    // Worked example, with names in the order names() returns them: {tops: 3}
                    // gives "3 tops", and {tops: 3, shoes: 1} gives "3 tops & 1 shoes". Adding a
                    // third key, bags, makes the loop append ", " after the first entry and stop
                    // after the second, giving "3 tops, 1 shoes & more".
                    for (int x = 0; x < categoryNamesCount; x++) {
                        stringBuilder.append(categoryCountObj.get(categoryCountArray.getString(x)))
                                .append(" ")
                                .append(categoryCountArray.getString(x));

                        if (categoryNamesCount > 2 && x == 1) {
                            stringBuilder.append(" & more");
                            break;
                        } else if (categoryNamesCount == 2 && x != 1) {
                            stringBuilder.append(" & ");
                        } else if (categoryNamesCount > 2) {
                            stringBuilder.append(", ");
                        }

                    }
                    categoryCount = stringBuilder.toString();

                    ZCollection.categoryCount = categoryCount;
                }

				if(rootObject.has("products")) {
                    ArrayList<ZProduct> productList = new ArrayList<>();

                    JSONArray products = rootObject.getJSONArray("products");

                    int productCount = products.length();
                    // Each product here carries only its image path; its name, id and price are
                    // left at the ZProduct defaults.
                    for (int j = 0; j < productCount; j++) {

                        JSONObject productData = products.getJSONObject(j);
                        ZProduct product = new ZProduct();

                        JSONArray imageURLArray = productData.getJSONArray("primaryModelShots");

                        // Every shot with a "small" key overwrites the image path, so the last
                        // one wins. Each product is added once, after its shots are read.
                        for (int k = 0; k < imageURLArray.length(); k++) {
                            JSONObject image = imageURLArray.getJSONObject(k);
                            if (image.length() > 0) {
                                if (image.has("small")) {
                                    String imageSmall = image.getString("small");
                                    imageSmall = imageSmall.replaceAll(" ", "%20");
                                    product.setImgPath("https://cdn.shop.example/" + imageSmall);
                                }
                            }
                        }
                        productList.add(product);
                    }
                    ZCollection.setWishListProducts(productList);
                }
				// When several collections are marked default, each write overwrites the one
				// before, so the stored id is that of the last default in the array.
				if(ZCollection.isDefault){
					SharedPreferenceUtils.writeBoolean(context,"is_default_collection_exist",ZCollection.isDefault);
					SharedPreferenceUtils.writeInteger(context,"default_collection_id",rootObject.getInt("id"));
				}
				mZCollections.add(ZCollection);

			}

		} catch (JSONException e) {
			handleJSONException(e, callback);
			return;
		}

		if (callback != null) {
			callback.operationComplete(true, 0, "");
		}

	}

	/**
	 * Sends the collection id and the product id as a POST body; the reply's message becomes the
	 * callback result.
	 */
	public void addProductToCollectionApi(int collectionId,
			final ZProduct product,
			final OperationCompleteListener callback) {
		String url = StringUtils.getString("https://api.shop.example/api/v1/wishlist/~/product",
				getCustomerId());

		JSONObject params = new JSONObject();
		// A put failure is only printed, and the request is still sent with whatever fields were
		// added.
		try {
			params.put("collectionId", collectionId);
			params.put("productId", product.getProductId());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The call returns before the reply arrives; parsing happens in onResponse when
		// mConnection delivers the response.
		mConnection.postData(url, getAuthHeader(), params.toString(),
				new XHttpStringResponse() {

					@Override
					public void onResponse(int statusCode, Object response) {
						parseAddProductToCollectionResponse(statusCode,
								response, product, callback);

					}
				});
	}

	public void createNewCollectionApi(String newCollectionName,
			boolean isDefault, final OperationCompleteListener callback) {
		// The collection is created under the customer's wishlist path, with its name and default
		// flag in the body.
		String url = StringBundleHelpers.newBuilderFor("https://api.shop.example/api/v1/wishlist/")
				.append(getCustomerId())
				.toString();

		JSONObject params = new JSONObject();
		try {
			params.put("collectionName", newCollectionName);
			params.put("isDefault", isDefault);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		mConnection.postData(url, getAuthHeader(), params.toString(),
				new XHttpStringResponse() {

					@Override
					public void onResponse(int statusCode, Object response) {
						parseNewCollectionResponse(statusCode, response,
								callback);
					}
				});
	}

	public void deleteCollectionApi(int collectionId,
			final OperationCompleteListener callback) {

        // The path is the wishlist base plus the customer id and the collection id, with no body;
        // the full URL is logged before sending.
        StringBuilder stringBuilder = StringBundleHelpers.newBuilderTwo(
                "https://api.shop.example/api/v1/", "wishlist/");
		stringBuilder.append(getCustomerId());
		stringBuilder.append("/");
		stringBuilder.append(collectionId);

		LogUtils.d("Deleting collection request: "+stringBuilder.toString());

		mConnection.deleteData(stringBuilder.toString(),
				getAuthHeader(), new XHttpStringResponse() {

					@Override
					public void onResponse(int statusCode, Object response) {
						parseDeleteCollectionResponse(statusCode, response,
								callback);
					}
				});
	}

	public void deleteProductApi(ArrayList<Integer> productId,
			final OperationCompleteListener callback) {
		String url = StringUtils.getString("https://api.shop.example/api/v1/wishlist/~/product", getCustomerId());

		JSONObject params = new JSONObject();
		try {
			// All ids go into one "productIds" array, so a single DELETE request covers several
			// products.
			params.put("productIds", new JSONArray(productId));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		mConnection.deleteData(url, getAuthHeader(), params.toString(),
				new XHttpStringResponse() {

					@Override
					public void onResponse(int statusCode, Object response) {
						parseDeleteProductResponse(statusCode, response,
								callback);
					}
				});
	}

	public void getProductsFromCollectionApi(final ZCollection ZCollection,
			final OperationCompleteListener callback) {
		// A null collection returns without sending a request, and the callback is never invoked
		// in that case.
		if (ZCollection == null)
			return;
		String url = StringBundleHelpers.newBuilderFor("https://api.shop.example/api/v1/wishlist/")
				.append(getCustomerId())
				.append("/")
				.append(ZCollection.id)
				.toString();

		mConnection.getData(url, getAuthHeader(),
				new XHttpStringResponse() {

					@Override
					public void onResponse(int statusCode, Object response) {
						parseProductsFromCollectionResponse(ZCollection,
								statusCode, response, callback);
					}
				});
	}

	/**
	 * Posts the product ids as "configIds". The reply only affects products already in
	 * mWishListCollectionProducts, so a collection should be loaded first.
	 */
	public void getSizesAvailable(ArrayList<Integer> productIds,
			final OperationCompleteListener callback) {

		String url = StringBundleHelpers.newBuilderFor("https://api.shop.example/api/v1/recommendation/")
				.append(getCustomerId())
				.toString();

		JSONObject params = new JSONObject();
		try {
			params.put("configIds", new JSONArray(productIds));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		mConnection.postData(url, getAuthHeader(), params.toString(),
				new XHttpStringResponse() {

					@Override
					public void onResponse(int statusCode, Object response) {
						parseAvailableSizesResponse(statusCode, response,
								callback);
					}
				});

	}

	/**
	 * Returns the live list, not a copy, so it changes with each product fetch.
	 */
	public ArrayList<ZProduct> getWishListCollectionProducts() {
		return mWishListCollectionProducts;
	}

	public void getWishListCollections(final OperationCompleteListener callback) {
		String url = StringBundleHelpers.newBuilderFor("https://api.shop.example/api/v1/wishlist/")
				.append(getCustomerId())
				.toString();

		mConnection.getData(url, getAuthHeader(),
				new XHttpStringResponse() {

					@Override
					public void onResponse(int statusCode, Object response) {

						parseWishListCollectionsResponse(statusCode, response,
								callback);
					}
				});
	}

	/**
	 * Shares the collection product parser with a null collection, so its result replaces the
	 * current contents of mWishListCollectionProducts.
	 */
	public void getWishListWidgetItems(final OperationCompleteListener callback) {
		String url = StringUtils.getString("https://api.shop.example/api/v1/recommendation/widgets/wishlist?customerId=~",
				getCustomerId());

		mConnection.getData(url, getAuthHeader(),
				new XHttpStringResponse() {

					@Override
					public void onResponse(int statusCode, Object response) {
						parseProductsFromCollectionResponse(null, statusCode, response, callback);
					}
				});
	}

	public ArrayList<ZCollection> getZCollections() {
		return mZCollections;
	}

	public void moveProductApi(int productId, int collectionId,
			final OperationCompleteListener callback) {
		String url = StringUtils.getString("https://api.shop.example/api/v1/wishlist/~/product", getCustomerId());

		JSONObject params = new JSONObject();
		try {
			params.put("productId", productId);
			params.put("collectionId", collectionId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Moving is a PUT on the same product path used for adding and deleting; the three are
		// told apart by HTTP method and body.
		mConnection.putData(url, getAuthHeader(), params.toString(),
				new XHttpStringResponse() {

					@Override
					public void onResponse(int statusCode, Object response) {
						parseMoveProductResponse(statusCode, response, callback);
					}
				});
	}

	public void shareCollectionApi(String collectionId, String emailID,
			String message, final OperationCompleteListener callback) {
		// The customer id and the collection id are passed to the template in that order.
		String url = StringUtils.getString("https://api.shop.example/api/v1/wishlist/~/~/share",
				new String[]{getCustomerId(), collectionId});

		JSONObject params = new JSONObject();
		try {
			params.put("emailId", emailID);
			params.put("message", message);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The body, including the email address and the message, is written to the error log
		// before sending.
		LogUtils.e(StringBundleHelpers.newBuilderFor("PostParams").append(params.toString()).toString());
		mConnection.postData(url, getAuthHeader(), params.toString(),
				new XHttpStringResponse() {

					@Override
					public void onResponse(int statusCode, Object response) {
						parseShareResponse(statusCode, response, callback);
					}
				});
	}

	public void updateCollectionApi(final ZCollection ZCollection,
			final String newCollectionName, boolean isDefault,
			final OperationCompleteListener callback) {
        // ZCollection is dereferenced here, so it must not be null; the same object is renamed
        // later when a 200 reply arrives.
        String url = StringBundleHelpers.newBuilderFor("https://api.shop.example/api/v1/wishlist/")
                .append(getCustomerId())
                .append("/")
                .append(ZCollection.getId())
                .toString();

		JSONObject putParams = new JSONObject();
		try {
			putParams.put("collectionName", newCollectionName);
			putParams.put("isDefault", isDefault);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		mConnection.putData(url, getAuthHeader(), putParams.toString(),
				new XHttpStringResponse() {

					@Override
					public void onResponse(int statusCode, Object response) {
						parseUpdateCollectionResponse(statusCode, response,
								ZCollection, newCollectionName, callback);
					}
				});
	}

}
