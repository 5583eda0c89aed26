// Stand-in for the Aliyun recorder SDK (not served by any registry): flash modes; toString gives the android.hardware.Camera flash mode.
package com.aliyun.struct.recorder;

public enum FlashType {
    ON("on"), OFF("off"), AUTO("auto"), TORCH("torch");

    private final String mode;

    FlashType(String mode) {
        this.mode = mode;
    }

    @Override
    public String toString() {
        return mode;
    }
}
