// Stand-in for Minecraft: a chat message on its way to a player.
package net.minecraft.network.chat;

public interface OutgoingChatMessage {
    Component content();

    static OutgoingChatMessage create(PlayerChatMessage message) {
        return new Player(message);
    }

    record Player(PlayerChatMessage message) implements OutgoingChatMessage {
        public Component content() {
            return message.decoratedContent();
        }
    }
}
