/*
 * Keeps the static settings in Config in step with a JSON file through a Gson-mapped holder class.
 * load reads the file into a Values object whose fields start at the current Config values, then
 * apply copies every field back into Config; with no file, it writes the current values out
 * instead. load then rebuilds ShopMenu's database so that price overrides and hidden items take
 * effect. save takes a snapshot of Config through a fresh Values object. I/O failures in either
 * method surface as UncheckedIOException.
 */
package com.ts48.economyrpg;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/** Keeps Config in config/economyrpg.json, relative to the server's folder. */
public class ConfigLoader {

    /**
     * The path is relative, so it resolves against the process's working directory.
     */
    private static final Path FILE = Path.of("config", "economyrpg.json");
    /**
     * LOWER_CASE_WITH_UNDERSCORES maps field names such as startingBalance to JSON keys such as
     * starting_balance, which is how the tests read them back (shop_price_overrides,
     * hunter_mob_payouts).
     */
    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create();

    /** The file's layout. Each field starts at the Config value, so a key missing from the file keeps it. */
    private static class Values {
        double startingBalance = Config.STARTING_BALANCE;
        double jobChangeCost = Config.JOB_CHANGE_COST;
        double hunterPvpBonus = Config.HUNTER_PVP_BONUS;
        double builderPlacePayout = Config.BUILDER_PLACE_PAYOUT;
        double minKillReward = Config.MIN_KILL_REWARD;
        double maxKillReward = Config.MAX_KILL_REWARD;
        double victimMoneyPercent = Config.VICTIM_MONEY_PERCENT;
        long sellCommandCooldownMs = Config.SELL_COMMAND_COOLDOWN_MS;
        long pvpRewardCooldownMs = Config.PVP_REWARD_COOLDOWN_MS;
        int maxJobPayoutsPerMinute = Config.MAX_JOB_PAYOUTS_PER_MINUTE;
        boolean shopEnabled = Config.SHOP_ENABLED;
        /**
         * These collection fields start as the very maps held in Config. When the file has the
         * key, Gson puts a new map in the field, so the file's map replaces the default one and is
         * not merged with it.
         */
        Map<String, Double> shopPriceOverrides = Config.SHOP_PRICE_OVERRIDES;
        Map<String, Double> shopSellPriceOverrides = Config.SHOP_SELL_PRICE_OVERRIDES;
        Set<String> shopHiddenItems = Config.SHOP_HIDDEN_ITEMS;
        Map<String, Map<String, Double>> jobBlockPayouts = Config.JOB_BLOCK_PAYOUTS;
        Map<String, Double> hunterMobPayouts = Config.HUNTER_MOB_PAYOUTS;

        /**
         * Writes back every field, including unchanged ones; a collection the file left out is the
         * same object Config already holds.
         */
        void apply() {
            Config.STARTING_BALANCE = startingBalance;
            Config.JOB_CHANGE_COST = jobChangeCost;
            Config.HUNTER_PVP_BONUS = hunterPvpBonus;
            Config.BUILDER_PLACE_PAYOUT = builderPlacePayout;
            Config.MIN_KILL_REWARD = minKillReward;
            Config.MAX_KILL_REWARD = maxKillReward;
            Config.VICTIM_MONEY_PERCENT = victimMoneyPercent;
            Config.SELL_COMMAND_COOLDOWN_MS = sellCommandCooldownMs;
            Config.PVP_REWARD_COOLDOWN_MS = pvpRewardCooldownMs;
            Config.MAX_JOB_PAYOUTS_PER_MINUTE = maxJobPayoutsPerMinute;
            Config.SHOP_ENABLED = shopEnabled;
            Config.SHOP_PRICE_OVERRIDES = shopPriceOverrides;
            Config.SHOP_SELL_PRICE_OVERRIDES = shopSellPriceOverrides;
            Config.SHOP_HIDDEN_ITEMS = shopHiddenItems;
            Config.JOB_BLOCK_PAYOUTS = jobBlockPayouts;
            Config.HUNTER_MOB_PAYOUTS = hunterMobPayouts;
        }
    }

    /** Reads the file into Config (writing the defaults where there is none), then rebuilds the shop. */
    public static void load() {
        if (Files.exists(FILE)) {
            try (Reader reader = Files.newBufferedReader(FILE)) {
                GSON.fromJson(reader, Values.class).apply();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        } else {
            // With no file yet, the current in-memory values (the Config defaults on first start)
            // are written, giving an operator a file to edit.
            save();
        }
        // Runs after either branch, so the shop's database always matches the overrides and hidden
        // set just loaded or written.
        ShopMenu.reloadDatabase();
    }

    public static void save() {
        try {
            // Creates the config folder if needed; newBufferedWriter then truncates any existing
            // file.
            Files.createDirectories(FILE.getParent());
            try (Writer writer = Files.newBufferedWriter(FILE)) {
                // The field initialisers of a new Values read Config as it stands now, so save
                // needs no arguments.
                GSON.toJson(new Values(), writer);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
