package com.daltaro.consumer.service.model.product;

import java.io.Serializable;

/**
 * The measurements of the model in the product's pictures, as sent in centimetres, with the size
 * she wears. The inch getters convert them for display: the height as feet and inches, the others
 * rounded to whole inches.
 */
public class ModelHeight implements Serializable {

    public int modelHeight;
    public int modelOverBust;
    public int modelUnderBust;
    public int modelHip;
    public String modelSize;

    private static int toInches(int centimetres) {
        return Math.round(centimetres / 2.54f);
    }

    public int getModelHeight() {
        return modelHeight;
    }

    public void setModelHeight(int modelHeight) {
        this.modelHeight = modelHeight;
    }

    public int getModelOverBust() {
        return modelOverBust;
    }

    public void setModelOverBust(int modelOverBust) {
        this.modelOverBust = modelOverBust;
    }

    public int getModelUnderBust() {
        return modelUnderBust;
    }

    public void setModelUnderBust(int modelUnderBust) {
        this.modelUnderBust = modelUnderBust;
    }

    public void setModelHip(int modelHip) {
        this.modelHip = modelHip;
    }

    public String getModelSize() {
        return modelSize;
    }

    public void setModelSize(String modelSize) {
        this.modelSize = modelSize;
    }

    public int getHeightInFeet() {
        return toInches(modelHeight) / 12;
    }

    public int getHeightInInches() {
        return toInches(modelHeight) % 12;
    }

    public int getModelOverBustInches() {
        return toInches(modelOverBust);
    }

    public int getModelUnderBustInches() {
        return toInches(modelUnderBust);
    }

    public int getModelHipInches() {
        return toInches(modelHip);
    }
}
