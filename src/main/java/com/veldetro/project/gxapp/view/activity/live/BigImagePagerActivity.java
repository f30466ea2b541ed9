/*
 * Shows a swipeable full-screen gallery of images whose URLs arrive in the launching intent, with
 * a row of indicator dots below it. initView hides the title bar and wires the back button.
 * initData reads the start index and URL list, gives the list to an ImageAdapter, and attaches a
 * page listener that keeps the dots in step with the pager. It then jumps to the start page and
 * builds one dot per URL. The adapter loads each page's bitmap with Glide and sizes its ImageView
 * to the screen width, keeping the bitmap's aspect ratio.
 */
package com.veldetro.project.gxapp.view.activity.live;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.model.utils.MyUtils;
import com.veldetro.project.gxapp.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：查看大图界面
 */
public class BigImagePagerActivity extends BaseActivity implements View.OnClickListener{

        /**
         * Intent extra keys: an int page index and an ArrayList of image URLs; callers must put
         * extras under exactly these names.
         */
        public static final String INTENT_POSITION = "position";
        public static final String INTENT_IMGURLS = "imgurls";
        ArrayList<String> imgUrls;
        int startPos;
        ViewPager viewPager;
    /**
     * One dot view per URL, in the same order as the pager pages, so index i of this list is the
     * dot for page i.
     */
    private List<View> guideViewList = new ArrayList<View>();
    ImageView ivBigBack;
        LinearLayout guideGroup;
        MediaScannerConnection msc;
    @Override
    public void initView(){
            hideTitleBar();
            ivBigBack = (ImageView) findViewById(R.id.iv_big_back);
            ivBigBack.setOnClickListener(this);
    }
        @Override
        public void initData(){

            guideGroup = (LinearLayout) findViewById(R.id.guideGroup);
            viewPager = (ViewPager) findViewById(R.id.pager);
            // Defaults to page 0 when the caller sends no index.
            startPos = getIntent().getIntExtra(INTENT_POSITION, 0);
            // Null when the extra is absent; the adapter then keeps its empty list and
            // addGuideView returns early, giving an empty pager with no dots.
            imgUrls = getIntent().getStringArrayListExtra(INTENT_IMGURLS);

            ImageAdapter adapter = new ImageAdapter(this);
            adapter.setDatas(imgUrls);

            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Marks only the dot at the new page as selected; with 3 URLs and position 1
                    // the dots become unselected, selected, unselected.
                    for (int i = 0; i < guideViewList.size(); i++) {
                        guideViewList.get(i).setSelected(i == position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // The dots do not exist yet at this point, so the initial highlight comes from
            // startIndex inside addGuideView rather than from the page listener.
            viewPager.setCurrentItem(startPos);

            addGuideView(guideGroup, startPos, imgUrls);
        }
    private void addGuideView(LinearLayout pointGroup, int startIndex, ArrayList<String> datas) {
        // A null or empty list adds no dots and leaves guideViewList unchanged.
        if (datas == null || datas.size() <= 0) {
            return;
        }

        // 清空点点集合，添加点点
        guideViewList.clear();
        // Each dot takes its size from dimension resources and sits 10 raw pixels (not dp) right
        // of the previous one.
        for (int i = 0; i < datas.size(); i++) {
            View view = new View(BigImagePagerActivity.this);
            view.setBackgroundResource(R.drawable.selector_guide_bg);
            // Only the dot at the starting page begins selected; the selector drawable shows the
            // selected state.
            view.setSelected(i == startIndex);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    getResources().getDimensionPixelSize(R.dimen.gudieview_width), getResources().getDimensionPixelSize(R.dimen.gudieview_heigh));
            params.setMargins(10, 0, 0, 0);

            // 需要注意时addView的时候要加入参数，否则无法按照
            pointGroup.addView(view, params);

            guideViewList.add(view);
        }
    }


    @Override
        protected int getLayout(){
            return R.layout.act_image_pager;
        }

        private class ImageAdapter extends PagerAdapter {

            private Context context;
            private LayoutInflater inflater;
            private List<String> datas = new ArrayList<String>();

            public ImageAdapter(Context context) {
                this.context = context;
                this.inflater = LayoutInflater.from(context);
            }

            /**
             * A null list is ignored, so the adapter keeps its empty list; a non-null list is
             * stored by reference, not copied.
             */
            public void setDatas(List<String> datas) {
                if(datas!=null)
                    this.datas = datas;
            }

            @Override
            public int getCount() {
                // Redundant guard: setDatas never stores null, so datas is always a list here.
                return datas==null ? 0 : datas.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The view is inflated with attachToRoot false so it can be added below at index
                // 0.
                View imageLayout = inflater.inflate(R.layout.item_pager_image, container, false);
                if(imageLayout!=null){
                    final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
                    String url = datas.get(position);
                    //加载网络图片
                    Glide.with(context)
                            .asBitmap()
                            .load(url)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    // The bitmap is loaded first, then the view height is derived
                                    // from it, so each page grows to its image's own proportions.
                                    int intrinsicHeight = resource.getHeight();
                                    int intrinsicWidth = resource.getWidth();
                                    ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                    ((FrameLayout.LayoutParams) params).gravity= Gravity.CENTER;
                                    // height = screenWidth * bitmapHeight / bitmapWidth,
                                    // multiplied before dividing to keep integer precision; a 1080
                                    // px screen width and an 800×600 bitmap give 1080 * 600 / 800
                                    // = 810. The context must be an Activity for this cast to
                                    // succeed.
                                    params.height = (MyUtils.getWidth((Activity)context) * intrinsicHeight) / intrinsicWidth;
                                    imageView.setLayoutParams(params);
                                    imageView.setImageBitmap(resource);
                                }
                            });


                    container.addView(imageLayout, 0);
                }
                // The returned layout is the page key that isViewFromObject compares and
                // destroyItem removes.
                return imageLayout;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view.equals(object);
            }

            /**
             * No adapter state is saved or restored; pages are rebuilt from the URL list.
             */
            @Override
            public void restoreState(Parcelable state, ClassLoader loader) {
            }

            @Override
            public Parcelable saveState() {
                return null;
            }
        }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the back arrow closes the screen; other clicks go just to the base class handler.
        if (v.getId() == R.id.iv_big_back) {
            finish();
        }
    }


}
