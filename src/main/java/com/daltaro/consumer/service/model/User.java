/*
 * Holds a user's profile as public fields with getters and setters: identity and contact strings,
 * several counters, cupSize and bandSize values, profile-completeness data and an existing-user
 * flag. Most strings start empty and the counters start at 0, but nextStepInProfile starts null. A
 * static nested AppConfiguration class carries version numbers and two update flags. It holds no
 * reference to a User and can be created on its own.
 */
package com.daltaro.consumer.service.model;

import java.io.Serializable;

public class User implements Serializable {

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Because of the empty-string defaults, a fresh instance returns empty text, not null, from
     * these getters until a setter stores another value, which may be null.
     */
    public String id = "";

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String prefix = "";

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String firstName = "";

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String lastName = "";

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String email = "";

    /**
     * The accessor names keep the field's lower-case z, as getzCoins and setzCoins.
     */
    public int getzCoins() {
        return zCoins;
    }

    public void setzCoins(int zCoins) {
        this.zCoins = zCoins;
    }

    public int zCoins = 0;

    public int getOrders() {
        return orders;
    }

    public void setOrders(int orders) {
        this.orders = orders;
    }

    public int orders = 0;

    public int getWishCount() {
        return wishCount;
    }

    public void setWishCount(int wishCount) {
        this.wishCount = wishCount;
    }

    public int wishCount = 0;

    public int getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    public int reviewCount = 0;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String phoneNumber = "";


    public String getNextStepInProfile() {
        return nextStepInProfile;
    }

    public void setNextStepInProfile(String nextStepInProfile) {
        this.nextStepInProfile = nextStepInProfile;
    }

    /**
     * Unlike the other profile strings, this one has no initial value, so getNextStepInProfile
     * returns null on a new instance.
     */
    public String nextStepInProfile;

    public int getCupSize() {
        return cupSize;
    }

    public void setCupSize(int cupSize) {
        this.cupSize = cupSize;
    }

    /**
     * Both sizes default to 0, and the setters accept any int with no range check.
     */
    public int cupSize = 0;

    public int getBandSize() {
        return bandSize;
    }

    public void setBandSize(int bandSize) {
        this.bandSize = bandSize;
    }

    public int bandSize = 0;


    public String getNextStepMsg() {
        return nextStepMsg;
    }

    public void setNextStepMsg(String nextStepMsg) {
        this.nextStepMsg = nextStepMsg;
    }

    public int getProfileCompleteness() {
        return profileCompleteness;
    }

    public void setProfileCompleteness(int profileCompleteness) {
        this.profileCompleteness = profileCompleteness;
    }

    public boolean isExistingUser() {
        return isExistingUser;
    }

    public void setExistingUser(boolean existingUser) {
        isExistingUser = existingUser;
    }

    /**
     * Starts false and changes only through setExistingUser or direct assignment.
     */
    public boolean isExistingUser;

    /**
     * Holds whatever int is set and defaults to 0. Nothing here limits it to a percentage range.
     */
    public int profileCompleteness;

    public String nextStepMsg = "";

    /**
     * This class is static and Serializable in its own right, so it is serialized with its own
     * fields only and never pulls in a User.
     */
    public static class AppConfiguration implements Serializable {

        public int getCurrentVersion() {
            return currentVersion;
        }

        public void setCurrentVersion(int currentVersion) {
            this.currentVersion = currentVersion;
        }

        /**
         * Of the three version numbers, only currentVersion is given an explicit value; the other
         * two still default to 0 as int fields.
         */
        public int currentVersion = 0;

        public int getImmediateMinRequiredVersion() {
            return immediateMinRequiredVersion;
        }

        public void setImmediateMinRequiredVersion(int immediateMinRequiredVersion) {
            this.immediateMinRequiredVersion = immediateMinRequiredVersion;
        }

        public int immediateMinRequiredVersion;

        public int getFlexibleRequiredVersion() {
            return flexibleRequiredVersion;
        }

        public void setFlexibleRequiredVersion(int flexibleRequiredVersion) {
            this.flexibleRequiredVersion = flexibleRequiredVersion;
        }

        public int flexibleRequiredVersion;

        /**
         * Both update flags default to false. No code here compares the flags or the versions with
         * each other, so callers decide how they combine.
         */
        public boolean isImmediateUpdateActive() {
            return isImmediateUpdateActive;
        }

        public void setImmediateUpdateActive(boolean immediateUpdateActive) {
            isImmediateUpdateActive = immediateUpdateActive;
        }

        public boolean isImmediateUpdateActive;

        public boolean isFlexibleUpdateActive() {
            return isFlexibleUpdateActive;
        }

        public void setFlexibleUpdateActive(boolean flexibleUpdateActive) {
            isFlexibleUpdateActive = flexibleUpdateActive;
        }

        public boolean isFlexibleUpdateActive;

        @Override
        public String toString() {
            // Prints all five fields in declaration order, separated by commas. A new instance
            // gives AppConfiguration{currentVersion=0, immediateMinRequiredVersion=0,
            // flexibleRequiredVersion=0, isImmediateUpdateActive=false,
            // isFlexibleUpdateActive=false}.
            final StringBuilder sb = new StringBuilder("AppConfiguration{");
            sb.append("currentVersion=").append(currentVersion);
            sb.append(", immediateMinRequiredVersion=").append(immediateMinRequiredVersion);
            sb.append(", flexibleRequiredVersion=").append(flexibleRequiredVersion);
            sb.append(", isImmediateUpdateActive=").append(isImmediateUpdateActive);
            sb.append(", isFlexibleUpdateActive=").append(isFlexibleUpdateActive);
            sb.append('}');
            return sb.toString();
        }
    }
}
