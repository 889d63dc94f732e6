package net.minecraft;

/**
 * Stand-in for Minecraft's Blocks: air and stone for the host, then the redstone components that
 * the mod names, each a block of its own.
 */
public final class class_2246 {
    public static final class_2248 field_10124 = new class_2248(), field_10340 = new class_2248();
    /**
     * Unlike Minecraft, where these components have their own block classes and redstone
     * behaviour, each is a bare class_2248 here. Their states differ only by neighbour mask, so
     * wire and stone act alike.
     */
    public static final class_2248 field_10091 = new class_2248(),
            field_10450 = new class_2248(),
            field_10377 = new class_2248(),
            field_10523 = new class_2248(),
            field_10301 = new class_2248(),
            field_10560 = new class_2248(),
            field_10615 = new class_2248(),
            field_10379 = new class_2248(),
            field_10008 = new class_2248(),
            field_10282 = new class_2248(),
            field_10494 = new class_2248(),
            field_23864 = new class_2248(),
            field_10057 = new class_2248(),
            field_10066 = new class_2248(),
            field_10417 = new class_2248(),
            field_10553 = new class_2248(),
            field_10278 = new class_2248(),
            field_10493 = new class_2248(),
            field_42743 = new class_2248(),
            field_37559 = new class_2248(),
            field_40286 = new class_2248(),
            field_22100 = new class_2248(),
            field_22101 = new class_2248(),
            field_10363 = new class_2248(),
            field_10158 = new class_2248(),
            field_23863 = new class_2248(),
            field_10224 = new class_2248(),
            field_10582 = new class_2248(),
            field_10484 = new class_2248(),
            field_10332 = new class_2248(),
            field_10592 = new class_2248(),
            field_10026 = new class_2248(),
            field_10397 = new class_2248(),
            field_10470 = new class_2248(),
            field_42737 = new class_2248(),
            field_37553 = new class_2248(),
            field_40284 = new class_2248(),
            field_22130 = new class_2248(),
            field_22131 = new class_2248(),
            field_10348 = new class_2248(),
            field_10589 = new class_2248(),
            field_10429 = new class_2248(),
            field_28108 = new class_2248(),
            field_43231 = new class_2248(),
            field_22422 = new class_2248(),
            field_10179 = new class_2248(),
            field_10200 = new class_2248(),
            field_10228 = new class_2248(),
            field_10312 = new class_2248(),
            field_10375 = new class_2248(),
            field_10524 = new class_2248(),
            field_10425 = new class_2248(),
            field_10546 = new class_2248(),
            field_10025 = new class_2248(),
            field_10002 = new class_2248();

    private class_2246() {
    }
}
