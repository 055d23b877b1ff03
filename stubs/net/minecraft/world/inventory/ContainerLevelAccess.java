/* Stand-in for the game (Minecraft): only the members that the mod calls. */
package net.minecraft.world.inventory;

/** Ties a menu to a block in the world; NULL ties it to none. */
public interface ContainerLevelAccess {
    ContainerLevelAccess NULL = new ContainerLevelAccess() {
    };
}
