// Stand-in for RxGalleryFinal 1.1.x (cn.finalteam.rxgalleryfinal).
package cn.finalteam.rxgalleryfinal.bean;

/** A picked image in crop mode. */
public class ImageCropBean extends MediaBean {

    public ImageCropBean(String originalPath) {
        super(originalPath);
    }
}
