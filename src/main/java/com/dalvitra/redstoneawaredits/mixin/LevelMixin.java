package com.dalvitra.redstoneawaredits.mixin;

import com.dalvitra.redstoneawaredits.RedstoneComponents;
import com.dalvitra.redstoneawaredits.UpdateSuppressor;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Strips the neighbour-update flag (bit 0) from the flags passed to
 * {@code Level.setBlock} whenever a redstone component is being written
 * while suppression is active.
 *
 * This mixin fires for EVERY block type but only modifies flags on redstone
 * components; flags for regular blocks are passed through unchanged.
 */
@Mixin(class_1937.class)
public abstract class LevelMixin {

    /**
     * ordinal 0 with argsOnly picks the first int parameter, the flags; the second int is left
     * unchanged.
     */
    @ModifyVariable(
        method = "method_30092(Lnet/minecraft/class_2338;Lnet/minecraft/class_2680;II)Z", // setBlock(BlockPos, BlockState, int, int)
        at = @At("HEAD"),
        ordinal = 0,
        argsOnly = true
    )
    private int redstoneawaredits$modifyFlags(int flags, class_2338 pos, class_2680 state) {
        // Outside suppression flags pass through untouched for every block.
        if (!UpdateSuppressor.isSuppressing()) return flags;
        // Clears only bit 0, keeping all other bits: flags 3 become 2, flags 2 stay 2.
        if (RedstoneComponents.isRedstoneComponent(state))
            return flags & ~1;
        return flags;
    }
}
