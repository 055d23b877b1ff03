/* Stand-in for the game (Minecraft): only the members that the mod calls. */
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    /** The chat messages sent to this player, for the host to show. */
    public final List<Component> messages = new ArrayList<>();
    /** The open menu's title. */
    public Component menuTitle;
    private int containerCounter;

    public void openMenu(MenuProvider provider) {
        if (containerMenu != null) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        containerMenu = provider.createMenu(containerCounter, getInventory(), this);
        menuTitle = provider.getDisplayName();
    }

    @Override
    public void displayClientMessage(Component message, boolean overlay) {
        messages.add(message);
    }
}
