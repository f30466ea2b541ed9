/*
 * Catalog-item event that also names the ad position id it concerns.
 */
package com.ixnevex.model.eventbus.event;

import com.ixnevex.model.news.CatalogItem;

public class AfpCatalogEventInvoke extends BaseEvent<CatalogItem>{

    public String positionId;

    public AfpCatalogEventInvoke(Object type) {
        super(type);
    }
}
