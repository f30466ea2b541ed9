/*
 * PopupWindow version of the report reason sheet. It inflates the action sheet layout, tints the
 * submit button with mainColor, and lists reasons through an adapter that uses the popup as every
 * row's click listener. Tapping the id 0 row calls OnReportClickListener.openInputBox, and tapping
 * any other row toggles it in chosed, which colours the row titles. reportList has no initial
 * value, so setReportList must run before the RecyclerView lays out, because getItemCount reads
 * its size.
 */
package com.lanmelor.details;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.newsmodule.R;
import com.lanmelor.details.been.report.Report;

import java.util.ArrayList;
import java.util.List;

public class ReportPopupWindow extends PopupWindow implements View.OnClickListener {
    private List<Report> reportList;
    /**
     * Selected reasons; membership uses Report's equals, and the list lives for the lifetime of
     * the popup.
     */
    private List<Report> chosed;
    private Context context;
    private int mainColor;
    private MyAdapter adapter;
    private Button submit;
    private OnReportClickListener reportClickListener;
    private LayoutInflater layoutInflater;
    private View view;
    private RecyclerView recyclerView;

    public void setReportList(List<Report> list) {
        this.reportList = list;
        adapter.notifyDataSetChanged();
    }

    public interface OnReportClickListener {
        void openInputBox();
    }

    public ReportPopupWindow(Context mContext, int mainColor, @NonNull OnReportClickListener onReportClickListener) {
        super(mContext);
        this.context = mContext;
        this.mainColor = mainColor;
        this.reportClickListener = onReportClickListener;
        chosed = new ArrayList<>();
        layoutInflater = LayoutInflater.from(context);
        initView();
    }

    private void initView() {
        layoutInflater = LayoutInflater.from(context);
        view = layoutInflater.inflate(R.layout.report_action_sheet_layout, null);
        setContentView(view);
        submit = view.findViewById(R.id.reportSubmit);
        GradientDrawable gradientDrawable = (GradientDrawable) submit.getBackground();
        gradientDrawable.setColor(mainColor);
        submit.setBackground(gradientDrawable);
        recyclerView = view.findViewById(R.id.sheetRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        // Full width and content height, with focusable and outside-touchable set alongside a
        // background drawable so taps outside can close the popup.
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
        setAnimationStyle(R.style.take_report_anim);
    }

    /**
     * 展示弹窗
     */
    public void showReportWindow(@NonNull View view) {
        // Anchored to the bottom centre of the window that holds the given view, with no offset;
        // the view supplies only the window.
        this.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView enter;
        TextView title;

        MyViewHolder(View view) {
            super(view);
            enter=view.findViewById(R.id.enter);
            title=view.findViewById(R.id.title);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == submit) {

        } else {
            // Any view other than submit is a list row whose tag holds its Report.
            Report report = (Report) v.getTag();
            //id为0表示“其他”，打开输入框
            if (report.getId() == 0) {
                reportClickListener.openInputBox();
            } else {
                // Toggles selection, then rebinds every row so title colours follow chosed.
                if(chosed.contains(report)){
                    chosed.remove(report);
                }else {
                    chosed.add(report);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyViewHolder(layoutInflater.inflate(R.layout.report_item_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // Selected rows use mainColor and others use grey 0xFF333333, and only the id 0 row
            // shows the enter arrow. Tag and listener are rebound each time because holders are
            // reused.
            Report report = reportList.get(position);
            if(chosed.contains(report)){
                holder.title.setTextColor(mainColor);
            }else {
                holder.title.setTextColor(0xFF333333);
            }
            if (report.getId() == 0) {
                holder.enter.setVisibility(View.VISIBLE);
            } else {
                holder.enter.setVisibility(View.GONE);
            }
            holder.title.setText(report.getValue());
            holder.itemView.setTag(report);
            holder.itemView.setOnClickListener(ReportPopupWindow.this);
        }

        @Override
        public int getItemCount() {
            return reportList.size();
        }
    }
}
