/*
 * Holds one font string in a package-visible field set by the constructor.
 */
package com.brarivio.clothesdesigner;

public class FontItem {
    String font;

    public FontItem(String font) {
        this.font = font;
    }
}
