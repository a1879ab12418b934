/*
 * Client-side hooks for the mod's menu key. A subscriber on the Forge bus polls
 * Keybindings.OPEN_MENU on each client tick and opens a new PlayerEvolutionScreen. A nested
 * subscriber on the mod bus registers that same key mapping. Both are limited to the client dist.
 */
package com.mivanex.playerevolution.client;

import com.mivanex.playerevolution.client.screen.PlayerEvolutionScreen;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The Forge bus carries game events such as ticks. value = Dist.CLIENT keeps this class from being
 * registered on a dedicated server.
 */
@Mod.EventBusSubscriber(modid = "playerevolution", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientEvents {

    @SubscribeEvent
    /*Abre el menú con cada pulsación de la tecla*/
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // ClientTickEvent fires at both START and END of every tick. Returning on every phase but
        // END means the key is polled once per tick, not twice.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        while (Keybindings.OPEN_MENU.m_90859_()) {
            Minecraft.m_91087_().m_91152_(new PlayerEvolutionScreen());
        }
    }

    /**
     * Key mappings are registered on the mod bus, so this part needs its own subscriber.
     */
    @Mod.EventBusSubscriber(modid = "playerevolution", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ModBusEvents {

        @SubscribeEvent
        public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
            event.register(Keybindings.OPEN_MENU);
        }

        private ModBusEvents() {
        }
    }

    /**
     * Only static handlers live here, so the class is never instantiated.
     */
    private ClientEvents() {
    }
}
