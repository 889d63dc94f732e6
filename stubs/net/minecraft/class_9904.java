package net.minecraft;

/**
 * Stand-in for Minecraft's Orientation of a neighbour change, which the host passes as null.
 */
public final class class_9904 {
}
