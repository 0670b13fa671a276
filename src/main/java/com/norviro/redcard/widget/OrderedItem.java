/*
 * Holds a value together with an enabled flag and an integer sort position.
 */
package com.norviro.redcard.widget;

class OrderedItem {
  boolean enabled;
  Object value;  
  int order;
}
