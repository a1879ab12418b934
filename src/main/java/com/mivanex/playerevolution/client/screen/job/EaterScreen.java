/*
 * Shows a centered panel with the eater's level, XP, food eaten and upgrade points from
 * ClientEaterData, followed by a row of six upgrade boxes. Rendering draws each box through
 * renderUpgrade, which tests hover, highlights the box and builds its tooltip from translation
 * keys derived from a short id. The click override walks the same six positions and sends a
 * BuyEaterUpgradePacket carrying the index of the clicked box. The left-to-right order of the
 * boxes therefore defines which index each upgrade sends. The back button and m_7379_ both lead to
 * a new PlayerEvolutionScreen.
 */
package com.mivanex.playerevolution.client.screen.job;

import com.mivanex.playerevolution.client.ClientEaterData;
import com.mivanex.playerevolution.client.screen.PlayerEvolutionScreen;
import com.mivanex.playerevolution.network.BuyEaterUpgradePacket;
import com.mivanex.playerevolution.network.PeNetwork;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class EaterScreen extends Screen {
    /**
     * 300 pixels wide, leaving 29 pixels on each side of the 242-pixel upgrade row: (300 - 242) /
     * 2 = 29.
     */
    private static final int PANEL_WIDTH = 300;
    private static final int PANEL_HEIGHT = 220;

    /**
     * Box side and horizontal spacing. Six boxes and five gaps give 32 * 6 + 10 * 5 = 242 pixels.
     */
    private static final int UPGRADE_SIZE = 32;
    private static final int UPGRADE_GAP = 10;

    /**
     * Per-upgrade caps, used only to choose between the cost line and the max-level line in
     * tooltips. Regeneration caps at 1, so any level from 1 up shows as maxed.
     */
    private static final int MAX_METABOLISM_LEVEL = 10;
    private static final int MAX_NUTRITION_LEVEL = 10;
    private static final int MAX_SATURATION_LEVEL = 10;
    private static final int MAX_REGENERATION_LEVEL = 1;
    private static final int MAX_GLUTTONY_LEVEL = 10;
    private static final int MAX_STRONG_STOMACH_LEVEL = 5;

    public EaterScreen() {
        super(Component.m_237115_("screen.playerevolution.eater.title"));
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;

        // Back button 85 below center. The boxes end at center + 54 (panel top at center - 110,
        // plus 132 + 32), and the panel bottom is at center + 110.
        this.m_142416_(
                Button.m_253074_(
                        Component.m_237115_("screen.playerevolution.back"),
                        button -> this.f_96541_.m_91152_(new PlayerEvolutionScreen())
                ).m_252987_(
                        centerX - 40,
                        centerY + 85,
                        80,
                        20
                ).m_253136_()
        );
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);

        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;

        int panelX = centerX - PANEL_WIDTH / 2;
        int panelY = centerY - PANEL_HEIGHT / 2;

        guiGraphics.m_280509_(
                panelX,
                panelY,
                panelX + PANEL_WIDTH,
                panelY + PANEL_HEIGHT,
                0xCC202020
        );

        guiGraphics.m_280637_(
                panelX,
                panelY,
                PANEL_WIDTH,
                PANEL_HEIGHT,
                0xFFAAAAAA
        );

        // The x offset of 8 centers the 16-pixel icon above the title.
        guiGraphics.m_280480_(new ItemStack(Items.f_42580_), centerX - 8, panelY + 10);

        guiGraphics.m_280653_(
                this.f_96547_,
                this.f_96539_,
                centerX,
                panelY + 32,
                0xFFFFFF
        );

        guiGraphics.m_280653_(
                this.f_96547_,
                Component.m_237110_("screen.playerevolution.level", ClientEaterData.getLevel()),
                centerX,
                panelY + 50,
                0xFFFFFF
        );

        guiGraphics.m_280653_(
                this.f_96547_,
                Component.m_237110_(
                        "screen.playerevolution.xp",
                        ClientEaterData.getXp(),
                        ClientEaterData.getXpRequired()
                ),
                centerX,
                panelY + 64,
                0xAAAAAA
        );

        guiGraphics.m_280653_(
                this.f_96547_,
                Component.m_237110_("screen.playerevolution.eater.food_eaten", ClientEaterData.getFoodEaten()),
                centerX,
                panelY + 82,
                0xFFFFFF
        );

        // One-pixel divider inset 15 pixels from each side, between the stats and the upgrade row.
        guiGraphics.m_280509_(
                panelX + 15,
                panelY + 102,
                panelX + PANEL_WIDTH - 15,
                panelY + 103,
                0xFF666666
        );

        guiGraphics.m_280653_(
                this.f_96547_,
                Component.m_237110_("screen.playerevolution.upgrades", ClientEaterData.getUpgradePoints()),
                centerX,
                panelY + 112,
                0xFFFFFF
        );

        // Row origin. With centerX = 200 the row runs from 79 up to 321, and box i starts at 79 +
        // 42 * i, so the sixth box covers 289 up to 321.
        int upgradesWidth = UPGRADE_SIZE * 6 + UPGRADE_GAP * 5;
        int upgradesStartX = centerX - upgradesWidth / 2;
        int upgradesY = panelY + 132;

        // The call order fixes each box's slot index, 0 to 5 (metabolism, nutrition, saturation,
        // regeneration, gluttony, strong stomach), and m_6375_ sends that index. Reordering these
        // calls changes which index a visible upgrade sends.
        renderUpgrade(
                guiGraphics,
                upgradesStartX,
                upgradesY,
                Items.f_42501_,
                "metabolism",
                ClientEaterData.getMetabolismLevel(),
                ClientEaterData.getMetabolismNextCost(),
                MAX_METABOLISM_LEVEL,
                mouseX,
                mouseY
        );

        renderUpgrade(
                guiGraphics,
                upgradesStartX + UPGRADE_SIZE + UPGRADE_GAP,
                upgradesY,
                Items.f_42580_,
                "nutrition",
                ClientEaterData.getNutritionLevel(),
                ClientEaterData.getNutritionNextCost(),
                MAX_NUTRITION_LEVEL,
                mouseX,
                mouseY
        );

        renderUpgrade(
                guiGraphics,
                upgradesStartX + (UPGRADE_SIZE + UPGRADE_GAP) * 2,
                upgradesY,
                Items.f_42436_,
                "saturation",
                ClientEaterData.getSaturationLevel(),
                ClientEaterData.getSaturationNextCost(),
                MAX_SATURATION_LEVEL,
                mouseX,
                mouseY
        );

        // This slot reads the getNutritiveRegeneration values but passes the id "regeneration", so
        // its tooltip keys use the shorter id.
        renderUpgrade(
                guiGraphics,
                upgradesStartX + (UPGRADE_SIZE + UPGRADE_GAP) * 3,
                upgradesY,
                Items.f_42589_,
                "regeneration",
                ClientEaterData.getNutritiveRegenerationLevel(),
                ClientEaterData.getNutritiveRegenerationNextCost(),
                MAX_REGENERATION_LEVEL,
                mouseX,
                mouseY
        );

        renderUpgrade(
                guiGraphics,
                upgradesStartX + (UPGRADE_SIZE + UPGRADE_GAP) * 4,
                upgradesY,
                Items.f_42502_,
                "gluttony",
                ClientEaterData.getGluttonyLevel(),
                ClientEaterData.getGluttonyNextCost(),
                MAX_GLUTTONY_LEVEL,
                mouseX,
                mouseY
        );

        renderUpgrade(
                guiGraphics,
                upgradesStartX + (UPGRADE_SIZE + UPGRADE_GAP) * 5,
                upgradesY,
                Items.f_42583_,
                "strong_stomach",
                ClientEaterData.getStrongStomachLevel(),
                ClientEaterData.getStrongStomachNextCost(),
                MAX_STRONG_STOMACH_LEVEL,
                mouseX,
                mouseY
        );

        // Superclass rendering runs last, so whatever it draws appears over the panel and boxes.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    /**
     * Each call does its own hover test from the passed mouse position, so no hover state is
     * shared between boxes. The tooltip is drawn in the same call, right after its box.
     */
    private void renderUpgrade(
            GuiGraphics guiGraphics,
            int x,
            int y,
            Item item,
            String translationId,
            int level,
            int nextCost,
            int maxLevel,
            int mouseX,
            int mouseY
    ) {
        boolean hovered = isMouseOver(mouseX, mouseY, x, y, UPGRADE_SIZE, UPGRADE_SIZE);

        guiGraphics.m_280509_(
                x,
                y,
                x + UPGRADE_SIZE,
                y + UPGRADE_SIZE,
                hovered ? 0xAA777777 : 0xAA333333
        );

        guiGraphics.m_280637_(
                x,
                y,
                UPGRADE_SIZE,
                UPGRADE_SIZE,
                hovered ? 0xFFFFFFFF : 0xFFAAAAAA
        );

        // The offset of 8 centers the 16-pixel icon in the 32-pixel box.
        guiGraphics.m_280480_(new ItemStack(item), x + 8, y + 8);

        if (hovered) {
            List<Component> tooltip = new ArrayList<>();
            // Keys are built from translationId. For example, "strong_stomach" gives
            // upgrade.playerevolution.eater.strong_stomach.name, and the matching .description key
            // below.
            tooltip.add(Component.m_237115_("upgrade.playerevolution.eater." + translationId + ".name"));
            tooltip.add(Component.m_237110_("upgrade.playerevolution.level", level));

            // At or above maxLevel the cost line is replaced by the max-level line, and nextCost
            // then goes unused.
            if (level >= maxLevel) {
                tooltip.add(Component.m_237115_("upgrade.playerevolution.max_level"));
            } else {
                tooltip.add(Component.m_237110_("upgrade.playerevolution.cost", nextCost));
            }

            tooltip.add(Component.m_237115_("upgrade.playerevolution.eater." + translationId + ".description"));

            guiGraphics.m_280666_(this.f_96547_, tooltip, mouseX, mouseY);
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only the primary button, 0, is handled; other buttons go to the superclass.
        if (button != 0) {
            return super.m_6375_(mouseX, mouseY, button);
        }

        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;

        int panelY = centerY - PANEL_HEIGHT / 2;

        // Must match the rendering layout exactly. Any change to the offsets or constants there
        // has to be repeated here.
        int upgradesWidth = UPGRADE_SIZE * 6 + UPGRADE_GAP * 5;
        int upgradesStartX = centerX - upgradesWidth / 2;
        int upgradesY = panelY + 132;

        // i is both the box position and the packet argument. With centerX = 200, a click at x =
        // 206 gives i = 3 (79 + 42 * 3 = 205, box 205 up to 237), the regeneration box. Clicks
        // inside a 10-pixel gap match no box and fall through.
        for (int i = 0; i < 6; i++) {
            int x = upgradesStartX + (UPGRADE_SIZE + UPGRADE_GAP) * i;

            if (isMouseOver(mouseX, mouseY, x, upgradesY, UPGRADE_SIZE, UPGRADE_SIZE)) {
                // Unlike the tooltip, this path does not compare against the max-level constants.
                // The packet is sent at any level, and the click is consumed.
                PeNetwork.CHANNEL.sendToServer(new BuyEaterUpgradePacket(i));
                return true;
            }
        }

        return super.m_6375_(mouseX, mouseY, button);
    }

    /**
     * Half-open test: x and y are inside, while x + width and y + height are outside.
     */
    private boolean isMouseOver(double mouseX, double mouseY, int x, int y, int width, int height) {
        return mouseX >= x
                && mouseX < x + width
                && mouseY >= y
                && mouseY < y + height;
    }

    @Override
    public void m_7379_() {
        // Does not call the superclass version. When f_96541_ is non-null it switches to a new
        // PlayerEvolutionScreen; otherwise it does nothing.
        if (this.f_96541_ != null) {
            this.f_96541_.m_91152_(new PlayerEvolutionScreen());
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
