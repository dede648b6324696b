// Stand-in for Minecraft: a stack of items.
package net.minecraft.world.item;

public final class ItemStack {
    private final String item;
    private int count;

    public ItemStack(String item, int count) {
        this.item = item;
        this.count = count;
    }

    public ItemStack copy() {
        return new ItemStack(item, count);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Checks the count only; Minecraft also treats an air stack as empty.
     */
    public boolean isEmpty() {
        return count <= 0;
    }

    public String toString() {
        return count + " " + item;
    }
}
