/*
 * Bottom-anchored dialog fragment where a logged-in user reports content, either by toggling
 * preset reasons in a list or by typing free text. The reason list is fetched through the
 * controller given to setJuBaoController and pushed into the adapter. Every row uses the fragment
 * as its click listener and carries its Report as the view tag. A row with id 0 swaps the main
 * layout for the input layout and raises the keyboard, while any other row toggles membership in
 * mSelectedList, which drives row colouring. Submit and send both check login, then call the
 * controller's submitReport with a progress dialog shown until the callback returns, and dismissal
 * clears the typed text and the selections.
 */
package com.lanmelor.details;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.utils.LoginUtils;
import com.ixnevex.reslib.view.SimpleDialog;
import com.lanmelor.controler.LanmeLorJuBaoController;
import com.lanmelor.details.been.BaseMode;
import com.lanmelor.details.been.report.Report;
import com.lanmelor.details.been.report.ReportMeta;
import com.lanmelor.details.been.report.ReportMode;

import java.util.ArrayList;
import java.util.List;

public class ReportDialogFragment extends DialogFragment implements View.OnClickListener {
    private View view;
    private View mainLayout;
    private View inputLayout;
    /**
     * Starts as an empty list so the adapter reports zero rows until setReportList replaces it
     * with fetched data.
     */
    private List<Report> reportList=new ArrayList<>();
    private MyAdapter adapter;
    private View mBack;
    private TextView mSend;
    private RecyclerView recyclerView;
    private EditText mEditText;
    private SimpleDialog simpleDialog;
    /**
     * Preset reasons the user has toggled on; contains and remove rely on Report's equals, so
     * duplicates of an equal Report count as one selection.
     */
    private List<Report> mSelectedList=new ArrayList<>();
    private Button submit;
    private InputMethodManager imm;
    private TextView mInputNumb;
    private LanmeLorJuBaoController juBaoController;
    /**
     * Read from the arguments in onCreateView; tints the submit button background, the send label
     * and the titles of selected rows.
     */
    private int mainColor;
    /**
     * Passed unchanged as the author argument of every submission; stays null if setAuthorId is
     * never called.
     */
    private String authorId;

