/*
 * Raw comparator that sorts OrderedItem objects by ascending order; any other element type fails
 * the cast.
 */
package com.norviro.redcard.widget;

import java.util.Comparator;

class OrderedItemComparator
  implements Comparator {
  public int compareByOrder(OrderedItem paramOrderedItem1,
		  OrderedItem paramOrderedItem2) {
    // Uses subtraction, so orders far apart, such as near Integer.MIN_VALUE and MAX_VALUE,
    // overflow and flip the sign.
    return paramOrderedItem1.order - paramOrderedItem2.order;
  }
  
  public int compare(Object paramObject1, Object paramObject2) {
    return compareByOrder((OrderedItem)paramObject1, (OrderedItem)paramObject2);
  }
}
