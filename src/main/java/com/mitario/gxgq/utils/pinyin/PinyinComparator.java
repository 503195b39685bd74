/*
 * Orders city entries by their pinyin field. Equal strings tie, "@" goes ahead of everything, "#"
 * goes behind everything, and all other strings follow String.compareTo order.
 */
package com.mitario.gxgq.utils.pinyin;

import com.mitario.gxgq.model.GDCityCodeInfoEntity;

import java.util.Comparator;

/*
 * 功能：按拼音排序的比较器类，实现了Comparator<GDCityCodeInfoEntity>接口，重写了compare的方法
 *
 */

public class PinyinComparator implements Comparator<GDCityCodeInfoEntity> {

	@Override
	public int compare(GDCityCodeInfoEntity o1, GDCityCodeInfoEntity o2) {
		// A "#" pinyin always sorts last, and an "@" pinyin always sorts first.
		if (o1.getName_py().equals(o2.getName_py())) {
			return 0;
		} else if (o1.getName_py().equals("@") || o2.getName_py().equals("#")) {
			return -1;
		} else if (o1.getName_py().equals("#") || o2.getName_py().equals("@")) {
			return 1;
		} else {
			// Plain comparison by UTF-16 code unit, so case matters: "B" sorts before "a".
			return o1.getName_py().compareTo(o2.getName_py());
		}
	}

}
