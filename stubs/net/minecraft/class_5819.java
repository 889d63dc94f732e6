package net.minecraft;

/**
 * Stand-in for Minecraft's RandomSource, which the stand-in states never draw from.
 */
public class class_5819 {
}
