// Stand-in for RxGalleryFinal 1.1.x (cn.finalteam.rxgalleryfinal).
package cn.finalteam.rxgalleryfinal.bean;

/** A picked media file. */
public class MediaBean {

    private final String originalPath;

    public MediaBean(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
