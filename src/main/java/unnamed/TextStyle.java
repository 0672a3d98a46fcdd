/*
 * Mutable text style in which -1 ints, null references, false has-flags and a maxWidth of
 * Float.MAX_VALUE all mean unset. mergeFrom fills the unset attributes of this style from an
 * inherited one and leaves the set ones untouched, so merging a child style with its parent lets
 * the child's values win.
 */
package unnamed;

import android.text.Layout;

public final class TextStyle {
    public int bold = -1;
    public int italic = -1;
    public int underline = -1;
    public int strikethrough = -1;
    /**
     * hasFontSize, not the fontSize value, records whether a size is set; mergeFrom copies the
     * size and the flag together.
     */
    public boolean hasFontSize;
    public int fontSize;
    public String fontFamily;
    public int fontWeight = -1;
    public float lineHeight;
    public String letterSpacing;
    public int color;
    public boolean hasColor;
    public String backgroundColor;
    public int textAllCaps = -1;
    public int maxLines = -1;
    public ShadowStyle shadow;
    public Layout.Alignment alignment;
    public Layout.Alignment verticalAlignment;
    public int rtl = -1;
    public String language;
    public float maxWidth = Float.MAX_VALUE;
    public String ruby;

    public void mergeFrom(TextStyle inheritedStyle) {
        // A null inherited style leaves every field as it is.
        if (inheritedStyle == null) {
            return;
        }
        if (!hasFontSize && inheritedStyle.hasFontSize) {
            this.fontSize = inheritedStyle.fontSize;
            this.hasFontSize = true;
        }
        // Copying when the inherited value is also -1 just keeps the attribute unset.
        if (this.underline == -1) {
            this.underline = inheritedStyle.underline;
        }
        if (this.strikethrough == -1) {
            this.strikethrough = inheritedStyle.strikethrough;
        }
        if (this.fontFamily == null && inheritedStyle.fontFamily != null) {
            this.fontFamily = inheritedStyle.fontFamily;
        }
        if (this.bold == -1) {
            this.bold = inheritedStyle.bold;
        }
        if (this.italic == -1) {
            this.italic = inheritedStyle.italic;
        }
        if (this.maxLines == -1) {
            this.maxLines = inheritedStyle.maxLines;
        }
        if (this.alignment == null && inheritedStyle.alignment != null) {
            this.alignment = inheritedStyle.alignment;
        }
        if (this.verticalAlignment == null && inheritedStyle.verticalAlignment != null) {
            this.verticalAlignment = inheritedStyle.verticalAlignment;
        }
        if (this.rtl == -1) {
            this.rtl = inheritedStyle.rtl;
        }
        // lineHeight is tied to fontWeight: it is copied only when fontWeight is unset, and then
        // it replaces any lineHeight already set here, so a local 1.5 becomes an inherited 2.0.
        if (this.fontWeight == -1) {
            this.fontWeight = inheritedStyle.fontWeight;
            this.lineHeight = inheritedStyle.lineHeight;
        }
        if (this.shadow == null) {
            this.shadow = inheritedStyle.shadow;
        }
        // Float.MAX_VALUE is the unset marker, so a maxWidth set explicitly to that value is still
        // replaced.
        if (this.maxWidth == Float.MAX_VALUE) {
            this.maxWidth = inheritedStyle.maxWidth;
        }
        if (this.language == null) {
            this.language = inheritedStyle.language;
        }
        if (this.backgroundColor == null) {
            this.backgroundColor = inheritedStyle.backgroundColor;
        }
        if (this.ruby == null) {
            this.ruby = inheritedStyle.ruby;
        }
        if (!this.hasColor && inheritedStyle.hasColor) {
            this.color = inheritedStyle.color;
            this.hasColor = true;
        }
        if (this.textAllCaps == -1 && inheritedStyle.textAllCaps != -1) {
            this.textAllCaps = inheritedStyle.textAllCaps;
        }
    }
}
