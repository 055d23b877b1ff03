/*
 * Builds a server-side admin panel out of chest screens and anvil text-entry screens that read and
 * edit the static Config values for the economy, jobs and shop. Each screen is a ChestMenu or
 * AnvilMenu subclass that fills its container with named display stacks when built and overrides
 * clicked to act on the slot id instead of moving items. Most transitions close the current
 * container and open a fresh menu through an anonymous MenuProvider, so state such as the item id,
 * category, price, section, search filter and page travels in constructor or method arguments
 * rather than in shared fields. Edits write into Config and then call ConfigLoader.save, and
 * shop-related edits also call ShopMenu.reloadDatabase. The anvil screens read the rename text of
 * the result stack as typed input and then hand it back to the screen that opened them.
 */
package com.ts48.economyrpg;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemLore;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds no instance state; it only groups the nested menu classes and the static helpers that open
 * them.
 */
public class AdminPanelMenu {

    // ── Lore helper ───────────────────────────────────────────────────────────

    private static ItemLore lore(String... lines) {
        // Each argument becomes one lore line, and each line break in it starts another.
        List<Component> loreList = new ArrayList<>();
        // For example lore("§7Value: §e2.00\n§eClick to change") yields two separate lore
        // components, and lore("a", "b\nc") yields three.
        for (String line : lines) for (String part : line.split("\n")) loreList.add(Component.literal(part));
        // The result is stored on stacks under DataComponents.LORE, and its lines show under the
        // custom name when the stack is hovered.
        return new ItemLore(loreList);
    }

    // ── Admin Panel Main Menu ─────────────────────────────────────────────────

    public static class MainMenu extends ChestMenu {

        /**
         * The same 54-slot container handed to super, recovered through getContainer so build can
         * place the button stacks.
         */
        private final SimpleContainer inventory;
        /**
         * Cast from inv.player; constructing this menu for a player that is not a ServerPlayer
         * throws ClassCastException.
         */
        private final ServerPlayer player;

        /**
         * Slots count row by row across a 9-wide grid, so row = slot / 9 and column = slot % 9;
         * slot 10 is row 1, column 1, and slot 14 is row 1, column 5.
         */
        private static final int SLOT_SETTINGS            = 10;
        private static final int SLOT_SHOP_PRICES         = 14;
        private static final int SLOT_MINER_PAYOUTS       = 20;
        private static final int SLOT_LUMBERJACK_PAYOUTS  = 22;
        private static final int SLOT_FARMER_PAYOUTS      = 24;
        /**
         * Slot 28 is row 3, column 1, which lines the hunter button up under the settings button
         * at slot 10.
         */
        private static final int SLOT_HUNTER_PAYOUTS      = 28;
        private static final int SLOT_HIDDEN_ITEMS        = 30;
        /**
         * Slot 40 is row 4, column 4, the centre of the fifth row.
         */
        private static final int SLOT_RELOAD              = 40;
        private static final int SLOT_ADD_ITEM            = 42;
        /**
         * These values serve as case labels in clicked, so they must stay compile-time constants
         * and distinct from each other.
         */
        private static final int SLOT_BACK                = 49;

        public MainMenu(int id, Inventory inv) {
            // GENERIC_9x6 needs a container of 9 × 6 = 54 slots and a row count of 6; the three
            // values have to agree.
            super(MenuType.GENERIC_9x6, id, inv, new SimpleContainer(54), 6);
            this.player = (ServerPlayer) inv.player;
            // getContainer returns the SimpleContainer passed to super, so this cast cannot fail.
            this.inventory = (SimpleContainer) this.getContainer();
            // Runs inside the constructor, so the buttons are already in place when the menu is
            // first synced to the client.
            build();
        }

        private void build() {
            // A pane named with a single space hides the default item name when the player hovers
            // over empty grid cells.
            ItemStack filler = new ItemStack(Items.GRAY_STAINED_GLASS_PANE);
            filler.set(DataComponents.CUSTOM_NAME, Component.literal(" "));
            // Each slot gets its own copy, so no single ItemStack instance is shared between
            // slots.
            for (int i = 0; i < 54; i++) inventory.setItem(i, filler.copy());

            addButton(SLOT_SETTINGS,           Items.COMMAND_BLOCK,   "§6⚙ Settings",                  "Edit general settings");
            addButton(SLOT_SHOP_PRICES,         Items.CHEST,           "§a🛒 Shop Price Overrides",       "Override individual shop item prices");
            addButton(SLOT_MINER_PAYOUTS,       Items.DIAMOND_PICKAXE, "§7⛏ Miner Payouts",              "Money per block broken as Miner");
            addButton(SLOT_LUMBERJACK_PAYOUTS,  Items.IRON_AXE,        "§6🪓 Lumberjack Payouts",         "Money per log broken as Lumberjack");
            addButton(SLOT_FARMER_PAYOUTS,      Items.WHEAT,           "§a🌾 Farmer Payouts",             "Money per crop harvested as Farmer");
            addButton(SLOT_HUNTER_PAYOUTS,      Items.BOW,             "§c🏹 Hunter Payouts",             "Money per mob killed as Hunter");

            // Read once while building, so the count stays as it was when the panel opened until
            // the panel is reopened.
            int hiddenCount = Config.SHOP_HIDDEN_ITEMS.size();
            ItemStack hiddenBtn = new ItemStack(Items.SPYGLASS);
            hiddenBtn.set(DataComponents.CUSTOM_NAME, Component.literal("§7👁 Hidden Shop Items"));
            // With 0 hidden items the first line reads "No items currently hidden"; with 3 it
            // reads "3 item(s) hidden".
            hiddenBtn.set(DataComponents.LORE, lore(
                hiddenCount == 0 ? "§7No items currently hidden" : "§e" + hiddenCount + " item(s) hidden",
                "§7Click to view & restore hidden items"
            ));
            inventory.setItem(SLOT_HIDDEN_ITEMS, hiddenBtn);

            // ── Add New Item to Shop ──────────────────────────────────────
            ItemStack addBtn = new ItemStack(Items.EMERALD);
            addBtn.set(DataComponents.CUSTOM_NAME, Component.literal("§a➕ Add New Item to Shop"));
            // One argument with two line breaks becomes three lore lines, and each line repeats §7
            // to set its own colour.
            addBtn.set(DataComponents.LORE, lore(
                "§7Add any item to the shop\n§7Choose category and price\n§7Works with any Minecraft item"
            ));
            inventory.setItem(SLOT_ADD_ITEM, addBtn);
            
            // ── Reload Config ─────────────────────────────────────────────
            ItemStack reload = new ItemStack(Items.NETHER_STAR);
            reload.set(DataComponents.CUSTOM_NAME, Component.literal("§b🔄 Reload Config"));
            reload.set(DataComponents.LORE, lore("§7Reload config from file"));
            inventory.setItem(SLOT_RELOAD, reload);

            ItemStack back = new ItemStack(Items.BARRIER);
            back.set(DataComponents.CUSTOM_NAME, Component.literal("§c✖ Close"));
            inventory.setItem(SLOT_BACK, back);
        }

        /**
         * Places one icon with a bold custom name and a single grey description line; it is used
         * for the six section buttons.
         */
        private void addButton(int slot, Item icon, String name, String desc) {
            ItemStack btn = new ItemStack(icon);
            btn.set(DataComponents.CUSTOM_NAME, Component.literal(name));
            btn.set(DataComponents.LORE, lore("§7" + desc));
            inventory.setItem(slot, btn);
        }

