package com.ts48.economyrpg;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The economy's settings. ConfigLoader reads them from and writes them to
 * config/economyrpg.json; the admin panel edits them in game.
 */
public class Config {

    // ── Money ─────────────────────────────────────────────────────────────────
    public static double STARTING_BALANCE     = 100.0;
    public static double JOB_CHANGE_COST      = 250.0;
    public static double HUNTER_PVP_BONUS     = 25.0;
    public static double BUILDER_PLACE_PAYOUT = 0.1;
    public static double MIN_KILL_REWARD      = 5.0;
    public static double MAX_KILL_REWARD      = 500.0;
    public static double VICTIM_MONEY_PERCENT = 10.0;

    // ── Limits ────────────────────────────────────────────────────────────────
    public static long SELL_COMMAND_COOLDOWN_MS  = 3_000;
    public static long PVP_REWARD_COOLDOWN_MS    = 300_000;
    public static int  MAX_JOB_PAYOUTS_PER_MINUTE = 120;

    // ── Shop ──────────────────────────────────────────────────────────────────
    public static boolean SHOP_ENABLED = true;
    /** Item key ("<item id>:<category>") to buy price, laid over the shop's default list. */
    public static Map<String, Double> SHOP_PRICE_OVERRIDES      = new HashMap<>();
    public static Map<String, Double> SHOP_SELL_PRICE_OVERRIDES = new HashMap<>();
    /** Item keys left out of the shop. */
    public static Set<String> SHOP_HIDDEN_ITEMS = new HashSet<>();

    // ── Job payouts ───────────────────────────────────────────────────────────
    /** Job name to block id to money per block. */
    public static Map<String, Map<String, Double>> JOB_BLOCK_PAYOUTS = new HashMap<>(Map.of(
        "Miner", new HashMap<>(Map.of(
            "minecraft:stone", 0.05, "minecraft:coal_ore", 0.5, "minecraft:iron_ore", 1.0,
            "minecraft:gold_ore", 2.0, "minecraft:diamond_ore", 10.0)),
        "Lumberjack", new HashMap<>(Map.of(
            "minecraft:oak_log", 0.5, "minecraft:birch_log", 0.5, "minecraft:spruce_log", 0.5,
            "minecraft:jungle_log", 0.6, "minecraft:dark_oak_log", 0.6)),
        "Farmer", new HashMap<>(Map.of(
            "minecraft:wheat", 0.3, "minecraft:carrots", 0.3, "minecraft:potatoes", 0.3,
            "minecraft:beetroots", 0.3, "minecraft:melon", 0.5, "minecraft:pumpkin", 0.5))
    ));
    /** Mob id to money per kill. */
    public static Map<String, Double> HUNTER_MOB_PAYOUTS = new HashMap<>(Map.of(
        "minecraft:zombie", 2.0, "minecraft:skeleton", 2.0, "minecraft:spider", 2.0,
        "minecraft:creeper", 3.0, "minecraft:enderman", 5.0));
}
