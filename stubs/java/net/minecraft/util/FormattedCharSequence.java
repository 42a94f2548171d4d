// Stand-in for Minecraft (stubs/): one wrapped line of text.
package net.minecraft.util;

public record FormattedCharSequence(String text) {}
