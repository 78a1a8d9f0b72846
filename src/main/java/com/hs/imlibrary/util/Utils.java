/*
 * Replaces each bracketed emotion code in a text with an image span of its picture, sized to the
 * text view's font.
 */
package com.hs.imlibrary.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hs.imlibrary.widget.gif.EmotionUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
    /**
     * Matches one pair of brackets with at least one character and no bracket inside: in "[[x]"
     * only "[x]" matches.
     */
    private static final Pattern EMOTION = Pattern.compile("\\[[^\\[\\]]+\\]");

    /** The text with each emotion code (e.g. "[微笑]") drawn as its picture, at the view's text size. */
    public static SpannableString getEmotionContent(Context context, TextView textView, String source) {
        SpannableString spannable = new SpannableString(source);
        int size = (int) textView.getTextSize();
        Matcher matcher = EMOTION.matcher(source);
        while (matcher.find()) {
            Integer resId = EmotionUtils.EMOTION_STATIC_MAP.get(matcher.group());
            // Codes that are not in EmotionUtils.EMOTION_STATIC_MAP stay as plain text.
            if (resId != null) {
                Drawable drawable = ContextCompat.getDrawable(context, resId);
                drawable.setBounds(0, 0, size, size);
                // For "a[微笑]b" the span runs from index 1 to 5, end exclusive, so the picture
                // replaces the four characters of the code.
                spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
