/*
 * Input filter that caps an edit field by a weighted length. Each ideograph in U+4E00–U+9FA5
 * counts 3 (its one char plus 2) and every other char counts 1. filter measures the text that
 * would remain around the replaced range. When that weight plus the new input reaches the cap,
 * sub30Char trims the input from the end until it fits.
 */
package ctrip.android.imkit.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditLengthFilter implements InputFilter {
    int MAX_EN;  //规定的最大长度
    String regEx = "[\\u4e00-\\u9fa5]";    //unicode编码，判断是否为汉字

    public EditLengthFilter(int max) {
        MAX_EN = max;
    }

    /**
     * Example with a cap of 10: with "abcd" kept (weight 4) and "中文字" typed (weight 9), 13 ≥ 10,
     * so the input is trimmed to weight 6, leaving "中文". Returning source unchanged accepts the
     * input as typed.
     */
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        int destCount = stringCharLength(dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString());
        int sourceCount = stringCharLength(source.toString());
        if (destCount + sourceCount >= MAX_EN) {
            int subCharCount = MAX_EN - destCount;
            source = sub30Char(source.toString(), sourceCount, subCharCount);
        }

        return source;
    }


    /**
     * 得到字符串里的中文字符的计数（每个汉字计2）
     * @param str
     * @return
     */
    private int getChineseCount(String str) {
        int count = 0;  //初始化count

        Pattern p = Pattern.compile(regEx);   //利用正则表达式判断是否有汉字
        Matcher m = p.matcher(str);    //获取匹配对象
        while (m.find()) {
            // The pattern has no groups, so this inner loop runs once per match and each ideograph
            // adds 2.
            for (int i = 0; i <= m.groupCount(); i++) {
                count = count + 2;   //若有汉字，计数加2
            }
        }
        return count;
    }

    /**
     * 截取至长度不超过subCharCount
     * @param source
     * @param sourceCount
     * @param subCharCount
     * @return
     */
    private String sub30Char(String source, int sourceCount, int subCharCount) {
        String temp = source;
        try {
            // A budget of zero or less, or any exception, returns "" so nothing is inserted. Input
            // already within the budget is returned whole.
            if (subCharCount > 0) {
                if (sourceCount <= subCharCount) {
                    return temp;
                }
                temp = source;
                if (source.length() > subCharCount) {
                    temp = source.substring(0, subCharCount);
                }

                int  tempCharCount = stringCharLength(temp);
                // Drops one char at a time from the end, re-measuring each time, until the
                // weighted length fits the budget.
                while (tempCharCount > subCharCount) {
                    temp = temp.substring(0, temp.length() - 1);
                    tempCharCount = stringCharLength(temp);
                }
                // Dropping a trailing high surrogate keeps a supplementary character such as an
                // emoji from being cut in half.
                if (temp.length() > 0 && Character.isHighSurrogate(temp.charAt(temp.length() - 1))) {
                    temp = temp.substring(0, temp.length() - 1);
                }
            } else {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
        return temp;
    }

    /**
     * 得到字符串的长度（char）
     * @param str
     * @return
     */
    private int stringCharLength(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        return str.length() + getChineseCount(str.toString());
    }
}
