/*
 * Success flag plus a StoreShouyiPersonList, which holds the ShouYiPerson records under result.
 */
package com.velvemex.shiyong.classss;

public class StoreShouyiPersonDatas {
    private boolean success;
    private StoreShouyiPersonList data;

    public boolean isSuccess() {
        return success;
    }

    public StoreShouyiPersonList getData() {
        return data;
    }
}
