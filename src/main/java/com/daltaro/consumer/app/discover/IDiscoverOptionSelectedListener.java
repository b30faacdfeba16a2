package com.daltaro.consumer.app.discover;

import com.daltaro.consumer.service.model.fitcode.ZQuestion;

/**
 * The screen that holds the body-profile question pages: told when a page is answered (the
 * question and the chosen option id, or null and -1 when a page is done without a single pick) and
 * when its action button may be used.
 */
public interface IDiscoverOptionSelectedListener {

    void moveToNext(ZQuestion question, int optionId);

    void enableOrDisableView(boolean enable);
}
