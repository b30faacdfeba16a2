/*
 * Holds product-listing filter state as maps from a group name to a list of FilterAttribute
 * options, pairing each map of available options with a map of the ones the user has picked, and
 * turns the picked ones into search clauses. Selections change through the static update helpers,
 * which add or drop an attribute by comparing its isSelected and isUpdated flags, or through the
 * category update methods, which keep one pick per key. generateSelectedFilterArray reads the
 * selected maps in a fixed order (categories, then general groups, then styles) and returns the
 * clauses as JSONArray strings, refilling the applied-name lists as it goes. The clear methods and
 * count getters read and reset these same shared maps.
 */
package com.daltaro.consumer.service.model;

import androidx.annotation.NonNull;

import com.daltaro.consumer.service.model.product.ProductListObject;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class Filter {
    /**
     * Available options of the general filter groups, keyed by group name in insertion order;
     * clearSelectedFilters resets flags here for each key it finds in selectedAllFilterMap.
     */
    public LinkedHashMap<String, FilterArrayList<FilterAttribute>> allFilterMap = new LinkedHashMap<>();
    /**
     * Available category and offer-category options; their picks live in selectedCategoryFilterMap
     * and selectedOfferCategoryFilterMap, which the update methods fill with one attribute per
     * key.
     */
    public LinkedHashMap<String, FilterArrayList<FilterAttribute>> categoryFilterMap = new LinkedHashMap<>();
    public LinkedHashMap<String, FilterArrayList<FilterAttribute>> offerCategoryFilterMap = new LinkedHashMap<>();
    /**
     * Picked attributes of the general groups; generateSelectedFilterMap and
     * updateSelectedFilterArray remove a group once it has no picks. Each group becomes one clause
     * in generateSelectedFilterArray.
     */
    public LinkedHashMap<String, FilterArrayList<FilterAttribute>> selectedAllFilterMap = new LinkedHashMap<>();
    public LinkedHashMap<String, FilterArrayList<FilterAttribute>> selectedStyleFilterMap = new LinkedHashMap<>();
    public LinkedHashMap<String, FilterArrayList<FilterAttribute>> selectedCategoryFilterMap = new LinkedHashMap<>();
    public LinkedHashMap<String, FilterArrayList<FilterAttribute>> selectedOfferCategoryFilterMap = new LinkedHashMap<>();
    /**
     * Size options grouped by the key generateSizeFilterObjects derives from each name;
     * selectedSizeMap holds the picked ones under the same keys.
     */
    public LinkedHashMap<String, FilterArrayList<FilterAttribute>> sizeMap = new LinkedHashMap<>();
    public LinkedHashMap<String, FilterArrayList<FilterAttribute>> selectedSizeMap = new LinkedHashMap<>();
    /**
     * These prices are held only through their getters and setters; generateSelectedFilterArray
     * builds price ranges from the attributes instead.
     */
    public int selectedMinPrice = 0;
    public int selectedMaxPrice = 0;
    public LinkedHashMap<String, FilterArrayList<FilterAttribute>> styleFilterMap = new LinkedHashMap<>();
    /**
     * Refilled by each generateSelectedFilterArray call: size, price, brand and colour types go to
     * the non-VM list, other general types to the VM list, and picked styles to the style list.
     * One name is added per attribute, not per group.
     */
    public ArrayList<String> appliedNonVMFilters = new ArrayList<>();
    public ArrayList<String> appliedVMFilters = new ArrayList<>();
    public ArrayList<String> appliedStyleFilter = new ArrayList<>();
    /**
     * quickFilters can be replaced through setQuickFilters, while quickFiltersSelected has no
     * setter and is emptied only by clearAll.
     */
    public ArrayList<FilterAttribute> quickFilters = new ArrayList<>();
    public ArrayList<FilterAttribute> quickFiltersSelected = new ArrayList<>();
    /**
     * When true, generateSelectedFilterArray folds a category-type group into the single existing
     * clause instead of adding it as a separate element.
     */
    public boolean isMultiCategory;

    /**
     * Returns a new map with the same keys in the same order and a new list of new FilterAttribute
     * copies per key, so flag changes on the copy leave the source untouched. A null value fails
     * the instanceof check and its key is left out; null elements are skipped. The copy
     * constructor leaves startPrice, isUpdated and showFitcodeIcon at their defaults.
     */
    public static LinkedHashMap<String, FilterArrayList<FilterAttribute>> copyFilterMap(LinkedHashMap<String, FilterArrayList<FilterAttribute>> filterArrayListLinkedHashMap) {

        Iterator<Map.Entry<String, FilterArrayList<FilterAttribute>>> iterator = filterArrayListLinkedHashMap.entrySet().iterator();

        LinkedHashMap<String, FilterArrayList<FilterAttribute>> linkedHashMap = new LinkedHashMap<>();

        while (iterator.hasNext()) {
            Map.Entry<String, FilterArrayList<FilterAttribute>> stringListEntry = iterator.next();

            if (stringListEntry.getValue() instanceof FilterArrayList) {
                FilterArrayList<FilterAttribute> list = new FilterArrayList<>();
                // The list is put in the map before it is filled, so a key whose list is empty
                // still appears in the copy.
                linkedHashMap.put(stringListEntry.getKey(), list);
                ArrayList<FilterAttribute> selectedFilterAttributes = stringListEntry.getValue();

                for (int j = 0; j < selectedFilterAttributes.size(); j++) {
                    if (selectedFilterAttributes.get(j) instanceof FilterAttribute) {
                        list.add(new FilterAttribute(selectedFilterAttributes.get(j)));
                    }
                }

            }
        }

        return linkedHashMap;
    }

    /**
     * Rebuilds the selected map from the isSelected flags in allFilterMap, keeping group order. It
     * adds the attribute objects read from allFilterMap rather than new copies. Example: groups
     * colour [red selected, blue not] and size [nothing selected] give {colour: [red]}.
     */
    public static void generateSelectedFilterMap(LinkedHashMap<String, FilterArrayList<FilterAttribute>> allFilterMap, LinkedHashMap<String, FilterArrayList<FilterAttribute>> selectedAllFilterMap) {
        selectedAllFilterMap.clear();

        for (Map.Entry<String, FilterArrayList<FilterAttribute>> Entry : allFilterMap.entrySet()) {
            if (Entry.getValue() instanceof FilterArrayList) {
                FilterArrayList<FilterAttribute> selectedFilterAttributeArrayList = new FilterArrayList<>();
                selectedAllFilterMap.put(Entry.getKey(), selectedFilterAttributeArrayList);
                ArrayList<FilterAttribute> filters = Entry.getValue();
                for (int j = 0; j < filters.size(); j++) {
                    if (filters.get(j) instanceof FilterAttribute) {
                        FilterAttribute filterAttribute = filters.get(j);
                        if (filterAttribute.isSelected()) {
                            selectedFilterAttributeArrayList.add(filterAttribute);
                        }
                    }
                }

                // Each group is put first and removed again when nothing in it was picked, so no
                // empty group stays in the selected map.
                if (selectedFilterAttributeArrayList.size() == 0) {
                    selectedAllFilterMap.remove(Entry.getKey());
                }
            }
        }
    }

    /**
     * Replaces the list's contents with the name of every attribute in every group of the given
     * map, selected or not, so passing a selected map yields only the picked names.
     */
    public static void generateSimpleSelectedFilterList(LinkedHashMap<String, FilterArrayList<FilterAttribute>> allFilterMap, ArrayList<String> appliedNonVMFilters) {
        appliedNonVMFilters.clear();

        for (Map.Entry<String, FilterArrayList<FilterAttribute>> Entry : allFilterMap.entrySet()) {
            if (Entry.getValue() instanceof FilterArrayList) {
                ArrayList<FilterAttribute> filters = Entry.getValue();

                for (int j = 0; j < filters.size(); j++) {
                    if (filters.get(j) instanceof FilterAttribute) {
                        FilterAttribute filterAttribute = filters.get(j);
                        appliedNonVMFilters.add(filterAttribute.getName());
                    }
                }

            }
        }

    }

    /**
     * Toggles one attribute inside the group named by its filterName, creating the group if
     * needed. When isSelected equals isUpdated the attribute is removed and its isSelected
     * cleared; when they differ it is appended. Example: isSelected true with isUpdated false
     * appends it; both true removes it and leaves isSelected false. A group left empty is then
     * removed from the map.
     */
    public static void updateSelectedFilterArray(boolean isQuickFilter, FilterAttribute filterAttribute, LinkedHashMap<String, FilterArrayList<FilterAttribute>> linkedHashMap) {
        FilterArrayList<FilterAttribute> arrayList = linkedHashMap.get(filterAttribute.getFilterName());
        if (arrayList == null) {
            arrayList = new FilterArrayList<>();
            linkedHashMap.put(filterAttribute.getFilterName(), arrayList);
        }
        if (filterAttribute.isSelected() == filterAttribute.isUpdated()) {
            // For a quick filter, toggling a "category" attribute off (case ignored) wipes every
            // key in the map instead, and leaves the attribute's own flag untouched. The filter
            // name must be non-null here for a quick filter.
            if (!isQuickFilter || !filterAttribute.getFilterName().equalsIgnoreCase("category")) {
                // remove matches by equals, so any attribute with the same name and value is taken
                // out, even a different object.
                arrayList.remove(filterAttribute);
                filterAttribute.setSelected(false);
            } else {
                linkedHashMap.clear();
            }
        } else if (filterAttribute.isSelected() != filterAttribute.isUpdated()) {
            arrayList.add(filterAttribute);
        }
        // The empty check runs after either branch, so a group created above and left empty by
        // removing an absent attribute is dropped again.
        if (arrayList.size() == 0) {
            linkedHashMap.remove(filterAttribute.getFilterName());
        }
        LogUtils.d("selected filter:" + linkedHashMap.toString());
    }

    /**
     * Same toggle as updateSelectedFilterArray but grouped by sizeKey, which
     * generateSizeFilterObjects sets, and without changing isSelected; an attribute that never
     * went through that method has a null sizeKey and lands under the null key.
     */
    public static void updateSelectedSizeArray(FilterAttribute filterAttribute, LinkedHashMap<String, FilterArrayList<FilterAttribute>> linkedHashMap) {
        FilterArrayList<FilterAttribute> filterAttributeArrayList = linkedHashMap.get(filterAttribute.getSizeKey());
        if (filterAttributeArrayList == null) {
            filterAttributeArrayList = new FilterArrayList<>();
            linkedHashMap.put(filterAttribute.getSizeKey(), filterAttributeArrayList);
        }
        if (filterAttribute.isSelected() == filterAttribute.isUpdated()) {
            filterAttributeArrayList.remove(filterAttribute);
        } else if (filterAttribute.isSelected() != filterAttribute.isUpdated()) {
            filterAttributeArrayList.add(filterAttribute);
        }
        if (filterAttributeArrayList.size() == 0) {
            linkedHashMap.remove(filterAttribute.getSizeKey());
        }
    }

    /**
     * Applies a quick-filter toggle to this object's selected map, where a category quick filter
     * can empty the whole map, then hands that map to the product list's filter data.
     * productListObject and its filter data must be non-null.
     */
    public void applyQuickFilters(FilterAttribute filterAttribute, ProductListObject productListObject) {
        updateSelectedFilterArray(true, filterAttribute, getSelectedAllFilterMap());
        productListObject.getFilterData().setSelectedAllFilterMap(getSelectedAllFilterMap());
    }

    /**
     * Empties the available-option maps and the quick filters but keeps every selection, the
     * applied-name lists, the prices and isMultiCategory.
     */
    public void clear() {
        allFilterMap.clear();
        styleFilterMap.clear();
        categoryFilterMap.clear();
        offerCategoryFilterMap.clear();
        sizeMap.clear();
        quickFilters.clear();
    }

    /**
     * Empties the available and selected maps and both quick-filter lists; the applied-name lists,
     * price fields and isMultiCategory stay as they are.
     */
    public void clearAll() {
        allFilterMap.clear();
        styleFilterMap.clear();
        categoryFilterMap.clear();
        offerCategoryFilterMap.clear();
        sizeMap.clear();
        quickFilters.clear();
        selectedAllFilterMap.clear();
        selectedStyleFilterMap.clear();
        selectedCategoryFilterMap.clear();
        selectedOfferCategoryFilterMap.clear();
        selectedSizeMap.clear();
        quickFiltersSelected.clear();
    }

    /**
     * Clears isSelected on every available attribute in each group that has a pick, then empties
     * the selected maps. Flags are reset first because the group keys are read from
     * selectedAllFilterMap before it is cleared. Only allFilterMap flags are reset: attributes in
     * sizeMap keep theirs even though selectedSizeMap is emptied.
     */
    public void clearSelectedFilters() {
        for (int j = 0; j < selectedAllFilterMap.size(); j++) {
            ArrayList<FilterAttribute> filters = allFilterMap.get(selectedAllFilterMap.keySet().toArray()[j]);
            if (filters != null) {
                for (FilterAttribute filter : filters) {
                    filter.setSelected(false);
                }
            }
        }

        selectedAllFilterMap.clear();
        selectedSizeMap.clear();
    }

    /**
     * Same reset for styles: clears isSelected on every attribute of styleFilterMap in a group
     * with picks, then empties selectedStyleFilterMap.
     */
    public void clearStyles() {
        for (int j = 0; j < selectedStyleFilterMap.size(); j++) {
            ArrayList<FilterAttribute> filters = styleFilterMap.get(selectedStyleFilterMap.keySet().toArray()[j]);
            if (filters != null) {
                for (FilterAttribute filter : filters) {
                    filter.setSelected(false);
                }
            }
        }

        selectedStyleFilterMap.clear();
    }

    /**
     * Builds the search clauses from the selected maps and returns them as JSONArray strings. A
     * JSONException stops the build, and the array built so far is returned.
     */
    public JSONArray generateSelectedFilterArray(String selectedProductCategory) {

        appliedNonVMFilters.clear();
        appliedVMFilters.clear();
        appliedStyleFilter.clear();

        JSONArray jsonArray = new JSONArray();
        try {
            // Ids start with the given category. Picks from the category and offer-category maps
            // are added only when the given category is non-null and their value differs from it,
            // ignoring case, so a null argument yields no category ids at all. Picked values must
            // be non-null when a category is given.
            List<String> selectedCategoryIds = new LinkedList<>();
            if (selectedProductCategory != null) {
                selectedCategoryIds.add(selectedProductCategory);
            }


            // Filter categories
            for (int j = 0; j < selectedCategoryFilterMap.size(); j++) {
                ArrayList<FilterAttribute> filters = selectedCategoryFilterMap.get(selectedCategoryFilterMap.keySet().toArray()[j]);
                if (filters != null) {
                    for (int i = 0; i < filters.size(); i++) {

                        FilterAttribute filter = filters.get(i);
                        if (selectedProductCategory != null && !filter.getValue().equalsIgnoreCase(selectedProductCategory)) {
                            selectedCategoryIds.add(filter.getValue());
                        }
                    }
                }
            }

            for (int j = 0; j < selectedOfferCategoryFilterMap.size(); j++) {
                ArrayList<FilterAttribute> filters = selectedOfferCategoryFilterMap.get(selectedOfferCategoryFilterMap.keySet().toArray()[j]);
                if (filters != null) {
                    for (int i = 0; i < filters.size(); i++) {

                        FilterAttribute filter = filters.get(i);
                        if (selectedProductCategory != null && !filter.getValue().equalsIgnoreCase(selectedProductCategory)) {
                            selectedCategoryIds.add(filter.getValue());
                        }
                    }
                }
            }

            // Joins the ids with AND. Example: ids 12 and 34 give category_ids:12 AND
            // category_ids:34, and a single id gives just category_ids:12.
            StringBuilder selectedCategoriesBuilder = new StringBuilder();
            for (int j = 0; j < selectedCategoryIds.size(); j++) {
                selectedCategoriesBuilder.append("category_ids:");
                selectedCategoriesBuilder.append(selectedCategoryIds.get(j));
                if (j != selectedCategoryIds.size() - 1) {
                    selectedCategoriesBuilder.append(" AND ");
                }
            }

            LogUtils.d("categoryIds :" + selectedCategoriesBuilder.toString());

            // When added, the category clause is element 0, which the multi-category merge below
            // relies on.
            if (!AppUtils.isNullOrEmpty(selectedCategoriesBuilder.toString())) {
                jsonArray.put(jsonArray.length(), selectedCategoriesBuilder.toString());
            }


            // Records whether the last attribute read in the current group has the category-filter
            // type; it is overwritten for each attribute, so the group's last attribute decides.
            boolean isCategoryFilter;
            // Higher level filters
            for (int j = 0; j < selectedAllFilterMap.size(); j++) {
                ArrayList<FilterAttribute> filters = selectedAllFilterMap.get(selectedAllFilterMap.keySet().toArray()[j]);

                if (filters != null) {
                    isCategoryFilter = false;
                    StringBuilder stringBuilder = new StringBuilder();

                    for (int i = 0; i < filters.size(); i++) {

                        FilterAttribute filter = filters.get(i);
                        isCategoryFilter = filter.getFilterType().equalsIgnoreCase("category-filter");
                        // Price attributes become a range whose start is the value parsed as a
                        // float and rounded (0 when empty) and whose end is endPrice. Example: key
                        // price, value "499.6" and endPrice 999 give price:[500 TO 999]. A value
                        // that does not parse throws NumberFormatException, which the
                        // JSONException catch does not handle.
                        if (filter.getFilterType().equalsIgnoreCase("price-filter")) {
                            int startPrice = 0;
                            if (!AppUtils.isNullOrEmpty(filter.getValue())) {
                                startPrice = Math.round(Float.parseFloat(filter.getValue()));
                            }
                            int endPrice = filter.getEndPrice();
                            stringBuilder.append(filter.getFilterKey());
                            stringBuilder.append(":");
                            stringBuilder.append("[");
                            stringBuilder.append(startPrice);
                            stringBuilder.append(" TO ");
                            stringBuilder.append(endPrice);
                            stringBuilder.append("]");
                        } else {
                            stringBuilder.append(filter.getFilterKey());
                            stringBuilder.append(":");
                            stringBuilder.append("\"");
                            stringBuilder.append(filter.getValue());
                            stringBuilder.append("\"");
                        }

                        // OR goes between attributes of the same group, never after the last one.
                        if (i != filters.size() - 1) {
                            stringBuilder.append(" OR ");
                        }

                        if (filter.getFilterType().equalsIgnoreCase("sizes-filter") || filter.getFilterType().equalsIgnoreCase("price-filter") || filter.getFilterType().equalsIgnoreCase("brand-filter") || filter.getFilterType().equalsIgnoreCase("colour-filter")) {
                            appliedNonVMFilters.add(filter.getFilterName());
                        } else {
                            appliedVMFilters.add(filter.getFilterName());
                        }
                    }

                    if (stringBuilder.toString().endsWith(" OR ")) {
                        stringBuilder.delete(stringBuilder.length() - 4, stringBuilder.length());
                    }
                    LogUtils.d("Length : " + jsonArray.length());
                    // With isMultiCategory set and exactly one element in the array, a group whose
                    // last attribute is category-filter is ANDed into that element, which is
                    // replaced, so the count stays 1 and a later such group merges too. That
                    // element can be an earlier general group when no category clause was added.
                    // Example: category_ids:12 plus group cat:"shoes" becomes category_ids:12 AND
                    // cat:"shoes". Other groups are appended as their own elements.
                    if (jsonArray.length() == 1 && isMultiCategory) {
                        String directlyApplied = jsonArray.get(jsonArray.length() - 1).toString();
                        if (isCategoryFilter) {
                            directlyApplied = directlyApplied.concat(" AND ").concat(stringBuilder.toString());
                            // Removing index 0 before putting at the new length, now 0, leaves the
                            // merged clause as the only element.
                            jsonArray.remove(0);
                            jsonArray.put(jsonArray.length(), directlyApplied);
                        } else {
                            jsonArray.put(jsonArray.length(), stringBuilder.toString());
                        }

                    } else {
                        jsonArray.put(jsonArray.length(), stringBuilder.toString());
                    }


                }
            }


            // Every style group shares this one builder, so all picked styles across groups end up
            // in a single OR-joined element added last.
            StringBuilder style_StringBuilder = new StringBuilder();

            // Style filters
            for (int j = 0; j < selectedStyleFilterMap.size(); j++) {
                ArrayList<FilterAttribute> filters = selectedStyleFilterMap.get(selectedStyleFilterMap.keySet().toArray()[j]);
                if (filters != null) {
                    for (int i = 0; i < filters.size(); i++) {

                        FilterAttribute filter = filters.get(i);

                        // Unselected style attributes are skipped; since the separator depends on
                        // the index, a skipped last attribute leaves the trailing OR of the picked
                        // one before it.
                        if (filter.isSelected()) {
                            style_StringBuilder.append(filter.getFilterKey());
                            style_StringBuilder.append(":");
                            style_StringBuilder.append("\"");
                            style_StringBuilder.append(filter.getValue());
                            style_StringBuilder.append("\"");
                            appliedStyleFilter.add(filter.getFilterName());
                            if (i != filters.size() - 1) {
                                style_StringBuilder.append(" OR ");
                            }

                        }

                    }

                }
                // After each group the builder is made to end in " OR " so the next group's
                // clauses stay separated; a group that adds nothing to an empty builder leaves
                // just " OR ", which the next check deletes, so the builder stays empty.
                if (!style_StringBuilder.toString().endsWith(" OR ")) {
                    style_StringBuilder.append(" OR ");
                }
                if (style_StringBuilder.toString().startsWith(" OR ")) {
                    style_StringBuilder.delete(0, 4);
                }
            }
            // The trailing " OR " left after the last group is cut before the style clause is
            // added.
            if (AppUtils.isNullOrEmpty(style_StringBuilder.toString()) == false) {
                if (!style_StringBuilder.toString().equals(" OR ")) {
                    style_StringBuilder.delete(style_StringBuilder.length() - 4, style_StringBuilder.length());
                    jsonArray.put(jsonArray.length(), style_StringBuilder.toString());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    /**
     * Rebuilds sizeMap and selectedSizeMap from a flat size list. Names that AppUtils.isDigit
     * accepts and that lack "yrs" are grouped under their first two characters, names containing
     * "yrs" under "SIZE BY AGE", and all others under "GENERIC SIZES". Groups keep first-seen
     * order, and a null list leaves both maps empty.
     */
    public void generateSizeFilterObjects(FilterArrayList<FilterAttribute> filtersAttributeList) {

        sizeMap.clear();
        selectedSizeMap.clear();

        if (filtersAttributeList != null) {
            for (FilterAttribute size : filtersAttributeList) {
                String key = size.getName();

                // substring(0, 2) needs at least two characters, so a one-character name taking
                // this branch throws StringIndexOutOfBoundsException.
                if (AppUtils.isDigit(key) && !key.contains("yrs")) {

                    key = key.substring(0, 2);

                } else {

                    if (key.contains("yrs")) {
                        key = "SIZE BY AGE";
                    } else {
                        key = "GENERIC SIZES";
                    }

                }

                FilterArrayList<FilterAttribute> filterAttribute = sizeMap.get(key);
                if (filterAttribute == null) {
                    filterAttribute = new FilterArrayList<>();
                    sizeMap.put(key, filterAttribute);
                }

                // Storing the group key on the attribute lets updateSelectedSizeArray find the
                // same group later. Selected sizes also go into selectedSizeMap under that key, as
                // the same objects held in sizeMap.
                size.setSizeKey(key);
                filterAttribute.add(size);


                if (size.isSelected()) {
                    FilterArrayList<FilterAttribute> selectedFilterAttribute = selectedSizeMap.get(key);
                    if (selectedFilterAttribute == null) {
                        selectedFilterAttribute = new FilterArrayList<>();
                        selectedSizeMap.put(key, selectedFilterAttribute);
                    }
                    selectedFilterAttribute.add(size);
                }

            }
        }
    }

    public LinkedHashMap<String, FilterArrayList<FilterAttribute>> getAllFilterMap() {
        return allFilterMap;
    }

    /**
     * Only the reference is replaced; selectedAllFilterMap is not rebuilt, so
     * generateSelectedFilterMap must be run for the picks to follow the new map.
     */
    public void setAllFiltersMap(LinkedHashMap<String, FilterArrayList<FilterAttribute>> linkedHashMap) {
        this.allFilterMap = linkedHashMap;
    }

    /**
     * Counts every attribute in every selected general group, whatever its flags, unlike
     * getSelectedFiltersCount, which counts only attributes whose two flags differ.
     */
    public int getAllSelectedFiltersCount() {
        int nosSelectedFilters = 0;

        for (int j = 0; j < selectedAllFilterMap.size(); j++) {
            ArrayList<FilterAttribute> filters = null;
            if (selectedAllFilterMap.keySet().toArray().length > j) {
                filters = selectedAllFilterMap.get(selectedAllFilterMap.keySet().toArray()[j]);
            }

            if (filters != null) {
                nosSelectedFilters += filters.size();
            }

        }
        return nosSelectedFilters;
    }

    /**
     * Counts groups, not attributes, across the four selected maps. Each sum is guarded
     * separately, so a map field set to null through its public field or setter prints a stack
     * trace and adds nothing, and the other sums still count.
     */
    public int getSelectedFiltersStylesSize() {
        int total = 0;

        try {
            total += selectedAllFilterMap.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            total += selectedStyleFilterMap.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            total += selectedOfferCategoryFilterMap.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            total += selectedCategoryFilterMap.size();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return total;
    }

    /**
     * Number of picked attributes in one style group, or 0 when that group has no picks.
     */
    public int getSelectedStylesCount(String key) {
        ArrayList<FilterAttribute> list = selectedStyleFilterMap.get(key);
        if (list != null) {
            return list.size();

        }

        return 0;
    }

    public int getAllSelectedStylesCount() {
        int nosSelectedFilters = 0;

        for (int j = 0; j < selectedStyleFilterMap.size(); j++) {
            ArrayList<FilterAttribute> filters = selectedStyleFilterMap.get(selectedStyleFilterMap.keySet().toArray()[j]);
            if (filters != null) {
                nosSelectedFilters += filters.size();
            }
        }
        return nosSelectedFilters;
    }

    /**
     * Counts the picked sizes of one group, read only from selectedSizeMap, whose isSelected
     * differs from isUpdated; an attribute with both flags equal is not counted.
     */
    public int getSelectedSizesCount(String key) {
        FilterArrayList<FilterAttribute> list = sizeMap.get(key);
        ArrayList<FilterAttribute> selectedList = selectedSizeMap.get(key);
        int nosSelectedSizes = 0;
        if (selectedList != null) {
            for (FilterAttribute filter : selectedList) {
                if (filter.isSelected() != filter.isUpdated()) {
                    nosSelectedSizes += 1;
                }
            }

        }

        return nosSelectedSizes;
    }


    /**
     * Looks up the size group under four spellings in this order, takes the first one present and
     * counts all its attributes; with none present the result is 0.
     */
    public int getAllSizeFiltersCount() {
        int nosSelectedSizeFilters = 0;
        ArrayList<FilterAttribute> filters = null;
        if (selectedAllFilterMap.containsKey("size")) {
            filters = selectedAllFilterMap.get("size");
        } else if (selectedAllFilterMap.containsKey("sizes")) {
            filters = selectedAllFilterMap.get("sizes");
        } else if (selectedAllFilterMap.containsKey("Sizes")) {
            filters = selectedAllFilterMap.get("Sizes");
        } else if (selectedAllFilterMap.containsKey("Size")) {
            filters = selectedAllFilterMap.get("Size");
        }
        if (filters != null) {
            nosSelectedSizeFilters += filters.size();
        }
        return nosSelectedSizeFilters;
    }


    /**
     * Counts attributes of one selected general group whose isSelected and isUpdated differ, the
     * same condition on which updateSelectedFilterArray appends rather than removes.
     */
    public int getSelectedFiltersCount(String key) {
        ArrayList<FilterAttribute> list = selectedAllFilterMap.get(key);
        int nosSelectedFilters = 0;
        if (list != null) {
            for (FilterAttribute filter : list) {
                if (filter.isSelected() != filter.isUpdated()) {
                    nosSelectedFilters += 1;
                }
            }
        }

        return nosSelectedFilters;
    }

    public LinkedHashMap<String, FilterArrayList<FilterAttribute>> getSizeMap() {
        return sizeMap;
    }

    public void setSizeMap(LinkedHashMap<String, FilterArrayList<FilterAttribute>> linkedHashMap) {
        sizeMap = linkedHashMap;
    }

    public LinkedHashMap<String, FilterArrayList<FilterAttribute>> getStyleFilterMap() {
        return styleFilterMap;
    }

    public void setStyleFilterMap(LinkedHashMap<String, FilterArrayList<FilterAttribute>> linkedHashMap) {
        styleFilterMap = linkedHashMap;
    }

    public LinkedHashMap<String, FilterArrayList<FilterAttribute>> getSelectedAllFilterMap() {
        return selectedAllFilterMap;
    }

    public void setSelectedAllFilterMap(LinkedHashMap<String, FilterArrayList<FilterAttribute>> linkedHashMap) {
        selectedAllFilterMap = linkedHashMap;
    }

    public LinkedHashMap<String, FilterArrayList<FilterAttribute>> getSelectedStyleFilterMap() {
        return selectedStyleFilterMap;
    }

    public void setSelectedStyleFilterMap(LinkedHashMap<String, FilterArrayList<FilterAttribute>> linkedHashMap) {
        selectedStyleFilterMap = linkedHashMap;
    }

    public LinkedHashMap<String, FilterArrayList<FilterAttribute>> getSelectedSizeMap() {
        return selectedSizeMap;
    }

    public void setSelectedSizeMap(LinkedHashMap<String, FilterArrayList<FilterAttribute>> linkedHashMap) {
        selectedSizeMap = linkedHashMap;
    }

    public int getSelectedMinPrice() {
        return selectedMinPrice;
    }

    public void setSelectedMinPrice(int i) {
        selectedMinPrice = i;
    }

    public int getSelectedMaxPrice() {
        return selectedMaxPrice;
    }

    public void setSelectedMaxPrice(int i) {
        selectedMaxPrice = i;
    }

    public LinkedHashMap<String, FilterArrayList<FilterAttribute>> getCategoryFilterMap() {
        return categoryFilterMap;
    }

    /**
     * Keeps one pick per category key: an existing list is emptied and reused, or a new one is
     * made, and it then holds only the given attribute. Calling again with another attribute
     * replaces the pick.
     */
    public void updateSelectedCategoryArray(String key, FilterAttribute attribute) {
        FilterArrayList<FilterAttribute> filterObjects = selectedCategoryFilterMap.get(key);
        if (filterObjects == null) {
            filterObjects = new FilterArrayList<>();
        }

        filterObjects.clear();

        filterObjects.add(attribute);

        selectedCategoryFilterMap.put(key, filterObjects);
    }

    public LinkedHashMap<String, FilterArrayList<FilterAttribute>> getSelectedCategoryFilterMap() {
        return selectedCategoryFilterMap;
    }

    public LinkedHashMap<String, FilterArrayList<FilterAttribute>> getOfferCategoryFilterMap() {
        return offerCategoryFilterMap;
    }

    /**
     * Same single-pick rule for offer categories, kept in selectedOfferCategoryFilterMap.
     */
    public void updateSelectedOfferCategoryArray(String key, FilterAttribute attribute) {
        FilterArrayList<FilterAttribute> filterObjects = selectedOfferCategoryFilterMap.get(key);
        if (filterObjects == null) {
            filterObjects = new FilterArrayList<>();
        }

        filterObjects.clear();

        filterObjects.add(attribute);

        selectedOfferCategoryFilterMap.put(key, filterObjects);
    }

    public LinkedHashMap<String, FilterArrayList<FilterAttribute>> getSelectedOfferCategoryFilterMap() {
        return selectedOfferCategoryFilterMap;
    }


    public ArrayList<String> getAppliedNonVMFilters() {
        return appliedNonVMFilters;
    }

    public ArrayList<String> getAppliedVMFilters() {
        return appliedVMFilters;
    }

    public ArrayList<String> getAppliedStyleFilter() {
        return appliedStyleFilter;
    }

    public void setQuickFilters(ArrayList<FilterAttribute> quickFilters) {
        this.quickFilters = quickFilters;
    }

    public ArrayList<FilterAttribute> getQuickFilters() {
        return quickFilters;
    }

    public ArrayList<FilterAttribute> getSelectedQuickFilters() {
        return quickFiltersSelected;
    }

    public void setMultiCategory(boolean multiCategory) {
        isMultiCategory = multiCategory;
    }

    /**
     * One filter option, with its display data, search key and type, and the isSelected and
     * isUpdated flags that the update helpers compare. Equality and hashing use only name and
     * value, so this object's name and value must be non-null for those methods.
     */
    public static class FilterAttribute implements Comparable<FilterAttribute> {
        public String name;
        public String value;
        public int count;
        public int priority;
        public String image;
        public String description;
        public int attributeId;
        public boolean isActive;
        public boolean isSelected;
        public String filterKey;
        public String filterType;
        public String filterName;
        public boolean isUpdated;
        public int startPrice;
        public int endPrice;
        public String sizeKey;
        public String brandName = "";
        public boolean showFitcodeIcon;
        public String brandCode = "";


        public FilterAttribute(String name, String value, int count, int priority, String image, String description, int attributeId, boolean isActive) {
            this.name = name;
            this.value = value;
            this.count = count;
            this.priority = priority;
            this.image = image;
            this.description = description;
            this.attributeId = attributeId;
            this.isActive = isActive;
        }

        /**
         * Copies the fields one by one; startPrice, isUpdated and showFitcodeIcon are not copied
         * and start at 0 or false.
         */
        public FilterAttribute(FilterAttribute filterAttribute) {

            this.name = filterAttribute.getName();
            this.value = filterAttribute.getValue();
            endPrice = filterAttribute.getEndPrice();
            this.count = filterAttribute.getCount();
            this.priority = filterAttribute.getPriority();
            this.image = filterAttribute.getImage();
            this.description = filterAttribute.getDescription();
            this.attributeId = filterAttribute.getAttributeId();
            this.isActive = filterAttribute.isActive();
            this.isSelected = filterAttribute.isSelected();
            filterName = filterAttribute.getFilterName();
            filterKey = filterAttribute.getFilterKey();
            filterType = filterAttribute.getFilterType();
            sizeKey = filterAttribute.getSizeKey();
            brandName = filterAttribute.getBrandName();
            brandCode = filterAttribute.getBrandCode();

        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public int getEndPrice() {
            return endPrice;
        }

        public void setEndPrice(int endPrice) {
            this.endPrice = endPrice;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getImage() {
            return image;
        }

        public String getDescription() {
            return description;
        }

        public int getAttributeId() {
            return attributeId;
        }

        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public boolean isActive() {
            return this.isActive;
        }

        public void setActive(boolean active) {
            this.isActive = active;
        }

        public boolean isSelected() {
            return this.isSelected;
        }

        public void setSelected(boolean _isSelected) {
            this.isSelected = _isSelected;
        }

        public String getFilterKey() {
            return filterKey;
        }

        public void setFilterKey(String filterKey) {
            this.filterKey = filterKey;
        }

        public String getFilterType() {
            return filterType;
        }

        public void setFilterType(String filterType) {
            this.filterType = filterType;
        }

        public String getFilterName() {
            return filterName;
        }

        public void setFilterName(String name) {
            this.filterName = name;
        }

        /**
         * Sum of the two hashes, consistent with equals because equal attributes have equal name
         * and value; an overflowing sum simply wraps.
         */
        @Override
        public int hashCode() {
            int value = this.value.hashCode();
            int name = this.name.hashCode();
            return value + name;

        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof FilterAttribute)) {
                return false;
            }
            FilterAttribute f = (FilterAttribute) obj;
            if (value.equals(f.getValue()) && name.equals(f.getName())) {
                return true;
            }

            return false;
        }

        public boolean isUpdated() {
            return isUpdated;
        }

        public void setUpdated(boolean updated) {
            isUpdated = updated;
        }

        public int getStartPrice() {
            return startPrice;
        }

        public void setStartPrice(int startPrice) {
            this.startPrice = startPrice;
        }

        public String getSizeKey() {
            return sizeKey;
        }

        public void setSizeKey(String sizeKey) {
            this.sizeKey = sizeKey;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public boolean isShowFitcodeIcon() {
            return showFitcodeIcon;
        }

        public void setShowFitcodeIcon(boolean showFitcodeIcon) {
            this.showFitcodeIcon = showFitcodeIcon;
        }

        public String getBrandCode() {
            return brandCode;
        }

        public void setBrandCode(String brandCode) {
            this.brandCode = brandCode;
        }

        /**
         * Lists most fields for logs such as the selected-filter log; priority and showFitcodeIcon
         * are left out.
         */
        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("FilterAttribute{");
            sb.append("name='").append(name).append('\'');
            sb.append(", value='").append(value).append('\'');
            sb.append(", count=").append(count);
            sb.append(", attributeId=").append(attributeId);
            sb.append(", isActive=").append(isActive);
            sb.append(", isSelected=").append(isSelected);
            sb.append(", image='").append(image).append('\'');
            sb.append(", description='").append(description).append('\'');
            sb.append(", filterKey='").append(filterKey).append('\'');
            sb.append(", filterType='").append(filterType).append('\'');
            sb.append(", filterName='").append(filterName).append('\'');
            sb.append(", isUpdated=").append(isUpdated);
            sb.append(", startPrice=").append(startPrice);
            sb.append(", endPrice=").append(endPrice);
            sb.append(", sizeKey='").append(sizeKey).append('\'');
            sb.append(", brandName='").append(brandName).append('\'');
            sb.append(", brandCode='").append(brandCode).append('\'');
            sb.append('}');
            return sb.toString();
        }

        @Override
        public int compareTo(@NonNull FilterAttribute o) {
            // Selected attributes come first and compare as equal to each other; the rest order by
            // ascending priority.
            if (o.isSelected || this.isSelected) {
                // Example: this selected and o not gives Boolean.compare(false, true) = -1, so
                // this sorts first; both selected gives 0.
                return Boolean.compare(o.isSelected, this.isSelected);
            }
            return Integer.compare(this.priority, o.priority);
        }
    }
}
