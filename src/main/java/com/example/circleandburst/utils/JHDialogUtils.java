package com.example.circleandburst.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.circleandburst.R;
import com.example.circleandburst.adapter.JHSingleChoiceDialogAdapter;
import com.example.circleandburst.bean.burst.JHBurstColumnBean;

import java.io.File;
import java.util.List;

public class JHDialogUtils {

    public interface OnISingleChoiceListener {
        /**
         * position is the index in the list given to showSingleChoiceList.
         */
        void onItem(JHBurstColumnBean.DataBean.CatalogBean catalogBean, int position);
    }

    /** Shows one picture (a network address or a local path) full size; a tap closes it. */
    public static void showImageDialog(Context context, String url) {
        // Full-screen black theme with no title, so the picture covers the whole screen.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View view = LayoutInflater.from(context).inflate(R.layout.jh_dialog_show_image, null);
        ImageView imImg = view.findViewById(R.id.im_img);
        // An existing local file takes priority. Anything else, null included, goes to the network
        // loader.
        if (url != null && new File(url).exists()) {
            JHGlideUtils.LoadImageWithLocation(imImg, url);
        } else {
            JHGlideUtils.loadNetImg(imImg, url);
        }
        // A tap anywhere on the view, not just the picture, closes the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /** Shows and returns a loading dialog with the message (none when empty). */
    public static AlertDialog loadingDialog(Context context, String msg, boolean cancelable) {
        View view = LayoutInflater.from(context).inflate(R.layout.jh_dialog_loading, null);
        TextView tvMsg = view.findViewById(R.id.tv_loading_msg);
        if (TextUtils.isEmpty(msg)) {
            tvMsg.setVisibility(View.GONE);
        } else {
            tvMsg.setText(msg);
        }
        // The back button follows cancelable, but touching outside never closes it. When
        // cancelable is false, only the caller can dismiss the returned dialog.
        AlertDialog dialog = new AlertDialog.Builder(context).setView(view).setCancelable(cancelable).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /** A list of catalogues to pick one from; picking closes the dialog. */
    public static AlertDialog showSingleChoiceList(Context context, final List<JHBurstColumnBean.DataBean.CatalogBean> list,
                                                   final OnISingleChoiceListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.jh_dialog_single_choice, null);
        ListView lvList = view.findViewById(R.id.lv_dialog_list);
        JHSingleChoiceDialogAdapter adapter = new JHSingleChoiceDialogAdapter(context);
        // list.get(position) below assumes the adapter shows this same list in the same order.
        adapter.setListData(list);
        lvList.setAdapter(adapter);
        // There are no buttons, so only picking an item or pressing back closes it.
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The dialog closes first and the listener runs after. With a null listener,
                // picking just closes it.
                dialog.dismiss();
                if (listener != null) {
                    listener.onItem(list.get(position), position);
                }
            }
        });
        dialog.show();
        return dialog;
    }
}
