/*
 * Turns plain message text into TextView content with clickable links. Web addresses found by a
 * regex become HttpURLSpan objects that open through ChatH5Util. Runs of five or more digits
 * become TelURLSpan objects, which confirm with a dialog before opening the dialer. Each span
 * keeps its target with a "url:" or "tel:" prefix that its onClick strips.
 */
package ctrip.android.imkit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import ctrip.android.imkit.dependent.ChatH5Util;
import ctrip.android.imkit.widget.chat.LinkTextViewMovementMethod;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 匹配URL_HTTP所有URL
 */
public class URLUtils {

    public static void changeHttpOrTelURLView(TextView mTextView, String text) {
        if (text == null) {
            text = "";
        }
        SpannableString sp = new SpannableString(text);
        String fixURL = "([Hh][Tt][Tt][Pp][Ss]?|[Ww]{3}\\.)[^ ]*";
        // Five or more digits; the greedy group takes the whole run of digits.
        Pattern pTel = Pattern.compile("\\d{5}(\\d)*");
        Pattern pHttp = Pattern.compile(fixURL);

        Matcher mTel = pTel.matcher(text);
        Matcher mHttp = pHttp.matcher(text);
        int startTel = 0;
        int startHttp = 0;
        boolean bFixHttp = false;
        // find(int) resets the matcher and throws if start exceeds the length, which the length
        // guard prevents when a match ends the text and start becomes end + 1.
        while (startHttp < text.length() && mHttp.find(startHttp)) {
            String jumpURL = text.substring(mHttp.start(), mHttp.end());
            ClickableSpan span = new HttpURLSpan("url:" + jumpURL, Color.parseColor("#167ffa"));
            sp.setSpan(span, mHttp.start(), mHttp.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            startHttp = mHttp.end() + 1;
            bFixHttp = true;
        }

        // Phone numbers are linked only when the text contains no web address at all.
        if (!bFixHttp) {
            while (startTel < text.length() && mTel.find(startTel)) {
                String number = text.substring(mTel.start(), mTel.end());
                ClickableSpan span = new TelURLSpan("tel:" + number, Color.parseColor("#167ffa"));
                sp.setSpan(span, mTel.start(), mTel.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                startTel = mTel.end() + 1;
            }
        }
        mTextView.setText(sp);
        // The movement method lets the spans receive touches; without it, the links would not
        // react to clicks.
        mTextView.setMovementMethod(LinkTextViewMovementMethod.getInstance());
    }

    public static void changeHttpURLView(TextView mTextView, String text) {
        if (text == null) {
            text = "";
        }
        SpannableString sp = new SpannableString(text);
        String fixURL = "([Hh][Tt][Tt][Pp][Ss]?|[Ww]{3}\\.)[^ ]*";
        Pattern p = Pattern.compile(fixURL);
        Matcher m = p.matcher(text);
        int start = 0;
        while (start < text.length() && m.find(start)) {
            String jumpURL = text.substring(m.start(), m.end());
            // A color of -1 is opaque white as an ARGB int.
            ClickableSpan span = new HttpURLSpan("url:" + jumpURL, -1);
            sp.setSpan(span, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = m.end() + 1;
        }
        mTextView.setText(sp);
        mTextView.setMovementMethod(LinkTextViewMovementMethod.getInstance());

    }

    private static class TelURLSpan extends ClickableSpan {
        private String number;
        private int color;

        private TelURLSpan(String number, int color) {
            super();
            this.number = number;
            this.color = color;
        }

        @Override
        public void onClick(View widget) {
            // The field is overwritten, so a later click finds no prefix and reuses the bare
            // number.
            if (!TextUtils.isEmpty(number) && number.startsWith("tel:")) {
                number = number.substring(4);
            }
            creatTelDialog(widget.getContext(), number);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(true);
        }
    }

    public static class HttpURLSpan extends ClickableSpan {
        private String jumpURL;
        private int color;

        private HttpURLSpan(String number, int color) {
            super();
            this.jumpURL = number;
            this.color = color;
        }

        @Override
        public void onClick(View v) {
            if (!TextUtils.isEmpty(jumpURL) && jumpURL.startsWith("url:")) {
                jumpURL = jumpURL.substring(4);
            }
            if (!TextUtils.isEmpty(jumpURL) && jumpURL.length() >= 3 && jumpURL.substring(0, 3).equalsIgnoreCase("www")) {
                jumpURL = "http://" + jumpURL;
            }
            ChatH5Util.openUrl(v.getContext(), jumpURL, null);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(true);
        }
    }

    private static void creatTelDialog(final Context context, final String number) {
        // The dialog is shown only for an Activity context; any other context makes the click do
        // nothing.
        if (context instanceof Activity) {
            DialogUtils.showNoticeDialog(context, "确认拨打电话：" + number, "取消", "拨打", null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL opens the dialer prefilled with the number rather than placing
                    // the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + number);
                    intent.setData(data);
                    //当Activity跳转的时候如果不是通过Activity跳转的话则会抛出这个：Calling startActivity() from outside of an Activity context requires the FLAG_ACTIVITY_NEW_TASK flag. Is this really what you want?
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        }
    }

    public static boolean isNetUrl(String urlStr) {
        boolean isNetUrl = false;
        if (!TextUtils.isEmpty(urlStr) && (urlStr.trim().startsWith("http://") || urlStr.trim().startsWith("https://"))) {
            isNetUrl = true;
        }
        return isNetUrl;
    }
}
