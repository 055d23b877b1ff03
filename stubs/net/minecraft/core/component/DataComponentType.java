/* Stand-in for the game (Minecraft): only the members that the mod calls. */
package net.minecraft.core.component;

public final class DataComponentType<T> {
}
