/*
 * Draws a menu of ten job boxes spaced evenly on a circle around a central box, and opens a job's
 * own screen when its box is left-clicked. Rendering and click handling each compute the same
 * circle positions from the jobs list, so the two copies of the layout math must stay identical.
 * Hovering a box highlights it and shows a description tooltip from a translation key built from
 * the job id. Only crafter, eater and runner react to clicks, and runner also sends a sync request
 * to the server first.
 */
package com.mivanex.playerevolution.client.screen;

import com.mivanex.playerevolution.client.screen.job.CrafterScreen;
import com.mivanex.playerevolution.client.screen.job.EaterScreen;
import com.mivanex.playerevolution.client.screen.job.RunnerScreen;
import com.mivanex.playerevolution.network.PeNetwork;
import com.mivanex.playerevolution.network.RequestRunnerSyncPacket;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class PlayerEvolutionScreen extends Screen {

    /**
     * Side length in pixels of every box; items are inset by 8 and the heart by 11 so they sit
     * centred inside it.
     */
    private static final int JOB_SIZE = 32;
    /**
     * Distance in pixels from the screen centre to the centre of each job box.
     */
    private static final int CIRCLE_RADIUS = 90;
    private static final ResourceLocation GUI_ICONS = new ResourceLocation("minecraft", "textures/gui/icons.png");

    /**
     * List order sets each job's slot on the circle, clockwise from the top; the id feeds both the
     * tooltip key and the click dispatch, so renaming an id affects both.
     */
    private final List<JobIcon> jobs = List.of(
            JobIcon.item("crafter", Items.f_41960_),
            JobIcon.item("miner", Items.f_42385_),
            JobIcon.item("lumberjack", Items.f_42386_),
            JobIcon.item("runner", Items.f_42470_),
            JobIcon.item("jumper", Items.f_42471_),
            JobIcon.item("attack", Items.f_42383_),
            JobIcon.item("defense", Items.f_42740_),
            JobIcon.heart("vitality"),
            JobIcon.item("farmer", Items.f_42387_),
            JobIcon.item("eater", Items.f_42580_)
    );

    public PlayerEvolutionScreen() {
        super(Component.m_237115_("screen.playerevolution.title"));
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(guiGraphics);
        guiGraphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 20, 0xFFFFFF);

        // The centre comes from halving the two screen dimensions, and the click handler derives
        // it the same way.
        int centerX = f_96543_ / 2;
        int centerY = f_96544_ / 2;

        // Jobs are placed evenly on a circle, starting at the top
        for (int index = 0; index < jobs.size(); index++) {
            JobIcon job = jobs.get(index);
            // With ten jobs the step is 36 degrees; index 0 sits at -90, which points straight up
            // because screen y grows downward.
            double angle = Math.toRadians(-90 + (360.0 / jobs.size()) * index);
            // The cast truncates toward zero, and subtracting half the box size turns the circle
            // point into the box's top-left corner; for index 3, cos 18° × 90 ≈ 85.6 becomes 85,
            // so x = centerX + 85 - 16.
            int x = centerX + (int) (Math.cos(angle) * CIRCLE_RADIUS) - JOB_SIZE / 2;
            int y = centerY + (int) (Math.sin(angle) * CIRCLE_RADIUS) - JOB_SIZE / 2;

            // Hover is tested against the same top-left corner and size as the drawn box, so
            // highlight and tooltip line up with it.
            boolean hovered = isMouseOver(mouseX, mouseY, x, y, JOB_SIZE, JOB_SIZE);

            renderJobIcon(guiGraphics, job, x, y, hovered);

            if (hovered) {
                guiGraphics.m_280557_(
                        f_96547_,
                        Component.m_237115_("job.playerevolution." + job.id() + ".description"),
                        mouseX,
                        mouseY
                );
            }
        }

        // The centre box is centred on the screen middle; it only highlights and shows a tooltip,
        // because the click handler never tests it.
        int centerBoxX = centerX - JOB_SIZE / 2;
        int centerBoxY = centerY - JOB_SIZE / 2;
        boolean hoveredCenter = isMouseOver(mouseX, mouseY, centerBoxX, centerBoxY, JOB_SIZE, JOB_SIZE);

        renderItemBox(guiGraphics, centerBoxX, centerBoxY, new ItemStack(Items.f_42729_), hoveredCenter);

        if (hoveredCenter) {
            guiGraphics.m_280557_(
                    f_96547_,
                    Component.m_237115_("job.playerevolution.global_mastery.description"),
                    mouseX,
                    mouseY
            );
        }

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    private void renderJobIcon(GuiGraphics guiGraphics, JobIcon job, int x, int y, boolean hovered) {
        renderBox(guiGraphics, x, y, hovered);

        // ITEM jobs return early, the heart branch runs only for HEART, and any other type would
        // draw just the box.
        if (job.type() == IconType.ITEM) {
            guiGraphics.m_280480_(new ItemStack(job.item()), x + 8, y + 8);
            return;
        }

        if (job.type() == IconType.HEART) {
            // Offset 11 centres the 9-pixel sprite in the 32-pixel box: (32 - 9) / 2 = 11.5,
            // truncated to 11.
            int heartX = x + 11;
            int heartY = y + 11;
            guiGraphics.m_280218_(GUI_ICONS, heartX, heartY, 52, 0, 9, 9);
        }
    }

    private void renderItemBox(GuiGraphics guiGraphics, int x, int y, ItemStack icon, boolean hovered) {
        renderBox(guiGraphics, x, y, hovered);
        guiGraphics.m_280480_(icon, x + 8, y + 8);
    }

    private void renderBox(GuiGraphics guiGraphics, int x, int y, boolean hovered) {
        // Colours are ARGB; both backgrounds share alpha 0xAA, so the box stays partly see-through
        // and only its brightness changes on hover.
        int background = hovered ? 0xAA777777 : 0xAA333333;
        int border = hovered ? 0xFFFFFFFF : 0xFFAAAAAA;

        guiGraphics.m_280509_(x, y, x + JOB_SIZE, y + JOB_SIZE, background);
        guiGraphics.m_280637_(x, y, JOB_SIZE, JOB_SIZE, border);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only button 0 is handled here; every other button goes straight to the parent handler.
        if (button != 0) {
            return super.m_6375_(mouseX, mouseY, button);
        }

        int centerX = f_96543_ / 2;
        int centerY = f_96544_ / 2;

        for (int index = 0; index < jobs.size(); index++) {
            JobIcon job = jobs.get(index);
            // Same layout math as the render loop; if either copy changes alone, clicks stop
            // matching the drawn boxes.
            double angle = Math.toRadians(-90 + (360.0 / jobs.size()) * index);
            int x = centerX + (int) (Math.cos(angle) * CIRCLE_RADIUS) - JOB_SIZE / 2;
            int y = centerY + (int) (Math.sin(angle) * CIRCLE_RADIUS) - JOB_SIZE / 2;

            if (isMouseOver(mouseX, mouseY, x, y, JOB_SIZE, JOB_SIZE)) {
                // Jobs with no branch here still reach return true, so their clicks are consumed
                // and nothing opens.
                if (job.id().equals("crafter")) {
                    f_96541_.m_91152_(new CrafterScreen());
                } else if (job.id().equals("eater")) {
                    f_96541_.m_91152_(new EaterScreen());
                } else if (job.id().equals("runner")) {
                    // sendToServer does not wait for a reply, so RunnerScreen opens at once with
                    // whatever runner data the client already holds.
                    PeNetwork.CHANNEL.sendToServer(
                            new RequestRunnerSyncPacket()
                    );
                    f_96541_.m_91152_(new RunnerScreen());
                }

                return true;
            }
        }

        // Clicks outside every job box, including clicks on the centre box, reach the parent
        // handler.
        return super.m_6375_(mouseX, mouseY, button);
    }

    private boolean isMouseOver(double mouseX, double mouseY, int x, int y, int width, int height) {
        // Bounds are half-open: with a box at x = 100 and width 32, a mouse at 100 is inside and
        // one at 132 is outside.
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    private enum IconType {
        ITEM,
        HEART
    }

    private record JobIcon(String id, IconType type, Item item) {
        private static JobIcon item(String id, Item item) {
            return new JobIcon(id, IconType.ITEM, item);
        }

        private static JobIcon heart(String id) {
            // HEART icons carry a null item; renderJobIcon calls item() only on the ITEM branch,
            // so an icon of type ITEM must always be given a real item.
            return new JobIcon(id, IconType.HEART, null);
        }
    }
}
