// Stand-in for RxGalleryFinal 1.1.x (cn.finalteam.rxgalleryfinal).
package cn.finalteam.rxgalleryfinal;

/** Folders (under the cache dir here) where picked and cropped images are written. */
public class RxGalleryFinalApi {

    static String saveDir = "rxgalleryfinal";
    static String cropDir = "rxgalleryfinal/crop";

    public static void setImgSaveRxSDCard(String dir) {
        saveDir = dir;
    }

    public static void setImgSaveRxCropSDCard(String dir) {
        cropDir = dir;
    }
}
