/* Stand-in for Brigadier, the game's command library: only the members that the mod calls. */
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
