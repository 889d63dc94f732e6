package com.dalvitra.redstoneawaredits.mixin;

import com.dalvitra.redstoneawaredits.RedstoneComponents;
import com.dalvitra.redstoneawaredits.UpdateSuppressor;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_4970;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Cancels {@code onPlace} for freshly-placed redstone components while suppression
 * is active, so placing a component does not start its own update chain.
 * Works together with {@link BlockStateBaseMixin}'s updateShape cancel.
 */
@Mixin(class_4970.class_4971.class)
public abstract class BlockStateOnPlaceMixin {

    /**
     * Cancelling at head skips the whole onPlace body; oldState and movedByPiston are ignored, so
     * piston-moved components are skipped too.
     */
    @Inject(
        method = "method_26182",
        at = @At("HEAD"),
        cancellable = true
    )
    private void redstoneawaredits$suppressOnPlace(
            class_1937 level,
            class_2338 pos,
            class_2680 oldState,
            boolean movedByPiston,
            CallbackInfo ci) {

        // Outside suppression every placement runs onPlace as normal.
        if (!UpdateSuppressor.isSuppressing()) return;

        class_2680 self = (class_2680)(Object)this;
        if (RedstoneComponents.isRedstoneComponent(self)) {
            // Only components are affected; other placed blocks still run onPlace.
            ci.cancel();
        }
    }
}
