/*
 * Declares one key mapping for opening the mod's menu, active only in game and listed under the
 * mod's own controls category; this class creates it but does not register it.
 */
package com.mivanex.playerevolution.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.settings.KeyConflictContext;

public class Keybindings {

    public static final String CATEGORY = "key.categories.playerevolution";

    // 73 is the GLFW key code for I
    public static final KeyMapping OPEN_MENU = new KeyMapping(
            "key.playerevolution.open_menu",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            73,
            CATEGORY
    );

    private Keybindings() {
    }
}
