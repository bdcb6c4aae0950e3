/*
 * Enumerates connection kinds: WiFi and 2G, 3G, 4G cellular.
 */
package com.daldeto.bzk.ui.widget.o2obanner;

public enum NetworkType {
    WIFI, TWO_G, THREE_G, FOUR_G
}
