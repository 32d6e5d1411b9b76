/*
 * Sorts CarSortModel entries by their sort letters, placing "*" first, "#" last and ordering
 * everything else with String.compareTo.
 */
package com.talletia.channel.utils;

import com.talletia.channel.bean.CarSortModel;

import java.util.Comparator;

/**
 * 该类主要用来判断首字母排序
 */

public class PinyinComparator implements Comparator<CarSortModel> {

	public int compare(CarSortModel o1, CarSortModel o2) {
		// Equality is checked first, so two "*" or two "#" entries give 0. Example: "*" vs "A"
		// gives -1, "#" vs "*" gives 1, and "B" vs "A" gives a positive number.
		if (o1.getSortLetters().equals(o2.getSortLetters())) {
			return 0;
		} else if (o1.getSortLetters().equals("*")
				|| o2.getSortLetters().equals("#")) {
			return -1;
		} else if (o1.getSortLetters().equals("#")
				|| o2.getSortLetters().equals("*")) {
			return 1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}

}
