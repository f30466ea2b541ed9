/*
 * Row type for the LiteOrm table foot_print that records a keyword, an integer type and a title,
 * together with the moment the record was built. Every field is marked NotNull and there are no
 * setters, so values are fixed at construction. The caller supplies _id, which has no getter.
 */
package com.veldetro.project.gxapp.model.database;

import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.Table;

@Table("foot_print")
public class FootPrint {
    @NotNull
    private int _id;
    @NotNull
    private String keyword;
    @NotNull
    private int type;
    @NotNull
    private String title;
    @NotNull
    private long timestr;


    public FootPrint(int _id, String keyword, int type, String title) {
        this._id = _id;
        this.keyword = keyword;
        this.type = type;
        this.title = title;
        // Stamped with wall-clock milliseconds when the object is created, not when it is saved.
        this.timestr = System.currentTimeMillis();
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public long getTimestr() {
        return timestr;
    }

    public String getKeyword() {
        return keyword;
    }


    @Override
    public String toString() {
        return "FootPrint{" +
                "_id=" + _id +
                ", keyword='" + keyword + '\'' +
                ", type=" + type +
                ", title='" + title + '\'' +
                ", timestr=" + timestr +
                '}';
    }
}
