// Stand-in for the WebEngage SDK's Gender (com.webengage.sdk.android.utils.Gender).
package com.webengage.sdk.android.utils;

public enum Gender {
    MALE, FEMALE
}
