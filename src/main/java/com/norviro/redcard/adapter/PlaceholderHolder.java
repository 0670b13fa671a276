/*
 * Empty holder with no fields; ListItemAdapter creates one for each newly inflated row.
 */
package com.norviro.redcard.adapter;

/**
 * 不做任何操作，只是为了占位
 */
final class PlaceholderHolder {

	PlaceholderHolder() {

	}

}
