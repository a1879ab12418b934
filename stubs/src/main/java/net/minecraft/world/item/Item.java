// Stand-in for Minecraft 1.20.1's Item (not the real game): an id, a stack size and, for food, its properties.
package net.minecraft.world.item;

import net.minecraft.world.food.FoodProperties;

public class Item {
    private final String id;
    private final int maxStackSize;
    private final FoodProperties foodProperties;

    public Item(String id, int maxStackSize, FoodProperties foodProperties) {
        this.id = id;
        this.maxStackSize = maxStackSize;
        this.foodProperties = foodProperties;
    }

    public boolean m_41472_() {
        return foodProperties != null;
    }

    public FoodProperties m_41473_() {
        return foodProperties;
    }

    public int m_41459_() {
        return maxStackSize;
    }

    @Override
    public String toString() {
        return id;
    }
}
