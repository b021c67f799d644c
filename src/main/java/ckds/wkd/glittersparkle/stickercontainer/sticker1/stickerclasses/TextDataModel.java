/*
 * A data holder for one sticker. CustomEmojyView.setComponentInfo reads its place, size, rotation
 * and resource to show and place the sticker. The place is stored as int here, whereas the text
 * model uses float.
 */
package ckds.wkd.glittersparkle.stickercontainer.sticker1.stickerclasses;

/**
 * Place, size, rotation and drawable of a sticker put on the picture.
 */
public class TextDataModel {

    /**
     * x and y become the frame's translation within its parent, in pixels.
     */
    private int x;
    private int y;
    /**
     * Width and height become the frame's layout size, including the half-handle inset around the
     * drawable.
     */
    private int width;
    private int height;
    private float rotation;
    /**
     * The drawable resource id passed to ImageView.setImageResource.
     */
    private int resource;
    private String type;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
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

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public int getResource() {
        return resource;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    public void setType(String type) {
        this.type = type;
    }
}
