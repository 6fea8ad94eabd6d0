/*
 * Shows picked image paths as square thumbnails in a grid, where a null entry stands for an
 * add-image tile drawn from a bundled drawable. update swaps in a new list and adds or removes the
 * leading null against a limit of imageNumber pictures, flipping isAddData to remember whether the
 * tile is there. Each cell is a plain ImageView sized from the width that ImageUtils reports.
 */
package com.velvemex.shiyong.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velvemex.shiyong.R;
import com.velvemex.shiyong.utilss.ImageUtils;

import java.util.LinkedList;

public class UploadImageAdapter extends BaseAdapter {
    private Context context;
    private LinkedList<String> imagePathList;
    /**
     * True while the list is taken to carry the leading null add tile; update flips it when it
     * removes or restores that tile.
     */
    private boolean isAddData=true;
    /**
     * Limit on pictures. A list of imageNumber plus one entries means the limit has been reached
     * with the add tile still at the front.
     */
    private int imageNumber=10;
    public UploadImageAdapter(Context context,LinkedList<String> addList) {
        super();
        this.context = context;
        imagePathList = addList;
    }

    /**
     * With the tile present and the list at 11 entries, the first element is removed, leaving 10
     * paths and no tile. While the tile is absent, the next call puts a null back at the front
     * regardless of size. The list is kept by reference, so these edits also change the caller's
     * list.
     */
    public void update(LinkedList<String> list) {
        imagePathList = list;
        if(isAddData) {
            if(list.size() == imageNumber+1){
                imagePathList.removeFirst();
                isAddData=false;
            }
        } else {

            imagePathList.addFirst(null);
            isAddData=true;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imagePathList == null ? 0 : imagePathList.size();
    }

    @Override
    public Object getItem(int position) {
        return imagePathList == null ? null:imagePathList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = null;
        if (convertView == null) {
            imageView = new ImageView(context);
            // The side length uses integer division: a width of 1080 gives 1080/5 - 5 = 211
            // pixels, and the thumbnail below is decoded at the same size.
            imageView.setLayoutParams(new AbsListView.LayoutParams(ImageUtils.getWidth(context)/5-5,ImageUtils.getWidth(context)/5-5));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            convertView = imageView;
        } else {
            imageView = (ImageView) convertView;
        }
        // A null entry is the add tile. Any other entry is a file path decoded into a thumbnail on
        // every bind, including rebinds of a reused cell.
        if (getItem(position) == null) {
            imageView.setImageResource(R.drawable.upload);
        } else {
            Bitmap bm = ImageUtils.getImageThumbnail((String) getItem(position), ImageUtils.getWidth(context)/5-5, ImageUtils.getWidth(context)/5-5);
            imageView.setImageBitmap(bm);
        }
        return convertView;
    }
}
