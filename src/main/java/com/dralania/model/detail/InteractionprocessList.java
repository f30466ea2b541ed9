/*
 * Plain data holder for one progress step of an interaction. It pairs an operation status and a
 * message with raw and preformatted creation times, and only getCreateTime_format is an interface
 * override.
 */
package com.dralania.model.detail;

import com.dralania.model.IPoliticsProgress;

import org.jetbrains.annotations.NotNull;

public class InteractionprocessList implements IPoliticsProgress {
    /**
     * Ids here are ints, while PoliticsListItem keeps its own id as a long.
     */
    private int id;
    private int interactionId;
    private String operationStatus;
    private String message;
    private String createTime;
    private String createTime_format;

    /**
     * Returns the stored string as set; no formatting of createTime happens here.
     */
    @NotNull
    @Override
    public String getCreateTime_format() {
        return createTime_format;
    }

    public void setCreateTime_format(String createTime_format) {
        this.createTime_format = createTime_format;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    public void setInteractionId(int interactionId) {
        this.interactionId = interactionId;
    }

    public int getInteractionId() {
        return this.interactionId;
    }

    public void setOperationStatus(String operationStatus) {
        this.operationStatus = operationStatus;
    }

    public String getOperationStatus() {
        return this.operationStatus;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return this.createTime;
    }

}
