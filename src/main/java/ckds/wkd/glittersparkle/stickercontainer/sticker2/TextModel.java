package ckds.wkd.glittersparkle.stickercontainer.sticker2;

/**
 * A text put on the picture: place, size and rotation, and what the text screen chose for it.
 */
public class TextModel {

    private float x;
    private float y;
    private int width;
    private int height;
    private String text;
    private String fontName;
    private int textColor;
    private int textAlpha;
    private int shadowColor;
    private int shadowRadius;
    private int bgColor;
    private String bgDrawable;
    private int bgAlpha;
    private float rotation;

    public float getFlptx() {
        return x;
    }

    public void setFlptx(float x) {
        this.x = x;
    }

    public float getFlptyval() {
        return y;
    }

    public void setFlptyval(float y) {
        this.y = y;
    }

    public int getWdthval() {
        return width;
    }

    public void setWdthval(int width) {
        this.width = width;
    }

    public int getHgtval() {
        return height;
    }

    public void setHgtval(int height) {
        this.height = height;
    }

    public String getTxvlaobj() {
        return text;
    }

    public void setTxvlaobj(String text) {
        this.text = text;
    }

    /**
     * The font's asset path; empty for the default font.
     */
    public String getTxstlyval() {
        return fontName;
    }

    public void setTxstlyval(String fontName) {
        this.fontName = fontName;
    }

    public int getTxclrval() {
        return textColor;
    }

    public void setTxclrval(int textColor) {
        this.textColor = textColor;
    }

    /**
     * Text alpha 0..100, as the text screen's alpha bar gives it.
     */
    public int getTxaplghvl() {
        return textAlpha;
    }

    public void setTxaplghvl(int textAlpha) {
        this.textAlpha = textAlpha;
    }

    public int getShdclr() {
        return shadowColor;
    }

    public void setShdclr(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public int getShdprcval() {
        return shadowRadius;
    }

    public void setShdprcval(int shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public int getBkgclrvvl() {
        return bgColor;
    }

    public void setBkgclrvvl(int bgColor) {
        this.bgColor = bgColor;
    }

    /**
     * The background drawable's name; "0" for none (the background colour is used then).
     */
    public String getBkgrsdrblwal() {
        return bgDrawable;
    }

    public void setBkgrsdrblwal(String bgDrawable) {
        this.bgDrawable = bgDrawable;
    }

    /**
     * Background alpha 0..255.
     */
    public int getIntaplval() {
        return bgAlpha;
    }

    public void setIntaplval(int bgAlpha) {
        this.bgAlpha = bgAlpha;
    }

    public float getFlaavl() {
        return rotation;
    }

    public void setFlaavl(float rotation) {
        this.rotation = rotation;
    }
}
