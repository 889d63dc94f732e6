package net.minecraft;

/**
 * Stand-in for Minecraft's ServerLevel: the overworld.
 */
public class class_3218 extends class_1937 {
    public class_5321 method_27983() {
        return new class_5321("minecraft:overworld");
    }
}
