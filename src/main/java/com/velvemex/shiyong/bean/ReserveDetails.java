/*
 * Serializable set of private fields for one appointment's details, with no declared methods, so
 * nothing outside the class reads or writes them except through reflection.
 */
package com.velvemex.shiyong.bean;

import java.io.Serializable;

/**
 * 预约详情
 */


public class ReserveDetails implements Serializable {
    private String statusName;

    private String craftsmansUrl;
    private String services;
    private String servicesName;
    private String result;
    private String craftsmansName;
    private boolean success;
    private String message;
    private long orderId;
    private int shopId;
    private int number;
    private String shopName;
    private int status;
    private int ordersType;
    private long created;
}
