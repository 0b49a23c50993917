/*
 * Stand-in for the scanner SDK's decoded-text callback holder (an obfuscated outside class).
 */
package com.google.zxing.client.bus;

public final class j {
    private j() {
    }

    /** Takes a decoded text, or "" where the picture held no code. */
    public interface b_2 {
        void a(String text);
    }
}