        /**
         * super.clicked is never called, so no stack can be picked up or moved; clicks on filler
         * slots, on the player's own inventory or outside the window match no case and do nothing.
         */
        @Override
        public void clicked(int slotId, int button, @NotNull ClickType clickType, @NotNull Player p) {
            switch (slotId) {
                // closeContainer runs before the next menu opens. The section strings must match
                // the case labels in SectionMenu.getEntriesForSection, because an unmatched string
                // produces an empty list.
                case SLOT_SETTINGS           -> { player.closeContainer(); AdminPanelMenu.openSection(player, "settings",          null, 0); }
                case SLOT_SHOP_PRICES        -> { player.closeContainer(); AdminPanelMenu.openSection(player, "shop_prices",        null, 0); }
                case SLOT_MINER_PAYOUTS      -> { player.closeContainer(); AdminPanelMenu.openSection(player, "miner_payouts",      null, 0); }
                case SLOT_LUMBERJACK_PAYOUTS -> { player.closeContainer(); AdminPanelMenu.openSection(player, "lumberjack_payouts", null, 0); }
                case SLOT_FARMER_PAYOUTS     -> { player.closeContainer(); AdminPanelMenu.openSection(player, "farmer_payouts",     null, 0); }
                // The hunter button passes "hunter_mob_payouts", which SectionMenu reads from
                // Config.HUNTER_MOB_PAYOUTS rather than from JOB_BLOCK_PAYOUTS.
                case SLOT_HUNTER_PAYOUTS     -> { player.closeContainer(); AdminPanelMenu.openSection(player, "hunter_mob_payouts", null, 0); }
                // Opens the hidden-items viewer at page 0; the viewer clamps any page number to
                // its real range.
                case SLOT_HIDDEN_ITEMS       -> { player.closeContainer(); AdminPanelMenu.openHiddenItemsMenu(player, 0); }
                // Reload is the only button that leaves this menu open, so the hidden-items count
                // shown here is not refreshed until the panel is opened again.
                case SLOT_RELOAD -> {
                    ConfigLoader.load();
                    player.displayClientMessage(Component.literal("§aConfig reloaded!"), false);
                }
                // The one-argument overload opens the add screen with an empty id, category
                // "blocks" and price 1.0.
                case SLOT_ADD_ITEM  -> { player.closeContainer(); AdminPanelMenu.openAddItemMenu(player); }
                case SLOT_BACK               -> player.closeContainer();
            }
        }
    }

    // ── Add Item to Shop Menu (54) ────────────────────────────────────────────

    public static class AddItemMenu extends ChestMenu {

        private final SimpleContainer inventory;
        private final ServerPlayer player;

        // State passed in from each input screen
        public String selectedCategory = "blocks";
        /**
         * build and clicked call itemId.isEmpty() with no null check, so this field must never be
         * null.
         */
        public String itemId           = "";
        /**
         * These three public fields start at their defaults for the constructor's first build;
         * openAddItemMenu then overwrites them and builds again.
         */
        public double price            = 1.0;

        // Layout slots
        private static final int SLOT_PREVIEW    = 4;
        /**
         * Item ID, category and price sit in row 1 at columns 1, 4 and 7, spread evenly across the
         * row.
         */
        private static final int SLOT_ITEM_ID    = 10;
        private static final int SLOT_CATEGORY   = 13;
        private static final int SLOT_PRICE      = 16;
        /**
         * Confirm at slot 22 and Done at slot 24 sit in row 2, columns 4 and 6.
         */
        private static final int SLOT_CONFIRM    = 22;
        private static final int SLOT_CANCEL     = 24;
        private static final int SLOT_BACK       = 49;

        /**
         * The array order sets the picker layout: entry i goes to slot 9 + i. Nine entries fill
         * slots 9 to 17 exactly, so a tenth would spill into slot 18, past the range
         * CategoryPickerMenu checks.
         */
        static final String[] CATEGORIES = { "weapons","tools","armor","food","blocks","enchantments","materials","valuables","other" };
        /**
         * Map.of gives an immutable map, and callers look up icons with getOrDefault, so a
         * category missing from it shows a book.
         */
        static final Map<String, Item> CATEGORY_ICONS = Map.of(
            "weapons",      Items.DIAMOND_SWORD,
            "tools",        Items.DIAMOND_PICKAXE,
            "armor",        Items.DIAMOND_CHESTPLATE,
            "food",         Items.COOKED_BEEF,
            "blocks",       Items.STONE,
            "enchantments", Items.ENCHANTED_BOOK,
            "materials",    Items.IRON_INGOT,
            "valuables",    Items.DIAMOND,
            "other",        Items.BOOK
        );

        public AddItemMenu(int id, Inventory inv) {
            super(MenuType.GENERIC_9x6, id, inv, new SimpleContainer(54), 6);
            this.player = (ServerPlayer) inv.player;
            this.inventory = (SimpleContainer) this.getContainer();
            build();
        }

        /**
         * Returns null for a blank id, an id that Identifier.parse rejects (its exception is
         * caught), an id with no registry entry, or one that resolves to AIR; "minecraft:glass"
         * resolves, and "minecraft:air" gives null.
         */
        private Item resolveItem() {
            if (itemId == null || itemId.isBlank()) return null;
            try {
                // getOptional is used instead of a plain lookup so that an unknown id becomes null
                // instead of the registry's fallback entry.
                Item found = BuiltInRegistries.ITEM.getOptional(Identifier.parse(itemId)).orElse(null);
                return (found != null && found != Items.AIR) ? found : null;
            } catch (Exception e) { return null; }
        }

        /**
         * Runs twice per screen: once from the constructor with the defaults and once from
         * openAddItemMenu after the fields are set. The second run rewrites all 54 slots, so
         * nothing from the first run remains.
         */
        private void build() {
            ItemStack filler = new ItemStack(Items.GRAY_STAINED_GLASS_PANE);
            filler.set(DataComponents.CUSTOM_NAME, Component.literal(" "));
            for (int i = 0; i < 54; i++) inventory.setItem(i, filler.copy());

            // ── Preview slot (centre top) ─────────────────────────────────
            Item resolved = resolveItem();
            ItemStack preview;
            // Valid id: the preview shows the actual item, so the admin can check that the id
            // points to the expected item.
            if (itemId != null && !itemId.isBlank() && resolved != null) {
                preview = new ItemStack(resolved);
                preview.set(DataComponents.CUSTOM_NAME, Component.literal("§a✔ Valid item"));
                preview.set(DataComponents.LORE, lore("§f" + itemId, "§7Will be added to §e" + selectedCategory));
            } else if (itemId != null && !itemId.isBlank()) {
                preview = new ItemStack(Items.BARRIER);
                preview.set(DataComponents.CUSTOM_NAME, Component.literal("§c✘ Item not found"));
                preview.set(DataComponents.LORE, lore("§f" + itemId, "§cCheck the spelling, e.g. minecraft:glass"));
            } else {
                preview = new ItemStack(Items.EMERALD);
                preview.set(DataComponents.CUSTOM_NAME, Component.literal("§a§l➕ Add New Shop Item"));
                preview.set(DataComponents.LORE, lore("§7Fill in the fields below,", "§7then confirm to add it"));
            }
            inventory.setItem(SLOT_PREVIEW, preview);

            // ── Item ID input ─────────────────────────────────────────────
            ItemStack idStack = new ItemStack(Items.PAPER);
            idStack.set(DataComponents.CUSTOM_NAME, Component.literal(
                "§e📝 Item ID: " + (itemId.isEmpty() ? "§7Click to set" : "§a" + itemId)));
            idStack.set(DataComponents.LORE, lore(
                "§7Example: §fminecraft:glass",
                "§7Or: §fminecraft:diamond_sword",
                "§7§lClick to edit"));
            inventory.setItem(SLOT_ITEM_ID, idStack);

            // ── Category picker ───────────────────────────────────────────
            ItemStack catStack = new ItemStack(CATEGORY_ICONS.getOrDefault(selectedCategory, Items.BOOK));
            catStack.set(DataComponents.CUSTOM_NAME, Component.literal("§6📂 Category: §f" + selectedCategory.toUpperCase()));
            catStack.set(DataComponents.LORE, lore("§7Will be added to §f" + selectedCategory, "§7§lClick to choose a category"));
            inventory.setItem(SLOT_CATEGORY, catStack);

            // ── Price input ───────────────────────────────────────────────
            ItemStack priceStack = new ItemStack(Items.GOLD_INGOT);
            // Two decimals: 1.0 shows "$1.00" and 12.5 shows "$12.50".
            priceStack.set(DataComponents.CUSTOM_NAME, Component.literal("§6💰 Price: §e$" + String.format("%.2f", price)));
            priceStack.set(DataComponents.LORE, lore("§7Click to change price"));
            inventory.setItem(SLOT_PRICE, priceStack);

            // ── Confirm button ────────────────────────────────────────────
            ItemStack confirm = new ItemStack(Items.LIME_WOOL);
            confirm.set(DataComponents.CUSTOM_NAME, Component.literal("§a✅ Add Item to Shop"));
            confirm.set(DataComponents.LORE, lore(
                "§7Add this item to §f" + selectedCategory,
                "§7Then add the next one right away —",
                "§7switch category anytime with the button above"));
            inventory.setItem(SLOT_CONFIRM, confirm);

            // ── Close / Done ──────────────────────────────────────────────
            ItemStack cancel = new ItemStack(Items.RED_WOOL);
            cancel.set(DataComponents.CUSTOM_NAME, Component.literal("§c✖ Done / Cancel"));
            cancel.set(DataComponents.LORE, lore("§7Discard this entry and", "§7return to the Admin Panel"));
            inventory.setItem(SLOT_CANCEL, cancel);

            // ── Back ──────────────────────────────────────────────────────
            ItemStack back = new ItemStack(Items.BARRIER);
            back.set(DataComponents.CUSTOM_NAME, Component.literal("§c◀ Back"));
            inventory.setItem(SLOT_BACK, back);
        }

