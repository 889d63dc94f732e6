/*
 * Tests the /rae modes end to end: each test starts from one server tick and /rae auto, sends
 * commands as a permission-4 console, and writes wire or stone. Writes go either through
 * EditSession.set or through plain setBlock calls with flags 3. The tests then read
 * UpdateSuppressor's mode and pending count, the block shapes, and the level's per-position counts
 * of neighbour changes and onPlace. UpdateSuppressor's state is reached statically, so startInAuto
 * sets AUTO and clears the console before each test.
 */
package com.dalvitra.redstoneawaredits;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sk89q.worldedit.EditSession;

import net.minecraft.class_2168;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs the mod as the host joins it: the loader stand-in weaves the mixins, /rae goes through the
 * dispatcher and ticks through END_SERVER_TICK. Blocks stand in a row along x at y = z = 0.
 */
class RedstoneAwareEditsTest {
    private static final class_2248 WIRE = class_2246.field_10091;
    private static final class_2248 STONE = class_2246.field_10340;
    /**
     * Shape mask of a block whose neighbours on both x sides are not air: WEST is ordinal 4 and
     * EAST ordinal 5, so 16 | 32 = 48, which the middle of three wires in a row shows once it is
     * reshaped.
     */
    private static final int WEST_AND_EAST = 1 << class_2350.WEST.ordinal() | 1 << class_2350.EAST.ordinal();

    /**
     * Level 4 clears the level-2 requirement that raeIsForGamemastersOnly shows /rae has.
     */
    private final class_2168 console = new class_2168(4);
    private MinecraftServer server;

    @BeforeEach
    void startInAuto() {
        server = new MinecraftServer();
        server.tick();
        run("rae auto");
        // Drops the reply to /rae auto, so each test's message indices start at 0.
        console.messages.clear();
    }

    private int run(String command) {
        // Returns the command's result; an unknown, incomplete or refused command throws from the
        // dispatcher instead.
        return server.commands.execute(command, console);
    }

    private void edit(int fromX, int toX, class_2248 block) {
        // Writes from fromX to toX inclusive through EditSession, so WorldEdit's package is on the
        // stack; AUTO is expected to hold only such writes.
        EditSession.set(server.level, new class_2338(fromX, 0, 0), new class_2338(toX, 0, 0), block.method_9564());
    }

    private void write(int fromX, int toX, class_2248 block) {
        // Plain setBlock with flags 3 outside any EditSession, one call per x, inclusive.
        for (int x = fromX; x <= toX; x++) {
            server.level.method_8652(new class_2338(x, 0, 0), block.method_9564(), 3);
        }
    }

    private class_2680 at(int x) {
        return server.level.method_8320(new class_2338(x, 0, 0));
    }

    /**
     * {neighbour changes, onPlace} of the block at x, created as zeros when first read.
     */
    private int[] counts(int x) {
        return server.level.counts(new class_2338(x, 0, 0));
    }

    @Test
    void loadRegistersRaeOnEveryDispatcherBuild() {
        assertEquals(1, run("rae status"));
        // A second server builds a second dispatcher, and /rae must be in it too.
        assertEquals(1, new MinecraftServer().commands.execute("rae status", console));
    }

    @Test
    void onEntersManual() {
        assertEquals(1, run("rae on"));
        assertEquals(UpdateSuppressor.Mode.MANUAL, UpdateSuppressor.getMode());
        assertEquals("[RAE] MANUAL mode - suppression always active. Use /rae off when done to restore redstone.",
                console.messages.get(0));
    }

    @Test
    void offRestoresManualAndRefusesOtherwise() {
        // From AUTO, /rae off returns 0 and leaves the mode as it was.
        assertEquals(0, run("rae off"));
        assertEquals("[RAE] Not in manual mode. Use /rae disable to turn off the mod.", console.messages.get(0));
        run("rae on");
        write(0, 0, WIRE);
        assertEquals(1, run("rae off"));
        // Index 2, because messages 0 and 1 are the refusal and the reply to /rae on.
        assertEquals("[RAE] Restored 1 redstone blocks. Back to AUTO mode.", console.messages.get(2));
        assertEquals(UpdateSuppressor.Mode.AUTO, UpdateSuppressor.getMode());
        assertEquals(0, UpdateSuppressor.getPendingCount());
    }

