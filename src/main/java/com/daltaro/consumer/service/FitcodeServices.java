/*
 * Fetches the fit-zone widget feed and turns it into an ordered set of CategoryWidget entries for
 * display. getFitcodeData builds the request URL from the stored fit-profile and bra-calculator
 * state, and its callback passes the raw response to parseFitCodeData. That parser clears both
 * shared maps, walks the widget array and, per template, registers header, product and video
 * widgets through setFitcodeWidget. setFitcodeWidget keys content by arrival order and records the
 * index where each widget type landed. parseProducts refills the shared mProductList, so each
 * caller copies the entries out before the next call.
 */
package com.daltaro.consumer.service;

import android.content.Context;
import android.util.SparseIntArray;

import com.daltaro.consumer.R;
import com.daltaro.consumer.service.cloud.XHttpStringResponse;
import com.daltaro.consumer.service.model.category.CategoryWidget;
import com.daltaro.consumer.service.model.product.ZProduct;
import com.daltaro.consumer.utils.SharedPreferenceUtils;
import com.daltaro.consumer.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FitcodeServices extends BaseServices {
	
	//region Variables
	public LinkedHashMap<Integer, CategoryWidget> fitCodeContentWedgits = new LinkedHashMap<>();
	/**
	 * Maps a widget type to its index in fitCodeContentWedgits; if a type is registered twice, the
	 * later index wins.
	 */
	public SparseIntArray fitcodeWidgetPosition = new SparseIntArray();
	/**
	 * Scratch list reused by every parseProducts call and cleared at the start of each one.
	 */
	public ArrayList<ZProduct> mProductList = new ArrayList<>();
	public Context context;
	
	//endregion
	
	public FitcodeServices(Context context) {
		super(context);
		this.context = context;
	}
	
	//region  Suggested Products
	private void parseFitCodeData(int status, Object result, final OperationCompleteListener callback) {
		// Validation runs before the maps are cleared, so an invalid response leaves the previous
		// widgets in place.
		if (!validateResponse(status, (String) result, callback)) {
			return;
		}
		/* Resetting the content for new response */
		getFitCodeContentWedgits().clear();
		getFitcodeWidgetPosition().clear();
		try {
			JSONObject mainJson = new JSONObject((String) result);
			JSONObject dataObj = mainJson.getJSONObject("data");
			JSONArray widgetsList = dataObj.getJSONArray("widgets");
			// Each element gets its own mFitcodeWidget for product or video content; an element
			// with no "template" key, or with a template none of the branches match, adds nothing.
			for (int j = 0; j < widgetsList.length(); j++) {
				JSONObject widgetObject = widgetsList.getJSONObject(j);
				CategoryWidget mFitcodeWidget = new CategoryWidget();
				if (widgetObject.has("template")) {
					String temlateName = widgetObject.getString("template");
					if (temlateName.equalsIgnoreCase("body-profile")) {
						CategoryWidget fitcodeHeaderWidget = new CategoryWidget();
						if (widgetObject.has("image")) {
							fitcodeHeaderWidget.setImage("https://cdn.shop.example/" + widgetObject.getString("image"));
						}
						if (widgetObject.has("title")) {
							fitcodeHeaderWidget.setTitle(widgetObject.getString("title"));
						}
						if (widgetObject.has("linkText")) {
							fitcodeHeaderWidget.setLinkText(widgetObject.getString("linkText"));
						}
						if (widgetObject.has("subtext")) {
							fitcodeHeaderWidget.setSubtext(widgetObject.getString("subtext"));
						}
						// The header is registered under type 8 even when none of its optional
						// keys are present, and before any product widget. Example: a lone
						// body-profile element with products gives the header index 0 and the
						// type-14 product widget index 1.
						setFitcodeWidget(8, fitcodeHeaderWidget);
						
						if (widgetObject.has("discoverProducts")) {
							
							JSONArray discoverProductsArr = widgetObject.getJSONArray("discoverProducts");
							if (discoverProductsArr != null && discoverProductsArr.length() > 0) {
								parseProducts(discoverProductsArr);
								// addAll copies the freshly parsed entries into this widget's list
								// before the next element's parse clears mProductList.
								mFitcodeWidget.getObjects().addAll(mProductList);
								setFitcodeWidget(14, mFitcodeWidget);
								
							}
						}
					}
					if (temlateName.equalsIgnoreCase("recommendation")) {
						CategoryWidget fitCodeHeader = new CategoryWidget();
						if (widgetObject.has("title")) {
							fitCodeHeader.setTitle(widgetObject.getString("title"));
						}
						if (widgetObject.has("linkText")) {
							fitCodeHeader.setLinkText(widgetObject.getString("linkText"));
						} else {
							// Without a linkText key, the label falls back to the app's string
							// resource.
							fitCodeHeader.setLinkText(context.getResources().getString(R.string.bra_cal_cta));
						}
						if (widgetObject.has("subtext")) {
							fitCodeHeader.setSubtext(widgetObject.getString("subtext"));
						}
						setFitcodeWidget(9, fitCodeHeader);
						if (widgetObject.has("products")) {
							JSONArray fitCodeProductsArr = widgetObject.getJSONArray("products");
							
							if (fitCodeProductsArr != null && fitCodeProductsArr.length() > 0) {
								// The heading is read only when at least one product exists; the
								// product widget goes under type 27, and its header is already
								// under type 9.
								if (widgetObject.has("heading")) {
									mFitcodeWidget.setHeading(widgetObject.getString("heading"));
								}
								parseProducts(fitCodeProductsArr);
								mFitcodeWidget.getObjects().addAll(mProductList);
								setFitcodeWidget(27, mFitcodeWidget);
							}
						}
					}
					
					if (temlateName.equalsIgnoreCase("video-only")) {
						
						// All six values default to "" so every setter below runs, and missing
						// keys yield empty strings rather than nulls.
						String headLineText = "";
						String subText = "";
						String linkText = "";
						String link = "";
						String videoStreamUrl = "";
						String videoThumbnailUrl = "";
						
						if (widgetObject.has("title")) {
							headLineText = widgetObject.getString("title");
						}
						if (widgetObject.has("subtext")) {
							subText = widgetObject.getString("subtext");
						}
						if (widgetObject.has("link")) {
							link = widgetObject.getString("link");
						}
						if (widgetObject.has("linkText")) {
							linkText = widgetObject.getString("linkText");
						}
						if (widgetObject.has("video")) {
							// The CDN prefix is encoded together with the path here, while product
							// images below encode only the relative path before prefixing.
							videoStreamUrl = encodeUrl("https://cdn.shop.example/" + widgetObject.getString("video"));
						}
						if (widgetObject.has("videoUrl")) {
							videoThumbnailUrl = parseVideoUrl(widgetObject.getString("videoUrl"));
						}
						
						mFitcodeWidget.setTitle(headLineText);
						mFitcodeWidget.setSubtext(subText);
						mFitcodeWidget.setLink(link);
						mFitcodeWidget.setLinkText(linkText);
						mFitcodeWidget.setVideo(videoStreamUrl);
						mFitcodeWidget.setVideoUrl(videoThumbnailUrl);
						
						setFitcodeWidget(5, mFitcodeWidget);
					}
				}
			}
		} catch (JSONException json) {
			// A JSON error stops the loop. Entries added before it stay, and the callback
			// reports failure.
			handleJSONException(json, callback);
			return;
		}
		
		if (callback != null) {
			// Success reports code 0 and an empty message however many widgets were stored,
			// including none.
			callback.operationComplete(true, 0, "");
		}
	}
	
	
	/**
	 * Builds one ZProduct per element. The keys id, name, productType, brand, price and
	 * primaryModelShots are required; a missing or mistyped one throws JSONException, which is
	 * caught here. The loop then stops and the products parsed so far are returned. Example: with
	 * three elements where the second lacks "brand", the list holds only the first.
	 */
	private ArrayList<ZProduct> parseProducts(JSONArray resultArray) {
		mProductList.clear();
		try {
			int count = resultArray.length();
			for (int i = 0; i < count; i++) {
				JSONObject productDet = resultArray.getJSONObject(i);
				
				String categoryName = "";
				int productId = productDet.getInt("id");
				String productName = productDet.getString("name");
				String sku = "";
				if (productDet.has("sku")) {
					sku = productDet.getString("sku");
				}
				
				String product_type = productDet.getString("productType");
				String brand = productDet.getString("brand");
				double mrp = productDet.getDouble("price");
				// Optional fields take defaults: sku, URLs and image paths "", specialPrice 0.0,
				// colour count 0 and inStock true.
				double specialPrice = 0.0;
				if (productDet.has("specialPrice")) {
					specialPrice = productDet.getDouble("specialPrice");
				}
				String urlpath = "";
				if (productDet.has("product_url")) {
					urlpath = productDet.getString("product_url");
				}
				
				JSONArray shots = productDet.getJSONArray("primaryModelShots");
				
				String imgPath = "";
				// Only the first model shot's "medium" image is used; an empty array or a missing
				// key leaves imgPath "".
				if (shots.length() > 0) {
					JSONObject firstShot = shots.getJSONObject(0);
					if (firstShot.has("medium")) {
						imgPath = "https://cdn.shop.example/" + encodeUrl(firstShot.getString("medium"));
					}
				}
				
				String discountImg = "";
				if (productDet.has("discountTagImage")) {
					discountImg = "https://cdn.shop.example/" + encodeUrl(productDet.getString("discountTagImage"));
				}
				
				String childId = "";
				if (productDet.has("childId")) {
					childId = productDet.getString("childId");
				}
				if (productDet.has("mainCategoryName")) {
					categoryName = productDet.getString("mainCategoryName");
				}
				int colorCounts = 0;
				if (productDet.has("relatedColorsCount")) {
					colorCounts = productDet.getInt("relatedColorsCount");
				}
				
				
				boolean inStock = true;
				if (productDet.has("stockStatus")) {
					inStock = productDet.getBoolean("stockStatus");
				}
				
				ZProduct product = new ZProduct();
				
				product.setProductId(productId);
				product.setChildId(childId);
				product.setName(productName);
				product.setBrandName(brand);
				product.setMrp(mrp);
				product.setSpecialPrice(specialPrice);
				product.setSku(sku);
				product.setImgPath(imgPath);
				product.setUrlPath(urlpath);
				product.setInStock(inStock);
				product.setDiscountTagImage(discountImg);
				product.setMainCategoryName(categoryName);
				product.setNumberOfSimilarColors(colorCounts);
				product.setProductType(product_type);
				
				mProductList.add(product);
			}
		} catch (JSONException json) {
			json.printStackTrace();
		}
		return mProductList;
	}
	
	public LinkedHashMap<Integer, CategoryWidget> getFitCodeContentWedgits() {
		return fitCodeContentWedgits;
	}
	
	public SparseIntArray getFitcodeWidgetPosition() {
		return fitcodeWidgetPosition;
	}
	
	public void setFitcodeWidget(Integer key, CategoryWidget value) {
		value.setWidgetType(key);
		// Both maps use the content map's current size, which is the next free index because
		// entries are only appended. Example: after two widgets, setFitcodeWidget(5, w) stores w
		// at index 2 and maps type 5 to 2.
		fitcodeWidgetPosition.put(key, fitCodeContentWedgits.size());
		fitCodeContentWedgits.put(fitCodeContentWedgits.size(), value);
	}
	
	public void getFitcodeData(final OperationCompleteListener listener) {
		StringBuilder url = new StringBuilder("https://newapi.shop.example/api/v1/");
		boolean isCustomerFitProfileExist = getIsCustomerFitProfileExist();
		boolean isCustomerUsedBraCalculator = getIsCustomerUsedBraCalculator();
		String customerBraCalSize = SharedPreferenceUtils.readString(context, "bra_cal_size", "", true);
		// The stored size defaults to "" and is URL-encoded before it goes into the query.
		customerBraCalSize = encodeUrl(customerBraCalSize);
		
		url.append("widget/fitzone");
		String resultUrl = url.toString();
		
		// A fit profile alone sends customerId, the calculator alone sends size, and neither sends
		// no query. When both hold, the URL is rebuilt below with size first and customerId
		// second, matching the array order that fills the ~ placeholders.
		if (isCustomerFitProfileExist) {
			url.append("?customerId=~");
			resultUrl = StringUtils.getString(url.toString(), new String[]{getCustomerId()});
		} else if (isCustomerUsedBraCalculator) {
			url.append("?size=~");
			resultUrl = StringUtils.getString(url.toString(), new String[]{customerBraCalSize});
		}
		if (isCustomerFitProfileExist && isCustomerUsedBraCalculator) {
			url.setLength(0);
			url.append("https://newapi.shop.example/api/v1/").append("widget/fitzone").append(
					"?size=~"
							+ "&" + "customerId=~"
			);
			resultUrl = StringUtils.getString(url.toString(), new String[]{customerBraCalSize, getCustomerId()});
		}
		mConnection.getData(resultUrl, getAuthHeader(), new XHttpStringResponse() {
			@Override
			public void onResponse(int result, Object response) {
				parseFitCodeData(result, response, listener);
			}
		});
	}
	//endregion
}
