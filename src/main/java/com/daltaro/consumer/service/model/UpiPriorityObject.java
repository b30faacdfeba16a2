package com.daltaro.consumer.service.model;

import java.io.Serializable;

/**
 * One entry of the configuration's upiAppsList: a UPI app's package name (id), its place in the
 * app chooser and whether it is shown at all.
 */
public class UpiPriorityObject implements Serializable {

    private String id;

    private int priority;

    private boolean visibility;

    public UpiPriorityObject(String id, int priority, boolean visibility) {
        this.id = id;
        this.priority = priority;
        this.visibility = visibility;
    }

    public String getId() {
        return id;
    }

    public int getPriority() {
        return priority;
    }

    public boolean getVisibility() {
        return visibility;
    }
}