        /**
         * The three input buttons pass the current id, category and price to the input screen,
         * which passes them back when reopening this menu, because each reopen builds a new
         * AddItemMenu instance.
         */
        @Override
        public void clicked(int slotId, int button, @NotNull ClickType clickType, @NotNull Player p) {
            if (slotId == SLOT_ITEM_ID) {
                player.closeContainer();
                AdminPanelMenu.openItemIdInput(player, itemId, selectedCategory, price);
            } else if (slotId == SLOT_CATEGORY) {
                player.closeContainer();
                AdminPanelMenu.openCategoryPicker(player, itemId, selectedCategory, price);
            } else if (slotId == SLOT_PRICE) {
                player.closeContainer();
                AdminPanelMenu.openPriceInput(player, itemId, selectedCategory, price);
            } else if (slotId == SLOT_CONFIRM) {
                // Together the two checks reject both an empty id and an id of only whitespace
                // before any registry lookup.
                if (itemId.isEmpty() || itemId.trim().isEmpty()) {
                    player.displayClientMessage(Component.literal("§cPlease enter an Item ID first!"), false);
                    return;
                }
                // Catches ids that are well formed but unknown, such as "minecraft:glas", and
                // stops before any config change.
                Item item = resolveItem();
                if (item == null) {
                    player.displayClientMessage(Component.literal("§cItem '" + itemId + "' not found in game!"), false);
                    return;
                }
                // The key joins id and category with a colon: "minecraft:glass" in "blocks"
                // becomes "minecraft:glass:blocks", so the same item in two categories gives two
                // separate keys.
                String key      = itemId + ":" + selectedCategory;
                // Checked before put, so the message can tell a new entry from a price change to
                // an existing one.
                boolean wasUpdate = Config.SHOP_PRICE_OVERRIDES.containsKey(key);
                Config.SHOP_PRICE_OVERRIDES.put(key, price);
                // The override is saved before ConfigLoader.load runs, so the file read back from
                // already holds the new entry; the shop database is refreshed in between.
                ConfigLoader.save();
                ShopMenu.reloadDatabase();
                ConfigLoader.load();
                // Notify, then immediately reopen for the next entry
                String verb = wasUpdate ? "§a✅ Updated" : "§a✅ Added";
                player.displayClientMessage(Component.literal(
                    verb + " §f" + itemId + " §a→ §e" + selectedCategory + " §afor §6$" + String.format("%.2f", price)
                ), false);
                player.closeContainer();
                // Reopens with an empty id but keeps the category and price, so several items can
                // be entered in a row for one category.
                AdminPanelMenu.openAddItemMenu(player, "", selectedCategory, price);
            } else if (slotId == SLOT_CANCEL || slotId == SLOT_BACK) {
                player.closeContainer();
                AdminPanelMenu.openMainMenu(player);
            } else {
                // Any other slot, such as a filler or the preview, just closes the screen without
                // saving.
                player.closeContainer();
            }
        }
    }

    // ── Category Picker Menu (54) ─────────────────────────────────────────────

    public static class CategoryPickerMenu extends ChestMenu {

        private final SimpleContainer inventory;
        private final ServerPlayer player;
        /**
         * These three fields carry the add-item state through the picker unchanged, so returning
         * restores the typed id and price.
         */
        private final String itemId;
        private final String currentCategory;
        private final double price;

        /**
         * Category buttons start at slot 9, the first cell of row 1.
         */
        private static final int CATEGORY_ROW_START = 9; // slots 9-17
        private static final int SLOT_BACK = 49;

        public CategoryPickerMenu(int id, Inventory inv, String itemId, String currentCategory, double price) {
            super(MenuType.GENERIC_9x6, id, inv, new SimpleContainer(54), 6);
            this.player = (ServerPlayer) inv.player;
            this.inventory = (SimpleContainer) this.getContainer();
            this.itemId = itemId;
            this.currentCategory = currentCategory;
            this.price = price;
            build();
        }

        /**
         * Rebuilt from the constructor arguments only; the picker does not read the AddItemMenu
         * instance that opened it.
         */
        private void build() {
            ItemStack filler = new ItemStack(Items.GRAY_STAINED_GLASS_PANE);
            filler.set(DataComponents.CUSTOM_NAME, Component.literal(" "));
            for (int i = 0; i < 54; i++) inventory.setItem(i, filler.copy());

            // Title
            ItemStack title = new ItemStack(Items.COMPASS);
            title.set(DataComponents.CUSTOM_NAME, Component.literal("§6§l📂 Choose a Category"));
            title.set(DataComponents.LORE, lore("§7Click a category to select it", "§7Currently: §e" + currentCategory));
            // Slot 4 is the centre of the top row.
            inventory.setItem(4, title);

            // Category buttons in one row
            for (int i = 0; i < AddItemMenu.CATEGORIES.length; i++) {
                String cat = AddItemMenu.CATEGORIES[i];
                // If currentCategory is not in CATEGORIES, no button is marked as selected.
                boolean selected = cat.equals(currentCategory);
                ItemStack btn = new ItemStack(AddItemMenu.CATEGORY_ICONS.getOrDefault(cat, Items.BOOK));
                btn.set(DataComponents.CUSTOM_NAME, Component.literal((selected ? "§a✔ " : "§e") + cat.toUpperCase()));
                btn.set(DataComponents.LORE, lore(selected ? "§7§lCurrently selected" : "§7Click to select this category"));
                // Nine categories starting at slot 9 occupy slots 9 to 17.
                inventory.setItem(CATEGORY_ROW_START + i, btn);
            }

            // Back (without changing)
            ItemStack back = new ItemStack(Items.BARRIER);
            back.set(DataComponents.CUSTOM_NAME, Component.literal("§c◀ Back without changing"));
            inventory.setItem(SLOT_BACK, back);
        }

        @Override
        public void clicked(int slotId, int button, @NotNull ClickType clickType, @NotNull Player p) {
            // Maps a slot back to an array index: slot 13 gives idx 4, which is "blocks"; slot 8
            // gives -1 and slot 18 gives 9, and both fail the range check.
            int idx = slotId - CATEGORY_ROW_START;
            if (idx >= 0 && idx < AddItemMenu.CATEGORIES.length) {
                String chosen = AddItemMenu.CATEGORIES[idx];
                player.closeContainer();
                // Only the category changes; itemId and price pass through exactly as received.
                AdminPanelMenu.openAddItemMenu(player, itemId, chosen, price);
            } else if (slotId == SLOT_BACK) {
                player.closeContainer();
                // Back reopens the add screen with the category it had before the picker opened.
                AdminPanelMenu.openAddItemMenu(player, itemId, currentCategory, price);
            } else {
                // Clicks on fillers, the title or the player inventory close without reopening
                // anything.
                player.closeContainer();
            }
        }
    }

