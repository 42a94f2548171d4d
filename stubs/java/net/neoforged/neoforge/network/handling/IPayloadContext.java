// Stand-in for NeoForge (stubs/): what a payload handler is told: the player it concerns.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {

    Player player();
}
