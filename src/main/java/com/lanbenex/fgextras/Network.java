/*
 * Carries marks between client and server over two payloads. Toggle goes to the server when a
 * player marks or unmarks an entry. Sync goes to the client with the full list of currently lit
 * ids. The server handler checks the entry is unlocked in the player's field guide progress before
 * marking, changes the MarkData attachment and stores it with setData, and posts a KubeJS event
 * when that mod is loaded. Because Sync replaces the client's whole set, it also clears a seal the
 * client lit locally but the server refused.
 */
package com.lanbenex.fgextras;

import com.evandev.fieldguide.server.progress.FieldGuideProgressManager;
import com.evandev.fieldguide.server.progress.PlayerFieldGuideProgress;
import com.lanbenex.fgextras.client.ClientMarks;
import com.lanbenex.fgextras.kubejs.FGExtrasKubePlugin;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Two packets, both tiny.
 */
public final class Network {

    private Network() {}

    static void register(RegisterPayloadHandlersEvent event) {
        // optional() lets a peer without this channel still connect; the client then keeps marks
        // locally.
        PayloadRegistrar registrar = event.registrar("1").optional();
        registrar.playToServer(Toggle.TYPE, Toggle.CODEC, Network::onToggle);
        // Routed through ClientBridge so ClientMarks is only reached when a Sync arrives.
        registrar.playToClient(Sync.TYPE, Sync.CODEC, (payload, ctx) ->
                ClientBridge.accept(payload.marked()));
    }

    private static void onToggle(Toggle msg, IPayloadContext ctx) {
        if (!(ctx.player() instanceof ServerPlayer player)) return;
        MarkData data = player.getData(FGExtras.MARKS);

        if (msg.marked()) {
            PlayerFieldGuideProgress progress =
                    FieldGuideProgressManager.getInstance().getProgress(player);
            // Missing progress or a locked entry is refused; the sync resends the real list so the
            // client's locally lit seal goes dark again.
            if (progress == null || !progress.isUnlocked(msg.entry())) {
                sync(player);
                return;
            }
            // Already lit means no change, so no duplicate event is posted.
            if (data.isMarked(msg.entry())) return;
            // first is true only when the id was never in everMarked, so scripts can tell a first
            // mark from a re-mark.
            boolean first = data.mark(msg.entry());
            player.setData(FGExtras.MARKS, data);
            // Checking isLoaded first keeps the KubeJS plugin class untouched when KubeJS is
            // absent.
            if (ModList.get().isLoaded("kubejs"))
                FGExtrasKubePlugin.post(player, msg.entry(), msg.tab(), true, first);
        } else {
            // Unmarking skips the unlock check; everMarked keeps the id.
            if (!data.isMarked(msg.entry())) return;
            data.unmark(msg.entry());
            player.setData(FGExtras.MARKS, data);
            if (ModList.get().isLoaded("kubejs"))
                FGExtrasKubePlugin.post(player, msg.entry(), msg.tab(), false, false);
        }
    }

    public static void sync(ServerPlayer player) {
        // Sends only the lit ids, never everMarked.
        PacketDistributor.sendToPlayer(player, new Sync(player.getData(FGExtras.MARKS).marked()));
    }

    /**
     * @param entry the entry id being marked or unmarked.
     * @param tab   the id of the category the toggle came from.
     */
    public record Toggle(ResourceLocation entry, String tab, boolean marked) implements CustomPacketPayload {

        public static final Type<Toggle> TYPE = new Type<>(FGExtras.id("toggle"));

        /**
         * The field order here is the order on the wire, and both sides decode in this order.
         */
        public static final StreamCodec<ByteBuf, Toggle> CODEC = StreamCodec.composite(
                ResourceLocation.STREAM_CODEC, Toggle::entry,
                ByteBufCodecs.STRING_UTF8, Toggle::tab,
                ByteBufCodecs.BOOL, Toggle::marked,
                Toggle::new);

        @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
    }

    public record Sync(List<ResourceLocation> marked) implements CustomPacketPayload {

        public static final Type<Sync> TYPE = new Type<>(FGExtras.id("sync"));

        public static final StreamCodec<ByteBuf, Sync> CODEC = StreamCodec.composite(
                ResourceLocation.STREAM_CODEC.apply(ByteBufCodecs.list()), Sync::marked,
                Sync::new);

        @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
    }

    /** Holds the only reference to client code in this class. */
    private static final class ClientBridge {
        static void accept(List<ResourceLocation> marked) {
            ClientMarks.replace(marked);
        }
    }
}
