/* Stand-in for the game (Minecraft): only the members that the mod calls. */
package net.minecraft.world.item;

import net.minecraft.resources.Identifier;

public class Item {
    private final Identifier id;

    public Item(Identifier id) {
        this.id = id;
    }

    /** The item's own name, e.g. "Diamond Sword" for minecraft:diamond_sword. */
    public String getName() {
        StringBuilder name = new StringBuilder();
        for (String word : id.path().split("_"))
            name.append(name.length() == 0 ? "" : " ").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        return name.toString();
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
