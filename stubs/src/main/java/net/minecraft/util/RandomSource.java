// Stand-in for Minecraft 1.20.1's RandomSource (not the real game), on java.util.Random.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
    private final Random random = new Random();

    public double m_188500_() {
        return random.nextDouble();
    }

    public float m_188501_() {
        return random.nextFloat();
    }

    public void m_188584_(long seed) {
        random.setSeed(seed);
    }
}
