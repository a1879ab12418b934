/*
 * Registers a "pe" command tree that resets, resyncs or raises three per-player progress tracks
 * (crafter, eater, runner) and answers with French chat text. Each executor gets a ServerPlayer
 * from the command source and reads its PlayerProgress capability. It then changes one or more
 * progress objects and pushes the new state to the player through CrafterEvents.syncCrafter,
 * EaterEvents.syncEater or RunnerEvents.syncRunner. Runner handlers first read a sprint distance
 * from RunnerEvents.getVanillaSprintDistanceMeters and pass it into the runner object, because
 * runner resets and level changes are measured against it. In every handler the change comes
 * before the sync.
 */
package com.mivanex.playerevolution.command;

import com.mivanex.playerevolution.common.job.CrafterProgress;
import com.mivanex.playerevolution.common.job.EaterProgress;
import com.mivanex.playerevolution.common.job.RunnerProgress;
import com.mivanex.playerevolution.common.player.PlayerProgress;
import com.mivanex.playerevolution.common.player.PlayerProgressProvider;
import com.mivanex.playerevolution.event.job.CrafterEvents;
import com.mivanex.playerevolution.event.job.EaterEvents;
import com.mivanex.playerevolution.event.job.RunnerEvents;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
        modid = "playerevolution",
        bus = Mod.EventBusSubscriber.Bus.FORGE
)
public class PlayerEvolutionCommands {

