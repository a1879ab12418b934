// Stand-in for Minecraft 1.20.1's Player (not the real game): food, inventory, experience and dropped items.
package net.minecraft.world.entity.player;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public final InventoryMenu f_36095_ = new InventoryMenu();
    private final Inventory inventory = new Inventory();
    private final FoodData foodData = new FoodData();
    private final List<ItemStack> droppedItems = new ArrayList<>();
    private int totalExperience;

    public Player(Level level, UUID uuid) {
        super(level, uuid);
    }

    public FoodData m_36324_() {
        return foodData;
    }

    /**
     * Minecraft skips this for invulnerable players, a check this stub lacks.
     */
    public void m_36399_(float exhaustion) {
        foodData.m_38703_(exhaustion);
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public void m_36176_(ItemStack stack, boolean includeThrowerName) {
        droppedItems.add(stack.m_41777_());
        stack.m_41764_(0);
    }

    public List<ItemStack> getDroppedItems() {
        return droppedItems;
    }

    /**
     * Only a running total is kept, while Minecraft also raises the level and progress bar and
     * posts a Forge event.
     */
    public void m_6756_(int experience) {
        totalExperience += experience;
    }

    public int getTotalExperience() {
        return totalExperience;
    }

    /**
     * Vanilla eating: the food's nutrition and saturation, then each of its effects with its chance, and the stack
     * shrinks by one.
     */
    public ItemStack eat(ItemStack food) {
        FoodProperties properties = food.getFoodProperties(this);
        foodData.m_38707_(properties.m_38744_(), properties.m_38745_());
        for (Pair<MobEffectInstance, Float> effect : properties.m_38749_()) {
            if (m_217043_().m_188501_() < effect.getSecond()) {
                m_7292_(new MobEffectInstance(effect.getFirst()));
            }
        }
        food.m_41774_(1);
        return food;
    }
}
