/*
 * Holds one private time string that has no accessors, so other code cannot read it directly.
 */
package com.velvemex.shiyong.bean;

import java.io.Serializable;

/**
 * 功能描述：预约的时间选择
 */
public class ChoseGridviewTime implements Serializable {

    private String times;  //服务时间

}
