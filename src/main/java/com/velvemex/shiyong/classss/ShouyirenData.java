/*
 * Holds the ShouYiPerson list under result.
 */
package com.velvemex.shiyong.classss;

import java.util.List;

public class ShouyirenData {
    private List<ShouYiPerson> result;

    public List<ShouYiPerson> getResult() {
        return result;
    }
}
