/*
 * Concrete result type carrying a MsgNoteItem list, usable as a parse target.
 */
package com.pelrelia.msg;

import com.ixnevex.model.DataResultModel;

import java.util.List;

public class MsgNoteResult extends DataResultModel<List<MsgNoteItem>> {

}
