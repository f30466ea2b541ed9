/*
 * Presents a bottom sheet with a full-width list whose rows come from a caller-supplied
 * BaseAdaptor. The layout is inflated and wired in onCreate, which the dialog runs on its first
 * show, so setListAdaptor and setListviewBackgroundColor only reach the list after that point. The
 * title flag must be set before that first show to take effect. Tapping a row closes the sheet and
 * then forwards the tap to the listener from setItemClickListener; the close image only closes it.
 */
package com.ixnevex.newsmodule.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.adaptor.BaseAdaptor;
import com.ixnevex.newsmodule.R;

public class AudioVodRelativeBottomFragment<T>  extends BottomSheetDialog {
    public ListView  audio_bottom_list ;
    protected Context   mContext ;
    protected View contentView;
    public static final  int StreamMode=1 ;
     public static final  int AudioListMode=2 ;
     public  int mode = StreamMode ;
    protected AdapterView.OnItemClickListener listener ;
     protected  BaseAdaptor<T>  adaptor;

    public AudioVodRelativeBottomFragment(@NonNull Context context) {
        super(context);
        mContext = context ;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = LayoutInflater.from(mContext).inflate( R.layout.aappfactory_aduio_streamsheet,null);
        setContentView(contentView);
        // showTitle is read only here, in the one-time creation, so a value passed to show(View,
        // boolean) counts only if it was set before the first show.
        contentView.findViewById(R.id.frame_title).setVisibility(showTitle? View.VISIBLE :View.GONE);
        audio_bottom_list = Utility.findViewById(contentView,R.id.audio_bottom_list);
        audio_bottom_list.setHeaderDividersEnabled(false);
        audio_bottom_list.setDivider(null);
        audio_bottom_list.setFooterDividersEnabled(false);
        audio_bottom_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                   // The sheet is dismissed before the caller's listener runs, and with no
                   // listener set a tap just closes the sheet.
                   dismiss();
                   if(listener!=null){
                       listener.onItemClick(parent,view,position,id);
                   }

            }
        });
        contentView.setMinimumWidth(mContext.getResources().getDisplayMetrics().widthPixels);
        // Runs before every draw and resets the list's minimum width to the current screen width,
        // which differs after rotation; returning true lets the frame draw.
        audio_bottom_list.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                audio_bottom_list.setMinimumWidth(mContext.getResources().getDisplayMetrics().widthPixels);
                audio_bottom_list.requestLayout();
                return  true ;
            }
        });

        ((ImageView)Utility.findViewById(contentView,R.id.image_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public void   setItemClickListener(  AdapterView.OnItemClickListener listener){
           this.listener = listener ;
    }

    /**
     * Must be called after the sheet has been shown once, because audio_bottom_list is assigned in
     * onCreate.
     */
    public void   setListAdaptor(  BaseAdaptor<T>  adaptor){
        this.adaptor=adaptor ;
        audio_bottom_list.setAdapter( this.adaptor );
    }


    public void    show(View view ){
        // Dismissing first means a call on an open sheet closes it and shows it again.
        dismiss();
        int h = mContext.getResources().getDisplayMetrics().heightPixels ;
        show();
    }

    public void setListviewBackgroundColor(@ColorInt int color){
        // The list is null until onCreate has run, and in that case the color is not applied.
        if(audio_bottom_list!=null){
            audio_bottom_list.setBackgroundColor(color);
        }

    }
    boolean  showTitle ;
    /**
     * Stores the flag for onCreate; after the dialog has been created, a later value does not
     * change the title's visibility.
     */
    public void    show(View view , boolean showTitle ){
        this.showTitle = showTitle ;
        show();
    }


}
