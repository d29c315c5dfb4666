package com.zentaria.dallas_core.util.msgutil.emoji;

/**
 * Emotion sets that the chat keyboard and EmotionUtil know.
 */
public enum EmotionType {
    EMOTION_TYPE_CLASSIC
}
