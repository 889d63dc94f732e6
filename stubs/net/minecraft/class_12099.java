package net.minecraft;

/**
 * Stand-in for Minecraft's permissions: the one the mod names.
 */
public final class class_12099 {
    /** Gamemasters: permission level 2. */
    public static final class_12087 field_63210 = new class_12087(2);

    private class_12099() {
    }
}
