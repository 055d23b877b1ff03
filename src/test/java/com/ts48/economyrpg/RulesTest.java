/*
 * Tests the edge rules behind the panel: the permission check on /ecoadmin, the unit conversion
 * and truncation of the cooldown and limit settings, each job section writing under its own job
 * name, paging once a section has more than 42 entries, and the add-item form's refusals. Like
 * JobsTest, it drives the panel by clicks and anvil input and checks the saved JSON.
 */
package com.ts48.economyrpg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;

import org.junit.jupiter.api.Test;

/** The rules, branches and error paths that the panel's jobs rest on. */
class RulesTest extends PanelTest {

    @Test
    void ecoadminIsRefusedToAPlayerWhoIsNotAnOperator() {
        // Level 0 fails requires(hasPermission(2)), so the dispatcher throws and no menu opens.
        assertThrows(CommandSyntaxException.class, () -> dispatcher.execute("ecoadmin", new CommandSourceStack(player, 0)));
        assertNull(player.containerMenu);
    }

    @Test
    void cooldownsAreTypedInSecondsAndKeptInMillisecondsAndTheLimitIsWhole() throws Exception {
        open(10, 7);
        // 2.5 typed in seconds is stored as 2500 ms, yet shown back in seconds as 2.50.
        type("2.5");
        assertEquals(2500, saved().get("sell_command_cooldown_ms").getAsLong());
        assertTrue(lore(7).startsWith("Value: 2.50"));
        click(6);
        type("90");
        assertEquals(90_000, saved().get("pvp_reward_cooldown_ms").getAsLong());
        click(3);
        type("7.9");
        // 7.9 is stored as 7, so the fraction is dropped rather than rounded, while the lore shows
        // 7.00.
        assertEquals("7", saved().get("max_job_payouts_per_minute").toString());
        assertTrue(lore(3).startsWith("Value: 7.00"));
    }

    @Test
    void eachJobSectionEditsItsOwnJobsPayouts() throws Exception {
        // Map.of gives no set order, but each pass starts afresh from the main menu, so the order
        // does not matter.
        for (Map.Entry<Integer, String> job : Map.of(20, "Miner", 22, "Lumberjack", 24, "Farmer").entrySet()) {
            open(job.getKey());
            // Edits whichever block sorts first, then looks it up under the job's own name in
            // job_block_payouts.
            String block = entries().get(0);
            click(0);
            type("9");
            assertEquals(9.0, saved().getAsJsonObject("job_block_payouts").getAsJsonObject(job.getValue()).get(block).getAsDouble());
        }
    }

    @Test
    void aSectionWithMoreThan42EntriesHasASecondPage() throws Exception {
        // 50 extra keys plus the 21 default items make 71 shop entries.
        String overrides = IntStream.range(0, 50).mapToObj(i -> "\"minecraft:stone:extra" + i + "\": 1")
                .collect(Collectors.joining(",", "{", "}"));
        edit("shop_price_overrides", overrides);
        // Slot 40 reloads, so the edited file takes effect before 14 opens shop prices.
        open(40, 14);
        assertEquals(42, entries().size());
        assertEquals("Next ▶", name(53));
        assertTrue(name(45).isBlank());
        click(53);
        // Page two holds 71 - 42 = 29 entries.
        assertEquals(50 + 21 - 42, entries().size());
        assertEquals("◀ Previous", name(45));
        assertTrue(name(53).isBlank());
    }

    @Test
    void addItemRefusesAMissingOrUnknownIdAndABadPrice() throws Exception {
        open(42, 22);
        // Confirming with no ID set is refused before any lookup.
        assertEquals("Please enter an Item ID first!", lastMessage());
        click(10);
        type("minecraft:nope");
        assertEquals("✘ Item not found", name(4));
        click(22);
        assertEquals("Item 'minecraft:nope' not found in game!", lastMessage());
        click(10);
        type("Not An Id!");
        click(22);
        // The ID is lower-cased before lookup, so "Not An Id!" is reported as 'not an id!'.
        assertEquals("Item 'not an id!' not found in game!", lastMessage());

        click(16);
        type("0");
        assertEquals("Price must be positive!", lastMessage());
        click(16);
        type("ten");
        assertEquals("Invalid number!", lastMessage());
        // Both rejected prices leave the price at its starting 1.00.
        assertEquals("💰 Price: $1.00", name(16));
        // No refused entry reaches the file.
        assertEquals(0, saved().getAsJsonObject("shop_price_overrides").size());
    }
}
