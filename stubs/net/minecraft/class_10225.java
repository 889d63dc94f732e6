package net.minecraft;

/**
 * Stand-in for Minecraft's ScheduledTickAccess, which a level is.
 */
public interface class_10225 {
}
