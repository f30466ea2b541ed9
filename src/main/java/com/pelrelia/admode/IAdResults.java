/*
 * Source of ad results, given as a list of IAdResultItem.
 */
package com.pelrelia.admode;

import java.util.List;

public interface IAdResults {
    List<IAdResultItem> getAdResults();
}
