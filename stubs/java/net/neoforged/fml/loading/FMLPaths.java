// Stand-in for NeoForge (stubs/): the game folder the host is given, and its config folder.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR, CONFIGDIR;

    /** Set by the host at start. */
    public static Path gameDir = Path.of(".");

    public Path get() {
        Path dir = this == GAMEDIR ? gameDir : gameDir.resolve("config");
        try {
            return Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
