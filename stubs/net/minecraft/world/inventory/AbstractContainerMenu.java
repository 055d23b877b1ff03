/* Stand-in for the game (Minecraft): only the members that the mod calls. */
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    /** What each slot of the menu shows, by slot number. */
    public abstract List<ItemStack> getItems();

    /** The host has no cursor to carry an item, so a plain click moves nothing. */
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
    }

    /** The host has no client to send the slots to. */
    public void broadcastChanges() {
    }
}
