// Stand-in for Minecraft 1.20.1's Items (not the real game): the items the mod and the host name, by their SRG
// field; an item whose vanilla name is not known here is named by its field.
package net.minecraft.world.item;

import com.mojang.datafixers.util.Pair;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodProperties;

public class Items {
    private static final Map<String, Item> BY_NAME = new HashMap<>();

    public static final Item f_41960_ = register("crafting_table", 64, null);
    public static final Item f_42383_ = register("iron_sword", 1, null);
    public static final Item f_42385_ = register("iron_pickaxe", 1, null);
    public static final Item f_42386_ = register("iron_axe", 1, null);
    public static final Item f_42387_ = register("iron_hoe", 1, null);
    public static final Item f_42398_ = register("stick", 64, null);
    public static final Item f_42406_ = register("bread", 64, new FoodProperties(5, 0.6F, List.of()));
    public static final Item f_42436_ = register("golden_apple", 64, new FoodProperties(4, 1.2F, List.of(
            Pair.of(new MobEffectInstance(MobEffects.f_19605_, 100, 1), 1.0F),
            Pair.of(new MobEffectInstance(MobEffects.f_19617_, 2400, 0), 1.0F))));
    public static final Item f_42463_ = register("leather_boots", 1, null);
    public static final Item f_42470_ = register("iron_leggings", 1, null);
    public static final Item f_42471_ = register("iron_boots", 1, null);
    public static final Item f_42501_ = register("sugar", 64, null);
    public static final Item f_42502_ = register("cake", 1, null);
    public static final Item f_42580_ = register("cooked_beef", 64, new FoodProperties(8, 0.8F, List.of()));
    public static final Item f_42583_ = register("rotten_flesh", 64, new FoodProperties(4, 0.1F, List.of(
            Pair.of(new MobEffectInstance(MobEffects.f_19612_, 600, 0), 0.8F))));
    public static final Item f_42589_ = register("potion", 1, null);
    public static final Item f_42612_ = register("experience_bottle", 64, null);
    public static final Item f_42729_ = register("f_42729_", 64, null);
    public static final Item f_42740_ = register("shield", 1, null);

    private static Item register(String name, int maxStackSize, FoodProperties food) {
        Item item = new Item(name, maxStackSize, food);
        BY_NAME.put(name, item);
        return item;
    }

    /**
     * Lookup is by bare name and throws for an unknown one, whereas Minecraft's item registry,
     * keyed by namespaced id, gives air.
     */
    public static Item byName(String name) {
        Item item = BY_NAME.get(name);
        if (item == null) {
            throw new IllegalArgumentException("unknown item: " + name);
        }
        return item;
    }
}
