/*
 * Holds one section title letter used to group items for a side index.
 */
package com.veldetro.project.gxapp.view.sidebar;

import androidx.annotation.NonNull;

/**
 * 分类标题池
 */
public class EasySection {

    // 分类标题，一般为A—Z
    public String letter;

    public EasySection(@NonNull String letter) {
        this.letter = letter;
    }

}
