// Stand-in for TakePhoto 4.0.x (com.jph.takephoto:takephoto_library).
package com.jph.takephoto.model;

/** One picked image: the original file and, when compression is on, the compressed one. */
public class TImage {

    private final String originalPath;
    private final String compressPath;

    public TImage(String originalPath, String compressPath) {
        this.originalPath = originalPath;
        this.compressPath = compressPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
