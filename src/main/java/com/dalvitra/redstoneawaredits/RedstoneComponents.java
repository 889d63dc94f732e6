/*
 * Holds a fixed set of block types treated as redstone components and answers membership queries
 * for either a block or a block state. The set is filled once in a static initializer when the
 * class is first used and is never changed afterwards. Both lookups share it, so a block absent
 * from the list is never reported as a component by either.
 */
package com.dalvitra.redstoneawaredits;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2680;

/**
 * Set of redstone-related blocks that get special protection
 * during bulk world editing operations.
 */
public final class RedstoneComponents {

    /**
     * A hash set gives constant-time lookups; it is private and only read after initialization, so
     * the two query methods are its sole access.
     */
    private static final Set<class_2248> REDSTONE_BLOCKS = new HashSet<>();

    static {
        // Each add registers one block type; adding one twice changes nothing because the set
        // ignores duplicates.
        REDSTONE_BLOCKS.add(class_2246.field_10091);
        REDSTONE_BLOCKS.add(class_2246.field_10450);
        REDSTONE_BLOCKS.add(class_2246.field_10377);
        REDSTONE_BLOCKS.add(class_2246.field_10523);
        REDSTONE_BLOCKS.add(class_2246.field_10301);
        REDSTONE_BLOCKS.add(class_2246.field_10560);
        REDSTONE_BLOCKS.add(class_2246.field_10615);
        REDSTONE_BLOCKS.add(class_2246.field_10379);
        REDSTONE_BLOCKS.add(class_2246.field_10008);
        REDSTONE_BLOCKS.add(class_2246.field_10282);
        REDSTONE_BLOCKS.add(class_2246.field_10494);
        REDSTONE_BLOCKS.add(class_2246.field_23864);
        REDSTONE_BLOCKS.add(class_2246.field_10057);
        REDSTONE_BLOCKS.add(class_2246.field_10066);
        REDSTONE_BLOCKS.add(class_2246.field_10417);
        REDSTONE_BLOCKS.add(class_2246.field_10553);
        REDSTONE_BLOCKS.add(class_2246.field_10278);
        REDSTONE_BLOCKS.add(class_2246.field_10493);
        REDSTONE_BLOCKS.add(class_2246.field_42743);
        REDSTONE_BLOCKS.add(class_2246.field_37559);
        REDSTONE_BLOCKS.add(class_2246.field_40286);
        REDSTONE_BLOCKS.add(class_2246.field_22100);
        REDSTONE_BLOCKS.add(class_2246.field_22101);
        REDSTONE_BLOCKS.add(class_2246.field_10363);
        REDSTONE_BLOCKS.add(class_2246.field_10158);
        REDSTONE_BLOCKS.add(class_2246.field_23863);
        REDSTONE_BLOCKS.add(class_2246.field_10224);
        REDSTONE_BLOCKS.add(class_2246.field_10582);
        REDSTONE_BLOCKS.add(class_2246.field_10484);
        REDSTONE_BLOCKS.add(class_2246.field_10332);
        REDSTONE_BLOCKS.add(class_2246.field_10592);
        REDSTONE_BLOCKS.add(class_2246.field_10026);
        REDSTONE_BLOCKS.add(class_2246.field_10397);
        REDSTONE_BLOCKS.add(class_2246.field_10470);
        REDSTONE_BLOCKS.add(class_2246.field_42737);
        REDSTONE_BLOCKS.add(class_2246.field_37553);
        REDSTONE_BLOCKS.add(class_2246.field_40284);
        REDSTONE_BLOCKS.add(class_2246.field_22130);
        REDSTONE_BLOCKS.add(class_2246.field_22131);
        REDSTONE_BLOCKS.add(class_2246.field_10348);
        REDSTONE_BLOCKS.add(class_2246.field_10589);
        REDSTONE_BLOCKS.add(class_2246.field_10429);
        REDSTONE_BLOCKS.add(class_2246.field_28108);
        REDSTONE_BLOCKS.add(class_2246.field_43231);
        REDSTONE_BLOCKS.add(class_2246.field_22422);
        REDSTONE_BLOCKS.add(class_2246.field_10179);
        REDSTONE_BLOCKS.add(class_2246.field_10200);
        REDSTONE_BLOCKS.add(class_2246.field_10228);
        REDSTONE_BLOCKS.add(class_2246.field_10312);
        REDSTONE_BLOCKS.add(class_2246.field_10375);
        REDSTONE_BLOCKS.add(class_2246.field_10524);
        REDSTONE_BLOCKS.add(class_2246.field_10425);
        REDSTONE_BLOCKS.add(class_2246.field_10546);
        REDSTONE_BLOCKS.add(class_2246.field_10025);
        REDSTONE_BLOCKS.add(class_2246.field_10002);
    }

    /**
     * Private constructor, as the class only offers static lookups.
     */
    private RedstoneComponents() {
    }

    /**
     * Returns true only for an exact member of the set; a null block yields false, since no null
     * was ever added.
     */
    public static boolean isRedstoneComponent(class_2248 block) {
        return REDSTONE_BLOCKS.contains(block);
    }

    /**
     * Reduces the state to its block before the lookup, so every state of a listed block matches
     * whatever its property values are.
     */
    public static boolean isRedstoneComponent(class_2680 state) {
        return REDSTONE_BLOCKS.contains(state.method_26204());
    }
}
