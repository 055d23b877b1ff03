/*
 * Stand-in for the host: a console server that loads the mod as NeoForge would and plays one player.
 * It is not the game. Run it with `mvn -q compile exec:java` (`-Dexec.args=LEVEL` for a player who
 * has that permission level; 4, an operator, by default) and type, one a line:
 *   /COMMAND    run a command as the player      click N   left-click slot N of the open menu
 *   right N     right-click slot N               name TEXT type TEXT into the open anvil
 *   quit        stop (so does the end of input)
 * After each line it prints the chat messages that the mod sent, then the open menu.
 */
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemLore;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public class StandInServer {
    private static final String MOD_CLASS = "com.ts48.economyrpg.EconomyRPG";
    private static final PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);

    public static void main(String[] args) throws Exception {
        int level = args.length > 0 ? Integer.parseInt(args[0].trim()) : 4;
        Class<?> modClass = Class.forName(MOD_CLASS);
        Mod mod = modClass.getAnnotation(Mod.class);
        if (mod == null) throw new IllegalStateException(MOD_CLASS + " has no @Mod");
        modClass.getDeclaredConstructor().newInstance();
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));

        ServerPlayer player = new ServerPlayer();
        CommandSourceStack source = new CommandSourceStack(player, level);
        out.println("Loaded mod '" + mod.value() + "'. You are a player with permission level " + level
                + ". Type /ecoadmin, click N, right N, name TEXT or quit.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (line.isBlank()) continue;
            out.println("> " + line.trim());
            try {
                run(line.trim(), dispatcher, source, player);
            } catch (Exception e) {
                out.println("Error: " + e.getMessage());
            }
            for (Component message : player.messages) out.println("[chat] " + plain(message));
            player.messages.clear();
            show(player);
        }
    }

    private static void run(String line, CommandDispatcher<CommandSourceStack> dispatcher,
                            CommandSourceStack source, ServerPlayer player) throws Exception {
        String[] words = line.split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        if (line.startsWith("/")) {
            dispatcher.execute(line.substring(1), source);
        } else if (player.containerMenu == null && !words[0].equals("name")) {
            out.println("No menu is open.");
        } else if (words[0].equals("click") || words[0].equals("right")) {
            player.containerMenu.clicked(Integer.parseInt(rest.trim()), words[0].equals("click") ? 0 : 1, ClickType.PICKUP, player);
        } else if (words[0].equals("name") && player.containerMenu instanceof AnvilMenu anvil) {
            anvil.setItemName(rest);
        } else if (words[0].equals("name")) {
            out.println("No anvil is open.");
        } else {
            out.println("Unknown line; type /COMMAND, click N, right N, name TEXT or quit.");
        }
    }

    private static void show(ServerPlayer player) {
        if (player.containerMenu == null) {
            out.println("(no menu open)");
            return;
        }
        out.println("== " + plain(player.menuTitle) + " ==");
        List<ItemStack> items = player.containerMenu.getItems();
        boolean anvil = player.containerMenu instanceof AnvilMenu;
        for (int slot = 0; slot < items.size(); slot++) {
            ItemStack stack = items.get(slot);
            if (anvil && slot != 1) {
                out.println("  " + (slot == 0 ? "input " : "result") + " [" + slot + "] " + (stack.isEmpty() ? "(empty)" : describe(stack)));
            } else if (!stack.isEmpty() && !stack.getHoverName().getString().isBlank()) {
                out.println("  [" + slot + "] " + describe(stack));
            }
        }
    }

    private static String describe(ItemStack stack) {
        ItemLore lore = stack.get(DataComponents.LORE);
        String text = stack.getItem() + " \"" + plain(stack.getHoverName()) + "\"";
        if (lore == null) return text;
        return text + " | " + lore.lines().stream().map(StandInServer::plain).collect(Collectors.joining(" | "));
    }

    /** The text without its colour codes. */
    private static String plain(Component component) {
        return component.getString().replaceAll("§.", "");
    }
}
