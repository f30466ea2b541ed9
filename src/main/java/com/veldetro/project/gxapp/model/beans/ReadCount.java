package com.veldetro.project.gxapp.model.beans;


/**
 * The answer of api/content/read.
 */
public class ReadCount {
    private ReadCount.Data data;

    public ReadCount.Data getData() {
        return data;
    }

    public void setData(ReadCount.Data data) {
        this.data = data;
    }

    /**
     * Null when the answer has no data; reads is 0 when absent.
     */
    public static class Data {
        private int reads;

        public int getReads() {
            return reads;
        }

        public void setReads(int reads) {
            this.reads = reads;
        }
    }
}
