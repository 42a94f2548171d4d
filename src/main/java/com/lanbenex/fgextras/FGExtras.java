/*
 * Mod entry point that wires everything up once, at construction. The JSON config is read first.
 * Then the player attachment holding marks is registered on the mod bus, and packet registration
 * and the server hooks are attached. Client-only setup runs only on the client dist.
 */
package com.lanbenex.fgextras;

import com.lanbenex.fgextras.client.ClientSetup;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(FGExtras.MOD_ID)
public final class FGExtras {

    public static final String MOD_ID = "fg_extras";
    public static final Logger LOG    = LoggerFactory.getLogger("FG Extras");

    private static final DeferredRegister<AttachmentType<?>> ATTACHMENTS =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, MOD_ID);

    /**
     * Saved through MarkData.CODEC and copied over on death, so a player's marks survive both
     * world saves and respawns.
     */
    public static final Supplier<AttachmentType<MarkData>> MARKS =
            ATTACHMENTS.register("marks", () -> AttachmentType
                    .builder(MarkData::new)
                    .serialize(MarkData.CODEC)
                    .copyOnDeath()
                    .build());

    public FGExtras(IEventBus modBus) {
        FGXConfig.load();
        ATTACHMENTS.register(modBus);
        modBus.addListener(Network::register);
        NeoForge.EVENT_BUS.register(ServerHooks.class);
        // Keeps the client setup code from being reached on a dedicated server.
        if (FMLEnvironment.dist.isClient()) {
            ClientSetup.init(modBus);
        }
    }

    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }
}
