/*
 * Decides whether a section header is shown above each AllMatrixBean row by comparing the row with
 * the item just before it.
 */
package com.veldetro.project.gxapp.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.camnter.easyrecyclerview.holder.EasyRecyclerViewHolder;
import com.veldetro.project.gxapp.model.beans.AllMatrixBean;

public class CircleImageSectionAdapter extends SectionAdapter{
    private Context context;

    public CircleImageSectionAdapter(Context context){
        super(context);
    }
    @Override
    public void setHeaderLogic(AllMatrixBean news,TextView headerTextView,EasyRecyclerViewHolder viewHolder,int position){
        // Despite its name, nextNews is the item at position - 1, the row above.
        AllMatrixBean nextNews= (AllMatrixBean) getItem(position-1);
        // The header is hidden only when the row above is not marked top and this row's header is
        // empty or equal to the one above. Otherwise it is shown with this row's header text, so a
        // run of equal headers shows its label once.
        if(!nextNews.top&&(TextUtils.isEmpty(news.getHeader())||news.getHeader().equals(nextNews.getHeader()))){
            setHeader(false,headerTextView,null);
        }else{
            setHeader(true,headerTextView,news.getHeader());
        }
    }
    @Override
    public int getEasyImageSection(){
        return 2602;
    }



}
