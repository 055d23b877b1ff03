/* Stand-in for the game (Minecraft): only the members that the mod calls. */
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/** Slots 0 and 1 are the inputs, slot 2 the result. */
public class AnvilMenu extends AbstractContainerMenu {
    protected final SimpleContainer inputSlots = new SimpleContainer(2);
    protected final SimpleContainer resultSlots = new SimpleContainer(1);

    public AnvilMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
    }

    /** The result becomes the input renamed to the text; a blank or unchanged text leaves it empty. */
    public boolean setItemName(String text) {
        ItemStack input = inputSlots.getItem(0);
        if (input.isEmpty() || text.isBlank() || text.equals(input.getHoverName().getString())) {
            resultSlots.setItem(0, ItemStack.EMPTY);
            return false;
        }
        ItemStack result = input.copy();
        result.set(DataComponents.CUSTOM_NAME, Component.literal(text));
        resultSlots.setItem(0, result);
        return true;
    }

    @Override
    public List<ItemStack> getItems() {
        return List.of(inputSlots.getItem(0), inputSlots.getItem(1), resultSlots.getItem(0));
    }
}
