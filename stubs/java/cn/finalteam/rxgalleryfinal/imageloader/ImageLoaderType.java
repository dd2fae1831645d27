// Stand-in for RxGalleryFinal 1.1.x (cn.finalteam.rxgalleryfinal).
package cn.finalteam.rxgalleryfinal.imageloader;

/** Image loading library for the gallery grid. */
public enum ImageLoaderType {
    GLIDE
}
