/*
 * Declares no members of its own; all state comes from NewBaseBeen.
 */
package com.ixnevex.newsmodule.fragment.baoliao.model.add;

public class SubmitRevelationReturnData extends NewBaseBeen {
}
