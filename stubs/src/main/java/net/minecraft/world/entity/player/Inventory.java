// Stand-in for Minecraft 1.20.1's Inventory (not the real game): 36 slots.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> f_35974_ = new ArrayList<>(Collections.nCopies(36, ItemStack.f_41583_));

    /**
     * Fills stacks of the same item first, then empty slots; the given stack shrinks by what went in, and the
     * answer is whether all of it did.
     */
    public boolean m_36054_(ItemStack stack) {
        // Slots are scanned in order; Minecraft tries the selected slot and offhand first.
        for (boolean emptySlots : new boolean[] {false, true}) {
            for (int slot = 0; slot < f_35974_.size() && !stack.m_41619_(); slot++) {
                ItemStack held = f_35974_.get(slot);
                if (emptySlots != held.m_41619_() || (!emptySlots && held.m_41720_() != stack.m_41720_())) {
                    continue;
                }
                if (emptySlots) {
                    held = new ItemStack(stack.m_41720_(), 0);
                    f_35974_.set(slot, held);
                }
                int moved = Math.min(stack.m_41613_(), stack.m_41741_() - held.m_41613_());
                held.m_41764_(held.m_41613_() + moved);
                stack.m_41774_(moved);
            }
        }
        return stack.m_41619_();
    }
}
