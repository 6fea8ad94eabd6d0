/*
 * Checks DataUtil's choice states on a list of beans where 1 means unselected and 0 selected, as
 * the assertions show.
 */
package com.velvemex.shiyong.utilss;

import static org.junit.Assert.assertEquals;

import com.velvemex.shiyong.classss.Bean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class DataUtilTest {

    private static String states(List<Bean> list) {
        StringBuilder states = new StringBuilder();
        for (Bean bean : list) {
            states.append(bean.getStates());
        }
        return states.toString();
    }

    @Test
    public void oneChoiceAtATimeAndClearing() {
        List<Bean> colors = new ArrayList<>();
        for (String name : new String[]{"红", "白", "黑"}) {
            Bean bean = new Bean();
            bean.setName(name);
            bean.setStates(1);
            colors.add(bean);
        }
        // From "111", choosing index 1 gives "101"; choosing index 2 then gives "110", index 1
        // going back to 1, so only one choice is held. Clearing resets all to 1, and selecting by
        // name "红" marks index 0.
        assertEquals("101", states(DataUtil.updateAdapterStates(colors, 0, 1)));
        assertEquals("110", states(DataUtil.updateAdapterStates(colors, 0, 2)));
        assertEquals("111", states(DataUtil.clearAdapterStates(colors)));
        assertEquals("011", states(DataUtil.setAdapterStates(colors, "红")));
    }

}
