/*
 * Mod entry point: constructing it loads or creates the config file, then subscribes a handler
 * that registers /ecoadmin. The command requires permission level 2 and opens the admin panel's
 * main menu for the calling player.
 */
package com.ts48.economyrpg;

import com.mojang.brigadier.Command;

import net.minecraft.commands.Commands;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@Mod(EconomyRPG.MOD_ID)
public class EconomyRPG {

    public static final String MOD_ID = "economyrpg";

    public EconomyRPG() {
        ConfigLoader.load();
        NeoForge.EVENT_BUS.addListener(RegisterCommandsEvent.class, this::onRegisterCommands);
    }

    /** /ecoadmin opens the admin panel for an operator. */
    private void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("ecoadmin")
            .requires(source -> source.hasPermission(2))
            .executes(context -> {
                // getPlayerOrException throws CommandSyntaxException when the source has no
                // player, so the panel only opens for players.
                AdminPanelMenu.openMainMenu(context.getSource().getPlayerOrException());
                return Command.SINGLE_SUCCESS;
            }));
    }
}
