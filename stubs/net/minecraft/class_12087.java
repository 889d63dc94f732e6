package net.minecraft;

/**
 * Stand-in for Minecraft's permission: the level that it takes.
 */
public record class_12087(int level) {
}
