/*
 * Maps each ad format to the numeric code sent as show_type_value.
 */
package com.daldeto.bzk.ui.widget.o2obanner;

public enum AdType {
    BANNER(100),
    FULL_SCREEN(4),
    INSERT_SCREEN(5),
    OPEN_SCREEN(6);

    private int code;

    AdType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
