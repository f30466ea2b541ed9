/*
 * Holds one vote token string, named after its vote_token JSON key.
 */
package com.evvaren.app.core.activities.model;

public class Token {

    private String vote_token;

    public String getVote_token() {
        return vote_token;
    }

    public void setVote_token(String vote_token) {
        this.vote_token = vote_token;
    }
}
