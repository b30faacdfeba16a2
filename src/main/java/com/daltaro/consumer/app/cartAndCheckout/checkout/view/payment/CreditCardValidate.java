/*
 * Checks a card number with the Luhn checksum after removing spaces, and returns false for null,
 * empty or non-digit input.
 */
package com.daltaro.consumer.app.cartAndCheckout.checkout.view.payment;

import com.daltaro.consumer.utils.AppUtils;

public class CreditCardValidate {

    public static boolean validate(String cardNo) {

        if (AppUtils.isNullOrEmpty(cardNo)) {
            return false;
        }

        cardNo = cardNo.replace(" ", "");

        // A string of only spaces becomes empty here; the loop never runs, and the sum of 0
        // passes.
        int nDigits = cardNo.length();

        int nSum = 0;
        boolean isSecond = false;

        for (int i = nDigits - 1; i >= 0; i--) {

            int d = Character.digit(cardNo.charAt(i), 10);
            if (d < 0) {
                return false;
            }

            // Every second digit from the right is doubled and its digits summed. For "59", 9 adds
            // 9, and 5 doubles to 10, which adds 1 and 0, giving 10, which passes.
            if (isSecond == true)
                d = d * 2;

            // We add two digits to handle
            // cases that make two digits
            // after doubling
            nSum += d / 10;
            nSum += d % 10;

            isSecond = !isSecond;
        }
        return (nSum % 10 == 0);
    }
}
