/*
 * Selectable option: an attrName plus a chose flag. The flag is the only field changed locally,
 * through setChose.
 */
package com.velvemex.shiyong.classss;

public class Services {
    private String attrName;
    private boolean chose;

    public String getAttrName() {
        return attrName;
    }

    public boolean isChose() {
        return chose;
    }

    public void setChose(boolean chose) {
        this.chose = chose;
    }
}
