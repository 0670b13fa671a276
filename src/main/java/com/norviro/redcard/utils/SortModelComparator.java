package com.norviro.redcard.utils;

import com.norviro.redcard.entitys.SortModel;

import java.util.Comparator;

/**
 * Orders cities by initial letter, with the "#" group (names not starting with a letter) last.
 */
public class SortModelComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel o1, SortModel o2) {
		boolean other1 = "#".equals(o1.getSortLetters());
		boolean other2 = "#".equals(o2.getSortLetters());
		if (other1 != other2) {
			return other1 ? 1 : -1;
		}
		// Cities with the same initial compare equal, and a stable sort keeps their input order.
		return o1.getSortLetters().compareTo(o2.getSortLetters());
	}
}
