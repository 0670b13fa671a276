/*
 * Holds one first-level goods category as an id and a name. It is the top of the three
 * classification levels, with the lower two modelled by VClassTwo and VClassThree.
 */
package com.norviro.redcard.entitys;

import java.io.Serializable;

/**
 * 
 * 商品分类实体类
 * 
 * 
 */
public class VClassOne implements Serializable {
    /**
     * 一级分类Id
     */
    private int classifyId;
    /***
     * 一级分类名称
     */
    private String classifyName;

    public int getClassifyId() {
        return classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

}
