package com.ixnevex.model.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The outer envelope every reply is read through: state, more, message and the error block.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseMessageReciverTest {

    @Test
    public void aSuccessfulReplyKeepsItsFieldsAndTheRawData() throws Exception {
        BaseMessageReciver reply = new BaseMessageReciver();
        // orginData keeps the whole reply object, so fields the envelope does not model, such as
        // data, stay reachable.
        reply.readFromJson(new JSONObject("{\"state\":true,\"more\":true,\"time\":\"1700000000\",\"message\":\"ok\",\"data\":{\"meta\":[]}}"));
        assertTrue(reply.state);
        assertTrue(reply.more);
        assertEquals("1700000000", reply.time);
        assertEquals("ok", reply.message);
        assertTrue(reply.orginData.has("data"));
    }

    @Test
    public void aRefusalIsNotASuccessAndTellsTheErrorDescription() throws Exception {
        BaseMessageReciver refused = new BaseMessageReciver();
        // A description in the error block replaces the top-level message.
        refused.readFromJson(new JSONObject("{\"state\":false,\"message\":\"failed\",\"error\":{\"description\":\"Please sign in first\"}}"));
        assertFalse(refused.state);
        assertEquals("Please sign in first", refused.message);

        // An error block without a description leaves the message; a reply without state is a failure.
        BaseMessageReciver plain = new BaseMessageReciver();
        plain.readFromJson(new JSONObject("{\"message\":\"busy\",\"error\":{}}"));
        assertFalse(plain.state);
        assertFalse(plain.more);
        assertEquals("busy", plain.message);
        // A reply without time still gets a non-empty time.
        assertFalse(plain.time.isEmpty());
    }
}
