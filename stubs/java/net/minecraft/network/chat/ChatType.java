// Stand-in for Minecraft: chat types and how they decorate a message.
package net.minecraft.network.chat;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

public record ChatType(String translationKey) {
    public static final ResourceKey<ChatType> CHAT = new ResourceKey<>("chat.type.text");
    public static final ResourceKey<ChatType> SAY_COMMAND = new ResourceKey<>("chat.type.announcement");

    public static Bound bind(ResourceKey<ChatType> key, Entity entity) {
        // Uses the key's location as the translation key, where Minecraft looks the chat type up
        // in its registry.
        return new Bound(new Holder<>(key, new ChatType(key.location())), entity.getDisplayName());
    }

    public record Bound(Holder<ChatType> chatType, Component name) {
        public Component decorate(Component content) {
            return Component.translatable(chatType.value().translationKey(), name, content);
        }
    }
}
