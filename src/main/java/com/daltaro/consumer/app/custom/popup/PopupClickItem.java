package com.daltaro.consumer.app.custom.popup;

/**
 * The entry the user picked in a CustomPopUpWindow, with its position.
 */
public class PopupClickItem {

    public final PopupItem item;
    public final int position;

    public PopupClickItem(PopupItem item, int position) {
        this.item = item;
        this.position = position;
    }

    public PopupItem getItem() {
        return item;
    }

    public int getPosition() {
        return position;
    }
}
