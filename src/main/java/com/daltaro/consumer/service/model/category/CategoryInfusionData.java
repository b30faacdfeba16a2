/*
 * Holds the state of a category page's content infusion: widgets to place among products, buckets
 * of selectable cues, and the cue selections that are turned into search filter strings. Cues are
 * kept per key in insertion-ordered maps, and generateSelectedBucketFilterArray walks originalCues
 * to build one filter string per key, recording the applied bucket, cue names and cue count as it
 * goes. Those applied values are only current after that method has run, because their getters
 * just read the fields it writes. Bucket and Cue are nested serializable records, and Bucket
 * equality is keyed on its name ignoring case.
 */
package com.daltaro.consumer.service.model.category;

import com.daltaro.consumer.utils.StringList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class CategoryInfusionData implements Serializable {

    /**
     * Product count after which infusion content is placed; starts at 6 until set.
     */
    public int afterNumberOfProducts = 6;
    public ArrayList<CategoryWidget> categoryWidgetList = new ArrayList<>();
    /**
     * Both cue maps keep insertion order, which fixes the order of the filter strings generated
     * from originalCues.
     */
    public LinkedHashMap<String, ArrayList<Cue>> selectedCues = new LinkedHashMap<>();
    public LinkedHashMap<String, ArrayList<Cue>> originalCues = new LinkedHashMap<>();
    public ArrayList<Bucket> bucketsList = new ArrayList<>();
    public ArrayList<Bucket> selectedBucketList = new ArrayList<>();
    /**
     * Written only by generateSelectedBucketFilterArray; empty until it runs and reset at each
     * call.
     */
    public String appliedBucket = "";
    public StringList appliedCues = new StringList();
    public int appliedCuesCount;
    public boolean isInfusionDataShown = false;

    public int getAfterNumberOfProducts() {
        return afterNumberOfProducts;
    }

    public void setAfterNumberOfProducts(int afterNumberOfProducts) {
        this.afterNumberOfProducts = afterNumberOfProducts;
    }

    public ArrayList<Bucket> getBucketsList() {
        return bucketsList;
    }

    public void setBucketsList(ArrayList<Bucket> bucketsList) {
        this.bucketsList = bucketsList;
    }

    public ArrayList<CategoryWidget> getCategoryWidgetList() {
        return categoryWidgetList;
    }

    public LinkedHashMap<String, ArrayList<Cue>> getSelectedCues() {
        return selectedCues;
    }

    public void setSelectedCues(LinkedHashMap<String, ArrayList<Cue>> selectedCues) {
        this.selectedCues = selectedCues;
    }

    public LinkedHashMap<String, ArrayList<Cue>> getOriginalCues() {
        return originalCues;
    }

    public void setOriginalCues(LinkedHashMap<String, ArrayList<Cue>> originalCues) {
        this.originalCues = originalCues;
    }

    public ArrayList<Bucket> getSelectedBucketList() {
        return selectedBucketList;
    }

    public void setSelectedBucketList(ArrayList<Bucket> selectedBucketList) {
        this.selectedBucketList = selectedBucketList;
    }

    /**
     * Empties only the bucket and widget lists; the cue maps, selected buckets and applied values
     * keep their contents.
     */
    public void clear() {
        bucketsList.clear();
        categoryWidgetList.clear();
    }

    public boolean isBucketListEmpty() {
        return bucketsList.size() == 0 ? true : false;
    }

    public JSONArray generateSelectedBucketFilterArray() {

        JSONArray filterJsonArray = new JSONArray();

        // Reset first so that repeated calls report this run's values instead of adding to the
        // previous ones.
        appliedBucket = "";
        appliedCues.clear();
        appliedCuesCount = 0;

        try {

            // Index i picks the i-th key in insertion order, read from a key array rebuilt on each
            // pass.
            for (int i=0; i < originalCues.size(); i++) {

                ArrayList<Cue> cuesList = originalCues.get(originalCues.keySet().toArray()[i]);

                // Keys mapped to null are skipped and add no array entry; an empty list still adds
                // an entry, built from an empty builder.
                if (cuesList != null) {

                    StringBuilder filterStringBuilder = new StringBuilder();

                    // Cues of one key are joined with " OR ", with none after the last; for cues
                    // (A, x) and (A, y) the entry becomes A:"x" OR A:"y", the count rises by 2 and
                    // appliedBucket becomes A.
                    for (int j=0; j<cuesList.size(); j++) {

                        Cue cue = cuesList.get(j);
                        filterStringBuilder.append(cue.getBucketName());
                        filterStringBuilder.append(":");
                        filterStringBuilder.append("\"");
                        filterStringBuilder.append(cue.getCode());
                        filterStringBuilder.append("\"");
                        // Overwritten for each cue, so after the loops it holds the bucket name of
                        // the last cue processed across all keys.
                        appliedBucket = cue.getBucketName();
                        appliedCues.addWithComma(cue.getName());
                        appliedCuesCount += 1;
                        if (j != cuesList.size()-1) {
                            filterStringBuilder.append(" OR ");
                        }
                    }
                    // Putting at index length() appends, so the array entries follow key order.
                    filterJsonArray.put(filterJsonArray.length(), filterStringBuilder.toString());
                }
            }
        } catch (JSONException e) {
            // On a JSONException the stack trace is printed and the array built so far is
            // returned.
            e.printStackTrace();
        }

        return filterJsonArray;
    }

    public String getAppliedBucket() {
        return appliedBucket;
    }

    public String getAppliedCues() {
        return appliedCues.toString();
    }

    public int getAppliedCuesCount() {
        return appliedCuesCount;
    }

    public boolean isInfusionDataShown() {
        return isInfusionDataShown;
    }

    public void setInfusionDataShown(boolean infusionDataShown) {
        isInfusionDataShown = infusionDataShown;
    }

    /**
     * Named group of cues, with a description and image.
     */
    public static class Bucket implements Serializable {

        public String name, description, image;
        public ArrayList<Cue> cuesList = new ArrayList<>();

        public Bucket() {
        }

        /**
         * Copies the fields but shares the same cuesList instance with the source, so changes to
         * one bucket's cue list show in the other.
         */
        public Bucket(Bucket bucket) {
            name = bucket.getName();
            description = bucket.getDescription();
            image = bucket.getImage();
            cuesList = bucket.cuesList;
        }

        /**
         * Buckets are equal when their names match ignoring case; objects of any other type are
         * never equal.
         */
        @Override
        public boolean equals(Object object) {
            boolean sameSame = false;
            if (object instanceof Bucket) {
                Bucket tmpBucket = (Bucket) object;
                sameSame = this.name.equalsIgnoreCase(tmpBucket.getName()) ? true : false;
            }
            return sameSame;
        }

        /**
         * Each code point is upper-cased then lower-cased before the usual multiply-by-31 mix, so
         * names that differ only in letter case hash alike, keeping hashCode in step with equals.
         */
        @Override
        public int hashCode() {
            int h = 0;
            for (int i = 0; i < this.name.length(); ) {
                int cp = this.name.codePointAt(i);
                h = 31 * h + Character.toLowerCase(Character.toUpperCase(cp));
                i += Character.charCount(cp);
            }
            return h;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getImage() {
            return image;
        }

        public ArrayList<Cue> getCuesList() {
            return cuesList;
        }

        public void setCuesList(ArrayList<Cue> cuesList) {
            this.cuesList = cuesList;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setImage(String image) {
            this.image = image;
        }

    }

    /**
     * One selectable filter value; bucketName and code form its part of the filter string, and
     * name is what gets listed in appliedCues.
     */
    public static class Cue implements Serializable {

        public String bucketName, name, code, vmAttributes;
        public boolean isSelected;

        public Cue(String bucketName, String name, String code, String vmAttributes) {
            this.bucketName = bucketName;
            this.name = name;
            this.code = code;
            this.vmAttributes = vmAttributes;
        }

        /**
         * Copies every field including the selection flag, so the copy can be toggled without
         * touching the source.
         */
        public Cue(Cue cue) {
            bucketName = cue.bucketName;
            name = cue.name;
            code = cue.code;
            vmAttributes = cue.vmAttributes;
            isSelected = cue.isSelected();
        }

        public String getBucketName() {
            return bucketName;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public String getVmAttributes() {
            return vmAttributes;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

    }
}