    /**
     * The anonymous provider captures the arguments, and openMenu calls createMenu with a fresh
     * container id for the new menu.
     */
    private static void openCategoryPicker(ServerPlayer player, String itemId, String currentCategory, double price) {
        player.openMenu(new MenuProvider() {
            @Override
            public Component getDisplayName() {
                return Component.literal("§6§l📂 Choose a Category");
            }
            @Override
            public AbstractContainerMenu createMenu(int id, Inventory inv, Player p) {
                return new CategoryPickerMenu(id, inv, itemId, currentCategory, price);
            }
        });
    }

    // ── Item ID Input (Anvil) ─────────────────────────────────────────────────

    private static void openItemIdInput(ServerPlayer player, String currentItemId, String currentCategory, double currentPrice) {
        // The inner AnvilMenu subclass acts as a text box: the rename field holds the item id.
        player.openMenu(new MenuProvider() {
            @Override
            public Component getDisplayName() {
                return Component.literal("§6Enter Item ID");
            }
            @Override
            public AbstractContainerMenu createMenu(int id, Inventory inv, Player p) {
                // ContainerLevelAccess.NULL gives no world position, so the anvil screen is not
                // tied to a placed anvil block.
                return new AnvilMenu(id, inv, ContainerLevelAccess.NULL) {
                    {
                        // A paper named with the current id goes into the left input, so the
                        // rename field opens holding the previous value.
                        ItemStack paper = new ItemStack(Items.PAPER);
                        paper.set(DataComponents.CUSTOM_NAME,
                            Component.literal(currentItemId == null ? "" : currentItemId));
                        // inputSlots index 0 is the anvil's left input slot.
                        inputSlots.setItem(0, paper);
                        // Sends the prefilled input stack to the client right away.
                        broadcastChanges();
                    }
                    @Override
                    public void clicked(int slotId, int button, @NotNull ClickType clickType, @NotNull Player player) {
                        // Slot 2 is the anvil result, slots 0 and 1 are the inputs
                        if (slotId == 2) {
                            // If the anvil produced no result stack, input becomes "" and the add
                            // screen shows its empty-id state.
                            ItemStack result = resultSlots.getItem(0);
                            // Trimmed and lowercased, so "Minecraft:Glass " becomes
                            // "minecraft:glass"; Identifier.parse would otherwise reject the
                            // uppercase letters.
                            String input = !result.isEmpty()
                                ? result.getHoverName().getString().trim().toLowerCase()
                                : "";
                            player.closeContainer();
                            // The cast is needed because the clicked parameter shadows the outer
                            // ServerPlayer with a plain Player.
                            AdminPanelMenu.openAddItemMenu((ServerPlayer) player, input, currentCategory, currentPrice);
                        } else if (slotId == 0 || slotId == 1) {
                            // Clicks on the two input slots go to the vanilla anvil handling; only
                            // the result slot is intercepted.
                            super.clicked(slotId, button, clickType, player);
                        } else {
                            // Any other slot, such as the player's own inventory, returns to the
                            // add screen with the id unchanged.
                            player.closeContainer();
                            AdminPanelMenu.openAddItemMenu((ServerPlayer) player, currentItemId, currentCategory, currentPrice);
                        }
                    }
                };
            }
        });
    }

    // ── Price Input (Anvil) ───────────────────────────────────────────────────

    private static void openPriceInput(ServerPlayer player, String itemId, String category, double currentPrice) {
        // Works like the item-id anvil, but the typed text is parsed as a number and the id and
        // category pass through.
        player.openMenu(new MenuProvider() {
            @Override
            public Component getDisplayName() {
                return Component.literal("§6Enter Price");
            }
            @Override
            public AbstractContainerMenu createMenu(int id, Inventory inv, Player p) {
                return new AnvilMenu(id, inv, ContainerLevelAccess.NULL) {
                    {
                        ItemStack paper = new ItemStack(Items.PAPER);
                        // String.valueOf writes a price of 1.0 as "1.0", which the player then
                        // edits.
                        paper.set(DataComponents.CUSTOM_NAME, Component.literal(String.valueOf(currentPrice)));
                        inputSlots.setItem(0, paper);
                        broadcastChanges();
                    }
                    @Override
                    public void clicked(int slotId, int button, @NotNull ClickType clickType, @NotNull Player player) {
                        if (slotId == 2) {
                            ItemStack result = resultSlots.getItem(0);
                            String input = !result.isEmpty()
                                ? result.getHoverName().getString().trim()
                                : "";
                            player.closeContainer();
                            try {
                                // parseDouble accepts forms such as "2.5" or "1e3"; text like
                                // "abc" throws NumberFormatException and goes to the catch below.
                                double newPrice = Double.parseDouble(input);
                                // Zero and negative prices are rejected, and the previous price is
                                // kept.
                                if (newPrice <= 0) {
                                    player.displayClientMessage(Component.literal("§cPrice must be positive!"), false);
                                    AdminPanelMenu.openAddItemMenu((ServerPlayer) player, itemId, category, currentPrice);
                                } else {
                                    // Only a valid positive value replaces the price; the id and
                                    // category stay as they were.
                                    AdminPanelMenu.openAddItemMenu((ServerPlayer) player, itemId, category, newPrice);
                                }
                            } catch (NumberFormatException e) {
                                // On a parse failure the admin gets a message and the add screen
                                // reopens with the old price.
                                player.displayClientMessage(Component.literal("§cInvalid number!"), false);
                                AdminPanelMenu.openAddItemMenu((ServerPlayer) player, itemId, category, currentPrice);
                            }
                        } else if (slotId == 0 || slotId == 1) {
                            super.clicked(slotId, button, clickType, player);
                        } else {
                            // Leaving through any other slot keeps the old price.
                            player.closeContainer();
                            AdminPanelMenu.openAddItemMenu((ServerPlayer) player, itemId, category, currentPrice);
                        }
                    }
                };
            }
        });
    }

    // ── Section Menu (paged, searchable) ──────────────────────────────────────

    public static class SectionMenu extends ChestMenu {

        private final SimpleContainer inventory;
        private final ServerPlayer player;
        private final String section;
        /**
         * Rebuilt from Config each time the menu is constructed, so a section reopened after an
         * edit shows the current values.
         */
        private final List<Map.Entry<String, Object>> allEntries;   // full data
        /**
         * Stored trimmed and lowercased, so matching against lowercased keys ignores case.
         */
        private final String searchFilter;                          // null if none
        /**
         * When no filter is set this is the very same list as allEntries, not a copy.
         */
        private final List<Map.Entry<String, Object>> filteredEntries;
        private final int currentPage;
        private final int totalPages;

        /**
         * 42 entry slots cover rows 0 to 3 (36 slots) plus slots 36 to 41 of row 4; slots 42 to 53
         * hold search and navigation.
         */
        private static final int ITEMS_PER_PAGE = 42;   // slots 0-41
        private static final int SLOT_PREV     = 45;
        private static final int SLOT_NEXT     = 53;
        private static final int SLOT_BACK     = 49;
        /**
         * Search at 44 and Clear at 43 sit at the right end of row 4, above the navigation row.
         */
        private static final int SLOT_SEARCH   = 44;
        private static final int SLOT_CLEAR_SEARCH = 43;

        public SectionMenu(int id, Inventory inv, String section, String filter, int page) {
            super(MenuType.GENERIC_9x6, id, inv, new SimpleContainer(54), 6);
            this.player = (ServerPlayer) inv.player;
            this.section = section;
            this.inventory = (SimpleContainer) this.getContainer();
            this.allEntries = getEntriesForSection(section);
            // "  Diamond " becomes "diamond"; null, empty or all-whitespace input becomes null,
            // which means no filter.
            this.searchFilter = (filter == null || filter.trim().isEmpty()) ? null : filter.trim().toLowerCase();

            // Filter entries if search is active
            if (searchFilter != null) {
                // A substring match on the lowercased key: filter "ore" matches
                // "minecraft:iron_ore" and "minecraft:coal_ore".
                this.filteredEntries = allEntries.stream()
                        .filter(e -> e.getKey().toLowerCase().contains(searchFilter))
                        .collect(Collectors.toList());
            } else {
                this.filteredEntries = allEntries;
            }

            // 85 entries give ceil(85 / 42) = 3 pages; an empty list still counts as one page, so
            // page clamping always has a valid range.
            this.totalPages = Math.max(1, (int) Math.ceil((double) filteredEntries.size() / ITEMS_PER_PAGE));
            // The requested page is clamped: page 5 of 3 becomes page 2, and -1 becomes 0.
            this.currentPage = Math.max(0, Math.min(page, totalPages - 1));
            build();
        }

