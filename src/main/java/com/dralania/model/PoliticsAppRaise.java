package com.dralania.model;

/** The asker's rating of the answer: score in stars; canClick while it may still be given. */
public class PoliticsAppRaise implements IPoliticsDetail {
    private int score;
    private boolean canClick;

    public PoliticsAppRaise(int score, boolean canClick) {
        this.score = score;
        this.canClick = canClick;
    }

    public int getScore() {
        return score;
    }

    public boolean getCanClick() {
        return canClick;
    }
}
