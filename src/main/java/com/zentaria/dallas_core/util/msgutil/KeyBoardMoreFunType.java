package com.zentaria.dallas_core.util.msgutil;

/**
 * Functions of the chat keyboard's "more" panel.
 */
public enum KeyBoardMoreFunType {
    FUN_TYPE_IMAGE
}
