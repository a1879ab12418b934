/*
 * Checks the /pe command tree through its French chat answers. Level commands raise a job up to a
 * target or to its cap but refuse to lower it, pointing to /pe reset instead. Reset zeroes a job,
 * and the runner's current vanilla distance becomes its new origin. Resync rebuilds the runner
 * from the whole distance. A direct dispatch with a source built with 0 must throw and change
 * nothing.
 */
package com.mivanex.playerevolution.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.mivanex.playerevolution.TestGame;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraftforge.fml.ModLoader;
import org.junit.jupiter.api.Test;

class PlayerEvolutionCommandsTest {

    /**
     * Each command must print exactly one prefixed chat line. The command is the failure message,
     * so a failing job is easy to identify.
     */
    private static void answers(TestGame game, String command, String answer) {
        assertEquals(List.of("[chat] [Player Evolution] " + answer), game.run(command), command);
    }

    @Test
    void levelCommandsRaiseEachJobAndNeverLowerIt() {
        TestGame game = new TestGame();
        // Each row holds the command name, the French display name and the level cap that "max"
        // must report.
        String[][] jobs = {{"crafter", "Crafteur", "300"}, {"eater", "Mangeur", "200"}, {"runner", "Coureur", "50"}};
        for (String[] job : jobs) {
            answers(game, "/pe level up " + job[0], job[1] + " est maintenant niveau 1.");
            answers(game, "/pe level 5 " + job[0], job[1] + " est maintenant niveau 5.");
            // Asking again for the current level is refused with a hint, not accepted silently.
            answers(game, "/pe level 5 " + job[0],
                    job[1] + " est déjà niveau 5. Utilisez /pe reset " + job[0] + " pour redescendre.");
            answers(game, "/pe level max " + job[0], job[1] + " a atteint le niveau maximum : " + job[2] + ".");
            answers(game, "/pe level max " + job[0], job[1] + " est déjà au niveau maximum.");
            answers(game, "/pe level up " + job[0], job[1] + " est déjà au niveau maximum.");
            // The answer names the cap, not 9999, so an over-cap target is compared after being
            // capped.
            answers(game, "/pe level 9999 " + job[0],
                    job[1] + " est déjà niveau " + job[2] + ". Utilisez /pe reset " + job[0] + " pour redescendre.");
        }
        // Command levels grant one point each: crafter ends with 300 points at level 300 and
        // runner with 50 at level 50.
        assertEquals(300, game.progress().getCrafter().getUpgradePoints());
        assertEquals(50, game.progress().getRunner().getUpgradePoints());

        // -1 fails in Brigadier's integer argument check before any mod code runs, so Brigadier's
        // own error text is echoed.
        assertEquals(List.of("[chat] Integer must not be less than 0, found -1"), game.run("/pe level -1 crafter"));
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        // A separate dispatcher filled by the loaded mod lets the test execute outside the chat
        // path with a source built with 0.
        ModLoader.load().startServer(dispatcher);
        assertThrows(CommandSyntaxException.class,
                () -> dispatcher.execute("pe reset all", new CommandSourceStack(game.player(), 0)));
        // The failed reset must leave the crafter's level at 300 untouched.
        assertEquals(300, game.progress().getCrafter().getLevel());
    }

    @Test
    void resetsStartTheJobsOverAndTheRunnerFromTheCurrentDistance() {
        TestGame game = new TestGame();
        // 1600 m takes the runner past the 500 and 1500 m thresholds, so it reaches level 2 before
        // the resets.
        game.run("/pe level 7 crafter", "/pe level 7 eater", "sprint 1600");

        answers(game, "/pe reset crafter", "Le métier Crafteur a été réinitialisé.");
        answers(game, "/pe reset eater", "Le métier Mangeur a été réinitialisé.");
        answers(game, "/pe reset runner",
                "Le métier Coureur a été réinitialisé. La distance actuelle devient le nouveau point de départ.");
        assertEquals(0, game.progress().getCrafter().getLevel());
        assertEquals(0, game.progress().getEater().getLevel());
        assertEquals(0, game.progress().getRunner().getLevel());
        // The origin is now 1600, so 499 further metres stay below the 500 needed for level 1.
        game.run("sprint 499");
        assertEquals(0, game.progress().getRunner().getLevel());

        // Resync ignores the origin and counts the whole vanilla distance, 1600 + 499 = 2099 m,
        // which is level 2.
        answers(game, "/pe resync runner", "Coureur resynchronisé avec la distance vanilla : 2099 m.");
        assertEquals(2, game.progress().getRunner().getLevel());

        game.run("/pe level 7 crafter", "sprint 1");
        answers(game, "/pe reset all", "Tous les métiers ont été réinitialisés.");
        assertEquals(0, game.progress().getCrafter().getLevel());
        // Reset all clears runner XP to 0 even after one more metre has been run.
        assertEquals(0, game.progress().getRunner().getXp());
    }
}
