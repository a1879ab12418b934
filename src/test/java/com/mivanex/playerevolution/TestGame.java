package com.mivanex.playerevolution;

import com.mivanex.playerevolution.common.player.PlayerProgress;
import com.mivanex.playerevolution.common.player.PlayerProgressProvider;
import com.mivanex.playerevolution.network.PeNetwork;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerPlayer;

/**
 * The mod as the game runs it: loaded by the stand-in loader, driven through the launcher's actions.
 */
public class TestGame {
    public final Main game;
    private final List<String> output = new ArrayList<>();

    public TestGame() {
        // Every line the game prints lands in output, which run() clears and copies.
        game = new Main(output::add);
    }

    /**
     * Runs the actions and returns what they printed.
     */
    public List<String> run(String... actions) {
        // Cleared first, so each call returns only what its own actions printed.
        output.clear();
        for (String action : actions) {
            game.run(action);
        }
        // A copy, so the next run() clearing output does not empty a list already returned.
        return new ArrayList<>(output);
    }

    public ServerPlayer player() {
        return game.player();
    }

    public PlayerProgress progress() {
        // One-element array because the lambda may only write through an effectively final local;
        // stays null if the capability is absent.
        PlayerProgress[] found = new PlayerProgress[1];
        player().getCapability(PlayerProgressProvider.PLAYER_PROGRESS).ifPresent(progress -> found[0] = progress);
        return found[0];
    }

    /**
     * Sends a buy packet from the client the given number of times, as clicks on an upgrade do.
     */
    public void buy(Object packet, int times) {
        // Each send is a separate purchase attempt.
        for (int i = 0; i < times; i++) {
            PeNetwork.CHANNEL.sendToServer(packet);
        }
    }
}
