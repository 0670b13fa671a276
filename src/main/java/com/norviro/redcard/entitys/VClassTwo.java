/*
 * Holds one second-level category as an id, an image and a name. It is the only one of the three
 * classification levels here that carries an image.
 */
package com.norviro.redcard.entitys;

import java.io.Serializable;

public class VClassTwo implements Serializable {
    /**
     * 二级分类ID
     */
    private int ClassifyTwoId;
    /**
     * 二级分类图片
     */
    private String classifyImage;
    /**
     * 二级分类名称
     */
    private String classifyName;

    public String getClassifyImage() {
        return classifyImage;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public int getClassifyTwoId() {
        return ClassifyTwoId;
    }

    public void setClassifyImage(String classifyImage) {
        this.classifyImage = classifyImage;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    /**
     * The parameter differs from the field ClassifyTwoId only in case, which lets the plain
     * assignment reach the field.
     */
    public void setClassifyTwoId(int classifyTwoId) {
        ClassifyTwoId = classifyTwoId;
    }

}
