package com.dralania.model;

/** One step of a question's handling (received, passed on, answered ...). */
public interface IPoliticsProgress extends IPoliticsDetail {
    /**
     * The step's text, shown under the progress header on the detail page.
     */
    String getMessage();

    String getCreateTime_format();
}
