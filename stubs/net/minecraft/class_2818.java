package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Minecraft's LevelChunk: stores the states of its level, and runs onPlace of a state
 * written where it changes the state.
 */
public class class_2818 {
    final Map<class_2338, class_2680> states = new HashMap<>();
    private final class_1937 level;

    class_2818(class_1937 level) {
        this.level = level;
    }

    public class_1937 method_12200() {
        return level;
    }

    /** Returns the old state, or null when nothing changed. */
    public class_2680 method_12010(class_2338 pos, class_2680 state, int flags) {
        class_2680 old = level.method_8320(pos);
        if (old == state) {
            return null;
        }
        states.put(pos, state);
        state.method_26182(level, pos, old, false);
        return old;
    }
}
