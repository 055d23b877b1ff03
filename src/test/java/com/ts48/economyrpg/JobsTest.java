/*
 * End-to-end tests of the admin panel through /ecoadmin. Each test opens the panel as an operator
 * and clicks chest slots and types into anvils as a player would. It then checks the menu shown,
 * the config or shop in memory, and the JSON file on disk. PanelTest rewrites the default file
 * before each test, so no edit carries over to the next test. Main-menu slots: 10 settings, 14
 * shop prices, 20, 22 and 24 job payouts, 28 hunter, 30 hidden items, 40 reload, 42 add item, 49
 * close.
 */
package com.ts48.economyrpg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** One test for each job of the admin panel, driven as a server and an operator drive it. */
class JobsTest extends PanelTest {

    @Test
    void startWritesTheDefaultsAndPanelChangesStayAfterARestart() throws Exception {
        // Deleting the file makes the EconomyRPG constructor take the save branch and write the
        // defaults.
        Files.delete(FILE);
        new EconomyRPG();
        assertEquals(100.0, saved().get("starting_balance").getAsDouble());
        // Slot 9 of Settings is the starting balance, as the later lore(9) check shows.
        open(10, 9);
        type("150");
        assertEquals(150.0, saved().get("starting_balance").getAsDouble());
        // Constructing the mod again runs load, as a restart does.
        new EconomyRPG();
        open(10);
        assertTrue(lore(9).startsWith("Value: 150.00"));
    }

    @Test
    void ecoadminOpensThePanelAndCloseClosesIt() throws Exception {
        open();
        assertEquals("EconomyRPG Admin Panel", title());
        // Pairs each main-menu slot with its button name; the symbols are part of the names.
        assertEquals(List.of("⚙ Settings", "🛒 Shop Price Overrides", "⛏ Miner Payouts", "🪓 Lumberjack Payouts",
                "🌾 Farmer Payouts", "🏹 Hunter Payouts", "👁 Hidden Shop Items", "🔄 Reload Config",
                "➕ Add New Item to Shop", "✖ Close"),
            List.of(name(10), name(14), name(20), name(22), name(24), name(28), name(30), name(40), name(42), name(49)));
        assertTrue(lore(30).startsWith("No items currently hidden"));
        click(49);
        assertNull(player.containerMenu);
    }

    @Test
    void aSectionListsItsEntriesSortedAndSearches() throws Exception {
        open(22);
        assertEquals("LUMBERJACK PAYOUTS", title());
        // The entries come in sorted key order, not in the order of the HashMap.
        assertEquals(List.of("minecraft:birch_log", "minecraft:dark_oak_log", "minecraft:jungle_log",
                "minecraft:oak_log", "minecraft:spruce_log"), entries());
        click(44);
        // Upper-case "OAK" still matches dark_oak_log and oak_log, so the search ignores case.
        type("OAK");
        assertEquals(List.of("minecraft:dark_oak_log", "minecraft:oak_log"), entries());
        assertEquals("✖ Clear Search", name(43));
        click(43);
        assertEquals(5, entries().size());
        assertTrue(name(43).isBlank());
        click(49);
        // From a section, slot 49 goes back to the main menu instead of closing.
        assertEquals("EconomyRPG Admin Panel", title());
    }

    @Test
    void editingANumberStoresSavesAndShowsIt() throws Exception {
        // Slot 4 holds minecraft:zombie, fifth in sorted order after creeper, enderman, skeleton
        // and spider.
        open(28, 4);
        type("4.5");
        assertEquals("HUNTER MOB PAYOUTS", title());
        assertEquals("minecraft:zombie", name(4));
        // Values are shown with two decimals, so 4.5 appears as 4.50.
        assertTrue(lore(4).startsWith("Value: 4.50"));
        assertEquals(4.5, saved().getAsJsonObject("hunter_mob_payouts").get("minecraft:zombie").getAsDouble());

        click(4);
        // An unparsable entry leaves the previous value both in memory and on screen.
        type("lots");
        assertEquals("Invalid number!", lastMessage());
        assertTrue(lore(4).startsWith("Value: 4.50"));

        click(49, 14);
        // The glass slot is looked up, not fixed, because its place depends on the sorted list.
        int glass = entries().indexOf("minecraft:glass:blocks");
        click(glass);
        type("3.25");
        // The new price shows in ShopMenu's database straight away, without a reload.
        assertEquals(3.25, ShopMenu.getAllShopItemPrices().get("minecraft:glass:blocks"));
        assertEquals(3.25, saved().getAsJsonObject("shop_price_overrides").get("minecraft:glass:blocks").getAsDouble());
        assertTrue(lore(glass).startsWith("Value: 3.25"));
    }

