package com.dalvitra.redstoneawaredits;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

/**
 * Manages the suppression and restoration of redstone component updates during bulk editing.
 *
 * <p>Supports automatic restoration at the end of each tick and a manual mode
 * for long-running edit sessions.
 */
public final class UpdateSuppressor {

    public enum Mode {
        /** Mod is disabled - redstone is never protected */
        OFF,
        /** Auto-detect WorldEdit/FAWE once per tick (default behavior) */
        AUTO,
        /** Always suppress until explicitly turned off via /rae off */
        MANUAL
    }

    private static volatile Mode mode = Mode.AUTO;
    private static boolean autoSuppression = false;
    private static boolean checkedThisTick = false;
    private static final String[] EDIT_TOOL_PACKAGES = {
            "com.sk89q.worldedit",
            "com.fastasyncworldedit",
            "com.boydti.fawe"
    };

    /**
     * Keyed per level; the inner LinkedHashMap keeps positions in tracking order, and a repeated
     * position keeps its first order but takes the latest state.
     */
    private static final Map<class_3218, Map<class_2338, class_2680>> pendingRestores =
            new ConcurrentHashMap<>();

    // Set while a restore is running; suppression is off meanwhile
    private static boolean restoring = false;

    private UpdateSuppressor() {
    }

    /**
     * Checks if updates should currently be suppressed.
     */
    public static boolean isSuppressing() {
        // While a restore runs, suppression is off so its own writes and notifications go through.
        if (restoring) return false;
        if (mode == Mode.OFF) return false;
        if (mode == Mode.MANUAL) return true;
        // AUTO mode: active only once WorldEdit/FAWE has been detected
        return autoSuppression;
    }

    /**
     * Returns the current mode.
     */
    public static Mode getMode() {
        return mode;
    }

    /**
     * Sets the mode and clears auto suppression unless switching to MANUAL.
     */
    public static void setMode(Mode newMode) {
        mode = newMode;
        // Leaving for any mode but MANUAL drops the detected AUTO state, so the next tick starts
        // undetected.
        if (newMode != Mode.MANUAL) {
            autoSuppression = false;
        }
    }

    /**
     * Records a setBlock call. Only checks the call stack once per tick.
     */
    public static void recordSetBlock(class_2680 state) {
        // Detection only runs in AUTO; MANUAL already suppresses and OFF never does.
        if (restoring || mode != Mode.AUTO) return;

        // The stack walk is costly, so it runs at most once per tick, on the first setBlock; a
        // later edit in the same tick that started elsewhere is not detected.
        if (!checkedThisTick) {
            checkedThisTick = true;
            if (isWorldEditInStack()) {
                autoSuppression = true;
                RedstoneAwareEdits.LOGGER.debug("WorldEdit/FAWE detected in call stack, suppression engaged");
            }
        }
    }

    private static boolean isWorldEditInStack() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        for (StackTraceElement frame : stack) {
            String className = frame.getClassName();
            for (String pkg : EDIT_TOOL_PACKAGES) {
                if (className.startsWith(pkg)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Records a redstone block that has been modified and needs restoration.
     */
    public static void trackRedstoneBlock(class_3218 level, class_2338 pos,
                                                   class_2680 state) {
        pendingRestores
                .computeIfAbsent(level, k -> new LinkedHashMap<>())
                .put(pos.method_10062(), state);
    }

    /**
     * Called at the end of each server tick (END_SERVER_TICK).
     * Restores all pending redstone blocks if in AUTO mode and suppression was engaged.
     * In MANUAL mode, pending restores wait for an explicit performRestore.
     */
    public static void onTickEnd(MinecraftServer server) {
        // The restore only fires in a tick where an edit tool was detected; other pending entries
        // wait for such a tick.
        if (mode == Mode.AUTO && autoSuppression) {
            performRestore();
            autoSuppression = false;
        }
        // Reset once-per-tick WorldEdit detection for next tick
        checkedThisTick = false;
    }

    /**
     * Repairs all pending redstone blocks and clears the pending set.
     * Can be called manually via command or automatically in AUTO mode.
     */
    public static void performRestore() {
        // An empty pending set returns early without logging or toggling the restoring flag.
        if (pendingRestores.isEmpty()) {
            return;
        }

        restoring = true;
        try {
            int count = getPendingCount();
            RedstoneAwareEdits.LOGGER.info("Restoring {} redstone blocks across {} dimensions",
                    count, pendingRestores.size());

            RedstoneStateRestorer.restoreAll(pendingRestores);
        } finally {
            // The finally block clears the flag and the pending set even if the restore throws, so
            // a failed pass is dropped rather than retried each tick.
            restoring = false;
            pendingRestores.clear();
        }
    }

    /**
     * Returns count of pending blocks to restore.
     */
    public static int getPendingCount() {
        int count = 0;
        for (var map : pendingRestores.values()) {
            count += map.size();
        }
        return count;
    }
}
