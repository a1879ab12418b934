/*
 * Shows a centered panel with the Runner level, XP, the distance left to the next level and two
 * upgrade slots, reading every value from ClientRunnerData each time it draws. The drawing method
 * and the click handler each recompute the same slot geometry from the screen size, so the two
 * must change together. Only the first slot acts on clicks: a left click inside it sends a
 * BuyRunnerUpgradePacket for SPEED, while the second slot is drawn locked with a cross and a fixed
 * tooltip.
 */
package com.mivanex.playerevolution.client.screen.job;

import com.mivanex.playerevolution.client.ClientRunnerData;
import com.mivanex.playerevolution.client.screen.PlayerEvolutionScreen;
import com.mivanex.playerevolution.network.BuyRunnerUpgradePacket;
import com.mivanex.playerevolution.network.PeNetwork;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class RunnerScreen extends Screen {

    /**
     * The panel is centered, so it spans centerX±150 and centerY±115; the back button at
     * centerY+90 with height 20 ends at centerY+110, inside the panel.
     */
    private static final int PANEL_WIDTH = 300;
    private static final int PANEL_HEIGHT = 230;

    /**
     * Slot side and gap give the 74-pixel row width (32+10+32) used both for drawing and for
     * hit-testing clicks.
     */
    private static final int UPGRADE_SIZE = 32;
    private static final int UPGRADE_GAP = 10;

    /**
     * Used only by the tooltip: at level 5 or above the cost line is replaced by the max-level
     * line, and clicks are not limited by it.
     */
    private static final int MAX_SPEED_LEVEL = 5;

    public RunnerScreen() {
        super(Component.m_237115_("screen.playerevolution.runner.title"));
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;

        // The 80x20 back button sits at centerX-40, 90 pixels below center, and switches to a new
        // PlayerEvolutionScreen.
        this.m_142416_(
                Button.m_253074_(
                                Component.m_237115_("screen.playerevolution.back"),
                                b -> this.f_96541_.m_91152_(new PlayerEvolutionScreen())
                        )
                        .m_252987_(centerX - 40, centerY + 90, 80, 20)
                        .m_253136_()
        );
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);

        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;

        int panelX = centerX - PANEL_WIDTH / 2;
        int panelY = centerY - PANEL_HEIGHT / 2;

        guiGraphics.m_280509_(panelX, panelY, panelX + PANEL_WIDTH, panelY + PANEL_HEIGHT, 0xCC202020);
        guiGraphics.m_280637_(panelX, panelY, PANEL_WIDTH, PANEL_HEIGHT, 0xFFAAAAAA);

        guiGraphics.m_280480_(new ItemStack(Items.f_42463_), centerX - 8, panelY + 8);

        guiGraphics.m_280653_(
                this.f_96547_,
                this.f_96539_,
                centerX,
                panelY + 30,
                0xFFFFFF
        );

        guiGraphics.m_280653_(
                this.f_96547_,
                Component.m_237110_("screen.playerevolution.level", ClientRunnerData.getLevel()),
                centerX,
                panelY + 46,
                0xFFFFFF
        );

        guiGraphics.m_280653_(
                this.f_96547_,
                Component.m_237110_(
                        "screen.playerevolution.xp",
                        ClientRunnerData.getXp(),
                        ClientRunnerData.getXpRequired()
                ),
                centerX,
                panelY + 60,
                0xAAAAAA
        );

        // The distance line is passed the raw XP value, the same number as the XP line, so XP is
        // shown as meters travelled.
        guiGraphics.m_280653_(
                this.f_96547_,
                Component.m_237110_(
                        "screen.playerevolution.runner.distance",
                        ClientRunnerData.getXp()
                ),
                centerX,
                panelY + 76,
                0xFFFFFF
        );

        // Clamped at 0 so XP above the requirement never gives a negative distance; required 5000
        // and XP 3500 give 1500, shown as 1500 m (1,5 km).
        long remainingDistance = Math.max(
                0L,
                ClientRunnerData.getXpRequired() - ClientRunnerData.getXp()
        );

        String remainingDistanceText = formatDistance(remainingDistance);

        guiGraphics.m_280653_(
                this.f_96547_,
                Component.m_237110_(
                        "screen.playerevolution.runner.remaining_distance",
                        remainingDistanceText
                ),
                centerX,
                panelY + 90,
                0xAAAAAA
        );

        // A one-pixel-high divider inset 15 pixels from each panel edge, between the progress text
        // and the upgrades.
        guiGraphics.m_280509_(
                panelX + 15,
                panelY + 108,
                panelX + PANEL_WIDTH - 15,
                panelY + 109,
                0xFF666666
        );

        guiGraphics.m_280653_(
                this.f_96547_,
                Component.m_237110_(
                        "screen.playerevolution.upgrades",
                        ClientRunnerData.getUpgradePoints()
                ),
                centerX,
                panelY + 118,
                0xFFFFFF
        );

        // On a 400x300 screen: centerX 200, panelY 35, so startX 163 and upgradeY 173; the speed
        // slot covers x 163–194 and the locked slot starts at 205.
        int totalWidth = UPGRADE_SIZE + UPGRADE_GAP + UPGRADE_SIZE;
        int startX = centerX - totalWidth / 2;
        int upgradeY = panelY + 138;

        renderUpgrade(
                guiGraphics,
                startX,
                upgradeY,
                Items.f_42501_,
                "speed",
                ClientRunnerData.getSpeedLevel(),
                ClientRunnerData.getSpeedNextCost(),
                MAX_SPEED_LEVEL,
                mouseX,
                mouseY
        );

        renderLockedUpgrade(
                guiGraphics,
                startX + UPGRADE_SIZE + UPGRADE_GAP,
                upgradeY,
                Items.f_42471_,
                mouseX,
                mouseY
        );

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    /**
     * The translationId is spliced into the keys, so speed reads
     * upgrade.playerevolution.runner.speed.name and .description; background and border brighten
     * while the mouse is inside the slot.
     */
    private void renderUpgrade(GuiGraphics guiGraphics,
                               int x,
                               int y,
                               Item item,
                               String translationId,
                               int level,
                               int nextCost,
                               int maxLevel,
                               int mouseX,
                               int mouseY) {
        boolean hovered = isMouseOver(mouseX, mouseY, x, y, UPGRADE_SIZE, UPGRADE_SIZE);

        int backgroundColor = hovered
                ? 0xAA777777
                : 0xAA333333;

        guiGraphics.m_280509_(x, y, x + UPGRADE_SIZE, y + UPGRADE_SIZE, backgroundColor);
        guiGraphics.m_280637_(x, y, UPGRADE_SIZE, UPGRADE_SIZE, hovered ? 0xFFFFFFFF : 0xFFAAAAAA);

        // The 8-pixel offset centers a 16-pixel item icon in the 32-pixel slot.
        guiGraphics.m_280480_(new ItemStack(item), x + 8, y + 8);

        if (hovered) {
            List<Component> tooltip = new ArrayList<>();

            tooltip.add(Component.m_237115_("upgrade.playerevolution.runner." + translationId + ".name"));
            tooltip.add(Component.m_237110_("upgrade.playerevolution.level", level));

            // At or past maxLevel the cost line is swapped for the max-level line and nextCost
            // goes unused.
            if (level >= maxLevel) {
                tooltip.add(Component.m_237115_("upgrade.playerevolution.max_level"));
            } else {
                tooltip.add(Component.m_237110_("upgrade.playerevolution.cost", nextCost));
            }

            tooltip.add(Component.m_237115_("upgrade.playerevolution.runner." + translationId + ".description"));

            guiGraphics.m_280666_(this.f_96547_, tooltip, mouseX, mouseY);
        }
    }

    /**
     * Same slot shape as renderUpgrade, but with fixed dimmer colors, a red cross near the
     * top-right corner and a hybrid tooltip with no level or cost.
     */
    private void renderLockedUpgrade(GuiGraphics guiGraphics,
                                     int x,
                                     int y,
                                     Item item,
                                     int mouseX,
                                     int mouseY) {
        boolean hovered = isMouseOver(mouseX, mouseY, x, y, UPGRADE_SIZE, UPGRADE_SIZE);

        int backgroundColor = hovered
                ? 0xAA555555
                : 0xAA222222;

        guiGraphics.m_280509_(x, y, x + UPGRADE_SIZE, y + UPGRADE_SIZE, backgroundColor);
        guiGraphics.m_280637_(x, y, UPGRADE_SIZE, UPGRADE_SIZE, 0xFF777777);

        guiGraphics.m_280480_(new ItemStack(item), x + 8, y + 8);
        guiGraphics.m_280137_(this.f_96547_, "×", x + UPGRADE_SIZE - 5, y + 2, 0xFFFF5555);

        if (hovered) {
            List<Component> tooltip = new ArrayList<>();

            tooltip.add(Component.m_237115_("upgrade.playerevolution.runner.hybrid.name"));
            tooltip.add(Component.m_237115_("upgrade.playerevolution.runner.hybrid.description"));

            guiGraphics.m_280666_(this.f_96547_, tooltip, mouseX, mouseY);
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only left clicks (button 0) are tested against the slot; every other button goes
        // straight to the inherited handling.
        if (button != 0) {
            return super.m_6375_(mouseX, mouseY, button);
        }

        // This repeats the drawing geometry rather than sharing it, so any change to the panel
        // height, slot size, gap or the 138 offset must be made in both places, or clicks will
        // miss the drawn slot.
        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;
        int panelY = centerY - PANEL_HEIGHT / 2;

        int totalWidth = UPGRADE_SIZE + UPGRADE_GAP + UPGRADE_SIZE;
        int startX = centerX - totalWidth / 2;
        int upgradeY = panelY + 138;

        // Only the first slot sends a purchase. Clicks on the locked second slot fall through to
        // the inherited handling.
        if (isMouseOver(mouseX, mouseY, startX, upgradeY, UPGRADE_SIZE, UPGRADE_SIZE)) {
            // Sent on each click inside the slot without checking upgrade points or max level on
            // this side, and the click is reported as handled.
            PeNetwork.CHANNEL.sendToServer(new BuyRunnerUpgradePacket(BuyRunnerUpgradePacket.SPEED));
            return true;
        }

        return super.m_6375_(mouseX, mouseY, button);
    }

    /**
     * Values under 1000 return plain meters (999 gives 999 m); larger values add kilometers with a
     * comma decimal from the French locale.
     */
    private String formatDistance(long distanceMeters) {
        if (distanceMeters < 1000) {
            return distanceMeters + " m";
        }

        // Floating-point division keeps the fraction; integer division would turn 1500 into 1.
        double kilometers = distanceMeters / 1000.0;

        String kilometersText = String.format(Locale.FRANCE, "%.2f", kilometers);

        // Drop trailing zeros, then a dangling decimal comma
        while (kilometersText.endsWith("0")) {
            kilometersText = kilometersText.substring(0, kilometersText.length() - 1);
        }

        // Trace: 2000 formats as 2,00, loses both zeros to become 2, and the comma is cut here,
        // giving 2000 m (2 km); 1250 gives 1,25 and stays as it is.
        if (kilometersText.endsWith(",")) {
            kilometersText = kilometersText.substring(0, kilometersText.length() - 1);
        }

        return distanceMeters + " m (" + kilometersText + " km)";
    }

    private boolean isMouseOver(double mouseX,
                                double mouseY,
                                int x,
                                int y,
                                int width,
                                int height) {
        // The bounds are half-open: the left and top edges count as inside, but x + width and y +
        // height do not, so a slot at 163 accepts 163 up to but not including 195.
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    @Override
    public void m_7379_() {
        // When f_96541_ is set, this leads to the same PlayerEvolutionScreen as the back button.
        if (this.f_96541_ != null) {
            this.f_96541_.m_91152_(new PlayerEvolutionScreen());
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
