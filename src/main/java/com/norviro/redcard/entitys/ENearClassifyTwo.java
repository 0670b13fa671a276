/*
 * Pairs a classification id and name with a shop count, each stored exactly as given.
 */
package com.norviro.redcard.entitys;

import java.io.Serializable;

public class ENearClassifyTwo implements Serializable {
  /**
   * This field starts with a capital letter, so the setter assigns it without this; the getter and
   * setter are still named getClassifyTwoId and setClassifyTwoId.
   */
  private int ClassifyTwoId;
  private String classifyName;
  private int shopNum;
public String getClassifyName() {
	return classifyName;
}
public int getClassifyTwoId() {
	return ClassifyTwoId;
}
public int getShopNum() {
	return shopNum;
}
public void setClassifyName(String classifyName) {
	this.classifyName = classifyName;
}
public void setClassifyTwoId(int classifyTwoId) {
	ClassifyTwoId = classifyTwoId;
}
public void setShopNum(int shopNum) {
	this.shopNum = shopNum;
}
  
}
