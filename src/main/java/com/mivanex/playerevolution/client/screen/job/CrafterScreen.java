/*
 * Shows a centered panel with the crafter's level, XP, craft count and upgrade points read from
 * ClientCrafterData, plus two clickable upgrade boxes for duplication and craft experience. Each
 * frame, the render override recomputes the layout from f_96543_ and f_96544_, highlights a
 * hovered box and builds its tooltip. The click override recomputes the same box positions and, if
 * the clicked upgrade is below its cap, sends a BuyCrafterUpgradePacket to the server. The screen
 * only reads ClientCrafterData and never writes it, so the shown values change only when that data
 * changes elsewhere. Both the back button and m_7379_ lead to a new PlayerEvolutionScreen.
 */
package com.mivanex.playerevolution.client.screen.job;

import com.mivanex.playerevolution.client.ClientCrafterData;
import com.mivanex.playerevolution.client.screen.PlayerEvolutionScreen;
import com.mivanex.playerevolution.network.BuyCrafterUpgradePacket;
import com.mivanex.playerevolution.network.PeNetwork;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Keeps no instance fields of its own. Every displayed number is fetched from ClientCrafterData at
 * the moment it is drawn, and positions are rebuilt from the constants on each call.
 */
public class CrafterScreen extends Screen {
    /**
     * Panel size in pixels. The panel is centered, so its top-left corner lies 130 left of and 100
     * above the center point.
     */
    private static final int PANEL_WIDTH = 260;
    private static final int PANEL_HEIGHT = 200;

    /**
     * Side length of each square upgrade box. The 16-pixel item icon is placed 8 in from the
     * corner so it sits in the middle: (32 - 16) / 2 = 8.
     */
    private static final int UPGRADE_SIZE = 32;
    /**
     * Horizontal space between the two boxes. With UPGRADE_SIZE it gives the 76-pixel row width
     * (32 * 2 + 12) that rendering and click handling both use.
     */
    private static final int UPGRADE_GAP = 12;

    /**
     * Client-side level caps. At or above a cap, the tooltip shows the max-level line instead of a
     * cost, and a click sends no purchase packet.
     */
    private static final int MAX_DUPLICATION_LEVEL = 20;
    private static final int MAX_CRAFT_EXPERIENCE_LEVEL = 10;

