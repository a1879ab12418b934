/*
 * Mod entry point: constructing it registers the mod's network channel via PeNetwork, then prints
 * a load message to standard output.
 */
package com.mivanex.playerevolution;

import com.mivanex.playerevolution.network.PeNetwork;

import net.minecraftforge.fml.common.Mod;

@Mod(PlayerEvolution.MOD_ID)
public class PlayerEvolution {

    public static final String MOD_ID = "playerevolution";

    public PlayerEvolution() {
        PeNetwork.register();
        System.out.println("[Player Evolution] Mod chargé !");
    }
}
