/*
 * Static helpers that format string resources with one to three arguments, colour character ranges
 * in a TextView red, and format prices and place names. setTextViewClick is the only instance
 * method. It stores the listener in a field, and the inner click span reads that field when a
 * matched word is tapped.
 */
package com.garsafen.driver.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtil {
    /**
     * This is instance state shared by every span this object creates; a later setTextViewClick
     * call replaces the listener that earlier spans will call.
     */
    OnClickListener Listener;

    /**
     * The resource must hold a format specifier for the value, e.g. "Group %s" with "2" gives
     * "Group 2"; extra arguments are ignored by String.format.
     */
    public static String getResureStr(Context context, int res, String value) {
        String pInfoFormat = context.getResources().getString(res);
        String pFinalInfo = String.format(pInfoFormat, value);
        return pFinalInfo;
    }

    public static String getResureStrTwo(Context context, int res, String strOne, String strTwo) {
        String pInfoFormat = context.getResources().getString(res);
        String pFinalInfo = String.format(pInfoFormat, strOne, strTwo);
        return pFinalInfo;
    }

    public static String getResureStrThree(Context context, int res, String strOne, String strTwo, String strThree) {
        String pInfoFormat = context.getResources().getString(res);
        String pFinalInfo = String.format(pInfoFormat, strOne, strTwo, strThree);
        return pFinalInfo;
    }

    /**
     * click is compiled as a regular expression, so characters such as "." or "(" act as regex
     * syntax. Each match becomes tappable and red.
     */
    public void setTextViewClick(TextView text, String str, String click, int start, int end, OnClickListener listener) {
        Listener = listener;
        // 创建一个SpannableString对象
        SpannableStringBuilder sp = new SpannableStringBuilder(str);
        // 设置超链接
        Pattern pattern = Pattern.compile(click);
        Matcher matcher = pattern.matcher(str);
        while (matcher.find()) {
            String group = matcher.group();
            ClickableSpan clickableSpan = new MyClickableSpan(group);
            sp.setSpan(clickableSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(Color.RED), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // The fixed start..end range is recoloured once per match and never when nothing
            // matches; out-of-range offsets make setSpan throw.
            sp.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        }

        text.setText(sp);

        // Without LinkMovementMethod the TextView would not send touches to the ClickableSpan, so
        // onClick would never run.
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Non-static inner class: it reads the outer Listener field at click time, not at creation.
     */
    class MyClickableSpan extends ClickableSpan {
        private String group;

        public MyClickableSpan() {
            super();
        }

        public MyClickableSpan(String group) {
            this.group = group;
        }


        @Override
        public void onClick(View widget) {
            // Throws NullPointerException if the span was created with a null listener.
            Listener.OnClick();
        }
    }

    public interface OnClickListener {

        void OnClick();
    }

    /**
     * Offsets count from the untrimmed text; both ranges turn red, differing only in span
     * inclusivity.
     */
    public static void setTextViewColor(TextView textView, int start, int end, int startTwo, int endTwo) {
        String content = textView.getText().toString().trim();
        SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText().toString());
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色

        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
        ForegroundColorSpan redSpanTwo = new ForegroundColorSpan(Color.RED);
        ForegroundColorSpan whiteSpan = new ForegroundColorSpan(Color.WHITE);
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.BLUE);
        ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.GREEN);
        ForegroundColorSpan yellowSpan = new ForegroundColorSpan(Color.YELLOW);
        builder.setSpan(redSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(redSpanTwo, startTwo, endTwo, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(builder);
    }

    /**
     * The text is trimmed before colouring, so offsets count from the trimmed string and the view
     * loses its leading and trailing whitespace.
     */
    public static void setTextViewColor(TextView textView, int start, int end) {
        String content = textView.getText().toString().trim();
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色

        ForegroundColorSpan redSpanTwo = new ForegroundColorSpan(Color.RED);

        builder.setSpan(redSpanTwo, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(builder);
    }

    /**
     * Whole values are shown without a fraction.
     */
    public static String floaw2Str(float fPrice){
        // Example: 3.0f gives "3", 2.5f gives "2.5". Values beyond the int range cast to a clamped
        // int, so they compare unequal and keep the float form.
        int intPrice = (int) fPrice;
        String  price = "";
        if (fPrice != intPrice) {
            price = String.valueOf(fPrice);
        } else {
            price = String.valueOf(intPrice);
        }

        return price;
    }

    /**
     * Char code of the first character, e.g. A  65
     */
    public static int getCnASCII(String cnStr)
    {
        // Returns the UTF-16 code unit, not a code point; an empty string throws
        // StringIndexOutOfBoundsException.
        Character c = cnStr.charAt(0);
        int num = (int)c;
        return num;
    }


    /**
     * Joins the non-empty parts with a comma: ("A", "B") gives "A,B", (null, "B") gives "B", and
     * two empty parts give "".
     */
    public static String addTwoWorlds(String strFirst,String strSecond){
        String result = "";
        if (strFirst != null && !TextUtils.isEmpty(strFirst)){
            result+=strFirst;
        }
        if (strSecond != null && !TextUtils.isEmpty(strSecond)){
            result+=(result.isEmpty() ? "" : ",")+strSecond;
        }
        return result;
    }


}
