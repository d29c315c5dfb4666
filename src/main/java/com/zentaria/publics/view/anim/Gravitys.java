package com.zentaria.publics.view.anim;

/**
 * 描述: 出现位置方向
 */
public enum Gravitys {
    // 上下左右

    TOP,

    BOTTOM,

    /**
     * With an anchor set, LEFT and RIGHT place the dialog beside it on that side.
     */
    LEFT,

    RIGHT,

    // 居中
    CENTER;
}
