// Stand-in for Minecraft: a chat text component.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component extends Message {
    ComponentContents getContents();

    MutableComponent copy();

    static MutableComponent literal(String text) {
        return new MutableComponent(() -> text);
    }

    static MutableComponent empty() {
        return literal("");
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(new TranslatableContents(key, args));
    }
}
