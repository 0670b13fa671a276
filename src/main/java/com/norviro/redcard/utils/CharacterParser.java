package com.norviro.redcard.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Spells Chinese text in pinyin for sorting and searching lists by name.
 */
public class CharacterParser {
	private static CharacterParser instance;
	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private CharacterParser() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// "ü" is written as "v"; e.g. 女 gives "nv".
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	/**
	 * A lazily built singleton; the format is not changed after construction, so calls can share
	 * it.
	 */
	public static synchronized CharacterParser getInstance() {
		if (instance == null) {
			instance = new CharacterParser();
		}
		return instance;
	}

	/**
	 * Each Chinese character becomes its first reading, lower case and without tone, and every
	 * other character stays as it is: "张三" gives "zhangsan", "Tom李" gives "Tomli".
	 */
	public String toPinyin(String text) {
		StringBuilder sb = new StringBuilder();
		// A character outside the BMP arrives as two surrogate chars, and each is kept as is.
		for (char c : text.toCharArray()) {
			String[] readings = null;
			try {
				// Null for a non-Chinese character; a character with several readings returns them
				// all.
				readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				// Thrown only for tone marks without Unicode output, which this format never asks
				// for.
				e.printStackTrace();
			}
			// A null text throws NullPointerException at toCharArray above.
			sb.append(readings != null && readings.length > 0 ? readings[0] : String.valueOf(c));
		}
		return sb.toString();
	}
}
