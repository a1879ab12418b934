// Stand-in for Minecraft 1.20.1's MobEffects (not the real game): the effects of the host's foods.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_19605_ = new MobEffect("regeneration", true);
    public static final MobEffect f_19612_ = new MobEffect("hunger", false);
    public static final MobEffect f_19617_ = new MobEffect("absorption", true);
}
