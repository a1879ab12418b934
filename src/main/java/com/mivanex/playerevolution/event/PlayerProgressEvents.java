package com.mivanex.playerevolution.event;

import com.mivanex.playerevolution.common.player.PlayerDeathBackup;
import com.mivanex.playerevolution.common.player.PlayerProgress;
import com.mivanex.playerevolution.common.player.PlayerProgressProvider;
import com.mivanex.playerevolution.event.job.CrafterEvents;
import com.mivanex.playerevolution.event.job.EaterEvents;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "playerevolution", bus = Mod.EventBusSubscriber.Bus.FORGE)
/*MANEJA Y TRANSPASA LOS DATOS DE PLAYER*/
public class PlayerProgressEvents {

    @SubscribeEvent
    /*Asigna el capability al jugador justo en el momento que es entidad*/
    public static void attachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        /*Checamos si es un jugador*/
        if (event.getObject() instanceof Player) {
            PlayerProgressProvider provider = new PlayerProgressProvider();
            /*Si lo es se le añade la capability*/
            event.addCapability(PlayerProgressProvider.ID, provider);
            // Releases the optional when the entity's capabilities are invalidated, so old
            // references stop resolving.
            event.addListener(provider::invalidate);
        }
    }

    @SubscribeEvent
    /*Guarda el progreso del jugador en caso de que muera*/
    public static void onPlayerDeath(LivingDeathEvent event) {
        // Runs only on the server side, so the backup map is never filled from the client.
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // The backup is taken at death because the old entity's capability may be gone by the time
        // the clone event runs.
        player.getCapability(PlayerProgressProvider.PLAYER_PROGRESS)
                .ifPresent(progress -> PlayerDeathBackup.save(player.m_20148_(), progress));
    }

    @SubscribeEvent
    /*Valida el resultado del evento anterior y recupera el progreso*/
    public static void onPlayerClone(PlayerEvent.Clone event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // Without a backup, for example when returning from the End, the progress is copied from
        // the original entity, whose capability is still there.
        if (!PlayerDeathBackup.hasBackup(player.m_20148_())) {
            event.getOriginal().getCapability(PlayerProgressProvider.PLAYER_PROGRESS).ifPresent(oldProgress ->
                    player.getCapability(PlayerProgressProvider.PLAYER_PROGRESS)
                            .ifPresent(newProgress -> newProgress.copyFrom(oldProgress)));
            return;
        }

        PlayerProgress backup = PlayerDeathBackup.get(player.m_20148_());

        // Copies into the new entity's progress. The backup is kept until respawn, so a second
        // clone event before then still finds it.
        player.getCapability(PlayerProgressProvider.PLAYER_PROGRESS)
                .ifPresent(newProgress -> newProgress.copyFrom(backup));
    }

    @SubscribeEvent
    /*Sincroniza los datos y los borra*/
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // Clears the backup here so it cannot be applied to a later clone by mistake.
        PlayerDeathBackup.remove(player.m_20148_());

        syncAllProgress(player);
    }

    @SubscribeEvent
    /*Sincroniza los datos inmediatamente se inicia sesión*/
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        syncAllProgress(player);
    }

    /*Synca los datos con el cliente*/
    private static void syncAllProgress(ServerPlayer player) {
        // Runner progress is not sent here. Only crafter and eater data reach the client on login
        // and respawn.
        player.getCapability(PlayerProgressProvider.PLAYER_PROGRESS)
                .ifPresent(progress -> {
                    CrafterEvents.syncCrafter(player, progress.getCrafter());
                    EaterEvents.syncEater(player, progress.getEater());
                });
    }
}
