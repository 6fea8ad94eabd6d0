package com.velvemex.shiyong.adapters;

import android.content.Context;

import java.util.List;

/**
 * The pictures of a posted comment: the same grid as a comment being written, fed with addresses.
 */
public class CommentGridViewAdapter extends CommentImageGridViewAdapter {

    public CommentGridViewAdapter(Context context, List<String> list) {
        super(context, list);
    }
}
