/*
 * Ad-results event tagged with the ad position id it answers.
 */
package com.ixnevex.model.eventbus.event;

import com.pelrelia.admode.IAdResults;

public class AfpCatalogEventResult extends BaseEvent<IAdResults>{

    public String positionId;

    public AfpCatalogEventResult(Object type) {
        super(type);
    }
}
