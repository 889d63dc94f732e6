package net.minecraft;

/**
 * Stand-in for Minecraft's LevelReader, which a level is.
 */
public interface class_4538 {
}
