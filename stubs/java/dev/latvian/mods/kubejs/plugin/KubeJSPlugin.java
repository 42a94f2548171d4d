// Stand-in for KubeJS (stubs/): a plugin, listed in a kubejs.plugins.txt.
package dev.latvian.mods.kubejs.plugin;

import dev.latvian.mods.kubejs.event.EventGroupRegistry;

public interface KubeJSPlugin {

    default void registerEvents(EventGroupRegistry registry) {}
}