    /**
     * onCreateView reads the colour back from these arguments under the "mainColor" key, so
     * instances are expected to come from this factory.
     */
    public static ReportDialogFragment newInstance(int mainColor) {
        ReportDialogFragment dialogFragment = new ReportDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mainColor", mainColor);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    /**
     * The list reference is replaced, not copied. The adapter exists only after onCreateView, so
     * it is notified only once the fragment is added; otherwise the new list is read when the
     * adapter is first created and again by the refresh in onResume.
     */
    public void setReportList(List<Report> list) {
        this.reportList = list;
        if (isAdded()) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setJuBaoController(LanmeLorJuBaoController controller){
        setJuBaoController(controller, false);
    }

    /**
     * isCriticism picks which list from the response meta fills the sheet: false uses getNumber,
     * true uses getTip_off. The fetch starts at once, so its callback may land before or after the
     * view exists, and setReportList copes with both. A response whose state is false leaves the
     * current list untouched.
     */
    public void setJuBaoController(LanmeLorJuBaoController controller,final boolean isCriticism){
        juBaoController=controller;
        juBaoController.getReportTypeList(new LanmeLorJuBaoController.GetJuBaoListListener<ReportMode>() {
            @Override
            public void getJuBaoDataResult(ReportMode result) {
                if(result.isState()){
                    if(!isCriticism){
                        setReportList(result.getData().getMeta().getNumber());
                    }else{
                        setReportList(result.getData().getMeta().getTip_off());
                    }
                }
            }

            @Override
            public void getJuBaoDataError(String error) {

            }
        }, ReportMode.class);
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Progress dialog shown while a submission is pending and dismissed in every callback
        // path.
        simpleDialog=new SimpleDialog(getActivity());
        mainColor = getArguments().getInt("mainColor");
        view = inflater.inflate(R.layout.report_action_sheet_layout, container, false);
        mainLayout = view.findViewById(R.id.mainLayout);
        inputLayout = view.findViewById(R.id.inputLayout);
        submit = view.findViewById(R.id.reportSubmit);
        // The button background must be a GradientDrawable shape in the layout for this cast to
        // hold; its fill is recoloured to mainColor.
        GradientDrawable gradientDrawable = (GradientDrawable) submit.getBackground();
        gradientDrawable.setColor(mainColor);
        submit.setBackground(gradientDrawable);
        submit.setOnClickListener(this);

        mEditText = view.findViewById(R.id.reportInputBox);
        mEditText.addTextChangedListener(new MyTextWatcher());
        mBack = view.findViewById(R.id.reportBack);
        mSend = view.findViewById(R.id.reportSend);
        mInputNumb = view.findViewById(R.id.inputNumb);
        mSend.setTextColor(mainColor);

        mSend.setOnClickListener(this);
        mBack.setOnClickListener(this);

        recyclerView = view.findViewById(R.id.sheetRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        // A fresh list on every view creation, so selections from an earlier view of this fragment
        // do not carry over.
        mSelectedList = new ArrayList<>();
        // Both keyboard helpers check this for null before use.
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog mDialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.report_action_sheet_layout);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        //窗口的属性的修改，宽高，以及位置等
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        //宽度撑满全屏
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        return mDialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every row on resume, picking up a list or selection that changed while the
        // fragment was not visible.
        adapter.notifyDataSetChanged();
    }

    /**
     * 关闭对话框时清空输入内容和已选项
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing here means the next showing starts with an empty input box and no highlighted
        // rows, including after a successful submit, which calls dismiss.
        mEditText.setText("");
        mSelectedList.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passes false so the keyboard is hidden using the activity's decor view token rather than
        // the edit text, which is being torn down with the view.
        hiddenKeyBroad(false);
    }

    @Override
    public void onClick(View v) {
        if (v==mBack){
            // The input layout is hidden at once, so for the 200 ms before the posted runnable
            // runs neither layout is visible.
            inputLayout.setVisibility(View.GONE);
            hiddenKeyBroad(true);
            //延时200ms再显示主布局
            mainLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mainLayout.setVisibility(View.VISIBLE);
                }
            }, 200);
        }else if(v==mSend){
            // Login is checked at click time for both send and submit. When logged out, a toast is
            // shown and the login flow starts, while the dialog stays open with its text and
            // selections intact.
            UserInfo userInfo=UserInfo.getUserInfo(getActivity());
            if(userInfo.isLogin()){
                send(userInfo.getUserid());
            }else {
                Utility.showToast(getActivity(),getString(R.string.please_login));
                LoginUtils.invokeLogin(getActivity());
            }
        }else if(v==submit){
            UserInfo userInfo=UserInfo.getUserInfo(getActivity());
            if(userInfo.isLogin()){
                submit(userInfo.getUserid());
            }else {
                Utility.showToast(getActivity(),getString(R.string.please_login));
                LoginUtils.invokeLogin(getActivity());
            }
        }else {
            // Any other clicked view is a list row, whose tag was set to its Report in
            // onBindViewHolder.
            Report report = (Report) v.getTag();
            //id为0表示“其他”，切换到手动输入
            if (report.getId() == 0) {
                mainLayout.setVisibility(View.GONE);
                inputLayout.setVisibility(View.VISIBLE);
                showKeyBroad();
            } else {
                // Toggles the reason in or out of the selection, then rebinds all rows so the
                // title colours match the new selection.
                if(mSelectedList.contains(report)){
                    mSelectedList.remove(report);
                }else {
                    mSelectedList.add(report);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 隐藏键盘
     */
    private void hiddenKeyBroad(boolean flag) {
        // flag true hides the keyboard using the edit text's window token; false uses the activity
        // decor view's token.
        if (imm != null) {
            if (flag) {
                imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
            } else {
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
            }
        }
    }

    /**
     * 延时100ms显示键盘
     */
    private void showKeyBroad() {
        if (imm != null) {
            mEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    imm.showSoftInput(mEditText, 0);
                }
            }, 100);
        }
    }

    private void submit(String userId) {
        // A report is sent only when the list is non-empty and at least one reason is selected;
        // otherwise the click has no effect.
        if(reportList.size()>0 && !mSelectedList.isEmpty()) {
            simpleDialog.show();
            // Builds comma-joined names and ids in selection order. For example, selecting id 3
            // "A" and then id 5 "B" gives names "A,B" and ids "3,5".
            StringBuilder ids=new StringBuilder();
            StringBuilder names=new StringBuilder();
            for (Report report:mSelectedList){
                names.append(report.getValue()).append(",");
            }
            for (Report report:mSelectedList){
                ids.append(report.getId()).append(",");
            }
            // Drops the trailing comma; the non-empty selection guard ensures there is at least
            // one character to delete.
            names.deleteCharAt(names.length()-1);
            ids.deleteCharAt(ids.length()-1);
            // The type argument is the literal "number" here and in send, whichever list
            // isCriticism chose.
            juBaoController.submitReport(names.toString(), ids.toString(),authorId,"number",userId,new LanmeLorJuBaoController.SubmitJuBaoListListener<BaseMode>() {
                @Override
                public void submitReportResult(BaseMode result) {
                    simpleDialog.dismiss();
                    // On success the fragment dismisses, which triggers onDismiss and clears the
                    // selection. On failure the dialog stays open and shows the server's error
                    // message.
                    if(result.isState()){
                        dismiss();
                        Utility.showToast(getActivity(),getString(R.string.report_success));
                    }else{
                        Utility.showToast(getActivity(),result.getError().getMessage());
                    }
                }

                @Override
                public void submitReportError(String error) {
                    // On a request error, only a toast is shown and the progress dialog hidden, so
                    // the selection remains for another attempt.
                    Utility.showToast(getActivity(), error);
                    simpleDialog.dismiss();
                }
            }, BaseMode.class);
        }
    }

    private void send(String userId) {
        // Emptiness is tested on the raw text, while the trimmed text is what gets sent.
        if(mEditText.getText().toString().length()>0){
            simpleDialog.show();
            // Free text goes in the names slot with id "0", the same id the list uses for its
            // manual-input row.
            juBaoController.submitReport(mEditText.getText().toString().trim(), "0",authorId,"number",userId,new LanmeLorJuBaoController.SubmitJuBaoListListener<BaseMode>() {
                @Override
                public void submitReportResult(BaseMode result) {
                    simpleDialog.dismiss();
                    if(result.isState()){
                        dismiss();
                        Utility.showToast(getActivity(),getString(R.string.report_send_success));
                    }else{
                        Utility.showToast(getActivity(),result.getError().getMessage());
                    }
                }

                @Override
                public void submitReportError(String error) {
                    simpleDialog.dismiss();
                    Utility.showToast(getActivity(), error);
                }
            }, BaseMode.class);

        }else{
            Utility.showToast(getActivity(),getString(R.string.report_please_input_content));
        }
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView enter;
        TextView title;

        MyViewHolder(View view) {
            super(view);
            enter = view.findViewById(R.id.enter);
            title = view.findViewById(R.id.title);
        }
    }


    class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.report_item_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // Selected rows use mainColor and others use the fixed grey 0xFF333333. The enter
            // arrow appears only on the id 0 row, and each bind refreshes the tag and listener,
            // since holders are reused across positions.
            Report report = reportList.get(position);
            if(mSelectedList.contains(report)){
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
            holder.itemView.setOnClickListener(ReportDialogFragment.this);
        }

        @Override
        public int getItemCount() {
            // Reads the current reportList, so replacing it in setReportList changes the row count
            // on the next notify.
            return reportList.size();
        }
    }

    class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the current length against 100, for example 37 typed characters display as
            // "37/100".
            mInputNumb.setText(mEditText.length()+"/100");
        }
    }
}
