package com.dralania.model;

/** The asker's rating of the answer: score in stars; canClick while it may still be given. */
public class PoliticsAppRaise implements IPoliticsDetail {
    private float score;
    private boolean canClick;

    /**
     * The detail page always builds this with a score above 0 and canClick false.
     */
    public PoliticsAppRaise(float score, boolean canClick) {
        this.score = score;
        this.canClick = canClick;
    }

    public float getScore() {
        return score;
    }

    public boolean getCanClick() {
        return canClick;
    }
}
