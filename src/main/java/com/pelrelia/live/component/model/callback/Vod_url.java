package com.pelrelia.live.component.model.callback;

import com.pelrelia.live.sdk.interfaces.IVod_url;

/**
 * Recorded-file type of a room detail; the recorded addresses themselves come as plain strings.
 */
public class Vod_url implements IVod_url {
}
