/*
 * Declares no members; it carries only what BaseBeen provides.
 */
package com.ixnevex.newsmodule.fragment.baoliao.model.add;

public class MyTipoffArticleListReturnData extends BaseBeen {
}
