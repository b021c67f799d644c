package ckds.wkd.glittersparkle.stickercontainer.sticker1.stickerclasses;

/**
 * Place, size, rotation and drawable of a sticker put on the picture.
 */
public class TextDataModel {

    private int xmol;
    private int yodel;
    private int wdthmod;
    private int hgtmod;
    private float rotobj;
    private int resmodl;
    private String type;

    public int getXmol() {
        return xmol;
    }

    public void setXmol(int xmol) {
        this.xmol = xmol;
    }

    public int getYodel() {
        return yodel;
    }

    public void setYodel(int yodel) {
        this.yodel = yodel;
    }

    public int getWdthmod() {
        return wdthmod;
    }

    public void setWdthmod(int wdthmod) {
        this.wdthmod = wdthmod;
    }

    public int getHgtmod() {
        return hgtmod;
    }

    public void setHgtmod(int hgtmod) {
        this.hgtmod = hgtmod;
    }

    public float getRotobj() {
        return rotobj;
    }

    public void setRotobj(float rotobj) {
        this.rotobj = rotobj;
    }

    public int getResmodl() {
        return resmodl;
    }

    public void setResmodl(int resmodl) {
        this.resmodl = resmodl;
    }

    public void setTYPE(String type) {
        this.type = type;
    }
}
