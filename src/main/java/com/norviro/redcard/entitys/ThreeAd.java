/*
 * Holds one advertisement entry as an int id and an image String. Its setters assign the
 * capitalised fields directly, because the parameter names differ from them in case.
 */
package com.norviro.redcard.entitys;

import java.io.Serializable;

public class ThreeAd implements Serializable {

    /**
     * 广告id
     */
    private int ADId;
    /**
     * 广告图片
     */
    private String ADImage;

    public int getADId() {
        return ADId;
    }

    public String getADImage() {
        return ADImage;
    }

    public void setADId(int aDId) {
        ADId = aDId;
    }

    public void setADImage(String aDImage) {
        ADImage = aDImage;
    }

}
