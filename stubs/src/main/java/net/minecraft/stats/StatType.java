// Stand-in for Minecraft 1.20.1's StatType (not the real game).
package net.minecraft.stats;

public class StatType<T> {
    private final String name;

    public StatType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
