/*
 * A plain Dialog that lists FeedBackBean items in an AllListView through a TypeAdapter. A tap
 * hands the bean at that position to DialogClickListener.type and then dismisses. The list is
 * fixed when the dialog is built. The listener is not null-checked, so it must be set before show.
 */
package com.veldetro.project.gxapp.view.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;

import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.model.beans.FeedBackBean;
import com.veldetro.project.gxapp.view.adapter.TypeAdapter;
import com.veldetro.project.gxapp.view.defindview.AllListView;

import java.util.List;

public class TypeDialog extends Dialog {

    private DialogClickListener dialogClickListener;
    AllListView lvType;
    public TypeDialog(@NonNull Context context, List<FeedBackBean> list) {
        super(context);
        View view= LayoutInflater.from(context).inflate(R.layout.dialog_type,null);
        setContentView(view);
        lvType=findViewById(R.id.lv_type);
        lvType.setAdapter(new TypeAdapter(list,context));
        lvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bean is read from the same list given to the adapter, so rows and beans line
                // up by position.
                dialogClickListener.type(list.get(position));
                dismiss();
            }
        });
    }

    public void setDialogClickListener(DialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    public interface DialogClickListener{
        void type(FeedBackBean key);
    }
}
