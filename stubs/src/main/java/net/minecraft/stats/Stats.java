// Stand-in for Minecraft 1.20.1's Stats (not the real game): the statistics the mod reads.
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;

public class Stats {
    public static final StatType<ResourceLocation> f_12988_ = new StatType<>("minecraft:custom");
    public static final ResourceLocation f_12996_ = new ResourceLocation("minecraft", "sprint_one_cm");
}
