// Stand-in for NeoForge (stubs/): posted on the mod bus when registries take their values.
package net.neoforged.neoforge.registries;

import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {}