        /**
         * Returns key/value pairs whose values are either Boolean or Double; an unknown section
         * name falls through the switch and returns an empty list.
         */
        private List<Map.Entry<String, Object>> getEntriesForSection(String section) {
            List<Map.Entry<String, Object>> list = new ArrayList<>();
            switch (section) {
                case "settings" -> {
                    list.add(new AbstractMap.SimpleEntry<>("starting_balance", Config.STARTING_BALANCE));
                    list.add(new AbstractMap.SimpleEntry<>("job_change_cost", Config.JOB_CHANGE_COST));
                    list.add(new AbstractMap.SimpleEntry<>("hunter_pvp_bonus", Config.HUNTER_PVP_BONUS));
                    list.add(new AbstractMap.SimpleEntry<>("builder_place_payout", Config.BUILDER_PLACE_PAYOUT));
                    list.add(new AbstractMap.SimpleEntry<>("min_kill_reward", Config.MIN_KILL_REWARD));
                    list.add(new AbstractMap.SimpleEntry<>("max_kill_reward", Config.MAX_KILL_REWARD));
                    list.add(new AbstractMap.SimpleEntry<>("victim_money_percent", Config.VICTIM_MONEY_PERCENT));
                    // The cooldown is stored in ms but shown in seconds: 1500 ms shows as 1.5.
                    list.add(new AbstractMap.SimpleEntry<>("sell_cooldown_seconds", Config.SELL_COMMAND_COOLDOWN_MS / 1000.0)); // convert ms -> seconds
                    list.add(new AbstractMap.SimpleEntry<>("pvp_farm_cooldown_seconds", Config.PVP_REWARD_COOLDOWN_MS / 1000.0)); // convert ms -> seconds
                    // Cast to double so the entry holds a Double; clicked casts every non-Boolean
                    // value to Double before editing.
                    list.add(new AbstractMap.SimpleEntry<>("max_job_payouts_per_minute", (double) Config.MAX_JOB_PAYOUTS_PER_MINUTE));
                    // The only Boolean entry, so it is the only row shown as wool and toggled on
                    // click.
                    list.add(new AbstractMap.SimpleEntry<>("shop_enabled", Config.SHOP_ENABLED));
                }
                case "shop_prices" -> {
                    // Lists each key that ShopMenu.getAllShopItemPrices returns, showing the
                    // override where one exists and the default price otherwise.
                    Map<String, Double> allItems = ShopMenu.getAllShopItemPrices();
                    for (Map.Entry<String, Double> entry : allItems.entrySet()) {
                        String key = entry.getKey();
                        double defaultPrice = entry.getValue();
                        // An override for a key not in the shop map is not listed here, because
                        // the loop walks the shop map, not the overrides.
                        double currentPrice = Config.SHOP_PRICE_OVERRIDES.getOrDefault(key, defaultPrice);
                        list.add(new AbstractMap.SimpleEntry<>(key, currentPrice));
                    }
                }
                case "miner_payouts" -> {
                    // get("Miner") must return a map; if the job key is missing, the call throws
                    // NullPointerException and the menu cannot open.
                    for (var e : Config.JOB_BLOCK_PAYOUTS.get("Miner").entrySet())
                        list.add(new AbstractMap.SimpleEntry<>(e.getKey(), e.getValue()));
                }
                case "lumberjack_payouts" -> {
                    for (var e : Config.JOB_BLOCK_PAYOUTS.get("Lumberjack").entrySet())
                        list.add(new AbstractMap.SimpleEntry<>(e.getKey(), e.getValue()));
                }
                case "farmer_payouts" -> {
                    for (var e : Config.JOB_BLOCK_PAYOUTS.get("Farmer").entrySet())
                        list.add(new AbstractMap.SimpleEntry<>(e.getKey(), e.getValue()));
                }
                case "hunter_mob_payouts" -> {
                    // Hunter payouts come from their own map and are not under a job name in
                    // JOB_BLOCK_PAYOUTS.
                    for (var e : Config.HUNTER_MOB_PAYOUTS.entrySet())
                        list.add(new AbstractMap.SimpleEntry<>(e.getKey(), e.getValue()));
                }
            }
            // Sorting by key gives a stable order across reopens, so a page number refers to the
            // same entries; String order is case-sensitive, so uppercase keys sort before
            // lowercase ones.
            list.sort(Map.Entry.comparingByKey());
            return list;
        }

        /**
         * Lays the current page's entries into slots 0 to 41, then draws the controls that apply
         * to the current filter and page.
         */
        private void build() {
            // Filler background
            for (int i = 0; i < 54; i++) inventory.setItem(i, createFiller());

            // ── Entries: first 42 slots ───────────────────────────────────
            int start = currentPage * ITEMS_PER_PAGE;
            // Page 1 of 85 entries gives start 42 and end 84; page 2 gives start 84 and end 85, a
            // single entry.
            int end = Math.min(start + ITEMS_PER_PAGE, filteredEntries.size());

            for (int i = start; i < end; i++) {
                Map.Entry<String, Object> entry = filteredEntries.get(i);
                String key = entry.getKey();
                Object value = entry.getValue();
                ItemStack display;
                // Boolean entries show lime wool when true and red wool when false.
                if (value instanceof Boolean) {
                    display = new ItemStack((Boolean) value ? Items.LIME_WOOL : Items.RED_WOOL);
                    display.set(DataComponents.CUSTOM_NAME, Component.literal("§f" + key));
                    display.set(DataComponents.LORE, lore("§7Value: " + ((Boolean) value ? "§aTrue" : "§cFalse") + "\n§eClick to toggle"));
                } else {
                    display = new ItemStack(Items.PAPER);
                    // Doubles are shown with two decimals; any other type falls back to toString.
                    String strVal = (value instanceof Double) ? String.format("%.2f", value) : value.toString();
                    display.set(DataComponents.CUSTOM_NAME, Component.literal("§f" + key));
                    // Only shop prices list right-click deletion in the lore, matching the
                    // right-click check in clicked.
                    if (section.equals("shop_prices")) {
                        display.set(DataComponents.LORE, lore("§7Value: §e" + strVal + "\n§eLeft-click to change\n§cRight-click to delete from shop"));
                    } else {
                        display.set(DataComponents.LORE, lore("§7Value: §e" + strVal + "\n§eClick to change"));
                    }
                }
                // i - start turns the list index into a slot from 0 to 41 on this page.
                inventory.setItem(i - start, display);
            }

            // ── Bottom rows: navigation and search ────────────────────────
            // Search button (slot 44)
            ItemStack searchBtn = new ItemStack(Items.COMPASS);
            // The search button shows on every page and with or without a filter.
            searchBtn.set(DataComponents.CUSTOM_NAME, Component.literal("§e🔍 Search"));
            searchBtn.set(DataComponents.LORE, lore("§7Click to search by key"));
            inventory.setItem(SLOT_SEARCH, searchBtn);

            // Clear search button (only visible when a filter is active) – slot 43
            if (searchFilter != null) {
                // Clear Search only appears while a filter is active, and its lore shows the
                // filter text.
                ItemStack clearBtn = new ItemStack(Items.BARRIER);
                clearBtn.set(DataComponents.CUSTOM_NAME, Component.literal("§c✖ Clear Search"));
                clearBtn.set(DataComponents.LORE, lore("§7Filter: " + searchFilter));
                inventory.setItem(SLOT_CLEAR_SEARCH, clearBtn);
            } else {
                inventory.setItem(SLOT_CLEAR_SEARCH, createFiller());
            }

            // Prev button (only if not first page)
            if (currentPage > 0) {
                // Previous appears only after the first page; on page 0 the slot holds filler.
                ItemStack prev = new ItemStack(Items.ARROW);
                prev.set(DataComponents.CUSTOM_NAME, Component.literal("§6◀ Previous"));
                inventory.setItem(SLOT_PREV, prev);  // slot 45
            } else {
                inventory.setItem(SLOT_PREV, createFiller());
            }

            // Next button (only if not last page)
            if (currentPage < totalPages - 1) {
                // Next appears only before the last page.
                ItemStack next = new ItemStack(Items.ARROW);
                next.set(DataComponents.CUSTOM_NAME, Component.literal("§6Next ▶"));
                inventory.setItem(SLOT_NEXT, next);  // slot 53
            } else {
                inventory.setItem(SLOT_NEXT, createFiller());
            }

            // Back button (to main menu) – slot 49
            ItemStack back = new ItemStack(Items.BARRIER);
            // Back at slot 49, the centre of the bottom row, returns to the main menu.
            back.set(DataComponents.CUSTOM_NAME, Component.literal("§c◀ Back"));
            inventory.setItem(SLOT_BACK, back);
        }

