package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;

/**
 * Stand-in for Brigadier's Command: what a node runs, returning its result.
 */
@FunctionalInterface
public interface Command<S> {
    /**
     * Brigadier's run also declares CommandSyntaxException.
     */
    int run(CommandContext<S> context);
}
