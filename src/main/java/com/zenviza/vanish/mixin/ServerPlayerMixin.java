package com.zenviza.vanish.mixin;

import com.zenviza.vanish.Vanish;
import com.zenviza.vanish.VanishConfig;

import net.minecraft.network.chat.ChatType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.OutgoingChatMessage;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Controls chat visibility. When this player cannot see the sender of a player chat message, the
 * signed message is cancelled and the decorated content is sent as a system message instead, unless
 * it is public chat and {@code hideChatMessages} is set, in which case nothing is sent.
 */
@Mixin(ServerPlayer.class)
public abstract class ServerPlayerMixin {

    @Inject(method = "sendChatMessage", at = @At("HEAD"), cancellable = true)
    private void vanish$chatFromVanished(OutgoingChatMessage message, boolean filtered, ChatType.Bound chatType, CallbackInfo ci) {
        // Only player-signed messages are checked. System and other message kinds keep the normal
        // path.
        if (!Vanish.anyVanished() || !(message instanceof OutgoingChatMessage.Player player)) {
            return;
        }
        ServerPlayer self = (ServerPlayer) (Object) this;
        // The sender is looked up by UUID among online players, so an offline sender gives null.
        ServerPlayer sender = Vanish.serverOf(self).getPlayerList().getPlayer(player.message().sender());
        // Unknown senders and senders this player can see keep the normal packet path.
        if (sender == null || Vanish.canSee(self, sender)) {
            return;
        }
        // Cancelled before the public-chat test, so the signed packet never reaches this viewer on
        // either branch below.
        ci.cancel();
        // Only public chat is suppressed. Other chat types from a hidden sender still arrive as
        // unsigned system text.
        boolean publicChat = chatType.chatType().is(ChatType.CHAT);
        if (publicChat && VanishConfig.get().hideChatMessages) {
            return;
        }
        self.sendSystemMessage(chatType.decorate(message.content()));
    }

    /**
     * Marks a vanished player as the current actor for the whole {@code tick}, so effects caused
     * during it can be hidden from players who cannot see them. Non-vanished players clear the marker.
     */
    @Inject(method = "tick", at = @At("HEAD"))
    private void vanish$tickStart(CallbackInfo ci) {
        ServerPlayer self = (ServerPlayer) (Object) this;
        // Non-vanished players set null explicitly, so an actor left over on this thread is not
        // blamed for this tick's effects.
        Vanish.ACTOR.set(Vanish.isVanished(self) ? self : null);
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void vanish$tickEnd(CallbackInfo ci) {
        // Cleared first, so tickVanished runs with no actor set.
        Vanish.ACTOR.remove();
        ServerPlayer self = (ServerPlayer) (Object) this;
        if (Vanish.isVanished(self)) {
            Vanish.tickVanished(self);
        }
    }

    /** Optionally tags a vanished player's tab-list name. */
    @Inject(method = "getTabListDisplayName", at = @At("RETURN"), cancellable = true)
    private void vanish$tabListTag(CallbackInfoReturnable<Component> cir) {
        ServerPlayer self = (ServerPlayer) (Object) this;
        if (!VanishConfig.get().tabListTag || !Vanish.isVanished(self)) {
            return;
        }
        // The vanilla value can be null. The scoreboard name then gives the tag something to wrap.
        Component name = cir.getReturnValue() != null
                ? cir.getReturnValue()
                : Component.literal(self.getScoreboardName());
        cir.setReturnValue(Vanish.tabListName(name));
    }
}
