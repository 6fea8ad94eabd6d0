package com.velvemex.shiyong.bean;

/**
 * An order's item as the order screens hand it to the rating screen: the same fields as
 * SshopsBeans, of which only image, itemId and name are set.
 */
public class SshopsBean extends SshopsBeans {
}
