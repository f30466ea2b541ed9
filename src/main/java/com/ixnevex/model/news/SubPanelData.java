package com.ixnevex.model.news;

import java.util.HashMap;

/**
 * The "data" of a successful sub-account (sub panel) reply, kept field by field as the server
 * sent it; passed on to the next screen as a Serializable.
 */
public class SubPanelData extends HashMap<String, Object> {
}
