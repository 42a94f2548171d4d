// Stand-in for the Field Guide mod (stubs/): the book's colours.
package com.evandev.fieldguide.config;

public final class ClientConfig {

    private static final ClientConfig INSTANCE = new ClientConfig();

    public static ClientConfig get() {
        return INSTANCE;
    }

    public int getTextMutedColorInt() {
        return 0xFF7A6A55;
    }
}
