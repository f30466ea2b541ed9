/*
 * Wraps an object's vote_token value in a new Token; when the key is missing the token is null.
 */
package com.evvaren.app.core.activities.model;

import com.alibaba.fastjson.JSONObject;

public class TokenHelper {

    public Token onJSONToToken(JSONObject jsonObject) {
        final String vote_token = jsonObject.getString("vote_token");

        Token token = new Token();
        token.setVote_token(vote_token);
        return token;
    }
}
