/*
 * Holds two path strings for a sticker, a small one and a normal one.
 */
package com.brarivio.clothesdesigner;

public class StickerItem {
    String smallPath, normalPath;

    public StickerItem(String smallPath, String normalPath) {
        this.smallPath = smallPath;
        this.normalPath = normalPath;
    }
}
