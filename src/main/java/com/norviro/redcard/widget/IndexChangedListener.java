/*
 * Callback told the new index whenever an index changes.
 */
package com.norviro.redcard.widget;

public abstract interface IndexChangedListener {
	public abstract void onIndexChanged(int paramInt);
}
