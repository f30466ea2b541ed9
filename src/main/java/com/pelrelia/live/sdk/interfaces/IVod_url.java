/*
 * Empty marker type that bounds the second type parameter of ILiveRoomDetail.
 */
package com.pelrelia.live.sdk.interfaces;

public interface IVod_url {
}
