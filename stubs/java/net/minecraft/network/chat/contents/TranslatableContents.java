// Stand-in for Minecraft: a translated message with arguments, with the few English texts the game sends here.
package net.minecraft.network.chat.contents;

import java.util.Arrays;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;

public class TranslatableContents implements ComponentContents {
    private static final Map<String, String> ENGLISH = Map.of(
            "multiplayer.player.joined", "%s joined the game",
            "multiplayer.player.left", "%s left the game",
            "commands.list.players", "There are %s of a max of %s players online: %s",
            "chat.type.text", "<%s> %s",
            "chat.type.announcement", "[%s] %s",
            "chat.type.admin", "[%s: %s]");
    private final String key;
    private final Object[] args;

    public TranslatableContents(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public Object[] getArgs() {
        return args;
    }

    /**
     * Keys not listed show as the key itself. Too few arguments make String.format throw, where
     * Minecraft falls back to the untranslated text.
     */
    public String text() {
        return String.format(ENGLISH.getOrDefault(key, key), Arrays.stream(args)
                .map(arg -> arg instanceof Component component ? component.getString() : arg).toArray());
    }
}
