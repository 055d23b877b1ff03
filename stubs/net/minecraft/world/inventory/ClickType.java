/* Stand-in for the game (Minecraft): only the members that the mod calls. */
package net.minecraft.world.inventory;

public enum ClickType {
    PICKUP
}