    @Test
    void autoRestoresWhenLeavingManual() {
        run("rae on");
        write(0, 1, WIRE);
        run("rae auto");
        assertEquals(UpdateSuppressor.Mode.AUTO, UpdateSuppressor.getMode());
        assertEquals(0, UpdateSuppressor.getPendingCount());
        // Once restored, wire 0 has only wire 1 beside it, to the east: mask 1 << 5 = 32.
        assertEquals(1 << class_2350.EAST.ordinal(), at(0).shape);
    }

    @Test
    void disableRestoresWhenLeavingManual() {
        run("rae on");
        write(0, 1, WIRE);
        run("rae disable");
        assertEquals(UpdateSuppressor.Mode.OFF, UpdateSuppressor.getMode());
        assertEquals(0, UpdateSuppressor.getPendingCount());
        assertEquals(1 << class_2350.EAST.ordinal(), at(0).shape);
    }

    @Test
    void statusShowsModeActivityAndPending() {
        edit(0, 2, WIRE);
        run("rae status");
        // Three wires written in one edit make three pending positions.
        assertEquals("[RAE] Mode: AUTO | Active: YES | Pending: 3 blocks", console.messages.get(0));
    }

    @Test
    void raeIsForGamemastersOnly() {
        // Level 1 fails the requirement, which the dispatcher turns into an exception rather than
        // a 0 result.
        assertThrows(IllegalArgumentException.class, () -> server.commands.execute("rae status", new class_2168(1)));
        assertEquals(1, server.commands.execute("rae status", new class_2168(2)));
    }

    @Test
    void autoSuppressesAnEditAndRestoresItAtTheTicksEnd() {
        edit(0, 2, WIRE);
        assertEquals(3, UpdateSuppressor.getPendingCount());
        // Before the tick, the middle wire is neither reshaped nor notified, and its onPlace has
        // not been counted.
        assertEquals(0, at(1).shape);
        assertArrayEquals(new int[2], counts(1));
        server.tick();
        assertEquals(0, UpdateSuppressor.getPendingCount());
        assertEquals(WEST_AND_EAST, at(1).shape);
        // After restoring, the middle wire expects two neighbour changes, against one when nothing
        // is suppressed in offProtectsNothing.
        assertEquals(2, counts(1)[0]);
    }

    @Test
    void manualSuppressesEveryWriteUntilOff() {
        run("rae on");
        write(0, 2, WIRE);
        server.tick();
        assertEquals(3, UpdateSuppressor.getPendingCount());
        // In MANUAL the tick restores nothing.
        assertEquals(0, at(1).shape);
        run("rae off");
        assertEquals(WEST_AND_EAST, at(1).shape);
    }

    @Test
    void offProtectsNothing() {
        run("rae disable");
        edit(0, 2, WIRE);
        assertEquals(0, UpdateSuppressor.getPendingCount());
        assertEquals(WEST_AND_EAST, at(1).shape);
        // Writing wire 0 notifies only air, writing wire 1 notifies wire 0, and writing wire 2
        // notifies wire 1. Reshapes use flags without bit 1, so the count at x = 1 is 1.
        assertEquals(1, counts(1)[0]);
    }

    @Test
    void plainWriteInAutoIsNotSuppressed() {
        write(0, 2, WIRE);
        assertEquals(0, UpdateSuppressor.getPendingCount());
        assertEquals(WEST_AND_EAST, at(1).shape);
    }

    @Test
    void restoreLeavesRemovedAndReplacedBlocksAlone() {
        run("rae on");
        write(0, 2, WIRE);
        write(1, 1, STONE);
        server.level.method_8652(new class_2338(2, 0, 0), class_2246.field_10124.method_9564(), 3);
        run("rae off");
        // The restore must keep stone at x = 1 and air at x = 2 rather than writing the held wires
        // back.
        assertEquals(STONE, at(1).method_26204());
        assertTrue(at(2).method_26215());
    }

    @Test
    void onlyRedstoneComponentsLoseTheNeighbourUpdateFlagAndIgnoreNeighbours() {
        write(0, 0, STONE);
        write(3, 3, STONE);
        run("rae on");
        write(1, 1, WIRE);
        write(2, 2, STONE);
        // The wire's write does not reach stone 0, and stone 2's write does not count at wire 1.
        // Stone 3 still counts one change, so only the wire loses flag 1 and only the wire ignores
        // neighbours.
        assertEquals(0, counts(0)[0]);
        assertEquals(0, counts(1)[0]);
        assertEquals(1, counts(3)[0]);
    }
}
