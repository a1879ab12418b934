/*
 * Maps an upgrade level to a fixed experience amount and, when positive, passes it to the player's
 * m_6756_. Levels 1 to 10 give 2 rising to 55; any other level gives 0, so apply does nothing.
 */
package com.mivanex.playerevolution.upgrade.crafter;

import net.minecraft.server.level.ServerPlayer;

public class CraftExperienceUpgrade {
    public static void apply(ServerPlayer player, int level) {
        int xp = getExperienceAmount(level);
        // Catches levels outside 1 to 10, including 0 and negatives, since the table yields 0 for
        // them.
        if (xp <= 0) {
            return;
        }

        player.m_6756_(xp);
    }

    public static int getExperienceAmount(int level) {
        return switch (level) {
            case 1 -> 2;
            case 2 -> 4;
            case 3 -> 7;
            case 4 -> 10;
            case 5 -> 15;
            case 6 -> 21;
            case 7 -> 28;
            case 8 -> 36;
            case 9 -> 45;
            case 10 -> 55;
            default -> 0;
        };
    }

    private CraftExperienceUpgrade() {
    }
}
