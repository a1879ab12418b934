// Stand-in for Minecraft 1.20.1's GameRules (not the real game): boolean rules, true unless set.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
    public static final Key<BooleanValue> f_46139_ = new Key<>("naturalRegeneration");

    private final Map<Key<BooleanValue>, Boolean> booleans = new HashMap<>();

    public boolean m_46207_(Key<BooleanValue> key) {
        // Unset rules read true; the game gives each rule its own default.
        return booleans.getOrDefault(key, true);
    }

    public void set(Key<BooleanValue> key, boolean value) {
        booleans.put(key, value);
    }

    public static final class Key<T> {
        private final String id;

        Key(String id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return id;
        }
    }

    public static class BooleanValue {
    }
}
