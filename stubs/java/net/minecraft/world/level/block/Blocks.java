// Stand-in for Minecraft: the blocks the stand-in world is built of.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block("air", false);
    public static final Block STONE = new Block("stone", true);
    public static final Block OAK_DOOR = new DoorBlock("oak_door");
    public static final Block REDSTONE_ORE = new RedStoneOreBlock("redstone_ore");
    public static final Block BIG_DRIPLEAF = new BigDripleafBlock("big_dripleaf");
    public static final Block NOTE_BLOCK = new NoteBlock("note_block");
}