    public CrafterScreen() {
        super(Component.m_237115_("screen.playerevolution.crafter.title"));
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // Same center calculation as in rendering. The back button sits 75 below center, which is
        // below the upgrade boxes (they end 61 below) and above the panel's bottom edge (100
        // below).
        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;

        this.m_142416_(
                Button.m_253074_(
                        Component.m_237115_("screen.playerevolution.back"),
                        button -> this.f_96541_.m_91152_(new PlayerEvolutionScreen())
                ).m_252987_(
                        centerX - 40,
                        centerY + 75,
                        80,
                        20
                ).m_253136_()
        );
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Called before any panel drawing, so the later fills and text paint over whatever it
        // draws.
        this.m_280273_(guiGraphics);

        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;

        // Top-left corner of the panel. For example, f_96543_ = 400 and f_96544_ = 300 give
        // centerX = 200, centerY = 150, panelX = 70 and panelY = 50.
        int panelX = centerX - PANEL_WIDTH / 2;
        int panelY = centerY - PANEL_HEIGHT / 2;

        // Translucent dark fill (alpha 0xCC) for the panel body, followed by a light outline over
        // the same rectangle.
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

        // The x offset of 8 centers the 16-pixel icon on centerX, above the title.
        guiGraphics.m_280480_(
                new ItemStack(Items.f_41960_),
                centerX - 8,
                panelY + 10
        );

        // Text lines are centered on centerX at fixed offsets from panelY (32, 50, 64, 82), which
        // keeps them clear of the icon above and the divider at 102.
        guiGraphics.m_280653_(
                this.f_96547_,
                this.f_96539_,
                centerX,
                panelY + 32,
                0xFFFFFF
        );

        guiGraphics.m_280653_(
                this.f_96547_,
                Component.m_237110_(
                        "screen.playerevolution.level",
                        ClientCrafterData.getLevel()
                ),
                centerX,
                panelY + 50,
                0xFFFFFF
        );

        // Takes two arguments, current XP and the XP required, and is drawn in a dimmer gray than
        // the other lines.
        guiGraphics.m_280653_(
                this.f_96547_,
                Component.m_237110_(
                        "screen.playerevolution.xp",
                        ClientCrafterData.getXp(),
                        ClientCrafterData.getXpRequired()
                ),
                centerX,
                panelY + 64,
                0xAAAAAA
        );

        guiGraphics.m_280653_(
                this.f_96547_,
                Component.m_237110_(
                        "screen.playerevolution.crafter.crafts",
                        ClientCrafterData.getCrafts()
                ),
                centerX,
                panelY + 82,
                0xFFFFFF
        );

        // One-pixel-high divider (rows 102 to 103 below the panel top), inset 15 pixels from each
        // side, separating the stats from the upgrades.
        guiGraphics.m_280509_(
                panelX + 15,
                panelY + 102,
                panelX + PANEL_WIDTH - 15,
                panelY + 103,
                0xFF666666
        );

        guiGraphics.m_280653_(
                this.f_96547_,
                Component.m_237110_(
                        "screen.playerevolution.upgrades",
                        ClientCrafterData.getUpgradePoints()
                ),
                centerX,
                panelY + 112,
                0xFFFFFF
        );

        // The row is 76 pixels wide, and halving it centers the row. Duplication starts 38 left of
        // center and experience starts 6 right of it (-38 + 32 + 12). These formulas are repeated
        // in m_6375_ and must stay identical there, or clicks will not line up with the drawn
        // boxes.
        int upgradesWidth = UPGRADE_SIZE * 2 + UPGRADE_GAP;

        int upgradesStartX = centerX - upgradesWidth / 2;
        int upgradesY = panelY + 130;

        int duplicationX = upgradesStartX;
        int experienceX = upgradesStartX + UPGRADE_SIZE + UPGRADE_GAP;

        // Hover is computed once here and reused for both the highlight and the tooltip, so the
        // two agree within a frame.
        boolean duplicationHovered = isMouseOver(
                mouseX,
                mouseY,
                duplicationX,
                upgradesY,
                UPGRADE_SIZE,
                UPGRADE_SIZE
        );

        boolean experienceHovered = isMouseOver(
                mouseX,
                mouseY,
                experienceX,
                upgradesY,
                UPGRADE_SIZE,
                UPGRADE_SIZE
        );

        // Both boxes are drawn before either tooltip, so an open tooltip lies over both boxes.
        renderUpgradeBox(
                guiGraphics,
                duplicationX,
                upgradesY,
                new ItemStack(Items.f_41960_),
                duplicationHovered
        );

        renderUpgradeBox(
                guiGraphics,
                experienceX,
                upgradesY,
                new ItemStack(Items.f_42612_),
                experienceHovered
        );

        // Tooltip lines are, in order: name, current level, then either the max-level notice or
        // the next cost, then the description. The cost is not shown once the level reaches the
        // cap.
        if (duplicationHovered) {
            List<Component> tooltip = new ArrayList<>();

            tooltip.add(
                    Component.m_237115_(
                            "upgrade.playerevolution.crafter.duplication.name"
                    )
            );

            tooltip.add(
                    Component.m_237110_(
                            "upgrade.playerevolution.level",
                            ClientCrafterData.getDuplicationLevel()
                    )
            );

            // Uses >= rather than ==, so a level reported above the cap also counts as maxed.
            if (ClientCrafterData.getDuplicationLevel() >= MAX_DUPLICATION_LEVEL) {
                tooltip.add(
                        Component.m_237115_(
                                "upgrade.playerevolution.max_level"
                        )
                );
            } else {
                tooltip.add(
                        Component.m_237110_(
                                "upgrade.playerevolution.cost",
                                ClientCrafterData.getDuplicationNextCost()
                        )
                );
            }

            tooltip.add(
                    Component.m_237115_(
                            "upgrade.playerevolution.crafter.duplication.description"
                    )
            );

            guiGraphics.m_280666_(
                    this.f_96547_,
                    tooltip,
                    mouseX,
                    mouseY
            );
        }

        // Built the same way as the duplication tooltip, using the craft-experience level, cost
        // and cap. The boxes are separated by a gap, so at most one tooltip is drawn per frame.
        if (experienceHovered) {
            List<Component> tooltip = new ArrayList<>();

            tooltip.add(
                    Component.m_237115_(
                            "upgrade.playerevolution.crafter.experience.name"
                    )
            );

            tooltip.add(
                    Component.m_237110_(
                            "upgrade.playerevolution.level",
                            ClientCrafterData.getCraftExperienceLevel()
                    )
            );

            if (ClientCrafterData.getCraftExperienceLevel() >= MAX_CRAFT_EXPERIENCE_LEVEL) {
                tooltip.add(
                        Component.m_237115_(
                                "upgrade.playerevolution.max_level"
                        )
                );
            } else {
                tooltip.add(
                        Component.m_237110_(
                                "upgrade.playerevolution.cost",
                                ClientCrafterData.getCraftExperienceNextCost()
                        )
                );
            }

            tooltip.add(
                    Component.m_237115_(
                            "upgrade.playerevolution.crafter.experience.description"
                    )
            );

            guiGraphics.m_280666_(
                    this.f_96547_,
                    tooltip,
                    mouseX,
                    mouseY
            );
        }

        // Superclass rendering runs last, so anything it draws lands on top of the panel, boxes
        // and tooltips.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    /**
     * Draws one square slot: fill, outline and centered icon. A hovered box gets a lighter fill
     * and a white border. No hit testing happens here; the caller decides hovered.
     */
    private void renderUpgradeBox(
            GuiGraphics guiGraphics,
            int x,
            int y,
            ItemStack icon,
            boolean hovered
    ) {
        int backgroundColor = hovered ? 0xAA777777 : 0xAA333333;
        int borderColor = hovered ? 0xFFFFFFFF : 0xFFAAAAAA;

        guiGraphics.m_280509_(
                x,
                y,
                x + UPGRADE_SIZE,
                y + UPGRADE_SIZE,
                backgroundColor
        );

        guiGraphics.m_280637_(
                x,
                y,
                UPGRADE_SIZE,
                UPGRADE_SIZE,
                borderColor
        );

        guiGraphics.m_280480_(
                icon,
                x + 8,
                y + 8
        );
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only button 0, the primary mouse button, is handled here. Any other button goes straight
        // to the superclass.
        if (button != 0) {
            return super.m_6375_(mouseX, mouseY, button);
        }

        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;

        int panelY = centerY - PANEL_HEIGHT / 2;

        // Recomputes exactly the layout used in rendering. panelX is not needed because the boxes
        // are positioned from centerX alone.
        int upgradesWidth = UPGRADE_SIZE * 2 + UPGRADE_GAP;

        int upgradesStartX = centerX - upgradesWidth / 2;
        int upgradesY = panelY + 130;

        int duplicationX = upgradesStartX;
        int experienceX = upgradesStartX + UPGRADE_SIZE + UPGRADE_GAP;

        // A click on a box returns true even when the upgrade is maxed and no packet is sent, so
        // that click never reaches the superclass handler.
        if (isMouseOver(mouseX, mouseY, duplicationX, upgradesY, UPGRADE_SIZE, UPGRADE_SIZE)) {
            if (ClientCrafterData.getDuplicationLevel() < MAX_DUPLICATION_LEVEL) {
                PeNetwork.CHANNEL.sendToServer(new BuyCrafterUpgradePacket(BuyCrafterUpgradePacket.DUPLICATION));
            }

            return true;
        }

        if (isMouseOver(mouseX, mouseY, experienceX, upgradesY, UPGRADE_SIZE, UPGRADE_SIZE)) {
            if (ClientCrafterData.getCraftExperienceLevel() < MAX_CRAFT_EXPERIENCE_LEVEL) {
                PeNetwork.CHANNEL.sendToServer(new BuyCrafterUpgradePacket(BuyCrafterUpgradePacket.CRAFT_EXPERIENCE));
            }

            return true;
        }

        // Clicks outside both boxes, including inside the 12-pixel gap, fall through to the
        // superclass.
        return super.m_6375_(mouseX, mouseY, button);
    }

    /**
     * Half-open hit test: left and top edges count, right and bottom edges do not. With x = 162
     * and width 32, the box covers 162 up to but not including 194. It takes doubles, so
     * fractional pointer coordinates are compared without rounding.
     */
    private boolean isMouseOver(
            double mouseX,
            double mouseY,
            int x,
            int y,
            int width,
            int height
    ) {
        return mouseX >= x
                && mouseX < x + width
                && mouseY >= y
                && mouseY < y + height;
    }

    @Override
    public void m_7379_() {
        // Does not call the superclass version. When f_96541_ is non-null it switches to a new
        // PlayerEvolutionScreen, the same target as the back button; otherwise it does nothing.
        if (this.f_96541_ != null) {
            this.f_96541_.m_91152_(new PlayerEvolutionScreen());
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
