/* Stand-in for the game (Minecraft): only the members that the mod calls. */
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class ChestMenu extends AbstractContainerMenu {
    private final Container container;

    public ChestMenu(MenuType<?> type, int containerId, Inventory inventory, Container container, int rows) {
        // Refuses any size other than rows times nine; the game refuses only smaller containers.
        if (container.getContainerSize() != rows * 9)
            throw new IllegalArgumentException("Container size " + container.getContainerSize() + " is not " + rows + " rows");
        this.container = container;
    }

    public Container getContainer() {
        return container;
    }

    @Override
    public List<ItemStack> getItems() {
        List<ItemStack> items = new ArrayList<>();
        for (int i = 0; i < container.getContainerSize(); i++) items.add(container.getItem(i));
        return items;
    }
}