        /**
         * Builds a new black pane on each call, so no stack instance is shared between slots.
         */
        private ItemStack createFiller() {
            ItemStack f = new ItemStack(Items.BLACK_STAINED_GLASS_PANE);
            f.set(DataComponents.CUSTOM_NAME, Component.literal(" "));
            return f;
        }

        /**
         * The navigation checks come first; Previous and Next only act when the move is valid, so
         * a click on their filler falls through to the entry range check, where slots 45 and 53
         * are rejected.
         */
        @Override
        public void clicked(int slotId, int button, @NotNull ClickType clickType, @NotNull Player p) {
            // Navigation buttons
            if (slotId == SLOT_PREV && currentPage > 0) {
                player.closeContainer();
                openSection(player, section, searchFilter, currentPage - 1);
                return;
            }
            if (slotId == SLOT_NEXT && currentPage < totalPages - 1) {
                player.closeContainer();
                openSection(player, section, searchFilter, currentPage + 1);
                return;
            }
            if (slotId == SLOT_BACK) {
                player.closeContainer();
                openMainMenu(player);
                return;
            }
            if (slotId == SLOT_SEARCH) {
                // Opens the search anvil directly, without calling closeContainer first.
                openSearchAnvil(player, section, currentPage, searchFilter);
                return;
            }
            // The clear slot does nothing unless a filter is active; when cleared, the list
            // returns to page 0.
            if (slotId == SLOT_CLEAR_SEARCH && searchFilter != null) {
                player.closeContainer();
                openSection(player, section, null, 0);
                return;
            }

            // Map entry slot to filtered entry index
            if (slotId < 0 || slotId >= ITEMS_PER_PAGE) return;
            // Page 1, slot 5 maps to index 42 + 5 = 47 in the filtered list.
            int index = currentPage * ITEMS_PER_PAGE + slotId;
            // Clicks on empty slots past the last entry of the final page are ignored.
            if (index >= 0 && index < filteredEntries.size()) {
                Map.Entry<String, Object> entry = filteredEntries.get(index);
                String key = entry.getKey();
                Object value = entry.getValue();

                // Special handling for deleting from shop_prices via right-click
                if (section.equals("shop_prices") && clickType == ClickType.PICKUP && button == 1) {
                    // A right-click arrives as ClickType.PICKUP with button 1; in shop_prices it
                    // opens the delete confirmation and skips editing.
                    player.closeContainer();
                    openDeleteConfirm(player, key, section, searchFilter, currentPage);
                    return;
                }

                // Toggling flips the value, applies it, saves, reloads, then reopens at the same
                // filter and page so the new state shows at once.
                if (value instanceof Boolean) {
                    boolean newVal = !(Boolean) value;
                    applyValue(section, key, newVal);
                    ConfigLoader.save();
                    ConfigLoader.load();
                    player.closeContainer();
                    openSection(player, section, searchFilter, currentPage);
                    // The chat message is sent after the section has reopened.
                    player.displayClientMessage(Component.literal("§a" + key + " set to " + newVal), false);
                } else {
                    // This cast works only because every non-Boolean value put into the list is a
                    // Double; an entry of another type would throw ClassCastException here.
                    double current = (Double) value;
                    // The callback passed to SearchAnvilMenu.openEdit closes the current screen
                    // and reopens this section with the same filter and page.
                    SearchAnvilMenu.openEdit(player, section, key, current, () -> {
                        // After editing, re-open this section
                        player.closeContainer();
                        openSection(player, section, searchFilter, currentPage);
                    });
                }
            }
        }

        /**
         * Writes one value into Config; unknown sections and unknown settings keys match no case
         * and change nothing. It does not save, so callers must call ConfigLoader.save to persist
         * the change.
         */
        private static void applyValue(String section, String key, Object value) {
            switch (section) {
                case "settings" -> {
                    switch (key) {
                        case "starting_balance" -> Config.STARTING_BALANCE = (Double) value;
                        case "job_change_cost" -> Config.JOB_CHANGE_COST = (Double) value;
                        case "hunter_pvp_bonus" -> Config.HUNTER_PVP_BONUS = (Double) value;
                        case "builder_place_payout" -> Config.BUILDER_PLACE_PAYOUT = (Double) value;
                        case "min_kill_reward" -> Config.MIN_KILL_REWARD = (Double) value;
                        case "max_kill_reward" -> Config.MAX_KILL_REWARD = (Double) value;
                        case "victim_money_percent" -> Config.VICTIM_MONEY_PERCENT = (Double) value;
                        // Seconds are turned back into ms and truncated by the long cast: 1.5
                        // becomes 1500 ms, and 0.0015 becomes 1 ms.
                        case "sell_cooldown_seconds" -> Config.SELL_COMMAND_COOLDOWN_MS = (long) ((Double) value * 1000); // stored in ms
                        case "pvp_farm_cooldown_seconds" -> Config.PVP_REWARD_COOLDOWN_MS = (long) ((Double) value * 1000); // stored in ms
                        // intValue truncates, so 12.9 becomes 12 payouts per minute.
                        case "max_job_payouts_per_minute" -> Config.MAX_JOB_PAYOUTS_PER_MINUTE = ((Double) value).intValue();
                        case "shop_enabled" -> Config.SHOP_ENABLED = (Boolean) value;
                    }
                }
                case "shop_prices" -> {
                    // A price edit adds or replaces the override, and the shop database reloads so
                    // the new price is used right away.
                    Config.SHOP_PRICE_OVERRIDES.put(key, (Double) value);
                    ShopMenu.reloadDatabase();
                }
                // As in getEntriesForSection, the job map must exist, or this put throws
                // NullPointerException.
                case "miner_payouts" -> Config.JOB_BLOCK_PAYOUTS.get("Miner").put(key, (Double) value);
                case "lumberjack_payouts" -> Config.JOB_BLOCK_PAYOUTS.get("Lumberjack").put(key, (Double) value);
                case "farmer_payouts" -> Config.JOB_BLOCK_PAYOUTS.get("Farmer").put(key, (Double) value);
                case "hunter_mob_payouts" -> Config.HUNTER_MOB_PAYOUTS.put(key, (Double) value);
            }
        }

        // Public access to applyValue for other menus
        public static void applyValueStatic(String section, String key, Object value) {
            // Like applyValue, it only changes the in-memory Config; the caller still has to save.
            applyValue(section, key, value);
        }
    }

    // ── Delete Confirm Overlay ────────────────────────────────────────────────

    public static class DeleteConfirmMenu extends ChestMenu {

        private final SimpleContainer inventory;
        private final ServerPlayer player;
        /**
         * The shop key being deleted, in the same id:category form used by the price overrides.
         */
        private final String itemKey;
        private final String returnSection;
        private final String returnFilter;
        /**
         * The return fields reopen the section list at the filter and page where the delete began.
         */
        private final int returnPage;

