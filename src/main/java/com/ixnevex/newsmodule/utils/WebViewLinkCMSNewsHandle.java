/*
 * Turns a WebView link that carries one of two marker arguments into a native news item and opens
 * it. It reads type, title, articleid and logo from the URL, builds a fresh ArticleItem, and
 * passes it to NewsItemClickUtils.OpenItemNewsHandle. A true return means the link was handled;
 * false means it was not a usable native link.
 */
package com.ixnevex.newsmodule.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.utils.WebViewUtils;

import java.net.URLDecoder;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebViewLinkCMSNewsHandle {

    public static final String ARG1 = "tag=1";
    public static final String ARG2 = "isNative=true";

    public static boolean handleCMSNews(String url, Context context,ArticleItem articleItem,CatalogItem catalogItem) {
        // At least one marker must appear anywhere in the URL.
        if (!url.contains(ARG1) && !url.contains(ARG2)){
            return false;
        }
        // The type is the text after the first "type=" up to the next "&". For
        // "a?tag=1&type=5&title=T" that is "5".
        String[] split = url.split("type=");
        if (!(split.length > 1)) {
            return false;
        }

        String type = split[1];
        if (type.contains("&")) {
            type = type.split("&")[0];
        }

        Map parms = WebViewUtils.getUrlParms(url);

        int fromWhere = WebViewUtils.getNeedTokenTag(url);//数据来源

        String title = "";
        //标题
        if (url.split("title=").length > 1) {
            title = url.split("title=")[1];
        }

        title = title + "";
        if (title.contains("&")) {
            title = title.split("&")[0];
            try {
                title = URLDecoder.decode(title, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    title = URLDecoder.decode(title.replaceAll("%", "%25"), "utf-8");
                } catch (Exception e1) {
                    e1.printStackTrace();
                    return false;
                }
            }

        }

        //News ID
        String newsId = "";
        // The article id uses the same after-key, before-"&" rule but is never decoded.
        if (url.split("articleid=").length > 1) {
            newsId = url.split("articleid=")[1];
        }
        newsId = newsId + "";
        if (newsId.contains("&")) {
            newsId = newsId.split("&")[0];
        }

        ArticleItem newsItem = new ArticleItem();
        newsItem.setTitle(title);

        // "[0-9]*" also matches an empty string, so the emptiness check is what rejects an empty
        // type. A type containing any non-digit makes the method return false.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(type);
        int newsType;
        if (!TextUtils.isEmpty(type) && isNum.matches()){
            newsType = Integer.parseInt(type);
            newsItem.setType(newsType);
        } else {
            return false;
        }
        // The opened URL drops the markers but keeps their separators: "a?tag=1&type=5" becomes
        // "a?&type=5".
        newsItem.setUrl(url.replace(ARG1,"").replace(ARG2,""));

        //logo重新赋值
        if (parms != null && parms.containsKey("logo")) {
            String newLogo = (String) parms.get("logo");
            newsItem.setLogo(newLogo);
        }else if (articleItem != null){
            newsItem.setLogo(articleItem.getLogo());
        }

        // The link-news flag is false when no source article is given.
        newsItem.setLinkNews(articleItem != null && articleItem.isLinkNews());


        if (!TextUtils.isEmpty(newsId)) {
            newsItem.setId(Long.valueOf(newsId));
        }
        // Type 2 uses the overload without the data-source tag; all other types pass fromWhere.
        if (newsItem.getType() == 2) {
            NewsItemClickUtils.OpenItemNewsHandle(context, Integer.parseInt(type), newsItem, catalogItem);
        }else {
            NewsItemClickUtils.OpenItemNewsHandle(context, Integer.parseInt(type), newsItem, catalogItem,fromWhere);
        }

        return true;


    }

}
