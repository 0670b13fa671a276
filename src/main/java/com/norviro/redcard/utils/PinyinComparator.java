package com.norviro.redcard.utils;

import com.norviro.redcard.entitys.BlackList;

import java.util.Comparator;

/**
 * Orders people by the pinyin prefix in sortAll, with the "#" group (names not starting with a
 * letter) last.
 */
public class PinyinComparator implements Comparator<BlackList> {

	@Override
	public int compare(BlackList o1, BlackList o2) {
		boolean other1 = "#".equals(o1.getSortLetters());
		boolean other2 = "#".equals(o2.getSortLetters());
		if (other1 != other2) {
			// When only one is "#", that one sorts after. Two "#" entries fall through to sortAll.
			return other1 ? 1 : -1;
		}
		return o1.getSortAll().compareTo(o2.getSortAll());
	}
}
