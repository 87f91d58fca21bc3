/*
 * Shows daily forecast entries as weather_item cards in a RecyclerView through
 * BaseRecyclerAdapter, each with a date label, a low-high temperature range and a condition icon.
 * Data arrives through setData, which appends copies of the references into a list owned by this
 * adapter, so repeated calls accumulate entries rather than replacing them. onCreateViewHolder
 * inflates and wires up each row, onBindViewHolder fills it and, in a staggered grid, alternates
 * the card height by position. tianqi picks the icon from the daytime condition code, and replace,
 * remove, clear and getItem act on the same internal list.
 */
package com.dalvavia.remind.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.dalvavia.remind.R;
import com.dalvavia.remind.bean.WeatherDetailBean;
import com.dalvavia.remind.utils.DateUtils;
import com.dalvavia.remind.utils.DensityUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class WeatherDayAdapter extends BaseRecyclerAdapter<WeatherDayAdapter.SimpleAdapterViewHolder> {
    public Context context;
    /**
     * Created once in the constructor and never reassigned; setData copies into it, so it is never
     * the caller's list.
     */
    private List<WeatherDetailBean.DataBean.DailyBean> list;
    private WeatherAdapter.OnItemClickListener listener;

    private int largeCardHeight ;
    private int smallCardHeight;

    /**
     * dailyList is not read; the list starts empty and fills only through setData. Both card
     * heights come from passing 150 and 100 to DensityUtil.dip2px with the given context.
     */
    public WeatherDayAdapter(List<WeatherDetailBean.DataBean.DailyBean> dailyList, Context context) {
        this.context = context;
        list = new ArrayList<>();
        largeCardHeight = DensityUtil.dip2px(context, 150);
        smallCardHeight  = DensityUtil.dip2px(context, 100);

    }

    @Override
    public void onBindViewHolder(final SimpleAdapterViewHolder holder, final int position,boolean isItem) {
        // position must be below the list size; RecyclerView asks only for positions under
        // getAdapterItemCount.
        final WeatherDetailBean.DataBean.DailyBean day = list.get(position);
        // The label is DateUtils.StringToDate2 applied to the entry's date, with no added text. A
        // ParseException is printed and skipped, leaving the label as the recycled holder last
        // showed it.
        try {
            holder.txt_name.setText(new DateUtils().StringToDate2(day.getDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Builds a range label from the low and high values, e.g. 18 and 26 give 18-26℃; only one
        // degree sign is appended, after the high value.
        holder.tx_wd.setText(day.getTmp_min() + "-"+day.getTmp_max() + "℃");
        // Uses the daytime condition code only; null or empty skips the icon so the previous
        // background stays, and non-numeric text throws NumberFormatException from tianqi without
        // being caught here.
        if (!TextUtils.isEmpty(day.getCond_code_d())) {
            // The text returned by tianqi is discarded; only the background it sets matters here.
            tianqi(day.getCond_code_d(),holder.image_dy);
        }

        // Only rows under a StaggeredGridLayoutManager get the alternating height; for other
        // managers the card's height is left as it is.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            int height = 0;
            // position % 2 picks the height: 1, 3, 5 take the 150-based value and 0, 2, 4 the
            // 100-based value, so neighbouring cards differ.
            if (position % 2 != 0) {
                height = largeCardHeight;
            } else {
                height = smallCardHeight;
            }

            // Mutates the card view's current params object; rootView is only found for holders
            // built with isItem true.
            ViewGroup.LayoutParams rootViewLayoutParams = holder.rootView.getLayoutParams();
            rootViewLayoutParams.height = height;
        }


    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Every row uses the same type, and onCreateViewHolder ignores viewType anyway.
        return 0;
    }

    @Override
    public int getAdapterItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public SimpleAdapterViewHolder getViewHolder(View view) {
        // isItem false skips the lookups, leaving every field null; onBindViewHolder reads those
        // fields, so it needs holders from onCreateViewHolder.
        return new SimpleAdapterViewHolder(view, false);
    }



    /**
     * Appends to the adapter's own list instead of replacing it, so calling this twice with the
     * same 7 entries leaves 14 rows; later changes to the caller's list do not show here. A null
     * argument makes addAll throw NullPointerException.
     */
    public void setData(List<WeatherDetailBean.DataBean.DailyBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType,boolean isItem) {
        // Inflated against the parent for its layout params but not attached; RecyclerView
        // attaches it.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.weather_item, viewGroup, false);
        // isItem true makes the holder find its four child views.
        return new SimpleAdapterViewHolder(v, true);
    }

    /**
     * position must already be in the list, otherwise set throws IndexOutOfBoundsException; only
     * that row is then rebound.
     */
    public void replace(WeatherDetailBean.DataBean.DailyBean day, int position) {
        list.set(position,day);
        notifyItemChanged(position);
    }

    public void remove(int position) {
        // Hands the adapter's own list to the base class helper.
        remove(list, position);
    }

    public void clear() {
        clear(list);
    }

    public WeatherDetailBean.DataBean.DailyBean getItem(int position) {
        // Returns null for positions at or beyond the size, e.g. index 5 of a 5-item list;
        // negative positions reach list.get and throw.
        return position < list.size() ? list.get(position) : null;
    }




    /**
     * Accepts WeatherAdapter.OnItemClickListener rather than the nested interface declared below;
     * the two have identical methods but are separate types, so an implementation of one cannot be
     * passed as the other.
     */
    public void setOnItemClickListener(WeatherAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onClick(String code, int position);
    }




    /**
     * Holds the row's child views, looked up once when the holder is created.
     */
    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder  {
        public View rootView;
        public TextView txt_name;
        public TextView tx_wd;
        public ImageView image_dy;
        public int position;
        public SimpleAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            // When isItem is false no lookups happen and all fields stay null.
            if (isItem) {
                txt_name = itemView.findViewById(R.id.txt_name);
                tx_wd = itemView.findViewById(R.id.tx_wd);
                image_dy = itemView.findViewById(R.id.image_dy);
                // The card_view element is the one whose height the staggered layout changes.
                rootView = itemView.findViewById(R.id.card_view);
            }

        }
    }



    // Maps a weather condition code to its description and sets the matching icon
    public String tianqi(String code,ImageView imageDy){
        // Every branch, default included, assigns a new value, so this starting value never
        // reaches the return.
        String tianqi = "晴天";
        // parseInt accepts an optional sign and leading zeros, so +101 or 0101 both reach case
        // 101; other non-numeric text throws NumberFormatException.
        switch (Integer.parseInt(code)){
            // 100 gives the same text and icon as the default branch below.
            case 100:
                tianqi = "晴天";
                imageDy.setBackgroundResource(R.drawable.weather_icon__qingtian);
                break;
            // Several codes share an entry: 101-104, 200-204, 205-207, 208-213 and 300-303 each
            // map to one text and icon, and 304 stands alone.
            case 101:
                tianqi = "多云";
                imageDy.setBackgroundResource(R.drawable.weather_icon__duoyun);
                break;
            case 102:
                tianqi = "多云";
                imageDy.setBackgroundResource(R.drawable.weather_icon__duoyun);
                break;
            case 103:
                tianqi = "多云";
                imageDy.setBackgroundResource(R.drawable.weather_icon__duoyun);
                break;
            case 104:
                tianqi = "多云";
                imageDy.setBackgroundResource(R.drawable.weather_icon__duoyun);
                break;
            case 200:
                tianqi = "小风";
                imageDy.setBackgroundResource(R.drawable.weather_icon__xiaofeng);
                break;
            case 201:
                tianqi = "小风";
                imageDy.setBackgroundResource(R.drawable.weather_icon__xiaofeng);
                break;
            case 202:
                tianqi = "小风";
                imageDy.setBackgroundResource(R.drawable.weather_icon__xiaofeng);
                break;
            case 203:
                tianqi = "小风";
                imageDy.setBackgroundResource(R.drawable.weather_icon__xiaofeng);
                break;
            case 204:
                tianqi = "小风";
                imageDy.setBackgroundResource(R.drawable.weather_icon__xiaofeng);
                break;
            case 205:
                tianqi = "大风";
                imageDy.setBackgroundResource(R.drawable.weather_icon__dafeng);
                break;
            case 206:
                tianqi = "大风";
                imageDy.setBackgroundResource(R.drawable.weather_icon__dafeng);
                break;
            case 207:
                tianqi = "大风";
                imageDy.setBackgroundResource(R.drawable.weather_icon__dafeng);
                break;
            case 208:
                tianqi = "台风";
                imageDy.setBackgroundResource(R.drawable.weather_icon__taifeng);
                break;
            case 209:
                tianqi = "台风";
                imageDy.setBackgroundResource(R.drawable.weather_icon__taifeng);
                break;
            case 210:
                tianqi = "台风";
                imageDy.setBackgroundResource(R.drawable.weather_icon__taifeng);
                break;
            case 211:
                tianqi = "台风";
                imageDy.setBackgroundResource(R.drawable.weather_icon__taifeng);
                break;
            case 212:
                tianqi = "台风";
                imageDy.setBackgroundResource(R.drawable.weather_icon__taifeng);
                break;
            case 213:
                tianqi = "台风";
                imageDy.setBackgroundResource(R.drawable.weather_icon__taifeng);
                break;
            case 300:
                tianqi = "雷阵雨";
                imageDy.setBackgroundResource(R.drawable.weather_icon__leizhenyu);
                break;
            case 301:
                tianqi = "雷阵雨";
                imageDy.setBackgroundResource(R.drawable.weather_icon__leizhenyu);
                break;
            case 302:
                tianqi = "雷阵雨";
                imageDy.setBackgroundResource(R.drawable.weather_icon__leizhenyu);
                break;
            case 303:
                tianqi = "雷阵雨";
                imageDy.setBackgroundResource(R.drawable.weather_icon__leizhenyu);
                break;
            case 304:
                tianqi = "冰雹";
                imageDy.setBackgroundResource(R.drawable.weather_icon__bingbao);
                break;
            // From 305 to 318, plus 399, three entries repeat out of numeric order: 305, 308, 309
            // and 314 share one; 306, 310, 311, 313, 315 and 316 another; 307, 312, 317, 318 and
            // 399 the third.
            case 305:
                tianqi = "小雨";
                imageDy.setBackgroundResource(R.drawable.weather_icon__xiaoyu);
                break;
            case 306:
                tianqi = "中雨";
                imageDy.setBackgroundResource(R.drawable.weather_icon__zhongyu);
                break;
            case 307:
                tianqi = "大雨";
                imageDy.setBackgroundResource(R.drawable.weather_icon__dayu);
                break;
            case 308:
                tianqi = "小雨";
                imageDy.setBackgroundResource(R.drawable.weather_icon__xiaoyu);
                break;
            case 309:
                tianqi = "小雨";
                imageDy.setBackgroundResource(R.drawable.weather_icon__xiaoyu);
                break;
            case 310:
                tianqi = "中雨";
                imageDy.setBackgroundResource(R.drawable.weather_icon__zhongyu);
                break;
            case 311:
                tianqi = "中雨";
                imageDy.setBackgroundResource(R.drawable.weather_icon__zhongyu);
                break;
            case 312:
                tianqi = "大雨";
                imageDy.setBackgroundResource(R.drawable.weather_icon__dayu);
                break;
            case 313:
                tianqi = "中雨";
                imageDy.setBackgroundResource(R.drawable.weather_icon__zhongyu);
                break;
            case 314:
                tianqi = "小雨";
                imageDy.setBackgroundResource(R.drawable.weather_icon__xiaoyu);
                break;
            case 315:
                tianqi = "中雨";
                imageDy.setBackgroundResource(R.drawable.weather_icon__zhongyu);
                break;
            case 316:
                tianqi = "中雨";
                imageDy.setBackgroundResource(R.drawable.weather_icon__zhongyu);
                break;
            case 317:
                tianqi = "大雨";
                imageDy.setBackgroundResource(R.drawable.weather_icon__dayu);
                break;
            case 318:
                tianqi = "大雨";
                imageDy.setBackgroundResource(R.drawable.weather_icon__dayu);
                break;
            case 399:
                tianqi = "大雨";
                imageDy.setBackgroundResource(R.drawable.weather_icon__dayu);
                break;
            // The 400 group works the same way: 400, 401, 407 and 408 share one entry; 402 and 409
            // another; 403, 410 and 499 a third; 404-406 a fourth.
            case 400:
                tianqi = "小雪";
                imageDy.setBackgroundResource(R.drawable.weather_icon__xiaoxue);
                break;
            case 401:
                tianqi = "小雪";
                imageDy.setBackgroundResource(R.drawable.weather_icon__xiaoxue);
                break;
            case 402:
                tianqi = "中雪";
                imageDy.setBackgroundResource(R.drawable.weather_icon__zhongxue);
                break;
            case 403:
                tianqi = "大雪";
                imageDy.setBackgroundResource(R.drawable.weather_icon__daxue);
                break;
            case 404:
                tianqi = "雨夹雪";
                imageDy.setBackgroundResource(R.drawable.weather_icon__yujiaxue);
                break;
            case 405:
                tianqi = "雨夹雪";
                imageDy.setBackgroundResource(R.drawable.weather_icon__yujiaxue);
                break;
            case 406:
                tianqi = "雨夹雪";
                imageDy.setBackgroundResource(R.drawable.weather_icon__yujiaxue);
                break;
            case 407:
                tianqi = "小雪";
                imageDy.setBackgroundResource(R.drawable.weather_icon__xiaoxue);
                break;
            case 408:
                tianqi = "小雪";
                imageDy.setBackgroundResource(R.drawable.weather_icon__xiaoxue);
                break;
            case 409:
                tianqi = "中雪";
                imageDy.setBackgroundResource(R.drawable.weather_icon__zhongxue);
                break;
            case 410:
                tianqi = "大雪";
                imageDy.setBackgroundResource(R.drawable.weather_icon__daxue);
                break;
            case 499:
                tianqi = "大雪";
                imageDy.setBackgroundResource(R.drawable.weather_icon__daxue);
                break;
            // 500-502 and 509-515 share one entry; 505 and 506 have no case and so fall to
            // default.
            case 500:
                tianqi = "雾";
                imageDy.setBackgroundResource(R.drawable.weather_icon__wu);
                break;
            case 501:
                tianqi = "雾";
                imageDy.setBackgroundResource(R.drawable.weather_icon__wu);
                break;
            case 502:
                tianqi = "雾";
                imageDy.setBackgroundResource(R.drawable.weather_icon__wu);
                break;
            // Unlike WeatherAdapter, these four codes also set an icon, so every listed case here
            // updates the ImageView.
            case 503:
                tianqi = "沙尘暴";
                imageDy.setBackgroundResource(R.drawable.weather_icon__scb);
                break;
            case 504:
                tianqi = "沙尘暴";
                imageDy.setBackgroundResource(R.drawable.weather_icon__scb);
                break;
            case 507:
                tianqi = "沙尘暴";
                imageDy.setBackgroundResource(R.drawable.weather_icon__scb);
                break;
            case 508:
                tianqi = "沙尘暴";
                imageDy.setBackgroundResource(R.drawable.weather_icon__scb);
                break;
            case 509:
                tianqi = "雾";
                imageDy.setBackgroundResource(R.drawable.weather_icon__wu);
                break;
            case 510:
                tianqi = "雾";
                imageDy.setBackgroundResource(R.drawable.weather_icon__wu);
                break;
            case 511:
                tianqi = "雾";
                imageDy.setBackgroundResource(R.drawable.weather_icon__wu);
                break;
            case 512:
                tianqi = "雾";
                imageDy.setBackgroundResource(R.drawable.weather_icon__wu);
                break;
            case 513:
                tianqi = "雾";
                imageDy.setBackgroundResource(R.drawable.weather_icon__wu);
                break;
            case 514:
                tianqi = "雾";
                imageDy.setBackgroundResource(R.drawable.weather_icon__wu);
                break;
            case 515:
                tianqi = "雾";
                imageDy.setBackgroundResource(R.drawable.weather_icon__wu);
                break;
            // Any unlisted integer, such as 505 or 999, falls back to the text and icon of 100.
            default:
                tianqi = "晴天";
                imageDy.setBackgroundResource(R.drawable.weather_icon__qingtian);
                break;

        }

        return tianqi;
    }
}
