/*
 * One RecyclerView entry: view type, ComponentItem model, origin data string and two flags.
 */
package com.ixnevex.model.adaptor;

import com.ixnevex.model.component.ComponentItem;

public interface IRecyclerViewComponent {
    int getItemType();
    ComponentItem getComponentModel();
    String getComponentOriginData();
    boolean isFuckArticleItem();
    boolean isFuckComponent();
}
