/*
 * A data holder for one text on the picture, read by AutoSetDataText.setTextInfo. getTextInfo
 * writes place, size and rotation back into the same instance. A caller holding the model
 * therefore sees the on-screen values after that call.
 */
package ckds.wkd.glittersparkle.stickercontainer.sticker2;

/**
 * A text put on the picture: place, size and rotation, and what the text screen chose for it.
 */
public class TextModel {

    /**
     * x and y are the frame's translation within its parent. They are float because they come back
     * from getTranslationX and getTranslationY.
     */
    private float x;
    private float y;
    /**
     * Width and height are the frame's layout size in pixels, including the half-handle inset
     * around the text.
     */
    private int width;
    private int height;
    /**
     * The string shown in the TextView.
     */
    private String text;
    private String fontName;
    /**
     * An ARGB colour int, as TextView.setTextColor takes it.
     */
    private int textColor;
    private int textAlpha;
    /**
     * Shadow colour and radius go to setShadowLayer with zero offset. A radius of 0 leaves the
     * text without a shadow.
     */
    private int shadowColor;
    private int shadowRadius;
    /**
     * Used only when bgDrawable is "0".
     */
    private int bgColor;
    private String bgDrawable;
    private int bgAlpha;
    /**
     * Degrees, as View.setRotation takes them.
     */
    private float rotation;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * The font's asset path; empty for the default font.
     */
    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * Text alpha 0..100, as the text screen's alpha bar gives it.
     */
    public int getTextAlpha() {
        return textAlpha;
    }

    public void setTextAlpha(int textAlpha) {
        this.textAlpha = textAlpha;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public int getShadowRadius() {
        return shadowRadius;
    }

    public void setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    /**
     * The background drawable's name; "0" for none (the background colour is used then).
     */
    public String getBgDrawable() {
        return bgDrawable;
    }

    public void setBgDrawable(String bgDrawable) {
        this.bgDrawable = bgDrawable;
    }

    /**
     * Background alpha 0..255.
     */
    public int getBgAlpha() {
        return bgAlpha;
    }

    public void setBgAlpha(int bgAlpha) {
        this.bgAlpha = bgAlpha;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }
}
