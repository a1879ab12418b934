// Stand-in for Minecraft 1.20.1's Level (not the real game): a side, game rules and a difficulty; no blocks.
package net.minecraft.world.level;

import net.minecraft.world.Difficulty;

public class Level {
    public final boolean f_46443_;
    private final GameRules gameRules = new GameRules();
    private Difficulty difficulty = Difficulty.NORMAL;

    public Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    public GameRules m_46469_() {
        return gameRules;
    }

    public Difficulty m_46791_() {
        return difficulty;
    }

    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }
}
