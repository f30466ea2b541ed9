/*
 * Shows a two-choice "more" menu for an item, either as an ActionSheet or as a
 * SimpleBottomSheetDialog, and opens a report dialog. Both menus use the same two titles in the
 * same order, block first and report second, so a listener can branch on position.
 * showReportDialog keeps one static report fragment and one controller across calls and only
 * updates the author id before each show.
 */
package com.ixnevex.newsmodule.utils;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.baoyz.actionsheet.ActionSheet;
import com.ixnevex.model.utils.ViewUtils;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.SimpleBottomSheetDialog;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.lanmelor.controler.LanmeLorJuBaoController;
import com.lanmelor.details.ReportDialogFragment;

public class BaoLiaoItemMoreHandler {

    /**
     * Built on the first showReportDialog call and then reused. Its main colour is read from the
     * server config only at that first call.
     */
    private static ReportDialogFragment mReportDialogFragment;
    private static LanmeLorJuBaoController juBaoController;

    public static void showMoreAction(Context context, ActionSheet.ActionSheetListener actionSheetListener) {

        String[] titles = new String[2];
        titles[0] = context.getResources().getString(R.string.block_baoliao_item);
        titles[1] = context.getResources().getString(R.string.jubaolable);

        // The host activity is looked up from the context and cast to FragmentActivity, because
        // the sheet is shown through its support fragment manager. A host that is not a
        // FragmentActivity makes the cast throw.
        ActionSheet.createBuilder(ViewUtils.searchTintContextHostActivity(context),
                ((FragmentActivity) ViewUtils.searchTintContextHostActivity(context)).getSupportFragmentManager())
                .setCancelButtonTitle(context.getResources().getString(R.string.cancel))
                .setOtherButtonTitles(titles).setCancelableOnTouchOutside(true)
                .setListener(actionSheetListener)
                .show();
    }


    public static void showMoreAction(Context context, SimpleBottomSheetDialog.ItemClickListener itemClickListener) {

        String[] titles = new String[2];
        titles[0] = context.getResources().getString(R.string.block_baoliao_item);
        titles[1] = context.getResources().getString(R.string.jubaolable);

        new SimpleBottomSheetDialog(context, itemClickListener).show(titles);
    }


    /**
     * The fragment is shown with its class name as tag, and the same instance is used every time.
     */
    public static void showReportDialog(Context context, String id, FragmentManager fragmentManager) {
        if (juBaoController == null) {
            juBaoController = new LanmeLorJuBaoController();
        }
        if (mReportDialogFragment == null) {
            int mainColor = AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor();
            mReportDialogFragment = ReportDialogFragment.newInstance(mainColor);
            mReportDialogFragment.setJuBaoController(juBaoController, true);
        }
        // Set on every call, so the reused fragment always reports the id passed most recently.
        mReportDialogFragment.setAuthorId(id);
        mReportDialogFragment.show(fragmentManager, ReportDialogFragment.class.getName());
    }

}
