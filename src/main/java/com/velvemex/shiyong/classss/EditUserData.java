/*
 * Mutable holder for one DataBody. The field stays null until setDataBody is called.
 */
package com.velvemex.shiyong.classss;

public class EditUserData {
    private DataBody dataBody;

    public DataBody getDataBody() {
        return dataBody;
    }

    public void setDataBody(DataBody dataBody) {
        this.dataBody = dataBody;
    }
}
