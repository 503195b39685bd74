/*
 * Converts Chinese text to pinyin one char at a time through pinyin4j, appending each result into
 * one string. Two static tables override the library: WORDS maps two-char words to a whole
 * reading, and CHARS fixes the reading of single chars. The format field set in the constructor is
 * shared by every call on the instance.
 */
package com.renvaren.base.utils;

import android.content.Context;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.HashMap;
import java.util.Map;

/**
 * 汉字转拼音（小写、无声调、无分隔，ü写作v），多音字按词读音
 */
public class CharacterParser {
    /**
     * 多音字词：词中读音与单字默认读音不同
     */
    private static final Map<String, String> WORDS = new HashMap<>();
    /**
     * 多音字：默认读音（取代拼音库的第一个读音）
     */
    private static final Map<Character, String> CHARS = new HashMap<>();

    static {
        // Entries alternate word then reading, so the array must have an even length or the loop
        // reads past its end.
        String[] words = {"重庆", "chongqing", "六安", "luan", "蚌埠", "bengbu", "厦门", "xiamen",
                "成都", "chengdu", "昌都", "changdu", "喀什", "kashi"};
        for (int i = 0; i < words.length; i += 2) {
            WORDS.put(words[i], words[i + 1]);
        }
        CHARS.put('长', "chang");
        CHARS.put('那', "na");
    }

    /**
     * Lowercase, no tone marks, and ü written as v, as set in the constructor.
     */
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    public CharacterParser(Context context) {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * 例如"重庆市"为"chongqingshi"，非汉字原样保留
     */
    public String getSimpleSellingPolyphone(String chs) {
        if (chs == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            // Only two-char words are matched, checked before the single char. For "重庆市": at i=0
            // "重庆" hits and gives chongqing; then "市" is converted alone and gives shi.
            String word = i + 1 < chs.length() ? WORDS.get(chs.substring(i, i + 2)) : null;
            if (word != null) {
                sb.append(word);
                // Together with the loop's own i++, this skips both chars of the matched word.
                i++;
                continue;
            }
            char c = chs.charAt(i);
            String[] pinyin = null;
            try {
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            if (pinyin == null || pinyin.length == 0) {
                sb.append(c);
            } else {
                // The library's first reading is used unless CHARS lists the char; for example,
                // '长' always becomes chang.
                sb.append(CHARS.containsKey(c) ? CHARS.get(c) : pinyin[0]);
            }
        }
        return sb.toString();
    }
}
