package com.daltaro.consumer.app.custom.popup;

/**
 * An entry of a CustomPopUpWindow: the name it shows, a key for the backend (a sort key) and any
 * object the screen attaches (a filter, a bucket).
 */
public class PopupItem {

    public String name;
    public String itemKey;
    public Object object;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getItemKey() {
        return itemKey;
    }

    public void setItemKey(String itemKey) {
        this.itemKey = itemKey;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
