/*
 * Pairs an integer position with a LocalMedia item from the picture library, and both values can
 * be read and written.
 */
package com.zentaria.movinginspection.beans;

import com.luck.picture.lib.entity.LocalMedia;

public class BeforeRemoveLocalMedias {
    /**
     * Defaults to 0, so a pair whose index was never set reads the same as one set to 0.
     */
    private int index;
    private LocalMedia localMedia;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public LocalMedia getLocalMedia() {
        return localMedia;
    }

    public void setLocalMedia(LocalMedia localMedia) {
        this.localMedia = localMedia;
    }
}
