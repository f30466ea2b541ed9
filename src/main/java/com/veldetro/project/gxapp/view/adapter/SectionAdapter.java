/*
 * Binds subscription-list rows in a RecyclerView and builds the section index a sidebar uses to
 * jump between groups. onBindRecycleViewHolder fills each row from an AllMatrixBean, shows the
 * subscribe state, and forwards taps to an AdapterClickListener. getSections walks all items once,
 * grouping runs of equal headers and "top" items into sections. It also fills two lookup tables
 * that getPositionForSection and getSectionForPosition read. Those lookups are only valid after
 * getSections has run.
 */
package com.veldetro.project.gxapp.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.camnter.easyrecyclerview.adapter.EasyRecyclerViewAdapter;
import com.camnter.easyrecyclerview.holder.EasyRecyclerViewHolder;
import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.model.beans.AllMatrixBean;
import com.veldetro.project.gxapp.model.utils.ImageTools;
import com.veldetro.project.gxapp.view.sidebar.EasyImageSection;
import com.veldetro.project.gxapp.view.sidebar.EasyRecyclerSectionIndexer;
import com.veldetro.project.gxapp.view.sidebar.EasySection;

import java.util.ArrayList;
import java.util.List;

public class SectionAdapter extends EasyRecyclerViewAdapter implements EasyRecyclerSectionIndexer<EasySection> {
    /**
     * Sections in sidebar order; an index into this list is the section number used by both lookup
     * tables.
     */
    private List<EasySection> easySections;
    /**
     * sectionOfPosition maps adapter position to section number, and positionOfSection maps
     * section number to its first position. Both stay null until getSections first runs.
     */
    private SparseIntArray sectionOfPosition, positionOfSection;
    private Context context;
    /**
     * Both click handlers call this without a null check, so setAdapterClickListener must be
     * called before the user can tap a row.
     */
    private AdapterClickListener adapterClickListener;


    public SectionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int[] getItemLayouts() {
        return new int[] {R.layout.item_image_section};
    }

    /**
     * Always 0, which selects the single layout returned by getItemLayouts.
     */
    @Override
    public int getRecycleViewItemType(int position) {
        return 0;
    }

