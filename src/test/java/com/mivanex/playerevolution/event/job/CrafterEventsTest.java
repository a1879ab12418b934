/*
 * Checks the crafting hook. Each craft gives crafter XP, and reaching a threshold sends a chat
 * line and syncs the client. Bought upgrades change the crafted output and grant vanilla
 * experience.
 */
package com.mivanex.playerevolution.event.job;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mivanex.playerevolution.TestGame;
import com.mivanex.playerevolution.client.ClientCrafterData;
import com.mivanex.playerevolution.network.BuyCrafterUpgradePacket;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class CrafterEventsTest {

    @Test
    void tenCraftsReachLevelOne() {
        TestGame game = new TestGame();
        List<String> chat = new ArrayList<>();
        for (int craft = 0; craft < 10; craft++) {
            chat.addAll(game.run("craft stick"));
        }
        // Only the tenth craft prints, because level 1 needs 10 XP at 1 XP per craft.
        assertEquals(List.of("[chat] [Player Evolution] Crafter reached level 1!"), chat);
        assertEquals(1, ClientCrafterData.getLevel());
        assertEquals(10, ClientCrafterData.getCrafts());
        assertEquals(1, ClientCrafterData.getUpgradePoints());
        // The synced requirement advances to 50, the next step of the curve.
        assertEquals(50, ClientCrafterData.getXpRequired());
    }

    @Test
    void upgradesMultiplyTheCraftAndGiveExperience() {
        TestGame game = new TestGame();
        game.run("/pe level 51 crafter");
        // The 51 points from the command pay for these 16 purchases.
        game.buy(new BuyCrafterUpgradePacket(BuyCrafterUpgradePacket.DUPLICATION), 6);
        game.buy(new BuyCrafterUpgradePacket(BuyCrafterUpgradePacket.CRAFT_EXPERIENCE), 10);

        game.run("craft stick 40");

        // 40 crafted sticks become 80 in the inventory: one stack of 64 and one of 16.
        assertEquals("[64 stick, 16 stick]", String.valueOf(game.player().m_150109_().f_35974_.stream()
                .filter(stack -> !stack.m_41619_()).map(Object::toString).toList()));
        // The craft-experience upgrades turn this craft into 55 vanilla experience points.
        assertEquals(55, game.player().getTotalExperience());
    }
}
