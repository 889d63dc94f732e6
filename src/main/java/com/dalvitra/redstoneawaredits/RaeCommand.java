/*
 * Builds the rae command tree, whose five subcommands drive the shared static state in
 * UpdateSuppressor: on, off, auto and disable change its mode, and status only reads it. A single
 * permission check on the root gates every subcommand. Leaving MANUAL through off, auto or disable
 * calls performRestore, so blocks tracked during a manual session are repaired before suppression
 * ends. Handlers return 1 on success and 0 only when off is refused.
 */
package com.dalvitra.redstoneawaredits;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.class_12099;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;

public final class RaeCommand {

    private RaeCommand() {
    }

    /**
     * Called from the mod initializer on each command registration event; the requires predicate
     * sits on the root literal, so a source failing the permission test reaches no subcommand.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
                class_2170.method_9247("rae")
                        .requires(source -> source.method_75037().hasPermission(class_12099.field_63210))
                        // /rae on — manual mode, always suppress until /rae off
                        .then(class_2170.method_9247("on")
                                .executes(ctx -> {
                                    // MANUAL leaves autoSuppression untouched, but isSuppressing
                                    // returns true for MANUAL regardless and onTickEnd only
                                    // restores in AUTO, so tracked blocks accumulate until off,
                                    // auto or disable; blocks already pending from AUTO join that
                                    // later restore.
                                    UpdateSuppressor.setMode(UpdateSuppressor.Mode.MANUAL);
                                    ctx.getSource().method_9226(
                                            () -> class_2561.method_43470(
                                                    "[RAE] MANUAL mode - suppression always active. Use /rae off when done to restore redstone."),
                                            true);
                                    return 1;
                                })
                        )
                        // /rae off — exit manual mode, trigger restore, go back to auto
                        .then(class_2170.method_9247("off")
                                .executes(ctx -> {
                                    // Refusing here leaves mode and pending blocks untouched, and
                                    // returning 0 reports the command as not carried out.
                                    if (UpdateSuppressor.getMode() != UpdateSuppressor.Mode.MANUAL) {
                                        ctx.getSource().method_9213(
                                                class_2561.method_43470(
                                                        "[RAE] Not in manual mode. Use /rae disable to turn off the mod."));
                                        return 0;
                                    }

                                    // Must be read before performRestore, which clears the pending
                                    // map: with 12 tracked blocks this reports 12, while reading
                                    // afterwards would report 0.
                                    int pending = UpdateSuppressor.getPendingCount();
                                    // Switching to AUTO first clears autoSuppression; the restore
                                    // still runs unsuppressed because performRestore sets its own
                                    // restoring flag.
                                    UpdateSuppressor.setMode(UpdateSuppressor.Mode.AUTO);
                                    UpdateSuppressor.performRestore();

                                    ctx.getSource().method_9226(
                                            () -> class_2561.method_43470(
                                                    "[RAE] Restored " + pending + " redstone blocks. Back to AUTO mode."),
                                            true);
                                    return 1;
                                })
                        )
                        // /rae auto — auto-detect WorldEdit/FAWE in all future operations
                        .then(class_2170.method_9247("auto")
                                .executes(ctx -> {
                                    // If switching from manual, restore first
                                    if (UpdateSuppressor.getMode() == UpdateSuppressor.Mode.MANUAL) {
                                        UpdateSuppressor.performRestore();
                                    }

                                    // setMode resets autoSuppression; if this tick's one stack
                                    // check already ran, a new WorldEdit or FAWE call is only
                                    // detected next tick.
                                    UpdateSuppressor.setMode(UpdateSuppressor.Mode.AUTO);
                                    ctx.getSource().method_9226(
                                            () -> class_2561.method_43470(
                                                    "[RAE] AUTO mode - bulk operations auto-detected and protected."),
                                            true);
                                    return 1;
                                })
                        )
                        // /rae disable — turn off the mod entirely
                        .then(class_2170.method_9247("disable")
                                .executes(ctx -> {
                                    // If in manual mode, restore before disabling
                                    if (UpdateSuppressor.getMode() == UpdateSuppressor.Mode.MANUAL) {
                                        // Must happen before switching to OFF, because in OFF
                                        // onTickEnd never restores and the tracked blocks would
                                        // stay pending.
                                        UpdateSuppressor.performRestore();
                                    }

                                    UpdateSuppressor.setMode(UpdateSuppressor.Mode.OFF);
                                    ctx.getSource().method_9226(
                                            () -> class_2561.method_43470(
                                                    "[RAE] Mod DISABLED. Redstone will not be protected. Use /rae auto or /rae on to re-enable."),
                                            true);
                                    return 1;
                                })
                        )
                        // /rae status — show current mode and pending count
                        .then(class_2170.method_9247("status")
                                .executes(ctx -> {
                                    UpdateSuppressor.Mode currentMode = UpdateSuppressor.getMode();
                                    // In AUTO this is YES only after WorldEdit or FAWE was seen in
                                    // a stack during the current tick, since onTickEnd clears it.
                                    boolean active = UpdateSuppressor.isSuppressing();
                                    int pending = UpdateSuppressor.getPendingCount();

                                    ctx.getSource().method_9226(
                                            () -> class_2561.method_43470(
                                                    "[RAE] Mode: " + currentMode
                                                            + " | Active: " + (active ? "YES" : "no")
                                                            + " | Pending: " + pending + " blocks"),
                                            false);
                                    return 1;
                                })
                        )
        );
    }
}
