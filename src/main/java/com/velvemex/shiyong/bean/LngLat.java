/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.velvemex.shiyong.bean;

public class LngLat {
}
