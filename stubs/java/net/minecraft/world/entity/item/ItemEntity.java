// Stand-in for Minecraft: an item lying on the ground.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(level, 0.25F, 0.25F);
        setPos(x, y, z);
        this.item = item;
    }

    public ItemStack getItem() {
        return item;
    }

    public void setItem(ItemStack item) {
        this.item = item;
    }

    public void playerTouch(Player player) {
        // Ignores the pickup delay and owner that Minecraft checks before the inventory takes the
        // item.
        if (isAlive() && player.getInventory().add(item) && item.isEmpty()) {
            discard();
        }
    }
}
