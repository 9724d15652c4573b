/*
 * Defines a Forge capability that stores one float slow factor. A mutable implementation holds the
 * value, and each provider owns one instance that it returns only for the matching capability key.
 */
package me.lanvanex.yeetsheroes.ability;

import net.minecraft.core.Direction;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ITimeDilation {
    float getSlowFactor();
    void setSlowFactor(float factor);

    class Impl implements ITimeDilation {
        /**
         * Starts at 1.0, so an object whose factor was never set reads 1.0.
         */
        private float factor = 1.0F;

        @Override
        public float getSlowFactor() { return factor; }

        @Override
        public void setSlowFactor(float factor) { this.factor = factor; }
    }

    class Provider implements ICapabilityProvider {
        /**
         * Obtained from CapabilityManager using the anonymous token's type and compared by
         * identity in getCapability.
         */
        public static final Capability<ITimeDilation> CAPABILITY = CapabilityManager.get(new CapabilityToken<>() {});

        private final ITimeDilation instance = new Impl();
        /**
         * Always supplies the same Impl, so every lookup on this provider shares one factor.
         */
        private final LazyOptional<ITimeDilation> holder = LazyOptional.of(() -> instance);

        @NotNull
        @Override
        public  <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
            // Any other capability, whatever the side, gets an empty optional.
            return cap == CAPABILITY ? holder.cast() : LazyOptional.empty();
        }
    }
}
