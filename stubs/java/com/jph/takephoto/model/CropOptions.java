// Stand-in for TakePhoto 4.0.x (com.jph.takephoto:takephoto_library). No crop screen exists here: the
// picked image is drawn at the output size, so the aspect and own-crop settings have nothing to act on.
package com.jph.takephoto.model;

/** Crop settings; the output size in pixels is what counts. */
public class CropOptions {

    private int outputX;
    private int outputY;

    public int getOutputX() {
        return outputX;
    }

    public int getOutputY() {
        return outputY;
    }

    public static class Builder {

        private final CropOptions options = new CropOptions();

        public Builder setAspectX(int aspectX) {
            return this;
        }

        public Builder setAspectY(int aspectY) {
            return this;
        }

        public Builder setOutputX(int outputX) {
            options.outputX = outputX;
            return this;
        }

        public Builder setOutputY(int outputY) {
            options.outputY = outputY;
            return this;
        }

        public Builder setWithOwnCrop(boolean withOwnCrop) {
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }
}
