/*
 * Checks the sprint hook. 500 m of sprinting reaches runner level 1 with its chat line and point.
 * Speed levels raise the movement attribute only while sprinting, and it returns to the base value
 * when walking.
 */
package com.mivanex.playerevolution.event.job;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mivanex.playerevolution.TestGame;
import com.mivanex.playerevolution.network.BuyRunnerUpgradePacket;

import java.util.List;

import net.minecraft.world.entity.ai.attributes.Attributes;
import org.junit.jupiter.api.Test;

class RunnerEventsTest {

    @Test
    void sprintingLevelsTheRunnerAndSpeedOnlyActsWhileSprinting() {
        TestGame game = new TestGame();
        // 499 m is one short of level 1, so nothing is printed.
        assertEquals(List.of(), game.run("sprint 499"));
        assertEquals(List.of("[chat] [Player Evolution] Runner reached level 1!"), game.run("sprint 1"));
        assertEquals(1, game.progress().getRunner().getUpgradePoints());

        // The extra 2000 m give the points the two Speed purchases need.
        game.run("sprint 2000");
        game.buy(new BuyRunnerUpgradePacket(BuyRunnerUpgradePacket.SPEED), 2);
        assertEquals(2, game.progress().getRunner().getSpeedLevel());

        game.run("sprint 1");
        // The f_22279_ attribute reads 0.12 while sprinting with two Speed levels, against the 0.1
        // checked after walking.
        assertEquals(0.12D, game.player().m_21051_(Attributes.f_22279_).m_22135_(), 1.0E-9D);
        game.run("walk");
        assertEquals(0.1D, game.player().m_21051_(Attributes.f_22279_).m_22135_(), 1.0E-9D);
    }
}
