package com.ixnevex.assembly.util;

/**
 * The request-signing helpers (sorted key/value strings and MD5) live in the user SDK's
 * StringSort; the app's own code reaches them under this name.
 */
public class StringSort extends com.pelrelia.app.user.utils.StringSort {
}
