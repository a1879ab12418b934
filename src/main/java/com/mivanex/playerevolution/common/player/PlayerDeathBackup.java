/*
 * Keeps one detached copy of a player's progress per UUID in a static map, so the progress can be
 * restored after the player entity is replaced.
 */
package com.mivanex.playerevolution.common.player;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PlayerDeathBackup {
    private static final Map<UUID, PlayerProgress> BACKUPS = new HashMap<>();

    /**
     * Copies into a fresh object, so later changes to the live progress leave the backup
     * unchanged; saving again for the same UUID replaces the earlier copy.
     */
    public static void save(UUID playerUUID, PlayerProgress progress) {
        PlayerProgress backup = new PlayerProgress();
        backup.copyFrom(progress);
        BACKUPS.put(playerUUID, backup);
    }

    /**
     * Returns null when no backup is stored for this UUID.
     */
    public static PlayerProgress get(UUID playerUUID) {
        return BACKUPS.get(playerUUID);
    }

    public static boolean hasBackup(UUID playerUUID) {
        return BACKUPS.containsKey(playerUUID);
    }

    public static void remove(UUID playerUUID) {
        BACKUPS.remove(playerUUID);
    }

    private PlayerDeathBackup() {
    }
}
