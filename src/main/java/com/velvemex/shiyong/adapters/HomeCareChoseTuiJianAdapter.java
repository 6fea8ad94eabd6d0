/*
 * Binds a list of recommendation beans to ListView rows, each showing a photo, a name, a monthly
 * appointment count, a star rating, an address and a distance. getView inflates a row once, keeps
 * its child views in a ViewHolder stored as the view's tag, and refills them on every call. The
 * score is snapped to half-star steps before it reaches the RatingBar. The distance string, in
 * metres, becomes kilometres cut to one decimal. Rows are tinted only when the constructor taking
 * colorHex was used.
 */
package com.velvemex.shiyong.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.bean.CareChoseTuijianBean;
import com.velvemex.shiyong.ui.RatingBar;

import java.util.List;

/**
 * 说明：首页美容更多---精选推荐的适配器
 */

public class HomeCareChoseTuiJianAdapter extends BaseAdapter {

    private Context context;
    private List<CareChoseTuijianBean> list;

    private int type = 0;
    private int count = 0;
    /**
     * Hex digits without the leading '#', which getView adds before Color.parseColor; the
     * constructor taking an int leaves it empty, so those rows keep the layout's own background.
     */
    private String colorHex = "";//更多界面的背景色值

    public HomeCareChoseTuiJianAdapter(Context context, List<CareChoseTuijianBean> list, String colorHex) {
        this.context = context;
        this.list = list;
        this.colorHex = colorHex;
    }

    public HomeCareChoseTuiJianAdapter(Context context, List<CareChoseTuijianBean> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return list == null ? null : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when the ListView offers no recycled view; otherwise the cached
        // holder comes from the tag, so every view below must be set on each call or it keeps the
        // previous row's value.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so the root's layout params are not resolved against the
            // ListView.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_jingxuantuijian_listview_home, null);
            viewHolder.rel = (RelativeLayout) convertView.findViewById(R.id.retv_itemcolor);
            viewHolder.home_jingxuan_img = (ImageView) convertView.findViewById(R.id.home_tuijian_img);
            viewHolder.home_jingxuan_name = (TextView) convertView.findViewById(R.id.home_tuijian_name);
            viewHolder.home_jingxuan_yuyuecont = (TextView) convertView.findViewById(R.id.home_tuijian_yuyuecount);
            viewHolder.home_jingxuan_address = (TextView) convertView.findViewById(R.id.home_jingxuan_address);
            viewHolder.home_jingxuan_distance = (TextView) convertView.findViewById(R.id.home_jingxuan_distance);
            viewHolder.home_jingxuan_pingfen = (TextView) convertView.findViewById(R.id.home_jingxuan_pingfen);
            viewHolder.home_jingxuan_ratingBar = (RatingBar) convertView.findViewById(R.id.home_jingxuan_small_ratingbar);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (list != null && list.size() > 0) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // colorHex must be six (RRGGBB) or eight (AARRGGBB) hex digits.
            if (colorHex != null && !"".equals(colorHex)) {
                viewHolder.rel.setBackgroundColor(Color.parseColor("#" + colorHex));
            }

            Glide.with(context).load(list.get(position).getPhoto()).into(viewHolder.home_jingxuan_img);
            viewHolder.home_jingxuan_name.setText(list.get(position).getName());//商品名称
            viewHolder.home_jingxuan_yuyuecont.setText("月预约量 "+list.get(position).getAppointment()+"单");//月预约量
            // Snaps the score to half stars: a value strictly between whole numbers n and n+1
            // becomes n + 0.5, and a whole number from 1 to 5 stays as it is, so 3.2 and 3.8 both
            // give 3.5 while 4.0 gives 4.0; a score of 0, below 0 or above 5 leaves yiyuanB at 0.
            float pingfen = (float) list.get(position).getStar();
            float yiyuanB = 0;
            if (pingfen != 0) {
                if (pingfen > 0 && pingfen < 1) {
                    yiyuanB = 0.5f;
                } else {
                    if (pingfen == 1) {
                        yiyuanB = 1.0f;
                    } else {
                        if (pingfen > 1 && pingfen < 2) {
                            yiyuanB = 1.5f;
                        } else {
                            if (pingfen == 2) {
                                yiyuanB = 2.0f;
                            } else {
                                if (pingfen > 2 && pingfen < 3) {
                                    yiyuanB = 2.5f;
                                } else {
                                    if (pingfen == 3) {
                                        yiyuanB = 3.0f;
                                    } else {
                                        if (pingfen > 3 && pingfen < 4) {
                                            yiyuanB = 3.5f;
                                        } else {
                                            if (pingfen == 4) {
                                                yiyuanB = 4.0f;
                                            } else {
                                                if (pingfen > 4 && pingfen < 5) {
                                                    yiyuanB = 4.5f;
                                                } else if (pingfen == 5) {
                                                    yiyuanB = 5.0f;
                                                } else {
                                                    yiyuanB = 0;
                                                }
                                            }

                                        }

                                    }

                                }
                            }

                        }
                    }
                }
            }
            // Only a positive score shows the bar, so 6 shows an empty bar beside "6.0分", while 0
            // or less hides the bar and shows the no-rating text.
            if (pingfen > 0) {
                viewHolder.home_jingxuan_ratingBar.setVisibility(View.VISIBLE);
                viewHolder.home_jingxuan_ratingBar.setStar(yiyuanB);
                viewHolder.home_jingxuan_pingfen.setText(pingfen + "分");
            } else {
                viewHolder.home_jingxuan_ratingBar.setVisibility(View.GONE);
                viewHolder.home_jingxuan_pingfen.setText("暂无评分");
            }
            viewHolder.home_jingxuan_address.setText(list.get(position).getAddress());

            // A null or empty distance clears the text, so a recycled row does not keep an older
            // distance; a non-numeric string makes Double.parseDouble throw NumberFormatException.
            if (list.get(position).getDistances() != null && !"".equals(list.get(position).getDistances())) {
                double d = Double.parseDouble(list.get(position).getDistances());
                if (d > 0) {
                    // 将整型转换成km传过来的是m
                    d /= 1000;
                    Log.i("distanced------", "" + d);
                    // Cuts the kilometre value to one decimal, without rounding, by taking the
                    // whole part of d*10 from its string form: "2345" metres gives 2.345, then
                    // "23.45", then "23", then 2.3, shown as "2.3km".
                    String strD = (d * 10) + "";
                    Log.i("strD@@@@", strD);
                    String[] dis = strD.split("\\.");
                    if (dis.length > 0) {
                        d = Double.parseDouble(dis[0]) / 10;
                        Log.i("diss数组有长度", "" + d);

                    } else {
                        Log.i("diss数组无长度", "" + d);
                    }

                    viewHolder.home_jingxuan_distance.setText(d + "km");
                } else {
                    viewHolder.home_jingxuan_distance.setText("");
                }

            } else {
                viewHolder.home_jingxuan_distance.setText("");
            }
        }


        return convertView;
    }

    /**
     * Child views of one row, looked up once at inflation and reused while the row view is
     * recycled.
     */
    class ViewHolder {
        RelativeLayout rel;
        ImageView home_jingxuan_img;
        TextView home_jingxuan_name;
        TextView home_jingxuan_yuyuecont;
        RatingBar home_jingxuan_ratingBar;

        TextView home_jingxuan_pingfen;
        TextView home_jingxuan_address;
        TextView home_jingxuan_distance;
    }
}
