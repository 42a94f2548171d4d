// Stand-in for Minecraft (stubs/): finds ns:path as assets/ns/path, first in the game folder's resource packs, then on the classpath.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.loading.FMLPaths;

public final class ResourceManager {

    public Optional<Resource> getResource(ResourceLocation id) {
        String path = "assets/" + id.getNamespace() + "/" + id.getPath();
        try (Stream<Path> packs = Files.list(FMLPaths.GAMEDIR.get().resolve("resourcepacks"))) {
            for (Path pack : packs.sorted().toList()) {
                Path file = pack.resolve(path);
                if (Files.isRegularFile(file)) return Optional.of(new Resource(file.toUri().toURL()));
            }
        } catch (IOException e) {
            // no resourcepacks folder
        }
        return Optional.ofNullable(ClassLoader.getSystemResource(path)).map(Resource::new);
    }
}
