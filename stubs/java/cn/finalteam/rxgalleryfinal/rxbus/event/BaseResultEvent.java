// Stand-in for RxGalleryFinal 1.1.x (cn.finalteam.rxgalleryfinal).
package cn.finalteam.rxgalleryfinal.rxbus.event;

/** A gallery result. */
public interface BaseResultEvent {
}
