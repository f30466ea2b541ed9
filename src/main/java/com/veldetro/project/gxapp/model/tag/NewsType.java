/*
 * Maps a news item's integer type code to the small mipmap icon drawn beside it, and tells whether
 * a type plays as video. The int overload and the HomeListBean overload work independently. Only
 * the bean overload looks at the live status text of items whose type is LIVE1.
 */
package com.veldetro.project.gxapp.model.tag;

import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.model.beans.HomeListBean;

import java.util.HashMap;
import java.util.Map;

//type类型 1：图文，3：直播，4：网页，5：视频

public class NewsType {

    public static final int WORD =  1;
    public static final int LIVE =  3;
    public static final int WEB =  4;
    public static final int VIDEO =  5;
    public static final int LIVE1=  15;
    public static final int SPECIAL=  8;

    /**
     * 获取图文标签（当前统一返回同一图标）
     * @return
     */
    public static int getTag(int type) {

        int tag;
        switch (type) {
            case WORD:
                tag = R.mipmap.zx;
                break;
            case VIDEO:
                tag = R.mipmap.v;
                break;
            case WEB:
                tag = R.mipmap.zx;
                break;
            case LIVE:
                tag = R.mipmap.icon_live;
                break;
            case LIVE1:
                tag = R.mipmap.icon_live;
                break;
            case SPECIAL:
                tag = R.mipmap.zt;
                break;
            default:
                tag = R.mipmap.v;
                break;
        }
        return R.mipmap.icon_xlgc;

    }

    /**
     * Status text to icon for LIVE1 items, built once through an anonymous HashMap subclass
     * initializer; all four listed statuses give the same icon.
     */
    static Map<String, Integer> MicroLiveIconMap = new HashMap<String, Integer>() {
        {
            put("直播预告", R.mipmap.icon_xlgc);
            put("正在直播", R.mipmap.icon_xlgc);
            put("直播结束", R.mipmap.icon_xlgc);
            put("直播回看", R.mipmap.icon_xlgc);
        }
    };

    /**
     * 获取图文标签
     * @param listBean
     * @return
     */
    public static int getTag(HomeListBean listBean) {
        switch (listBean.getType()) {
            case WORD:
                return R.mipmap.zx;
            case VIDEO:
                return R.mipmap.v;
            case WEB:
                return R.mipmap.zx;
            case SPECIAL:
                return R.mipmap.zt;
            case LIVE1:{
                // A null anywhere in the getAppCustomParams, getMovie, getLivetype chain falls
                // back to icon_live. So does a status absent from the map, whose null result fails
                // when unboxed to int inside this try.
                try {
                    return MicroLiveIconMap.get(listBean.getAppCustomParams().getMovie().getLivetype());
                }catch (Exception e){
                    return R.mipmap.icon_live;
                }
            }
            case LIVE:
                return R.mipmap.icon_live;
            // Any unlisted code, for example 2, shows the video icon.
            default:
                return R.mipmap.v;

        }

    }


    /**
     * 是视频
     * @param type
     * @return
     */
    public static boolean isVideo(int type) {
        // True for 3, 5 and 15; WORD, WEB, SPECIAL and any unknown code give false.
        return type == LIVE || type == VIDEO || type == LIVE1;
    }
}
