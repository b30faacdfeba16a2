/*
 * Models a reason entry that can hold further reasons of the same type in two child lists,
 * rpuLevelTwoReasonArrayList and exchangeLevelTwoReasonArrayList, which forms a two-level tree.
 * Each list getter creates and stores an empty list on its first call if the field is null.
 * Callers that read through the getters therefore never get null, while direct reads of the public
 * fields still can.
 */
package com.daltaro.consumer.service.model;

import java.io.Serializable;
import java.util.ArrayList;

public class RPUReason implements Serializable {
    public int code;
    public String reason;
    public boolean applicableForExchange;
    public boolean isSelected;

    /**
     * Both child lists stay null until a setter runs or their getter is called. After that the
     * getter returns the same stored list each time, so items added through it persist.
     */
    public ArrayList<RPUReason> rpuLevelTwoReasonArrayList;
    public ArrayList<RPUReason> exchangeLevelTwoReasonArrayList;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ArrayList<RPUReason> getExchangeLevelTwoReasonArrayList() {
        if(exchangeLevelTwoReasonArrayList == null)
            exchangeLevelTwoReasonArrayList = new ArrayList<>();
        return exchangeLevelTwoReasonArrayList;
    }

    public void setExchangeLevelTwoReasonArrayList(ArrayList<RPUReason> exchangeLevelTwoReasonArrayList) {
        this.exchangeLevelTwoReasonArrayList = exchangeLevelTwoReasonArrayList;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public ArrayList<RPUReason> getRpuLevelTwoReasonArrayList() {
        if(rpuLevelTwoReasonArrayList == null)
            rpuLevelTwoReasonArrayList = new ArrayList<>();
        return rpuLevelTwoReasonArrayList;
    }

    public void setRpuLevelTwoReasonArrayList(ArrayList<RPUReason> rpuLevelTwoReasonArrayList) {
        this.rpuLevelTwoReasonArrayList = rpuLevelTwoReasonArrayList;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isApplicableForExchange() {
        return applicableForExchange;
    }

    /**
     * Leaves code at 0, both flags false and both child lists null.
     */
    public RPUReason(String reason){
        this.reason = reason;
    }

    public RPUReason(){

    }

    public RPUReason(int code, String reason){
        this.code = code;
        this.reason = reason;
        this.applicableForExchange = applicableForExchange;
    }

    public RPUReason(int code, String reason, boolean applicableForExchange){
        this.code = code;
        this.reason = reason;
        this.applicableForExchange = applicableForExchange;
    }
}
