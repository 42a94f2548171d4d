// Stand-in for Minecraft (stubs/): text that can be drawn.
package net.minecraft.network.chat;

public interface FormattedText {

    String getString();
}
