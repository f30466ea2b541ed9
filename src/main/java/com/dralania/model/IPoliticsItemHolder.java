package com.dralania.model;

/** A list row that shows one question. */
public interface IPoliticsItemHolder {
    /**
     * Called with each question the row is to show.
     */
    void updateData(IPoliticsListItem data);
}
