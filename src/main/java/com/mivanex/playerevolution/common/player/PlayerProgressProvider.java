/*
 * Exposes one lazily created PlayerProgress through a Forge capability and routes NBT saving and
 * loading to it. The capability lookup, serializeNBT and deserializeNBT all go through
 * getOrCreateProgress, so they share the same instance whichever of them is called first.
 * invalidate ends access through the capability once the owning entity drops its capabilities.
 */
package com.mivanex.playerevolution.common.player;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PlayerProgressProvider implements ICapabilityProvider, INBTSerializable<CompoundTag> {
    /**
     * Key under which this provider is attached to an entity.
     */
    public static final ResourceLocation ID = new ResourceLocation("playerevolution", "player_progress");

    /*Capability para jugadores*/
    public static final Capability<PlayerProgress> PLAYER_PROGRESS =
            CapabilityManager.get(new CapabilityToken<>() {
            });
    /*Datos del jugador*/
    private PlayerProgress progress;
    /*Campo para la capability*/
    private final LazyOptional<PlayerProgress> optional = LazyOptional.of(this::getOrCreateProgress);

    /*Crea el progreso del jugador(si no existe)*/
    private PlayerProgress getOrCreateProgress() {
        // Created on first use, so loading NBT before any capability lookup still fills the same
        // object that lookups hand out later.
        if (progress == null) {
            progress = new PlayerProgress();
        }
        return progress;
    }

    @NotNull
    @Override
    /*Devuelve el ¨PlayerProgress¨
    * */
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> capability, @Nullable Direction side) {
        // Identity comparison works because CapabilityManager.get returns the single registered
        // capability instance for the type; any other capability gets an empty optional.
        if (capability == PLAYER_PROGRESS) {
            return optional.cast();
        }
        return LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        return getOrCreateProgress().saveNBTData();
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        getOrCreateProgress().loadNBTData(nbt);
    }

    /**
     * After this, ifPresent on the optional handed out by getCapability no longer runs its action,
     * although the progress object itself remains.
     */
    public void invalidate() {
        optional.invalidate();
    }
}
