/*
 * Decides whether the sizes a product needs have been chosen, and returns the answer, 1 or 0, as
 * the only element of a list. The caller's flag selects either the set titles and set selections
 * or the bundle titles and bundle selections. Each title's config SKU is then looked up in the
 * chosen selection map.
 */
package com.daltaro.consumer.app.product.product_detail;

import com.daltaro.consumer.service.model.product.ProductSizeObject;
import com.daltaro.consumer.service.model.product.ProductTitles;
import com.daltaro.consumer.service.model.productv2.ZProductDetails;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ProductUtils {

    // Returns a single-element list holding 1 if a valid size is selected, else 0.
    public static ArrayList<Integer> isVaildSizeSelected(ZProductDetails mProduct, boolean isSetProduct) {
        ArrayList<Integer> isSizeAvailable = new ArrayList<>(1);
        isSizeAvailable.clear();
        // The list starts as [0], so every early return reports that no valid size is selected.
        isSizeAvailable.add(0, 0);
        ArrayList<ProductTitles> productTitles = null;
        LinkedHashMap<String, ProductSizeObject> mSelectedProductSizes = null;

        if (isSetProduct) {
            productTitles = mProduct.getMSetProductTitlesList();
            mSelectedProductSizes = mProduct.getSelectedProductSizesList();
        } else {
            productTitles = mProduct.getMBundleProductTitlesList();
            mSelectedProductSizes = mProduct.getSelectedBundleProductSizesList();
        }

        // && binds tighter than ||. An empty titles list or an empty selection map returns 0,
        // and so does a null one.
        if (productTitles == null || productTitles.size() <= 0
                || mSelectedProductSizes == null || mSelectedProductSizes.size() <= 0) {
            return isSizeAvailable;
        }

        // For a product that is itself a set, every title needs a selection. With titles A and B
        // and only A selected, A sets 1, then B is missing, so the result is 0. Otherwise the
        // first selected title gives 1.
        if (isSetProduct) {
            for (int i = 0; i < productTitles.size(); i++) {
                ProductSizeObject productSizeObject = mSelectedProductSizes.get(productTitles.get(i).getCategoryConfigSku());
                if (mProduct.isSetProduct()) {
                    if (productSizeObject == null) {
                        isSizeAvailable.set(0, 0);
                        break;
                    } else {
                        isSizeAvailable.set(0, 1);
                    }
                } else {
                    if (productSizeObject != null) {
                        isSizeAvailable.set(0, 1);
                        break;
                    }
                }
            }
        } else {
            // Any one selected title is enough. With A and B and only B selected, A sets 0, then B
            // sets 1 and the loop stops.
            for (int i = 0; i < productTitles.size(); i++) {
                ProductSizeObject productSizeObject = mSelectedProductSizes.get(productTitles.get(i).getCategoryConfigSku());
                if (productSizeObject != null) {
                    isSizeAvailable.set(0, 1);
                    break;
                } else {
                    isSizeAvailable.set(0, 0);
                }
            }
        }

        return isSizeAvailable;
    }
}
