package com.lanmelor.details.been.menufragmentlist;

/** A row of a self-media account's menu page list (an article of the account). */
public interface IMenuItemList {
    void setId(long id);

    long getId();

    void setType(int type);

    int getType();

    void setPublishDate_format(String publishDate_format);

    String getPublishDate_format();

    void setImage_counts(int imageCounts);

    int getImage_counts();

    void setUrl(String url);

    String getUrl();

    void setLogo(String logo);

    String getLogo();

    void setTitle(String title);

    String getTitle();
}
