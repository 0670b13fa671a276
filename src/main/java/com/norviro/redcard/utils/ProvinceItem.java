package com.norviro.redcard.utils;

/**
 * A province in the bank card form's list: a name and a code, as an AreaItem.
 */
public class ProvinceItem extends AreaItem {
}