    @Override
    public void onBindRecycleViewHolder(EasyRecyclerViewHolder holder, final int position) {
        final AllMatrixBean infoBean = (AllMatrixBean) this.getItem(position);

        // A null item leaves the recycled row showing whatever it held before.
        if(infoBean == null) return;
        TextView tvHeader = holder.findViewById(R.id.section_header_tv);
        ImageView image = holder.findViewById(R.id.section_iv);
        TextView name = holder.findViewById(R.id.section_name_tv);
        TextView title = holder.findViewById(R.id.title);
        TextView tvRead = holder.findViewById(R.id.tv_read);
        RelativeLayout layout = holder.findViewById(R.id.re_layout);

        // An empty or null nickname falls back to a fixed placeholder text; the description below
        // does the same.
        if(!TextUtils.isEmpty(infoBean.getUserNickName())){
            name.setText(infoBean.getUserNickName());
        }else
            name.setText("暂无");

        if(!TextUtils.isEmpty(infoBean.getDescription())){
            title.setText(infoBean.getDescription());
        }else
            title.setText("暂无");

        ImageTools.displayCircleImage(infoBean.getUserImage(),image,R.mipmap.default_logo);


        // Only the first row has its header made visible here. For later rows, visibility is left
        // to setHeaderLogic, and setHeader gives an override the show-or-hide step.
        if (position == 0) {
            tvHeader.setVisibility(View.VISIBLE);
            tvHeader.setText(infoBean.getHeader());
        }

        // The subscribed state and the unsubscribed state each set text, colour and background
        // together, so a recycled row never mixes the two styles.
        if(infoBean.isAttention()){
            tvRead.setText("已订阅");
            tvRead.setTextColor(context.getResources().getColor(R.color.gray_light));
            tvRead.setBackgroundResource(R.drawable.shape_gray_45);
        }else {
            tvRead.setText("+订阅");
            tvRead.setTextColor(context.getResources().getColor(R.color.blue_middle));
            tvRead.setBackgroundResource(R.drawable.shape_blue_middle_45);
        }

        // Both listeners capture the position bound at this moment and pass it to the callback.
        tvRead.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                adapterClickListener.Subscribe(position);
            }
        });

        layout.setOnClickListener(new View.OnClickListener() {

                                      @Override
                                      public void onClick(View v) {
                                          adapterClickListener.onItemClick(position);
                                      }
                                  }
        );

        if (position > 0) {
            setHeaderLogic(infoBean, tvHeader, holder, position);
        }
    }

    // 扩展逻辑: hook for subclasses, does nothing by default
    public void setHeaderLogic(AllMatrixBean infoBean, TextView tvHeader, EasyRecyclerViewHolder holder, int position) {

    }

    /**
     * When isImageSection is true, shows the header with the given text. Otherwise it uses GONE,
     * so the header takes no space in the row.
     */
    public void setHeader(boolean isImageSection, TextView tvHeader, String header) {
        if (isImageSection) {
            tvHeader.setText(header);
            tvHeader.setVisibility(View.VISIBLE);
        } else {
            tvHeader.setVisibility(View.GONE);
        }
    }


    /**
     * Rebuilds every section from scratch in one pass. Example with items [top, "A", "A", "B"]:
     * item 0 opens image section 0; item 1 follows an image section and opens "A" as section 1;
     * item 2 matches "A" and stays in 1; item 3 opens "B" as section 2. The result is
     * positionOfSection {0→0, 1→1, 2→3} and sectionOfPosition {0→0, 1→1, 2→1, 3→2}.
     */
    @Override
    public List<EasySection> getSections() {
        this.resetSectionCache();
        int isize = this.getItemCount();
        // With no items, the freshly cleared empty list is returned and both tables stay empty.
        if (isize < 1) return easySections;
        for (int i = 0; i < isize; i++) {
            AllMatrixBean infoBean = (AllMatrixBean) this.getItem(i);
            String title = infoBean.getHeader();
            // Starts from the index of the last section added, or 0 when none exist yet.
            int section = easySections.size() == 0 ? 0 : easySections.size() - 1;
            if (infoBean.top) {
                // A top item always opens a new image section, except at position 0, where it
                // becomes section 0 without incrementing.
                if (i != 0) section += 1;
                positionOfSection.put(section, i);
                easySections.add(new EasyImageSection(infoBean.resId, this.getEasyImageSection(), i));
            } else {
                // Here sections already exist. A text item opens a new section right after an
                // image section, or when its header differs from the previous letter. A null
                // header or a null letter keeps the item in the current section.
                if (section < easySections.size()) {
                    boolean ret = easySections.get(section) instanceof EasyImageSection;
                    if (ret) {
                        easySections.add(new EasySection(title));
                        section += 1;
                        positionOfSection.put(section, i);
                    } else {
                        if (easySections.get(section).letter != null && title != null
                                && !easySections.get(section).letter.equals(title)) {
                            easySections.add(new EasySection(title));
                            section += 1;
                            positionOfSection.put(section, i);
                        }
                    }
                } else if (section == 0) {
                    if (!TextUtils.isEmpty(title)) {
                        easySections.add(new EasySection(title));
                        positionOfSection.put(section, i);
                    }
                }
            }
            // Every position is mapped, including those that did not open a section.
            sectionOfPosition.put(i, section);
        }
        return easySections;
    }

    /**
     * 调用getSections之前需要调用这个方法
     */
    private void resetSectionCache() {
        if (this.easySections == null) {
            this.easySections = new ArrayList<>();
        }
        if (this.easySections.size() > 0) {
            this.easySections.clear();
        }
        if (this.sectionOfPosition == null) {
            this.sectionOfPosition = new SparseIntArray();
        }
        if (this.sectionOfPosition.size() > 0) {
            this.sectionOfPosition.clear();
        }
        if (this.positionOfSection == null) {
            this.positionOfSection = new SparseIntArray();
        }
        if (this.positionOfSection.size() > 0) {
            this.positionOfSection.clear();
        }
    }

    @Override
    public int getPositionForSection(int section) {
        // SparseIntArray.get returns 0 for a key never stored, so an unknown section resolves to
        // position 0.
        return this.positionOfSection.get(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        // Likewise, a position never indexed resolves to section 0.
        return this.sectionOfPosition.get(position);
    }

    /**
     * Passed into every EasyImageSection that getSections creates. Because the method is public
     * and not final, a subclass can return a different value.
     */
    public int getEasyImageSection() {
        return 2602;
    }

    public interface AdapterClickListener{
        void Subscribe(int position);
        void onItemClick(int position);
    }

    public void setAdapterClickListener(AdapterClickListener adapterClickListener){
        this.adapterClickListener = adapterClickListener;
    }
}
