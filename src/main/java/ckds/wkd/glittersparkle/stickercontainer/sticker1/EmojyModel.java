/*
 * Plain data holder for one sticker, with a getter and setter for each field and no checks or side
 * effects. The accessor names do not match the field names, so go by what each method returns or
 * assigns: IS_HOT and setStrhtvl use hot, IS_DOWNLOADED and setStisdwld use downloadedState, and
 * isBoldwldvl and setBoldwldvl use the boolean downloaded.
 */
package ckds.wkd.glittersparkle.stickercontainer.sticker1;

/**
 * EmojyModel Model class to hold sticker data
 * <p/>
 * Encapsulation Principle is used for the Model class
 */
public class EmojyModel {

    private long stickerId;
    private String name;
    private String description;
    private String subtitle;
    /**
     * A string, returned unchanged by IS_HOT with no parsing.
     */
    private String hot;

    private int contentType;
    private String thumbnailUrl;
    private String activeImagePath;
    /**
     * A separate string from the boolean downloaded, and neither setter updates the other.
     */
    private String downloadedState;
    private int sequence;
    private String thumbnailPath;
    private String serverImagePath;
    /**
     * Starts false until setBoldwldvl is called.
     */
    private boolean downloaded = false;
    /**
     * Holds the string "false", not a boolean, so callers compare text.
     */
    private String uploaded = "false";

    public long getStkidvl() {
        return stickerId;
    }

    public void setStkidvl(long stickerId) {
        this.stickerId = stickerId;
    }

    public String getStrnm() {
        return name;
    }

    public void setStrnm(String name) {
        this.name = name;
    }

    public String getStmnct() {
        return description;
    }

    public void setStmnct(String description) {
        this.description = description;
    }

    public String getStsubvl() {
        return subtitle;
    }

    public void setStsubvl(String subtitle) {
        this.subtitle = subtitle;
    }

    public String IS_HOT() {
        return hot;
    }

    public void setStrhtvl(String hot) {
        this.hot = hot;
    }

    public int getIntconvl() {
        return contentType;
    }

    public void setIntconvl(int contentType) {
        this.contentType = contentType;
    }

    public String getSttmhvl() {
        return thumbnailUrl;
    }

    public void setSttmhvl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getStimgactpth() {
        return activeImagePath;
    }

    public void setStimgactpth(String activeImagePath) {
        this.activeImagePath = activeImagePath;
    }

    public String IS_DOWNLOADED() {
        return downloadedState;
    }

    public void setStisdwld(String downloadedState) {
        this.downloadedState = downloadedState;
    }

    public int getIntseqval() {
        return sequence;
    }

    public void setIntseqval(int sequence) {
        this.sequence = sequence;
    }

    public String getSttmbpth() {
        return thumbnailPath;
    }

    public void setSttmbpth(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getStimgsrvrpth() {
        return serverImagePath;
    }

    public void setStimgsrvrpth(String serverImagePath) {
        this.serverImagePath = serverImagePath;
    }

    public boolean isBoldwldvl() {
        return downloaded;
    }

    public void setBoldwldvl(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public String getStrupldvl() {
        return uploaded;
    }

    public void setStrupldvl(String uploaded) {
        this.uploaded = uploaded;
    }
}