    /**
     * Runs when RegisterCommandsEvent is posted and only forwards the event's dispatcher, so the
     * whole tree is defined in register.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        register(event.getDispatcher());
    }

    /**
     * Builds a single root literal "pe" guarded by requires; under Brigadier rules a source
     * failing that predicate can neither see nor run any branch below it.
     */
    private static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Branches are reset (all, crafter, eater, runner), resync runner, and level with three
        // forms: up, a number, or max, each followed by a job literal. The literals "up" and "max"
        // sit beside an integer argument also named "level"; neither can parse as an integer, so
        // the paths never overlap. integer(0) makes the parser reject negative numbers, so the To
        // handlers only ever receive values of 0 or more.
        dispatcher.register(
                Commands.m_82127_("pe")
                        .requires(source -> source.m_6761_(2))

                        .then(Commands.m_82127_("reset")
                                .then(Commands.m_82127_("all")
                                        .executes(ctx -> resetAll(ctx.getSource())))
                                .then(Commands.m_82127_("crafter")
                                        .executes(ctx -> resetCrafter(ctx.getSource())))
                                .then(Commands.m_82127_("eater")
                                        .executes(ctx -> resetEater(ctx.getSource())))
                                .then(Commands.m_82127_("runner")
                                        .executes(ctx -> resetRunner(ctx.getSource()))))

                        .then(Commands.m_82127_("resync")
                                .then(Commands.m_82127_("runner")
                                        .executes(ctx -> resyncRunner(ctx.getSource()))))

                        .then(Commands.m_82127_("level")
                                .then(Commands.m_82127_("up")
                                        .then(Commands.m_82127_("crafter")
                                                .executes(ctx -> levelUpCrafter(ctx.getSource())))
                                        .then(Commands.m_82127_("eater")
                                                .executes(ctx -> levelUpEater(ctx.getSource())))
                                        .then(Commands.m_82127_("runner")
                                                .executes(ctx -> levelUpRunner(ctx.getSource()))))

                                .then(Commands.m_82129_("level", IntegerArgumentType.integer(0))
                                        .then(Commands.m_82127_("crafter")
                                                .executes(ctx -> levelCrafterTo(
                                                        ctx.getSource(),
                                                        IntegerArgumentType.getInteger(ctx, "level")
                                                )))
                                        .then(Commands.m_82127_("eater")
                                                .executes(ctx -> levelEaterTo(
                                                        ctx.getSource(),
                                                        IntegerArgumentType.getInteger(ctx, "level")
                                                )))
                                        .then(Commands.m_82127_("runner")
                                                .executes(ctx -> levelRunnerTo(
                                                        ctx.getSource(),
                                                        IntegerArgumentType.getInteger(ctx, "level")
                                                ))))

                                .then(Commands.m_82127_("max")
                                        .then(Commands.m_82127_("crafter")
                                                .executes(ctx -> levelCrafterMax(ctx.getSource())))
                                        .then(Commands.m_82127_("eater")
                                                .executes(ctx -> levelEaterMax(ctx.getSource())))
                                        .then(Commands.m_82127_("runner")
                                                .executes(ctx -> levelRunnerMax(ctx.getSource()))))

                        )
        );
    }

    private static int resetAll(CommandSourceStack source) {
        ServerPlayer player;

        // Any exception thrown by m_81375_ ends the command here with 0 and no change, which
        // Brigadier counts as no success; every handler below uses the same guard.
        try {
            player = source.m_81375_();
        } catch (Exception exception) {
            return 0;
        }

        // Read before the capability lookup so the lambda can capture it as an effectively final
        // local; crafter and eater resets need no such value.
        long currentTotalRunDistance = RunnerEvents.getVanillaSprintDistanceMeters(player);

        // If the capability is absent, ifPresent skips the block: nothing is reset and no text is
        // produced, yet the method still returns 1.
        player.getCapability(PlayerProgressProvider.PLAYER_PROGRESS)
                .ifPresent(progress -> {
                    progress.getCrafter().reset();
                    progress.getEater().reset();

                    /*
                     * Le reset doit repartir de la distance actuelle.
                     */
                    progress.getRunner().resetFromCurrentDistance(currentTotalRunDistance);

                    // Placed after all three resets so each track is synced in its reset state;
                    // syncAll does its own capability lookup on the same player.
                    syncAll(player);

                    source.m_288197_(
                            () -> Component.m_237113_("[Player Evolution] Tous les métiers ont été réinitialisés."),
                            false
                    );
                });

        // Returns 1 whenever a player was resolved, whether or not the capability was present.
        return 1;
    }

    /**
     * Resets and syncs only the crafter track, leaving eater and runner untouched.
     */
    private static int resetCrafter(CommandSourceStack source) {
        ServerPlayer player;

        try {
            player = source.m_81375_();
        } catch (Exception exception) {
            return 0;
        }

        player.getCapability(PlayerProgressProvider.PLAYER_PROGRESS)
                .ifPresent(progress -> {
                    progress.getCrafter().reset();
                    // Sync follows the reset in the same block, so the player receives the
                    // post-reset crafter state.
                    CrafterEvents.syncCrafter(player, progress.getCrafter());

                    source.m_288197_(
                            () -> Component.m_237113_("[Player Evolution] Le métier Crafteur a été réinitialisé."),
                            false
                    );
                });

        return 1;
    }

    /**
     * Eater counterpart of resetCrafter, touching only the eater track.
     */
    private static int resetEater(CommandSourceStack source) {
        ServerPlayer player;

        try {
            player = source.m_81375_();
        } catch (Exception exception) {
            return 0;
        }

        player.getCapability(PlayerProgressProvider.PLAYER_PROGRESS)
                .ifPresent(progress -> {
                    progress.getEater().reset();
                    EaterEvents.syncEater(player, progress.getEater());

                    source.m_288197_(
                            () -> Component.m_237113_("[Player Evolution] Le métier Mangeur a été réinitialisé."),
                            false
                    );
                });

        return 1;
    }

    /**
     * Resets only the runner track, using the current sprint distance read before the capability
     * lookup.
     */
    private static int resetRunner(CommandSourceStack source) {
        ServerPlayer player;

        try {
            player = source.m_81375_();
        } catch (Exception exception) {
            return 0;
        }

        long currentTotalRunDistance = RunnerEvents.getVanillaSprintDistanceMeters(player);

        player.getCapability(PlayerProgressProvider.PLAYER_PROGRESS)
                .ifPresent(progress -> {
                    var runner = progress.getRunner();

                    /*
                     * La distance actuelle devient le nouveau point de départ.
                     */
                    runner.resetFromCurrentDistance(currentTotalRunDistance);

                    // Syncs the same runner reference that was just reset, so no second lookup is
                    // needed.
                    RunnerEvents.syncRunner(player, runner);

                    source.m_288197_(
                            () -> Component.m_237113_(
                                    "[Player Evolution] Le métier Coureur a été réinitialisé. "
                                            + "La distance actuelle devient le nouveau point de départ."
                            ),
                            false
                    );
                });

        return 1;
    }

    /**
     * Unlike resetRunner, this calls resyncFromVanillaDistance. What that does to the stored level
     * or baseline is decided inside the runner object, not here.
     */
    private static int resyncRunner(CommandSourceStack source) {
        ServerPlayer player;

        try {
            player = source.m_81375_();
        } catch (Exception exception) {
            return 0;
        }

        long currentTotalRunDistance = RunnerEvents.getVanillaSprintDistanceMeters(player);

        player.getCapability(PlayerProgressProvider.PLAYER_PROGRESS)
                .ifPresent(progress -> {
                    var runner = progress.getRunner();

                    runner.resyncFromVanillaDistance(currentTotalRunDistance);
                    RunnerEvents.syncRunner(player, runner);

                    // The distance in the text is the same value passed to
                    // resyncFromVanillaDistance, so the reported meters match what the runner was
                    // resynced with.
                    source.m_288197_(
                            () -> Component.m_237113_(
                                    "[Player Evolution] Coureur resynchronisé avec la distance vanilla : "
                                            + currentTotalRunDistance
                                            + " m."
                            ),
                            false
                    );
                });

        return 1;
    }

    /**
     * Raises the crafter by one step with debugLevelUp. Its boolean result picks between a text
     * naming the new level and the "already at maximum" text given to m_81352_.
     */
    private static int levelUpCrafter(CommandSourceStack source) {
        ServerPlayer player;

        try {
            player = source.m_81375_();
        } catch (Exception exception) {
            return 0;
        }

        player.getCapability(PlayerProgressProvider.PLAYER_PROGRESS)
                .ifPresent(progress -> {
                    boolean leveledUp = progress.getCrafter().debugLevelUp();
                    // Sync runs before the branch, so it happens even when debugLevelUp returned
                    // false and nothing changed.
                    CrafterEvents.syncCrafter(player, progress.getCrafter());

                    // getLevel is read after debugLevelUp, so the text shows the new level: a
                    // crafter at 4 that steps up is reported as niveau 5.
                    if (leveledUp) {
                        source.m_288197_(
                                () -> Component.m_237113_(
                                        "[Player Evolution] Crafteur est maintenant niveau "
                                                + progress.getCrafter().getLevel()
                                                + "."
                                ),
                                false
                        );
                    } else {
                        source.m_81352_(
                                Component.m_237113_("[Player Evolution] Crafteur est déjà au niveau maximum.")
                        );
                    }
                });

        return 1;
    }

    /**
     * Eater counterpart of levelUpCrafter, with the same sync-before-branch order.
     */
    private static int levelUpEater(CommandSourceStack source) {
        ServerPlayer player;

        try {
            player = source.m_81375_();
        } catch (Exception exception) {
            return 0;
        }

        player.getCapability(PlayerProgressProvider.PLAYER_PROGRESS)
                .ifPresent(progress -> {
                    boolean leveledUp = progress.getEater().debugLevelUp();
                    EaterEvents.syncEater(player, progress.getEater());

                    if (leveledUp) {
                        source.m_288197_(
                                () -> Component.m_237113_(
                                        "[Player Evolution] Mangeur est maintenant niveau "
                                                + progress.getEater().getLevel()
                                                + "."
                                ),
                                false
                        );
                    } else {
                        source.m_81352_(
                                Component.m_237113_("[Player Evolution] Mangeur est déjà au niveau maximum.")
                        );
                    }
                });

        return 1;
    }

    /**
     * Runner counterpart of levelUpCrafter; the only difference is that the current sprint
     * distance is passed into debugLevelUp.
     */
    private static int levelUpRunner(CommandSourceStack source) {
        ServerPlayer player;

        try {
            player = source.m_81375_();
        } catch (Exception exception) {
            return 0;
        }

        long currentTotalRunDistance = RunnerEvents.getVanillaSprintDistanceMeters(player);

        player.getCapability(PlayerProgressProvider.PLAYER_PROGRESS)
                .ifPresent(progress -> {
                    var runner = progress.getRunner();

                    /*
                     * Debug +1 level :
                     * on utilise la distance actuelle comme base.
                     */
                    boolean leveledUp = runner.debugLevelUp(currentTotalRunDistance);
                    RunnerEvents.syncRunner(player, runner);

                    // The branch uses the boolean captured before the sync, so the sync cannot
                    // change which text is chosen.
                    if (leveledUp) {
                        source.m_288197_(
                                () -> Component.m_237113_(
                                        "[Player Evolution] Coureur est maintenant niveau "
                                                + runner.getLevel()
                                                + "."
                                ),
                                false
                        );
                    } else {
                        source.m_81352_(
                                Component.m_237113_("[Player Evolution] Coureur est déjà au niveau maximum.")
                        );
                    }
                });

        return 1;
    }

    /**
     * Raises the crafter to a requested level by repeating single debugLevelUp steps. It never
     * lowers a level; a lower or equal target is refused with a pointer to /pe reset crafter.
     */
    private static int levelCrafterTo(CommandSourceStack source, int targetLevel) {
        ServerPlayer player;

        try {
            player = source.m_81375_();
        } catch (Exception exception) {
            return 0;
        }

        player.getCapability(PlayerProgressProvider.PLAYER_PROGRESS)
                .ifPresent(progress -> {
                    int currentLevel = progress.getCrafter().getLevel();
                    // Targets above CrafterProgress.MAX_LEVEL are cut down to it, so an oversized
                    // number such as 1000 just means "go to max".
                    int safeTargetLevel = Math.min(targetLevel, CrafterProgress.MAX_LEVEL);

                    // An equal or lower target takes this branch: at current level 3, targets 0 to
                    // 3 all land here. The early return also skips the sync, since nothing
                    // changed.
                    if (safeTargetLevel <= currentLevel) {
                        source.m_81352_(
                                Component.m_237113_(
                                        "[Player Evolution] Crafteur est déjà niveau "
                                                + currentLevel
                                                + ". Utilisez /pe reset crafter pour redescendre."
                                )
                        );
                        return;
                    }

                    // getLevel is re-read on each pass. From level 3 with target 6, debugLevelUp
                    // runs at levels 3, 4 and 5, and the loop ends once the level reaches 6.
                    while (progress.getCrafter().getLevel() < safeTargetLevel) {
                        boolean leveledUp = progress.getCrafter().debugLevelUp();

                        // Stops when debugLevelUp refuses a step, so a level stuck below the
                        // target cannot loop forever.
                        if (!leveledUp) {
                            break;
                        }
                    }

                    // One sync after the loop rather than one per step, so the player receives
                    // only the final level.
                    CrafterEvents.syncCrafter(player, progress.getCrafter());

                    // Reports the level actually reached, which can be below the requested target
                    // if the loop broke early.
                    source.m_288197_(
                            () -> Component.m_237113_(
                                    "[Player Evolution] Crafteur est maintenant niveau "
                                            + progress.getCrafter().getLevel()
                                            + "."
                            ),
                            false
                    );
                });

        return 1;
    }

    /**
     * Eater counterpart of levelCrafterTo, clamped to EaterProgress.MAX_LEVEL and stepping one
     * level at a time.
     */
    private static int levelEaterTo(CommandSourceStack source, int targetLevel) {
        ServerPlayer player;

        try {
            player = source.m_81375_();
        } catch (Exception exception) {
            return 0;
        }

        player.getCapability(PlayerProgressProvider.PLAYER_PROGRESS)
                .ifPresent(progress -> {
                    int currentLevel = progress.getEater().getLevel();
                    int safeTargetLevel = Math.min(targetLevel, EaterProgress.MAX_LEVEL);

                    if (safeTargetLevel <= currentLevel) {
                        source.m_81352_(
                                Component.m_237113_(
                                        "[Player Evolution] Mangeur est déjà niveau "
                                                + currentLevel
                                                + ". Utilisez /pe reset eater pour redescendre."
                                )
                        );
                        return;
                    }

                    while (progress.getEater().getLevel() < safeTargetLevel) {
                        boolean leveledUp = progress.getEater().debugLevelUp();

                        if (!leveledUp) {
                            break;
                        }
                    }

                    EaterEvents.syncEater(player, progress.getEater());

                    source.m_288197_(
                            () -> Component.m_237113_(
                                    "[Player Evolution] Mangeur est maintenant niveau "
                                            + progress.getEater().getLevel()
                                            + "."
                            ),
                            false
                    );
                });

        return 1;
    }

    /**
     * Runner counterpart that does not step: after the same clamp and lower-or-equal check, it
     * moves the runner in one debugSetLevel call carrying the target and the current distance.
     */
    private static int levelRunnerTo(CommandSourceStack source, int targetLevel) {
        ServerPlayer player;

        try {
            player = source.m_81375_();
        } catch (Exception exception) {
            return 0;
        }

        // Read before the lookup so it can be handed to debugSetLevel from inside the lambda.
        long currentTotalRunDistance = RunnerEvents.getVanillaSprintDistanceMeters(player);

        player.getCapability(PlayerProgressProvider.PLAYER_PROGRESS)
                .ifPresent(progress -> {
                    RunnerProgress runner = progress.getRunner();
                    int currentLevel = runner.getLevel();
                    int safeTargetLevel = Math.min(targetLevel, RunnerProgress.MAX_LEVEL);

                    if (safeTargetLevel <= currentLevel) {
                        source.m_81352_(
                                Component.m_237113_(
                                        "[Player Evolution] Coureur est déjà niveau "
                                                + currentLevel
                                                + ". Utilisez /pe reset runner pour redescendre."
                                )
                        );
                        return;
                    }

                    // The result only decides whether a text is produced. The sync below runs
                    // either way, and when the result is false no text is produced at all, yet the
                    // method still returns 1.
                    boolean leveledUp = runner.debugSetLevel(safeTargetLevel, currentTotalRunDistance);
                    RunnerEvents.syncRunner(player, runner);

                    if (leveledUp) {
                        source.m_288197_(
                                () -> Component.m_237113_(
                                        "[Player Evolution] Coureur est maintenant niveau "
                                                + runner.getLevel()
                                                + "."
                                ),
                                false
                        );
                    }
                });

        return 1;
    }

    /**
     * Loops on isMaxLevel rather than a numeric target, so the limit comes from the crafter object
     * itself.
     */
    private static int levelCrafterMax(CommandSourceStack source) {
        // A throw from m_81375_ again returns 0 before any progress is touched.
        ServerPlayer player;

        try {
            player = source.m_81375_();
        } catch (Exception exception) {
            return 0;
        }

        player.getCapability(PlayerProgressProvider.PLAYER_PROGRESS)
                .ifPresent(progress -> {
                    // Checked before the loop so an already maxed crafter gets the "already at
                    // maximum" text instead of a "reached maximum" text with no change.
                    if (progress.getCrafter().isMaxLevel()) {
                        source.m_81352_(
                                Component.m_237113_("[Player Evolution] Crafteur est déjà au niveau maximum.")
                        );
                        return;
                    }

                    // The loop ends on isMaxLevel or on a refused step; the break keeps it from
                    // spinning if debugLevelUp returns false while isMaxLevel is still false.
                    while (!progress.getCrafter().isMaxLevel()) {
                        boolean leveledUp = progress.getCrafter().debugLevelUp();

                        if (!leveledUp) {
                            break;
                        }
                    }

                    // Synced once, after the loop has finished.
                    CrafterEvents.syncCrafter(player, progress.getCrafter());

                    source.m_288197_(
                            () -> Component.m_237113_(
                                    "[Player Evolution] Crafteur a atteint le niveau maximum : "
                                            + progress.getCrafter().getLevel()
                                            + "."
                            ),
                            false
                    );
                });

        return 1;
    }

    /**
     * Eater counterpart of levelCrafterMax. The cap comes from isMaxLevel.
     */
    private static int levelEaterMax(CommandSourceStack source) {
        ServerPlayer player;

        try {
            player = source.m_81375_();
        } catch (Exception exception) {
            return 0;
        }

        player.getCapability(PlayerProgressProvider.PLAYER_PROGRESS)
                .ifPresent(progress -> {
                    if (progress.getEater().isMaxLevel()) {
                        source.m_81352_(
                                Component.m_237113_("[Player Evolution] Mangeur est déjà au niveau maximum.")
                        );
                        return;
                    }

                    // Same loop-and-break shape as levelCrafterMax, with the eater's own
                    // isMaxLevel as the stop condition.
                    while (!progress.getEater().isMaxLevel()) {
                        boolean leveledUp = progress.getEater().debugLevelUp();

                        if (!leveledUp) {
                            break;
                        }
                    }

                    // Single sync after the loop, matching the crafter version.
                    EaterEvents.syncEater(player, progress.getEater());

                    source.m_288197_(
                            () -> Component.m_237113_(
                                    "[Player Evolution] Mangeur a atteint le niveau maximum : "
                                            + progress.getEater().getLevel()
                                            + "."
                            ),
                            false
                    );
                });

        return 1;
    }

    /**
     * Runner version of the max command: rather than looping, it jumps straight to
     * RunnerProgress.MAX_LEVEL through debugSetLevel, the same call levelRunnerTo uses.
     */
    private static int levelRunnerMax(CommandSourceStack source) {
        ServerPlayer player;

        try {
            player = source.m_81375_();
        } catch (Exception exception) {
            return 0;
        }

        long currentTotalRunDistance = RunnerEvents.getVanillaSprintDistanceMeters(player);

        player.getCapability(PlayerProgressProvider.PLAYER_PROGRESS)
                .ifPresent(progress -> {
                    RunnerProgress runner = progress.getRunner();

                    // The early check uses isMaxLevel, while the jump target below is the
                    // MAX_LEVEL constant.
                    if (runner.isMaxLevel()) {
                        source.m_81352_(
                                Component.m_237113_("[Player Evolution] Coureur est déjà au niveau maximum.")
                        );
                        return;
                    }

                    // Receives the distance read before the lookup, so the runner is set against
                    // the current sprint distance.
                    boolean leveledUp = runner.debugSetLevel(RunnerProgress.MAX_LEVEL, currentTotalRunDistance);
                    RunnerEvents.syncRunner(player, runner);

                    // As in levelRunnerTo, a false result produces no text, though the sync above
                    // has already run.
                    if (leveledUp) {
                        source.m_288197_(
                                () -> Component.m_237113_(
                                        "[Player Evolution] Coureur a atteint le niveau maximum : "
                                                + runner.getLevel()
                                                + "."
                                ),
                                false
                        );
                    }
                });

        return 1;
    }

    /**
     * Used by resetAll, where it runs nested inside that method's own ifPresent block on the same
     * player. It syncs crafter, then eater, then runner, and does nothing when the capability is
     * missing.
     */
    private static void syncAll(ServerPlayer player) {
        player.getCapability(PlayerProgressProvider.PLAYER_PROGRESS)
                .ifPresent(progress -> {
                    CrafterEvents.syncCrafter(player, progress.getCrafter());
                    EaterEvents.syncEater(player, progress.getEater());
                    RunnerEvents.syncRunner(player, progress.getRunner());
                });
    }

    /**
     * Private constructor: the class only holds static handlers and is not meant to be
     * instantiated.
     */
    private PlayerEvolutionCommands() {
    }
}
