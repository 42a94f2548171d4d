// Stand-in for KubeJS (stubs/): an event handed to scripts.
package dev.latvian.mods.kubejs.event;

public interface KubeEvent {}
