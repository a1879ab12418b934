/*
 * Bundles the crafter, eater and runner progress of one player and moves them to and from a single
 * NBT tag, each job under its own key, or copies all three from another instance.
 */
package com.mivanex.playerevolution.common.player;

import com.mivanex.playerevolution.common.job.CrafterProgress;
import com.mivanex.playerevolution.common.job.EaterProgress;
import com.mivanex.playerevolution.common.job.RunnerProgress;

import net.minecraft.nbt.CompoundTag;

public class PlayerProgress {
    private final CrafterProgress crafter = new CrafterProgress();
    private final EaterProgress eater = new EaterProgress();
    private final RunnerProgress runner = new RunnerProgress();

    public CrafterProgress getCrafter() {
        return crafter;
    }

    public EaterProgress getEater() {
        return eater;
    }

    public RunnerProgress getRunner() {
        return runner;
    }

    /**
     * Each job writes its own sub-tag, and these keys must match the ones read back in
     * loadNBTData.
     */
    public CompoundTag saveNBTData() {
        CompoundTag tag = new CompoundTag();

        tag.m_128365_("Crafter", crafter.saveNBTData());
        tag.m_128365_("Eater", eater.saveNBTData());
        tag.m_128365_("Runner", runner.saveNBTData());

        return tag;
    }

    /**
     * A key for which m_128441_ returns false is skipped, so that job keeps the values it already
     * had; for example, a saved tag without "Runner" leaves the runner at its defaults.
     */
    public void loadNBTData(CompoundTag tag) {
        if (tag.m_128441_("Crafter")) {
            crafter.loadNBTData(tag.m_128469_("Crafter"));
        }

        if (tag.m_128441_("Eater")) {
            eater.loadNBTData(tag.m_128469_("Eater"));
        }

        if (tag.m_128441_("Runner")) {
            runner.loadNBTData(tag.m_128469_("Runner"));
        }
    }

    /**
     * The fields are final, so copying happens in place, job by job, rather than by swapping
     * objects; source must not be null.
     */
    public void copyFrom(PlayerProgress source) {
        crafter.copyFrom(source.crafter);
        eater.copyFrom(source.eater);
        runner.copyFrom(source.runner);
    }
}
