package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Minecraft's Level: one chunk holds every position; setBlock honours the flags
 * (1: the six neighbours are notified; unless 16: the neighbours are reshaped against the new state
 * and written back when they change), and each position counts how often neighbour changes and
 * onPlace reached its block.
 */
public class class_1937 implements class_4538, class_10225 {
    private final class_2818 chunk = new class_2818(this);
    private final class_5819 random = new class_5819();
    private final Map<class_2338, int[]> counts = new HashMap<>();

    public class_2680 method_8320(class_2338 pos) {
        return chunk.states.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        return method_30092(pos, state, flags, 512);
    }

    public boolean method_30092(class_2338 pos, class_2680 state, int flags, int maxUpdateDepth) {
        if (chunk.method_12010(pos, state, flags) == null) {
            return false;
        }
        if ((flags & 1) != 0) {
            method_8408(pos, state.method_26204());
        }
        if ((flags & 16) == 0 && maxUpdateDepth > 0) {
            for (class_2350 direction : class_2350.values()) {
                class_2338 neighborPos = pos.method_10093(direction);
                class_2680 neighbor = method_8320(neighborPos);
                class_2680 reshaped = neighbor.method_26191(this, this, neighborPos,
                        class_2350.values()[direction.ordinal() ^ 1], pos, state, random);
                if (reshaped != neighbor) {
                    method_30092(neighborPos, reshaped, flags & ~1, maxUpdateDepth - 1);
                }
            }
        }
        return true;
    }

    public void method_8408(class_2338 pos, class_2248 sourceBlock) {
        // Neighbours hear in enum order here. Minecraft goes west, east, down, up, north, south.
        for (class_2350 direction : class_2350.values()) {
            class_2338 neighborPos = pos.method_10093(direction);
            method_8320(neighborPos).method_26181(this, neighborPos, sourceBlock, null, false);
        }
    }

    public class_5819 method_8409() {
        return random;
    }

    /** How often {neighbour changes, onPlace} reached the block at pos. */
    public int[] counts(class_2338 pos) {
        return counts.computeIfAbsent(pos, p -> new int[2]);
    }
}
