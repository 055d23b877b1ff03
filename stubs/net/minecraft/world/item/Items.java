/* Stand-in for the game (Minecraft): the items that the mod and its default shop list name. */
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Items {
    public static final Item AIR = register("air");
    public static final Item GLASS = register("glass");
    public static final Item STONE = register("stone");
    public static final Item CHEST = register("chest");
    public static final Item COMMAND_BLOCK = register("command_block");
    public static final Item GRAY_STAINED_GLASS_PANE = register("gray_stained_glass_pane");
    public static final Item BLACK_STAINED_GLASS_PANE = register("black_stained_glass_pane");
    public static final Item LIME_WOOL = register("lime_wool");
    public static final Item RED_WOOL = register("red_wool");
    public static final Item BARRIER = register("barrier");
    public static final Item DIAMOND_SWORD = register("diamond_sword");
    public static final Item BOW = register("bow");
    public static final Item ARROW = register("arrow");
    public static final Item DIAMOND_PICKAXE = register("diamond_pickaxe");
    public static final Item IRON_AXE = register("iron_axe");
    public static final Item DIAMOND_CHESTPLATE = register("diamond_chestplate");
    public static final Item COOKED_BEEF = register("cooked_beef");
    public static final Item WHEAT = register("wheat");
    public static final Item ENCHANTED_BOOK = register("enchanted_book");
    public static final Item IRON_INGOT = register("iron_ingot");
    public static final Item GOLD_INGOT = register("gold_ingot");
    public static final Item PAPER = register("paper");
    public static final Item DIAMOND = register("diamond");
    public static final Item EMERALD = register("emerald");
    public static final Item NETHER_STAR = register("nether_star");
    public static final Item BOOK = register("book");
    public static final Item COMPASS = register("compass");
    public static final Item SPYGLASS = register("spyglass");

    /**
     * Each entry here is a plain Item; in the game, blocks such as glass, stone and chest get
     * BlockItem instances built with properties.
     */
    private static Item register(String path) {
        Identifier id = Identifier.parse(path);
        return BuiltInRegistries.ITEM.register(id, new Item(id));
    }

    /** Called by BuiltInRegistries, so that every item is registered before a lookup. */
    public static void bootstrap() {
    }
}
