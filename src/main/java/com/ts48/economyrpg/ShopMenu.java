package com.ts48.economyrpg;

import java.util.HashMap;
import java.util.Map;

/** The shop's database of item key ("<item id>:<category>") to buy price. */
public class ShopMenu {

    /** The shop's own list, at least one item in each of AdminPanelMenu.AddItemMenu.CATEGORIES. */
    private static final Map<String, Double> DEFAULT_PRICES = Map.ofEntries(
        Map.entry("minecraft:diamond_sword:weapons", 250.0),
        Map.entry("minecraft:bow:weapons", 40.0),
        Map.entry("minecraft:arrow:weapons", 1.0),
        Map.entry("minecraft:diamond_pickaxe:tools", 300.0),
        Map.entry("minecraft:iron_axe:tools", 60.0),
        Map.entry("minecraft:diamond_chestplate:armor", 400.0),
        Map.entry("minecraft:cooked_beef:food", 4.0),
        Map.entry("minecraft:wheat:food", 1.0),
        Map.entry("minecraft:stone:blocks", 1.0),
        Map.entry("minecraft:glass:blocks", 2.0),
        Map.entry("minecraft:chest:blocks", 10.0),
        Map.entry("minecraft:enchanted_book:enchantments", 150.0),
        Map.entry("minecraft:iron_ingot:materials", 10.0),
        Map.entry("minecraft:gold_ingot:materials", 20.0),
        Map.entry("minecraft:paper:materials", 2.0),
        Map.entry("minecraft:diamond:valuables", 100.0),
        Map.entry("minecraft:emerald:valuables", 80.0),
        Map.entry("minecraft:nether_star:valuables", 5000.0),
        Map.entry("minecraft:book:other", 5.0),
        Map.entry("minecraft:compass:other", 25.0),
        Map.entry("minecraft:spyglass:other", 30.0)
    );

    private static Map<String, Double> database = new HashMap<>();

    /** The default list with the overrides laid over it (new keys join), less the hidden keys. */
    public static void reloadDatabase() {
        Map<String, Double> prices = new HashMap<>(DEFAULT_PRICES);
        prices.putAll(Config.SHOP_PRICE_OVERRIDES);
        prices.keySet().removeAll(Config.SHOP_HIDDEN_ITEMS);
        database = prices;
    }

    public static Map<String, Double> getAllShopItemPrices() {
        return database;
    }
}
