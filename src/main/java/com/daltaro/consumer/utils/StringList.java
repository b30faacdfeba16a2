package com.daltaro.consumer.utils;

import java.util.ArrayList;

/**
 * Names collected for analytics; toString joins them with commas ("a,b,c").
 */
public class StringList extends ArrayList<String> {

    public void addWithComma(String value) {
        add(value);
    }

    @Override
    public String toString() {
        return android.text.TextUtils.join(",", this);
    }
}
