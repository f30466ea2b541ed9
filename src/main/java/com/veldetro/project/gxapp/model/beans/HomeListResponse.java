package com.veldetro.project.gxapp.model.beans;

/**
 * A page of a catalogue's items (api/content/list), e.g. the live rooms.
 */
public class HomeListResponse extends DataList<HomeListBean> {
}
