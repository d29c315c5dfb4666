package com.zentaria.dallas_core.ui.view.keyboard.emotion;

import android.content.Context;
import android.text.SpannableString;

import com.zentaria.dallas_core.util.msgutil.emoji.EmotionType;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The classic emotions: each is sent as its code, e.g. "[smile]", and shown as its emoji.
 */
public class EmotionUtil {
    public static final Map<String, String> CLASSIC = new LinkedHashMap<>();

    static {
        CLASSIC.put("[smile]", "\uD83D\uDE0A");
        CLASSIC.put("[laugh]", "\uD83D\uDE04");
        CLASSIC.put("[wink]", "\uD83D\uDE09");
        CLASSIC.put("[sad]", "\uD83D\uDE1E");
        CLASSIC.put("[cry]", "\uD83D\uDE22");
        CLASSIC.put("[angry]", "\uD83D\uDE20");
        CLASSIC.put("[ok]", "\uD83D\uDC4C");
        CLASSIC.put("[thumbsup]", "\uD83D\uDC4D");
    }

    public static Map<String, String> getEmotions(EmotionType type) {
        return CLASSIC;
    }

    /**
     * The text with each emotion code of the set replaced by its emoji.
     */
    public static SpannableString getEmotionContent(Context context, EmotionType type, String source) {
        String text = source == null ? "" : source;
        for (Map.Entry<String, String> entry : getEmotions(type).entrySet()) {
            text = text.replace(entry.getKey(), entry.getValue());
        }
        return new SpannableString(text);
    }
}
