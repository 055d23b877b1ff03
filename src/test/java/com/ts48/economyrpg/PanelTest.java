package com.ts48.economyrpg;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemLore;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import org.junit.jupiter.api.BeforeEach;

/** Starts the mod once as the server does; each test reloads the default config file and plays one player. */
abstract class PanelTest {

    /** Relative to target/, where the tests run. */
    static final Path FILE = Path.of("config", "economyrpg.json");
    private static final String DEFAULTS;

    static {
        try {
            Files.deleteIfExists(FILE);
            new EconomyRPG();
            DEFAULTS = Files.readString(FILE);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    final ServerPlayer player = new ServerPlayer();
    final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    @BeforeEach
    void startServer() throws IOException {
        Files.writeString(FILE, DEFAULTS);
        ConfigLoader.load();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    /** Runs /ecoadmin as an operator, then clicks each slot in turn. */
    void open(int... slots) throws CommandSyntaxException {
        dispatcher.execute("ecoadmin", new CommandSourceStack(player, 4));
        click(slots);
    }

    void click(int... slots) {
        for (int slot : slots) player.containerMenu.clicked(slot, 0, ClickType.PICKUP, player);
    }

    void rightClick(int slot) {
        player.containerMenu.clicked(slot, 1, ClickType.PICKUP, player);
    }

    /** Types into the open anvil and takes the result. */
    void type(String text) {
        ((AnvilMenu) player.containerMenu).setItemName(text);
        click(2);
    }

    String title() {
        return plain(player.menuTitle);
    }

    /** What a slot of the open chest menu shows. */
    ItemStack stack(int slot) {
        return ((ChestMenu) player.containerMenu).getContainer().getItem(slot);
    }

    String name(int slot) {
        return plain(stack(slot).getHoverName());
    }

    /** The names of the entry slots (0-41) that show something. */
    List<String> entries() {
        List<String> names = new ArrayList<>();
        for (int slot = 0; slot < 42; slot++) if (!name(slot).isBlank()) names.add(name(slot));
        return names;
    }

    /** The lore lines of a slot, colour codes left out. */
    String lore(int slot) {
        ItemLore lore = stack(slot).get(DataComponents.LORE);
        return lore.lines().stream().map(PanelTest::plain).collect(Collectors.joining("\n"));
    }

    String lastMessage() {
        return plain(player.messages.get(player.messages.size() - 1));
    }

    static JsonObject saved() throws IOException {
        return JsonParser.parseString(Files.readString(FILE)).getAsJsonObject();
    }

    static void edit(String key, String json) throws IOException {
        JsonObject config = saved();
        config.add(key, JsonParser.parseString(json));
        Files.writeString(FILE, config.toString());
    }

    static String plain(Component component) {
        return component.getString().replaceAll("§.", "");
    }
}
