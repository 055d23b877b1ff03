/* Stand-in for the game (Minecraft): only the members that the mod calls. */
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class Player {
    private final Inventory inventory = new Inventory(this);
    /** The open menu, or null when none is open. */
    public AbstractContainerMenu containerMenu;

    public Inventory getInventory() {
        return inventory;
    }

    public void closeContainer() {
        containerMenu = null;
    }

    public void displayClientMessage(Component message, boolean overlay) {
    }
}