        /**
         * In the 27-slot layout, slot 4 is the top centre, and 11 and 15 sit left and right of
         * centre in the middle row.
         */
        private static final int SLOT_TITLE   = 4;
        private static final int SLOT_CONFIRM = 11;
        private static final int SLOT_CANCEL  = 15;

        public DeleteConfirmMenu(int id, Inventory inv, String itemKey,
                                 String returnSection, String returnFilter, int returnPage) {
            // GENERIC_9x3 needs a 27-slot container and a row count of 3.
            super(MenuType.GENERIC_9x3, id, inv, new SimpleContainer(27), 3);
            this.player        = (ServerPlayer) inv.player;
            this.inventory     = (SimpleContainer) this.getContainer();
            this.itemKey       = itemKey;
            this.returnSection = returnSection;
            this.returnFilter  = returnFilter;
            this.returnPage    = returnPage;
            build();
        }

        private void build() {
            ItemStack filler = new ItemStack(Items.GRAY_STAINED_GLASS_PANE);
            filler.set(DataComponents.CUSTOM_NAME, Component.literal(" "));
            // The loop bound is 27 to match this smaller container.
            for (int i = 0; i < 27; i++) inventory.setItem(i, filler.copy());

            // Title / item preview in centre
            ItemStack title = new ItemStack(Items.BARRIER);
            title.set(DataComponents.CUSTOM_NAME, Component.literal("§c§lDelete from shop?"));
            // The lore shows the exact key that will be hidden, so the admin can check it before
            // confirming.
            title.set(DataComponents.LORE, lore("§7" + itemKey, "§cThis will hide the item from all players."));
            inventory.setItem(SLOT_TITLE, title);

            // Confirm – green wool
            ItemStack confirm = new ItemStack(Items.LIME_WOOL);
            confirm.set(DataComponents.CUSTOM_NAME, Component.literal("§a✔ Yes, delete it"));
            inventory.setItem(SLOT_CONFIRM, confirm);

            // Cancel – red wool
            ItemStack cancel = new ItemStack(Items.RED_WOOL);
            cancel.set(DataComponents.CUSTOM_NAME, Component.literal("§c✖ Cancel"));
            inventory.setItem(SLOT_CANCEL, cancel);
        }

        @Override
        public void clicked(int slotId, int button, @NotNull ClickType clickType, @NotNull Player p) {
            if (slotId == SLOT_CONFIRM) {
                // Remove from overrides AND add to hidden set so the item disappears from the shop
                Config.SHOP_PRICE_OVERRIDES.remove(itemKey);
                // The sell-price override for the same key is cleared as well, so no custom price
                // remains for a hidden item.
                Config.SHOP_SELL_PRICE_OVERRIDES.remove(itemKey);
                Config.SHOP_HIDDEN_ITEMS.add(itemKey);
                // Saved before the shop database reloads, and no ConfigLoader.load call follows
                // here.
                ConfigLoader.save();
                ShopMenu.reloadDatabase();
                player.closeContainer();
                player.displayClientMessage(Component.literal("§a✔ Removed §f" + itemKey + " §afrom the shop."), false);
                // Reopens the section at the saved page; the SectionMenu constructor clamps the
                // page if the list is now shorter.
                openSection(player, returnSection, returnFilter, returnPage);
            } else {
                // Cancel
                player.closeContainer();
                // Any slot other than Confirm, including the title and fillers, acts as Cancel and
                // changes nothing.
                openSection(player, returnSection, returnFilter, returnPage);
            }
        }
    }

    /**
     * Builds the confirmation screen from the key and the section position, so Cancel can return
     * to the same filter and page.
     */
    private static void openDeleteConfirm(ServerPlayer player, String itemKey,
                                          String section, String filter, int page) {
        player.openMenu(new MenuProvider() {
            @Override public Component getDisplayName() { return Component.literal("§c§lDelete item?"); }
            @Nullable @Override
            public AbstractContainerMenu createMenu(int id, Inventory inv, Player p) {
                return new DeleteConfirmMenu(id, inv, itemKey, section, filter, page);
            }
        });
    }

    // ── Search Anvil ──────────────────────────────────────────────────────────

    private static void openSearchAnvil(ServerPlayer player,
                                        String section,
                                        int currentPage,
                                        String currentFilter) {
        // An anvil prefilled with the current filter; whatever the admin renames the paper to
        // becomes the new search.
        player.openMenu(new MenuProvider() {
            @Override
            public Component getDisplayName() {
                // The title shows the raw section id, for example "Search shop_prices".
                return Component.literal("§6Search " + section);
            }

            @Override
            public AbstractContainerMenu createMenu(int id, Inventory inv, Player p) {
                return new AnvilMenu(id, inv, ContainerLevelAccess.NULL) {
                    {
                        ItemStack paper = new ItemStack(Items.PAPER);
                        // An empty rename field stands for "no filter"; a null filter is shown as
                        // "".
                        paper.set(DataComponents.CUSTOM_NAME,
                                Component.literal(currentFilter == null ? "" : currentFilter));
                        inputSlots.setItem(0, paper);
                        broadcastChanges();
                    }

                    @Override
                    public void clicked(int slotId, int button, @NotNull ClickType clickType, @NotNull Player player) {
                        if (slotId == 2) {
                            ItemStack result = resultSlots.getItem(0);
                            // Only trimmed here; the SectionMenu constructor lowercases the
                            // filter.
                            String query = result.isEmpty() ? "" : result.getHoverName().getString().trim();
                            player.closeContainer();
                            // An empty query clears the filter. Both branches start at page 0,
                            // since the old page may not exist in the new result set.
                            if (query.isEmpty()) {
                                AdminPanelMenu.openSection((ServerPlayer) player, section, null, 0);
                            } else {
                                AdminPanelMenu.openSection((ServerPlayer) player, section, query, 0);
                            }
                        } else if (slotId == 0 || slotId == 1) {
                            super.clicked(slotId, button, clickType, player);
                        } else {
                            player.closeContainer();
                            // Leaving through another slot restores the previous filter and page
                            // unchanged.
                            AdminPanelMenu.openSection((ServerPlayer) player, section, currentFilter, currentPage);
                        }
                    }
                };
            }
        });
    }

    // ── Navigation helpers (also static) ──────────────────────────────────────
    public static void openMainMenu(ServerPlayer player) {
        // Each call builds a new MainMenu, so values such as the hidden-items count are read
        // fresh.
        player.openMenu(new MenuProvider() {
            @Override public Component getDisplayName() { return Component.literal("§6§lEconomyRPG Admin Panel"); }
            @Nullable @Override public AbstractContainerMenu createMenu(int id, Inventory inv, Player p) {
                return new MainMenu(id, inv);
            }
        });
    }

    /**
     * Opens a paged section list; any page number is safe to pass, because the SectionMenu
     * constructor clamps it.
     */
    public static void openSection(ServerPlayer player, String section, String filter, int page) {
        player.openMenu(new MenuProvider() {
            @Override public Component getDisplayName() {
                // "hunter_mob_payouts" becomes the title "HUNTER MOB PAYOUTS".
                return Component.literal("§6§l" + section.replace('_', ' ').toUpperCase());
            }
            @Nullable @Override public AbstractContainerMenu createMenu(int id, Inventory inv, Player p) {
                return new SectionMenu(id, inv, section, filter, page);
            }
        });
    }

    public static void openAddItemMenu(ServerPlayer player) {
        // Gives the starting values for a new entry: no id, category "blocks", price 1.0.
        openAddItemMenu(player, "", "blocks", 1.0);
    }

    // ── Hidden Items Viewer ───────────────────────────────────────────────────

    public static class HiddenItemsMenu extends ChestMenu {

        private final SimpleContainer inventory;
        private final ServerPlayer    player;
        /**
         * A sorted copy of the hidden set made at construction, so a restore changes Config
         * without changing this list's indexes.
         */
        private final List<String>    hiddenKeys;
        private final int             currentPage;
        private final int             totalPages;

