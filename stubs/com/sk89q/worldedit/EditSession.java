package com.sk89q.worldedit;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

/**
 * Stand-in for WorldEdit: fills a box with a state, as //set does, through the level's setBlock
 * with flags 3, so that WorldEdit's package is on the stack of each write.
 */
public final class EditSession {
    private EditSession() {
    }

    public static void set(class_1937 level, class_2338 from, class_2338 to, class_2680 state) {
        for (int x = from.x(); x <= to.x(); x++) {
            for (int y = from.y(); y <= to.y(); y++) {
                for (int z = from.z(); z <= to.z(); z++) {
                    level.method_8652(new class_2338(x, y, z), state, 3);
                }
            }
        }
    }
}
