/*
 * Uses a vanilla anvil as a number editor. openEdit opens it with a paper in the first input slot,
 * named with the current value. When the player renames the paper and takes the result, the name
 * is parsed as a double and handed to AdminPanelMenu.SectionMenu.applyValueStatic with the section
 * and key; the config is then saved and the player told. A result click, whether the number parsed
 * or not, and any click outside the three anvil slots run onDone.
 */
package com.ts48.economyrpg;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.jetbrains.annotations.NotNull;

/** An anvil used as a number input for one entry of an admin panel section. */
public class SearchAnvilMenu extends AnvilMenu {

    private final String section;
    private final String key;
    private final Runnable onDone;

    public SearchAnvilMenu(int id, Inventory inv, String section, String key, double current, Runnable onDone) {
        // ContainerLevelAccess.NULL ties the anvil to no block in the world.
        super(id, inv, ContainerLevelAccess.NULL);
        this.section = section;
        this.key = key;
        this.onDone = onDone;
        ItemStack paper = new ItemStack(Items.PAPER);
        // String.valueOf on a double always gives parsable text: 100 becomes "100.0" and 0.05
        // stays "0.05".
        paper.set(DataComponents.CUSTOM_NAME, Component.literal(String.valueOf(current)));
        inputSlots.setItem(0, paper);
        // Sends the prefilled input slot to the client at once.
        broadcastChanges();
    }

    public static void openEdit(ServerPlayer player, String section, String key, double current, Runnable onDone) {
        player.openMenu(new MenuProvider() {
            @Override public Component getDisplayName() { return Component.literal("§6Edit " + key); }
            @Override public AbstractContainerMenu createMenu(int id, Inventory inv, Player p) {
                return new SearchAnvilMenu(id, inv, section, key, current, onDone);
            }
        });
    }

    @Override
    public void clicked(int slotId, int button, @NotNull ClickType clickType, @NotNull Player player) {
        // Slot 2 is the anvil result, slots 0 and 1 are the inputs
        if (slotId == 2) {
            ItemStack result = resultSlots.getItem(0);
            // With an empty result the text is "", which parseDouble rejects, so it is reported as
            // an invalid number.
            String input = !result.isEmpty() ? result.getHoverName().getString().trim() : "";
            try {
                // Takes anything Double.parseDouble accepts, including negatives and exponents
                // such as "1e3" (1000.0).
                double value = Double.parseDouble(input);
                AdminPanelMenu.SectionMenu.applyValueStatic(section, key, value);
                // The save happens only after the value is applied, so the file holds the value as
                // applied.
                ConfigLoader.save();
                player.displayClientMessage(Component.literal("§a" + key + " set to " + value), false);
            } catch (NumberFormatException e) {
                player.displayClientMessage(Component.literal("§cInvalid number!"), false);
            }
            // Runs on success and on failure alike, so a bad number still leaves the anvil.
            onDone.run();
        } else if (slotId == 0 || slotId == 1) {
            // Only the two input slots keep the vanilla anvil's behaviour.
            super.clicked(slotId, button, clickType, player);
        } else {
            // Any other slot, including the player's own inventory, leaves the editor without
            // applying anything.
            onDone.run();
        }
    }
}
