/*
 * Serializable type with no fields, so serialising it carries no data.
 */
package com.velvemex.shiyong.classss;

import java.io.Serializable;

public class MyCommentData implements Serializable {
}
