/*
 * Unit test checking that makeItemTypeSpec packs mode 1 and size 2 into (1 << 24) + 2, and that
 * getMode and getSize recover each part.
 */
package com.ixnevex.newsmodule.utils;

import org.junit.Assert;
import org.junit.Test;

public class GridLayoutSpanCountUtilsTest {

    @Test
    public void testMakeItemTypeSpec() {
        int itemTypeSpec = GridLayoutSpanCountUtils.ItemTypeSpec.makeItemTypeSpec(1, 2);
        Assert.assertEquals(itemTypeSpec, (1 << 24) + 2);

        Assert.assertEquals(GridLayoutSpanCountUtils.ItemTypeSpec.getMode(itemTypeSpec), (1L << 24));
        Assert.assertEquals(GridLayoutSpanCountUtils.ItemTypeSpec.getSize(itemTypeSpec), 2);
    }
}
