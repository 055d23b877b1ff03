/* Stand-in for the game (Minecraft): only the members that the mod calls. */
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.network.chat.Component;

public record ItemLore(List<Component> lines) {
}
