package com.velvemex.shiyong.utilss;

import com.velvemex.shiyong.classss.Bean;

import java.util.List;

/**
 * Selection of the colour and size choices: state 0 is the chosen one, 1 a choosable one.
 */
public class DataUtil {

    // Marks the item at position with state and makes every other item choosable again.
    public static List<Bean> updateAdapterStates(List<Bean> list, int state, int position) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setStates(i == position ? state : 1);
        }
        return list;
    }

    // Chooses the item named name, the others become choosable.
    public static List<Bean> setAdapterStates(List<Bean> list, String name) {
        for (Bean bean : list) {
            bean.setStates(name.equals(bean.getName()) ? 0 : 1);
        }
        return list;
    }

    public static List<Bean> clearAdapterStates(List<Bean> list) {
        for (Bean bean : list) {
            bean.setStates(1);
        }
        return list;
    }

}
