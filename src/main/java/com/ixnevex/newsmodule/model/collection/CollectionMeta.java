package com.ixnevex.newsmodule.model.collection;

/**
 * One collected item: its collection id, the source (1 article, 3/4 catalog types, 6 a column)
 * with the source id, and what the list shows.
 */
public class CollectionMeta {

    private int id;
    /**
     * source_id is a long while id is an int; the collection id and the collected item's id are
     * different numbers.
     */
    private long source_id;
    private int source;
    /**
     * type is separate from source; both are stored as given, unchecked.
     */
    private int type;
    private String title;
    private String logo;
    private String summary;
    private String url;
    /**
     * Kept as the server's text, not parsed into a date.
     */
    private String created_at;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getSource_id() {
        return source_id;
    }

    public void setSource_id(long source_id) {
        this.source_id = source_id;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
