// Stand-in for Minecraft: a component with siblings; styles are not rendered by the stand-in.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final ComponentContents contents;
    private final List<Component> siblings = new ArrayList<>();

    public MutableComponent(ComponentContents contents) {
        this.contents = contents;
    }

    public ComponentContents getContents() {
        return contents;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        return this;
    }

    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(contents);
        copy.siblings.addAll(siblings);
        return copy;
    }

    public String getString() {
        StringBuilder text = new StringBuilder(contents.text());
        siblings.forEach(sibling -> text.append(sibling.getString()));
        return text.toString();
    }

    /**
     * Gives the plain text, where Minecraft prints the component's structure.
     */
    public String toString() {
        return getString();
    }
}
