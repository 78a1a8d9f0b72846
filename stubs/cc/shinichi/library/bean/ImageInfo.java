// Stand-in for BigImageViewPager's ImageInfo (cc.shinichi.library), which no registry serves: one
// picture of the preview, its thumbnail and its original.
package cc.shinichi.library.bean;

public class ImageInfo {
    private String thumbnailUrl;
    private String originUrl;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }
}