        /**
         * 45 slots fill rows 0 to 4; the last row holds Previous (45), Back (46), info (49) and
         * Next (53).
         */
        private static final int ITEMS_PER_PAGE = 45; // rows 0-4
        private static final int SLOT_PREV      = 45;
        private static final int SLOT_INFO      = 49;
        private static final int SLOT_NEXT      = 53;
        private static final int SLOT_BACK      = 46;

        public HiddenItemsMenu(int id, Inventory inv, int page) {
            super(MenuType.GENERIC_9x6, id, inv, new SimpleContainer(54), 6);
            this.player    = (ServerPlayer) inv.player;
            this.inventory = (SimpleContainer) this.getContainer();
            // Copied into a list so it can be sorted and read by index; the natural String order
            // makes the order stable across pages.
            this.hiddenKeys = new ArrayList<>(Config.SHOP_HIDDEN_ITEMS);
            hiddenKeys.sort(Comparator.naturalOrder());
            // 0 hidden keys still give one page; 46 keys give two.
            this.totalPages  = Math.max(1, (int) Math.ceil((double) hiddenKeys.size() / ITEMS_PER_PAGE));
            // Clamped like SectionMenu, so reopening after a restore never lands on a page that no
            // longer exists.
            this.currentPage = Math.max(0, Math.min(page, totalPages - 1));
            build();
        }

        /**
         * Draws the current page of hidden keys with a best-guess item icon for each, plus the
         * controls.
         */
        private void build() {
            ItemStack filler = new ItemStack(Items.GRAY_STAINED_GLASS_PANE);
            filler.set(DataComponents.CUSTOM_NAME, Component.literal(" "));
            for (int i = 0; i < 54; i++) inventory.setItem(i, filler.copy());

            int start = currentPage * ITEMS_PER_PAGE;
            int end   = Math.min(start + ITEMS_PER_PAGE, hiddenKeys.size());

            for (int i = start; i < end; i++) {
                String key = hiddenKeys.get(i);
                ItemStack display;
                try {
                    // Extract item id from key (strip the last :suffix)
                    String itemId = key.contains(":") && !key.startsWith("enchant:")
                            ? key.substring(0, key.lastIndexOf(':')) : key;
                    // The text after the last colon is cut off to get the item id:
                    // "minecraft:glass:blocks" gives "minecraft:glass"; keys starting with
                    // "enchant:" are used whole.
                    Item found = BuiltInRegistries.ITEM.getOptional(Identifier.parse(itemId)).orElse(null);
                    // A key that does not resolve to a real item shows a barrier, and its full key
                    // still appears as the name.
                    display = (found != null && found != Items.AIR) ? new ItemStack(found) : new ItemStack(Items.BARRIER);
                } catch (Exception e) {
                    // Keys that Identifier.parse rejects also fall back to a barrier, so one bad
                    // key cannot stop the page from drawing.
                    display = new ItemStack(Items.BARRIER);
                }
                display.set(DataComponents.CUSTOM_NAME, Component.literal("§f" + key));
                display.set(DataComponents.LORE, lore(
                        "§7This item is hidden from the shop.",
                        "§aClick to restore it"
                ));
                // i - start places the entry in slot 0 to 44 of this page.
                inventory.setItem(i - start, display);
            }

            if (hiddenKeys.isEmpty()) {
                ItemStack none = new ItemStack(Items.LIME_WOOL);
                none.set(DataComponents.CUSTOM_NAME, Component.literal("§a✔ No hidden items"));
                none.set(DataComponents.LORE, lore("§7All shop items are currently visible."));
                // Slot 22 is the centre of the grid; it is inside the item range, but clicking it
                // does nothing because there is no entry at index 0.
                inventory.setItem(22, none);
            }

            // Info book (page counter)
            ItemStack info = new ItemStack(Items.BOOK);
            // The total counts all hidden keys, not just those on this page.
            info.set(DataComponents.CUSTOM_NAME, Component.literal("§e👁 Hidden Items §7(" + hiddenKeys.size() + " total)"));
            info.set(DataComponents.LORE, lore(
                    "§7Click any item to restore it",
                    "§7to the shop.",
                    "§8Page " + (currentPage + 1) + "/" + totalPages
            ));
            // The page counter is 1-based: currentPage 0 shows "Page 1/2".
            inventory.setItem(SLOT_INFO, info);

            // Back to admin panel
            ItemStack back = new ItemStack(Items.NETHER_STAR);
            back.set(DataComponents.CUSTOM_NAME, Component.literal("§b◀ Back to Admin Panel"));
            // Back is at slot 46 here, not 49, because the info book occupies the centre of the
            // bottom row.
            inventory.setItem(SLOT_BACK, back);

            // Pagination
            if (currentPage > 0) {
                // Without a previous or next page, the gray filler already in the slot stays.
                ItemStack prev = new ItemStack(Items.ARROW);
                prev.set(DataComponents.CUSTOM_NAME, Component.literal("§6◀ Previous Page"));
                inventory.setItem(SLOT_PREV, prev);
            }
            if (currentPage < totalPages - 1) {
                ItemStack next = new ItemStack(Items.ARROW);
                next.set(DataComponents.CUSTOM_NAME, Component.literal("§6Next Page ▶"));
                inventory.setItem(SLOT_NEXT, next);
            }
        }

        /**
         * Controls are checked before the item range; Previous and Next act only when a move is
         * possible, and otherwise their slots fall outside 0 to 44 and are ignored.
         */
        @Override
        public void clicked(int slotId, int button, @NotNull ClickType clickType, @NotNull Player p) {
            if (slotId == SLOT_BACK) {
                player.closeContainer();
                openMainMenu(player);
                return;
            }
            if (slotId == SLOT_PREV && currentPage > 0) {
                player.closeContainer();
                openHiddenItemsMenu(player, currentPage - 1);
                return;
            }
            if (slotId == SLOT_NEXT && currentPage < totalPages - 1) {
                player.closeContainer();
                openHiddenItemsMenu(player, currentPage + 1);
                return;
            }
            // Item rows 0-4 (slots 0-44)
            if (slotId < 0 || slotId >= ITEMS_PER_PAGE) return;
            // Page 1, slot 3 maps to index 45 + 3 = 48.
            int index = currentPage * ITEMS_PER_PAGE + slotId;
            if (index >= 0 && index < hiddenKeys.size()) {
                String key = hiddenKeys.get(index);
                // Restore: remove from hidden set
                Config.SHOP_HIDDEN_ITEMS.remove(key);
                // The restore is saved and the shop database reloaded before the menu reopens, so
                // the item is back in the shop at once.
                ConfigLoader.save();
                ShopMenu.reloadDatabase();
                player.displayClientMessage(Component.literal("§a✔ Restored §f" + key + " §ato the shop."), false);
                player.closeContainer();
                // Reopens the same page; restoring the only key on the last page, such as the 46th
                // of 46, leaves one page, and the page is clamped back to 0.
                openHiddenItemsMenu(player, currentPage);
            }
        }
    }

    /**
     * Opens the hidden-items viewer; the page is clamped inside the HiddenItemsMenu constructor.
     */
    public static void openHiddenItemsMenu(ServerPlayer player, int page) {
        player.openMenu(new MenuProvider() {
            @Override public Component getDisplayName() { return Component.literal("§7👁 Hidden Shop Items"); }
            @Nullable @Override public AbstractContainerMenu createMenu(int id, Inventory inv, Player p) {
                return new HiddenItemsMenu(id, inv, page);
            }
        });
    }

    /**
     * Opens the add screen with given values. The constructor builds once with the defaults, then
     * this sets the fields and builds again; itemId must be non-null because build calls isEmpty
     * on it.
     */
    public static void openAddItemMenu(ServerPlayer player, String itemId, String category, double price) {
        player.openMenu(new MenuProvider() {
            @Override public Component getDisplayName() { return Component.literal("§a➕ Add New Item"); }
            @Nullable @Override public AbstractContainerMenu createMenu(int id, Inventory inv, Player p) {
                AddItemMenu m = new AddItemMenu(id, inv);
                m.itemId = itemId;
                m.selectedCategory = category;
                m.price = price;
                // The second build must come after the three assignments, or the screen would
                // still show the constructor's defaults.
                m.build();
                return m;
            }
        });
    }

}
