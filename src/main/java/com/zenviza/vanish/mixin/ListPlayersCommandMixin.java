/*
 * Injects into the list command's format method in two steps: a head hook stores the command
 * source in a thread-local, then a redirect of the getPlayers call inside that same method reads
 * and clears it. When hideFromPlayerLists is on, the redirect returns only the players the
 * source's entity can see. The head hook has to run first, on the same thread, for the redirect to
 * find a source.
 */
package com.zenviza.vanish.mixin;

import com.zenviza.vanish.Vanish;
import com.zenviza.vanish.VanishConfig;

import java.util.List;
import java.util.function.Function;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.commands.ListPlayersCommand;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hides vanished players from the player list output of the list command, by filtering the
 * {@code PlayerList#getPlayers()} call down to the players the command sender can see.
 */
@Mixin(ListPlayersCommand.class)
public abstract class ListPlayersCommandMixin {

    /**
     * A ThreadLocal keeps each thread's stored source apart from the others.
     */
    @Unique
    private static final ThreadLocal<CommandSourceStack> VANISH$SOURCE = new ThreadLocal<>();

    @Inject(method = "format", at = @At("HEAD"))
    private static void vanish$rememberSource(CommandSourceStack source, Function<ServerPlayer, Component> nameExtractor, CallbackInfoReturnable<Integer> cir) {
        VANISH$SOURCE.set(source);
    }

    @Redirect(method = "format", at = @At(value = "INVOKE", target = "Lnet/minecraft/server/players/PlayerList;getPlayers()Ljava/util/List;"))
    private static List<ServerPlayer> vanish$visiblePlayers(PlayerList playerList) {
        CommandSourceStack source = VANISH$SOURCE.get();
        // The source is cleared as soon as it is read, so the thread does not keep it. A second
        // getPlayers call in the same format run would find null and get the full list.
        VANISH$SOURCE.remove();
        // With no stored source, or with the setting off, the list is returned unchanged.
        if (source == null || !VanishConfig.get().hideFromPlayerLists) {
            return playerList.getPlayers();
        }
        return Vanish.visibleTo(source.getEntity(), playerList.getPlayers());
    }
}
