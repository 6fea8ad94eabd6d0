package com.velvemex.shiyong.ui;

/**
 * FirmOrderActivity and PaySuccessfulActivity declare a field of this type but count down with
 * their own Timer and Handler, so they call nothing on it.
 */
public class CountDownTextViewHelper {
}
