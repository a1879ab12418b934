// Stand-in for Minecraft 1.20.1's FoodProperties (not the real game).
package net.minecraft.world.food;

import com.mojang.datafixers.util.Pair;

import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;

/**
 * No always-edible, meat or fast-eating flags exist here, unlike Minecraft's food properties.
 */
public class FoodProperties {
    private final int nutrition;
    private final float saturationModifier;
    private final List<Pair<MobEffectInstance, Float>> effects;

    public FoodProperties(int nutrition, float saturationModifier, List<Pair<MobEffectInstance, Float>> effects) {
        this.nutrition = nutrition;
        this.saturationModifier = saturationModifier;
        this.effects = effects;
    }

    public int m_38744_() {
        return nutrition;
    }

    public float m_38745_() {
        return saturationModifier;
    }

    public List<Pair<MobEffectInstance, Float>> m_38749_() {
        return effects;
    }
}
