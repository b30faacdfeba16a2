// Stand-in for the WebEngage SDK's UserProfile (com.webengage.sdk.android.UserProfile): profile
// fields that User.setUserProfile stores in one call.
package com.webengage.sdk.android;

import com.webengage.sdk.android.utils.Gender;

/**
 * Carries the builder's five fields for User.setUserProfile to copy; a field never set stays null,
 * and no value is checked.
 */
public class UserProfile {

    final String email;
    final String firstName;
    final String lastName;
    final String phoneNumber;
    final Gender gender;

    private UserProfile(Builder builder) {
        email = builder.email;
        firstName = builder.firstName;
        lastName = builder.lastName;
        phoneNumber = builder.phoneNumber;
        gender = builder.gender;
    }

    public static class Builder {
        private String email;
        private String firstName;
        private String lastName;
        private String phoneNumber;
        private Gender gender;

        public Builder setEmail(String email) {
            this.email = email;
            return this;
        }

        public Builder setFirstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        public Builder setLastName(String lastName) {
            this.lastName = lastName;
            return this;
        }

        public Builder setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        public Builder setGender(Gender gender) {
            this.gender = gender;
            return this;
        }

        public UserProfile build() {
            return new UserProfile(this);
        }
    }
}
