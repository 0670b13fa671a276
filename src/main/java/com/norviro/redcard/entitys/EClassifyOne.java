/*
 * Serializable record of a first-level category: a numeric id, an image and a name. No constructor
 * is declared, so instances start with id 0 and null strings until the setters run.
 */
package com.norviro.redcard.entitys;

import java.io.Serializable;

public class EClassifyOne implements Serializable{

    private int classifyId; // 一级分类id
    private String classifyImage; // 一级分类头像
    private String classifyName; // 一级分类名字

    public int getClassifyId() {
        return classifyId;
    }

    public String getClassifyImage() {
        return classifyImage;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
    }

    public void setClassifyImage(String classifyImage) {
        this.classifyImage = classifyImage;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }
}
