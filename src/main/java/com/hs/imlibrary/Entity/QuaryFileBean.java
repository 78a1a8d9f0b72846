/*
 * Holds two int values, a chunk count and a return code, each reading zero until its setter is
 * called.
 */
package com.hs.imlibrary.Entity;

public class QuaryFileBean {
    private int chunkCount;

    public int getChunkCount() {
        return chunkCount;
    }

    public void setChunkCount(int chunkCount) {
        this.chunkCount = chunkCount;
    }

    private int retCode;

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }
}
