/*
 * Reuses AbstractSpinerAdapter unchanged, with String as the item type.
 */
package com.velvemex.shiyong.adapters;

import android.content.Context;

public class NormalSpinerAdapter extends AbstractSpinerAdapter<String> {

    public NormalSpinerAdapter(Context context) {
        super(context);
    }
}
