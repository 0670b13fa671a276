/*
 * Holder type with no fields, created by CityListAdapter per new row.
 */
package com.norviro.redcard.adapter;

final class CityViewHolder {
}
