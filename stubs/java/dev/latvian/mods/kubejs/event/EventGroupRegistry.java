// Stand-in for KubeJS (stubs/): takes a plugin's event groups.
package dev.latvian.mods.kubejs.event;

public interface EventGroupRegistry {

    void register(EventGroup group);
}
