package com.daltaro.consumer.app.discover;

/**
 * A screen that handles the back key itself: the hosting activity hands the key to popFragment.
 */
public interface IBackListner {

    void popFragment();
}
