/*
 * Wraps a response that carries an error code, a success flag and two lists of
 * CareChoseTuijianBean, result and itemList, each with a plain getter and setter. Both lists stay
 * null until they are set, so callers should check before iterating.
 */
package com.velvemex.shiyong.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 功能描述： 关注文章精选返回已经关联的列表
 */
public class CareChoseTuijianData implements Serializable{

    private String errorCode;
    private List<CareChoseTuijianBean> result;
    private List<CareChoseTuijianBean> itemList;
    private boolean success;

    /**
     * Prints both lists through the lists' own toString, which calls each element's toString.
     */
    @Override
    public String toString() {
        return "CareChoseTuijianData{" +
                "errorCode='" + errorCode + '\'' +
                ", result=" + result +
                ", itemList=" + itemList +
                ", success=" + success +
                '}';
    }

    public List<CareChoseTuijianBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<CareChoseTuijianBean> itemList) {
        this.itemList = itemList;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }



    public List<CareChoseTuijianBean> getResult() {
        return result;
    }

    public void setResult(List<CareChoseTuijianBean> result) {
        this.result = result;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

}
