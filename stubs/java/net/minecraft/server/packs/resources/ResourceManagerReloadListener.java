// Stand-in for Minecraft (stubs/): told when the resources are reloaded.
package net.minecraft.server.packs.resources;

public interface ResourceManagerReloadListener {

    void onResourceManagerReload(ResourceManager manager);
}
