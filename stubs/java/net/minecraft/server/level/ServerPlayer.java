// Stand-in for Minecraft (stubs/): the server's side of a player.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {

    public ServerPlayer(String name) {
        super(name);
    }

    /** Called on the player made at respawn, with the one that died. */
    public void restoreFrom(ServerPlayer that) {
        copyOnDeath(that);
    }
}
