/*
 * Holds one third-level category as an id and a name; unlike VClassTwo, it carries no image. The
 * id field starts with a capital letter, but its accessors are still named getClassifyThreeId and
 * setClassifyThreeId.
 */
package com.norviro.redcard.entitys;

import java.io.Serializable;

public class VClassThree implements Serializable {
    /**
     * 三级分类ID
     */
    private int ClassifyThreeId;
    /**
     * 三级分类名称
     */
    private String classifyName;

    public String getClassifyName() {
        return classifyName;
    }

    public int getClassifyThreeId() {
        return ClassifyThreeId;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public void setClassifyThreeId(int classifyThreeId) {
        ClassifyThreeId = classifyThreeId;
    }

}
