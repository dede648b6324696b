// Stand-in for Minecraft: a player's inventory; it takes whole stacks.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> items = new ArrayList<>();

    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        // Never full here, unlike Minecraft.
        items.add(stack.copy());
        stack.setCount(0);
        return true;
    }
}
