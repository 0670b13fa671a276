/*
 * Holder type with no fields, created by TextItemAdapter for each newly inflated row.
 */
package com.norviro.redcard.adapter;

final class EmptyViewHolder {
    

}
