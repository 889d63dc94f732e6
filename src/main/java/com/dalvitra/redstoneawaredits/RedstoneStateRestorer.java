package com.dalvitra.redstoneawaredits;

import java.util.Map;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

/**
 * Repairs the states of tracked redstone blocks after bulk world edits
 * and notifies their neighbors.
 */
public final class RedstoneStateRestorer {

    private RedstoneStateRestorer() {
    }

    /**
     * For each tracked redstone block whose type matches what we saved,
     * compute the valid state from its current neighbors and write it,
     * then notify the neighbors of every remaining tracked block.
     */
    public static void restoreAll(Map<class_3218, Map<class_2338, class_2680>> pending) {
        for (Map.Entry<class_3218, Map<class_2338, class_2680>> entry : pending.entrySet()) {
            class_3218 level = entry.getKey();
            Map<class_2338, class_2680> positions = entry.getValue();

            RedstoneAwareEdits.LOGGER.debug("Restoring {} redstone blocks in {}",
                    positions.size(), level.method_27983().method_29177());

            // Phase 1: Write computed valid states directly
            for (Map.Entry<class_2338, class_2680> posEntry : positions.entrySet()) {
                class_2338 pos = posEntry.getKey();
                class_2680 intendedState = posEntry.getValue();
                class_2680 currentState = level.method_8320(pos);

                // A block that was removed or replaced by another type since tracking is left as
                // it is, so the restore never undoes a deliberate edit.
                if (currentState.method_26215()
                        || currentState.method_26204() != intendedState.method_26204()) {
                    continue;
                }

                // The saved state is the starting point and is reshaped against the neighbors as
                // they are now, not written back verbatim.
                class_2680 correctedState = computeValidState(level, pos, intendedState);

                if (!correctedState.equals(currentState)) {
                    // Flag 2 sends the change to clients without a neighbor update, so the other
                    // tracked blocks are not disturbed mid-pass; phase 2 does the notifying.
                    level.method_8652(pos, correctedState, 2);
                }
            }

            // Phase 2: Notify neighbors after all states are set
            for (class_2338 pos : positions.keySet()) {
                class_2680 state = level.method_8320(pos);
                if (state.method_26215()) {
                    continue;
                }
                level.method_8408(pos, state.method_26204());
            }
        }
    }

    /**
     * Compute the valid block state for a redstone component by running
     * its own {@code getStateForNeighborUpdate} against all current neighbors.
     */
    private static class_2680 computeValidState(class_3218 level, class_2338 pos, class_2680 intendedState) {
        class_2680 result = intendedState;

        // Each direction feeds the result of the previous one, so the final state reflects all six
        // neighbors in turn.
        for (class_2350 dir : class_2350.values()) {
            class_2338 neighborPos = pos.method_10093(dir);
            class_2680 neighborState = level.method_8320(neighborPos);
            result = result.method_26191(level, level, pos, dir, neighborPos, neighborState,
                    level.method_8409());
        }

        return result;
    }
}
