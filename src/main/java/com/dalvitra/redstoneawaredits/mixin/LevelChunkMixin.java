package com.dalvitra.redstoneawaredits.mixin;

import com.dalvitra.redstoneawaredits.RedstoneComponents;
import com.dalvitra.redstoneawaredits.UpdateSuppressor;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2818;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Intercepts every {@code LevelChunk.setBlock} call, records the written state,
 * and, while suppression is active, tracks the positions of redstone components
 * written in a server level.
 */
@Mixin(class_2818.class)
public abstract class LevelChunkMixin {

    @Shadow
    public abstract class_1937 method_12200(); // getLevel()

    /**
     * Not cancellable: this only observes the write and never changes its result or flags.
     */
    @Inject(
        method = "method_12010", // setBlock(BlockPos, BlockState, int)
        at = @At("HEAD")
    )
    private void redstoneawaredits$onChunkSetBlock(
            class_2338 pos,
            class_2680 state,
            int flags,
            CallbackInfoReturnable<class_2680> cir) {

        // Recorded for every write, before the suppression check, so states of all block types are
        // seen.
        UpdateSuppressor.recordSetBlock(state);

        // Tracking needs both active suppression and a redstone component.
        if (UpdateSuppressor.isSuppressing() && RedstoneComponents.isRedstoneComponent(state)) {
            class_1937 level = method_12200();
            // Only server levels are tracked; client-level writes are recorded above but never
            // tracked.
            if (level instanceof class_3218 serverLevel) {
                UpdateSuppressor.trackRedstoneBlock(serverLevel, pos, state);
            }
        }
    }
}