    @Test
    void clickingShopEnabledTogglesAndSavesIt() throws Exception {
        open(10, 8);
        // Slot 8 toggles shop_enabled from its default of true instead of opening an anvil.
        assertEquals("shop_enabled set to false", lastMessage());
        assertFalse(saved().get("shop_enabled").getAsBoolean());
        assertTrue(lore(8).startsWith("Value: False"));
    }

    @Test
    void deletingAShopItemAsksThenHidesIt() throws Exception {
        open(14);
        int glass = entries().indexOf("minecraft:glass:blocks");
        // A right click on a shop entry asks before deleting; in the confirm menu, 15 cancels and
        // 11 confirms.
        rightClick(glass);
        assertEquals("Delete item?", title());
        click(15);
        assertEquals("minecraft:glass:blocks", name(glass));

        rightClick(glass);
        click(11);
        assertEquals("SHOP PRICES", title());
        assertFalse(entries().contains("minecraft:glass:blocks"));
        assertFalse(ShopMenu.getAllShopItemPrices().containsKey("minecraft:glass:blocks"));
        // Deleting adds the key to shop_hidden_items instead of removing an override, since glass
        // has none.
        assertEquals("[\"minecraft:glass:blocks\"]", saved().get("shop_hidden_items").toString());
        click(49);
        assertTrue(lore(30).startsWith("1 item(s) hidden"));
    }

    @Test
    void aHiddenItemIsRestoredToTheShop() throws Exception {
        open(14);
        rightClick(entries().indexOf("minecraft:glass:blocks"));
        // 11 confirms, 49 returns to the main menu and 30 opens the hidden list, where the one
        // hidden key sits in slot 0.
        click(11, 49, 30);
        assertEquals("minecraft:glass:blocks", name(0));
        click(0);
        assertEquals("✔ Restored minecraft:glass:blocks to the shop.", lastMessage());
        // With the list empty, slot 22 shows a placeholder.
        assertEquals("✔ No hidden items", name(22));
        assertTrue(ShopMenu.getAllShopItemPrices().containsKey("minecraft:glass:blocks"));
        assertEquals(0, saved().getAsJsonArray("shop_hidden_items").size());
        click(46);
        assertEquals("EconomyRPG Admin Panel", title());
    }

    @Test
    void reloadReadsTheEditedFile() throws Exception {
        open();
        edit("starting_balance", "777");
        // The file is changed outside the panel; minecraft:book:tools is a key the default list
        // lacks, so it must join the shop.
        edit("shop_price_overrides", "{\"minecraft:glass:blocks\": 3.5, \"minecraft:book:tools\": 6}");
        click(40);
        assertEquals("Config reloaded!", lastMessage());
        click(10);
        assertTrue(lore(9).startsWith("Value: 777.00"));
        click(49, 14);
        assertTrue(entries().contains("minecraft:book:tools"));
        // The file's 3.5 replaces the default glass price of 2.0.
        assertEquals(3.5, ShopMenu.getAllShopItemPrices().get("minecraft:glass:blocks"));
    }

    @Test
    void addNewItemPutsItInTheShop() throws Exception {
        // Slot 42 opens the add-item form, and slot 10 opens its item ID anvil.
        open(42, 10);
        type("minecraft:glass");
        assertEquals("📝 Item ID: minecraft:glass", name(10));
        // Once the ID is found, slot 4 previews it as a real item stack.
        assertEquals("✔ Valid item", name(4));
        assertEquals(Items.GLASS, stack(4).getItem());
        // 13 then 9 sets the category to weapons, so glass can be sold outside its default blocks
        // category.
        click(13, 9);
        assertEquals("📂 Category: WEAPONS", name(13));
        click(16);
        type("12.5");
        assertEquals("💰 Price: $12.50", name(16));

        click(22);
        assertEquals("✅ Added minecraft:glass → weapons for $12.50", lastMessage());
        // The key becomes minecraft:glass:weapons, a new entry next to minecraft:glass:blocks.
        assertEquals(12.5, ShopMenu.getAllShopItemPrices().get("minecraft:glass:weapons"));
        assertEquals(12.5, saved().getAsJsonObject("shop_price_overrides").get("minecraft:glass:weapons").getAsDouble());
        // After an add, the ID resets but the category stays.
        assertEquals("📝 Item ID: Click to set", name(10));
        assertEquals("📂 Category: WEAPONS", name(13));

        click(10);
        type("minecraft:glass");
        click(22);
        // Adding a key that already exists reports an update.
        assertTrue(lastMessage().startsWith("✅ Updated minecraft:glass"));
        click(24);
        assertEquals("EconomyRPG Admin Panel", title());
    }
}
