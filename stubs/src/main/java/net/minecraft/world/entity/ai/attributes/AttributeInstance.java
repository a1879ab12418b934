// Stand-in for Minecraft 1.20.1's AttributeInstance (not the real game): a base value and its modifiers.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final double baseValue;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(Attribute attribute) {
        this.baseValue = attribute.m_22082_();
    }

    public void m_22120_(UUID id) {
        modifiers.remove(id);
    }

    public void m_22118_(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.id, modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
    }

    /**
     * Base plus additions, times one plus the MULTIPLY_BASE amounts, times one plus each MULTIPLY_TOTAL amount.
     */
    public double m_22135_() {
        double added = baseValue;
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.operation == AttributeModifier.Operation.ADDITION) {
                added += modifier.amount;
            }
        }
        double value = added;
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.operation == AttributeModifier.Operation.MULTIPLY_BASE) {
                value += added * modifier.amount;
            }
        }
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.operation == AttributeModifier.Operation.MULTIPLY_TOTAL) {
                value *= 1.0D + modifier.amount;
            }
        }
        // Not clamped to the attribute's range, unlike Minecraft: a MULTIPLY_TOTAL of -2 on the
        // base 0.1 gives -0.1 here, not 0.
        return value;
    }
}
