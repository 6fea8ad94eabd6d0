/*
 * Flattens a list of headers, each followed by its own run of content rows, into one RecyclerView
 * position range. Subclasses supply the counts and create and bind both holder kinds. getItemCount
 * totals the positions. locate maps any flat position back to a header index and a row under it,
 * and both the view-type choice and binding rely on it.
 */
package com.velvemex.shiyong.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Two-level RecyclerView list: each header row is followed by its content rows, so positions run
 * header 0, its rows, header 1, its rows, ...
 */
public abstract class ClassAdapter<H extends RecyclerView.ViewHolder, C extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0, TYPE_CONTENT = 1;

    public abstract int getHeadersCount();

    public abstract int getContentCountForHeader(int headerPosition);

    public abstract H onCreateHeaderViewHolder(ViewGroup parent, int headerViewType);

    public abstract C onCreateContentViewHolder(ViewGroup parent, int contentViewType);

    public abstract void onBindHeaderViewHolder(H holder, int headerPosition);

    public abstract void onBindContentViewHolder(C holder, int headerPosition, int contentPositionForHeader);

    @Override
    public int getItemCount() {
        // Starts at the header count because every header takes one position itself. For example,
        // two headers with 2 and 3 rows give 2 + 2 + 3 = 7.
        int count = getHeadersCount();
        for (int i = 0; i < getHeadersCount(); i++) {
            count += getContentCountForHeader(i);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_HEADER : TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both create calls receive the internal type (0 or 1), not a type defined by the
        // subclass.
        return viewType == TYPE_HEADER ? onCreateHeaderViewHolder(parent, viewType) : onCreateContentViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        if (at[1] < 0) {
            onBindHeaderViewHolder((H) holder, at[0]);
        } else {
            onBindContentViewHolder((C) holder, at[0], at[1]);
        }
    }

    // {header, content row under it}, the content row being -1 for the header row itself
    private int[] locate(int position) {
        int header = 0;
        // Suppose header 0 holds 2 rows. Position 3 lies past it, so 3 - (2 + 1) = 0 under header
        // 1, giving {1, -1}, header 1 itself. Position 2 stays under header 0 as {0, 1}.
        while (position > getContentCountForHeader(header)) {
            position -= getContentCountForHeader(header) + 1;
            header++;
        }
        return new int[]{header, position - 1};
    }
}
