// Stand-in for TakePhoto 4.0.x (com.jph.takephoto:takephoto_library).
package com.jph.takephoto.model;

/** Luban-style compression options: the max file size in bytes. */
public class LubanOptions {

    private int maxSize;

    public int getMaxSize() {
        return maxSize;
    }

    public static class Builder {

        private final LubanOptions options = new LubanOptions();

        public Builder setMaxSize(int maxSize) {
            options.maxSize = maxSize;
            return this;
        }

        public LubanOptions create() {
            return options;
        }
    }
}
