/*
 * Fabric entry point that logs startup and registers the rae command tree on each command
 * registration event.
 */
package com.dalvitra.redstoneawaredits;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RedstoneAwareEdits implements ModInitializer {
    public static final String MOD_ID = "redstoneawaredits";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("RedstoneAwareEdits loaded - redstone protection active!");

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                RaeCommand.register(dispatcher)
        );

        // Runs onTickEnd after every server tick, which performs AUTO-mode restores and resets the
        // once-per-tick stack check.
        ServerTickEvents.END_SERVER_TICK.register(UpdateSuppressor::onTickEnd);
    }
}
