/*
 * Row holder for a micro-live entry with one shown image. setItemData shows the sub layout with
 * the first URL of data.getImage() and stores the Lives item on the image view as a tag. Tapping
 * the image reads that tag back and opens all of the item's images in a gallery, starting at the
 * first. The gallery is a new type 2 ArticleItem holding a JSON array of src objects, titled from
 * the articleItem field inherited from the base holder.
 */
package com.ixnevex.newsmodule.activity.microlive;

import android.view.View;
import android.widget.ImageView;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.microlive.Lives;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import org.json.JSONArray;
import org.json.JSONObject;

public class MicroLiveDetailItemOneImgViewHolder extends MicroLiveDetailItemBaseViewHolder {

    public MicroLiveDetailItemOneImgViewHolder(View itemView, int Type) {
        super(itemView, Type);


        // Set once per holder. The listener reads the item tag from the latest bind, so a recycled
        // holder opens the current row's images.
        hamapiImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {


                    Lives data = null;
                    // A missing tag, or one that is not a Lives item, makes the tap do nothing.
                    if (v.getTag(R.id.fuckimage) != null && v.getTag(R.id.fuckimage) instanceof Lives) {
                        data = (Lives) v.getTag(R.id.fuckimage);
                    }


                    if (data != null) {

                        // An item with a null or empty image list opens nothing.
                        if (data.getImage() != null && data.getImage().size() > 0 && v.getContext() != null) {

                            JSONArray jsonArray = new JSONArray();

                            // All URLs are included even though only the first is shown; three
                            // URLs make a three-image gallery.
                            for (String url : data.getImage()) {
                                JSONObject object = new JSONObject();
                                object.put("src", url);
                                jsonArray.put(jsonArray.length(), object);

                            }
                            ArticleItem articleItem = new ArticleItem();
                            articleItem.setTitle(MicroLiveDetailItemOneImgViewHolder.this.articleItem != null ? MicroLiveDetailItemOneImgViewHolder.this.articleItem.getTitle() : "");
                            articleItem.setImage(jsonArray.toString());
                            articleItem.setType(2);

                            CatalogItem catalogItem = new CatalogItem();
                            // Start index 0 opens the gallery at the first image, whichever image
                            // was shown.
                            NewsItemClickUtils.OpenItemNewsHandle(v.getContext(), 2, articleItem, catalogItem, 0);

                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }




            }

        });

    }

    @Override
    public void setItemData(Lives data) {


        super.setItemData(data);

        // Must come after super.setItemData, which hides the sub layout.
        subLayout.setVisibility(View.VISIBLE);

        // Only the first bind of this holder registers the pre-draw sizer; later binds return at
        // once.
        setSubLayoutSize();


        // This row type has no video, so the play badge is hidden.
        center_play.setVisibility(View.GONE);
        hamapiImage.setVisibility(View.VISIBLE);
        hamapiImage.setTag(R.id.fuckimage, data);

        try {
            hamapiImage.defaultBackGroundColor = AppFactoryGlobalConfig.getDefaultImagLoadBackground();
            hamapiImage.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
            hamapiImage.setScaleType(ImageView.ScaleType.FIT_XY);
            // A null image list throws NullPointerException and an empty one throws
            // IndexOutOfBoundsException. Either is caught below and falls back to the default
            // image.
            hamapiImage.load(data.getImage().get(0));

        } catch (Exception e) {
            hamapiImage.setDefaultRes(true);
        }


    }


}
