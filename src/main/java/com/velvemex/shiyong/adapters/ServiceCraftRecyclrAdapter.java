/*
 * Binds ShouYiPerson entries into item_serviceforcft_recyclr rows of a RecyclerView. Each row
 * shows a round picture, the name and, when there is a score, a small star bar. The list and the
 * context come from the constructor. The context drives the Glide loads, while inflation uses the
 * parent's context. The picture is the first ';'-separated URL, and the score uses the same
 * half-step mapping as RvAdapter, hiding the bar when the result is 0.
 */
package com.velvemex.shiyong.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.classss.ShouYiPerson;
import com.velvemex.shiyong.ui.RatingBar;
import com.velvemex.shiyong.ui.RoundImageView3;

import java.util.List;

public class ServiceCraftRecyclrAdapter extends RecyclerView.Adapter<ServiceCraftRecyclrAdapter.ViewHolder> {
    private List<ShouYiPerson> cftData;
    private Context context;

    public ServiceCraftRecyclrAdapter(List<ShouYiPerson> cftData, Context context) {
        this.cftData=cftData;
        this.context=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row its layout params and
        // leaves attachment to the RecyclerView.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_serviceforcft_recyclr,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ShouYiPerson shouYiPerson=cftData.get(position);
        String craftsmanUrl=shouYiPerson.getCraftsmanUrl();
        // A null or empty URL loads nothing, and the recycled image view is cleared of any
        // earlier request and image.
        if (craftsmanUrl!=null&&!"".equals(craftsmanUrl)){
            String[] urls=craftsmanUrl.split(";");
            // For "x.png;y.png" the first entry "x.png" is loaded into the round image view.
            if (urls!=null&&urls.length>0){
                Glide.with(context).load(urls[0]).into(holder.service_craft_image);
            }else {
                Glide.with(context).load(craftsmanUrl).into(holder.service_craft_image);
            }
        }else {
            Glide.with(context).load((String) null).into(holder.service_craft_image);
        }
        holder.service_craft_name.setText(shouYiPerson.getCraftsmanName());
        //处理评分
        float ask = shouYiPerson.getStar();
        float start = 0.0f;
        // A non-integer between n and n+1 maps to n.5, and whole numbers 1 to 5 stay unchanged:
        // 0.3 gives 0.5 and 2.0 gives 2.0. Negatives and values over 5 give 0.
        if (ask != 0.0f) {
            if (ask > 0.0f && ask < 1.0f) {
                start = 0.5f;
            } else if (ask == 1.0f) {
                start = 1.0f;
            } else if (ask > 1.0f && ask < 2.0f) {
                start = 1.5f;
            } else if (ask == 2.0f) {
                start = 2.0f;
            } else if (ask > 2.0f && ask < 3.0f) {
                start = 2.5f;
            } else if (ask == 3.0f) {
                start = 3.0f;
            } else if (ask > 3.0f && ask < 4.0f) {
                start = 3.5f;
            } else if (ask == 4.0f) {
                start = 4.0f;
            } else if (ask > 4.0f && ask < 5.0f) {
                start = 4.5f;
            } else if (ask == 5.0f) {
                start = 5.0f;
            } else {
                start = 0.0f;
            }
        }
        // setStar runs only when the bar is shown, so a hidden bar keeps the stars from its
        // previous binding until it is shown again.
        if (start == 0) {
            holder.small_ratingbar_servicecraft.setVisibility(View.GONE);
        } else {
            holder.small_ratingbar_servicecraft.setVisibility(View.VISIBLE);
            holder.small_ratingbar_servicecraft.setStar(start);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return cftData==null?0:cftData.size();
    }

    /**
     * Holds the three views found once when a row is inflated, so they are reused whenever the row
     * is bound again.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        RoundImageView3 service_craft_image;
        TextView service_craft_name;
        RatingBar small_ratingbar_servicecraft;
        ViewHolder(View itemView) {
            super(itemView);
            service_craft_image=(RoundImageView3)itemView.findViewById(R.id.service_craft_image);
            service_craft_name=(TextView)itemView.findViewById(R.id.service_craft_name);
            small_ratingbar_servicecraft=(RatingBar)itemView.findViewById(R.id.small_ratingbar_servicecraft);
        }
    }
}
