// Stand-in for Minecraft 1.20.1's ServerStatsCounter (not the real game): one player's statistic values, kept by
// the server across that player's deaths and logins.
package net.minecraft.stats;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerStatsCounter {
    private final Map<List<Object>, Integer> values = new HashMap<>();

    public <T> int m_13017_(StatType<T> type, T value) {
        return values.getOrDefault(List.of(type, value), 0);
    }

    public <T> void increment(StatType<T> type, T value, int amount) {
        values.merge(List.of(type, value), amount, Integer::sum);
    }
}
