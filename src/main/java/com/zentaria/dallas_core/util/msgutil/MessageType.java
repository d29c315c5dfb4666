package com.zentaria.dallas_core.util.msgutil;

/**
 * Kinds of chat message. The value is what the local store keeps in ChatMessage.messageType.
 */
public enum MessageType {
    MESSAGE_TYPE_TEXT(0),
    MESSAGE_TYPE_IMAGE(2),
    MESSAGE_TYPE_VOICE(3);

    private final int value;

    MessageType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
