/*
 * Binds a list of hourly forecast entries into cards inflated from weather_item for a RecyclerView
 * built on BaseRecyclerAdapter. Entries reach the adapter only through setData, which keeps the
 * caller's list object itself. onCreateViewHolder inflates a row and looks up its views, and
 * onBindViewHolder fills the time label, temperature and icon, then alternates card heights when
 * the grid is staggered. The icon comes from tianqi, which turns a numeric condition code into a
 * text and a drawable background. replace, remove, clear and getItem all work on that same stored
 * list, so it is state shared between the caller and this adapter.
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

public class WeatherAdapter extends BaseRecyclerAdapter<WeatherAdapter.SimpleAdapterViewHolder> {
    public Context context;
    /**
     * Starts as an empty ArrayList; setData swaps in the caller's list object itself, and every
     * read and edit below goes through whichever list is held at the time.
     */
    private List<WeatherDetailBean.DataBean.HourlyBean> list;
    private OnItemClickListener listener;
    /**
     * Pixel heights computed once in the constructor; binding picks one of the two per position
     * when the grid is staggered.
     */
    private int largeCardHeight ;
    private int smallCardHeight;


    /**
     * The hourlyList argument is never read, so rows appear only once setData supplies a list. The
     * context is kept in a public field and also passed to DensityUtil.dip2px with 150 and 100 to
     * get the two card heights.
     */
    public WeatherAdapter(List<WeatherDetailBean.DataBean.HourlyBean> hourlyList,Context context) {
        this.context = context;
        list = new ArrayList<>();
        largeCardHeight = DensityUtil.dip2px(context, 150);
        smallCardHeight  = DensityUtil.dip2px(context, 100);

    }

    @Override
    public void onBindViewHolder(final SimpleAdapterViewHolder holder, final int position,boolean isItem) {
        // position must be below the current list size or list.get throws
        // IndexOutOfBoundsException; RecyclerView asks only for positions under
        // getAdapterItemCount.
        final WeatherDetailBean.DataBean.HourlyBean hour = list.get(position);
        // The hour label wraps whatever DateUtils.StringToDate1 returns for the entry's time
        // between fixed prefix and suffix text. On ParseException the stack trace is printed and
        // the label is not set, so a recycled holder keeps its previous text.
        try {
            holder.txt_name.setText("下午"+new DateUtils().StringToDate1(hour.getTime())+"点");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Concatenation turns the temperature into text followed by the degree sign, e.g. 25
        // becomes 25℃; a null value appears as the word null.
        holder.tx_wd.setText(hour.getTmp() + "℃");
        // TextUtils.isEmpty covers both null and empty, so either one skips the icon update and
        // the ImageView keeps its earlier background. A non-empty code that is not a decimal
        // integer makes Integer.parseInt inside tianqi throw NumberFormatException, which is not
        // caught here.
        if (!TextUtils.isEmpty(hour.getCond_code())) {
            // Only the background set as a side effect is used; the returned text is dropped.
            tianqi(hour.getCond_code(),holder.image_dy);
        }


        // Height alternation applies only when the RecyclerView uses a StaggeredGridLayoutManager,
        // whose children carry params of that type; with any other layout manager the card height
        // is left alone.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            int height = 0;
            // Odd positions get the large height and even ones the small: position 0 is small, 1
            // large, 2 small, so neighbouring cards differ.
            if (position % 2 != 0) {
                height = largeCardHeight;
            } else {
                height = smallCardHeight;
            }

            // The height is written into the card view's existing LayoutParams object rather than
            // the item root; rootView is only found for holders created with isItem true.
            ViewGroup.LayoutParams rootViewLayoutParams = holder.rootView.getLayoutParams();
            rootViewLayoutParams.height = height;
        }

    }

    @Override
    public int getAdapterItemViewType(int position) {
        // A single view type is used for every row, so all rows share the weather_item layout.
        return 0;
    }

    @Override
    public int getAdapterItemCount() {
        // A null list, possible after setData(null), counts as zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    @Override
    public SimpleAdapterViewHolder getViewHolder(View view) {
        // Holders made here pass isItem false, so the findViewById lookups are skipped and every
        // view field stays null; onBindViewHolder dereferences those fields and so depends on
        // holders coming from onCreateViewHolder.
        return new SimpleAdapterViewHolder(view, false);
    }



    /**
     * Stores the given list by reference, not a copy, and redraws every row; later edits made by
     * the caller or through this adapter both act on that same list.
     */
    public void setData(List<WeatherDetailBean.DataBean.HourlyBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType,boolean isItem) {
        // attachToRoot is false so the parent supplies layout params without the row being added
        // to it; RecyclerView attaches the row itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.weather_item, viewGroup, false);
        // isItem true makes the holder look up the label, temperature, icon and card views.
        return new SimpleAdapterViewHolder(v, true);
    }

    /**
     * The position must already exist, or set throws IndexOutOfBoundsException.
     */
    public void replace(WeatherDetailBean.DataBean.HourlyBean hour, int position) {
        list.set(position,hour);
        notifyItemChanged(position);
    }

    public void remove(int position) {
        // Hands the base adapter's helper the currently stored list, which after setData is the
        // caller's own List object.
        remove(list, position);
    }

    public void clear() {
        // As with remove, the base adapter's helper receives the stored list itself.
        clear(list);
    }

    public WeatherDetailBean.DataBean.HourlyBean getItem(int position) {
        // Positions at or past the end return null, e.g. with 3 items getItem(3) is null; a
        // negative position is not guarded and list.get throws IndexOutOfBoundsException.
        return position < list.size() ? list.get(position) : null;
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onClick(String code, int position);
    }




    /**
     * Caches the row's child views so binding does not search the view tree each time.
     */
    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder  {
        public View rootView;
        public TextView txt_name;
        public TextView tx_wd;
        public ImageView image_dy;
        public int position;
        public SimpleAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            // Without isItem every field stays null; see getViewHolder.
            if (isItem) {
                txt_name = itemView.findViewById(R.id.txt_name);
                tx_wd = itemView.findViewById(R.id.tx_wd);
                image_dy = itemView.findViewById(R.id.image_dy);
                // card_view is the element whose height is changed for staggered layouts.
                rootView = itemView.findViewById(R.id.card_view);
            }

        }
    }



    // Maps a weather condition code to its description and sets the matching icon
    public String tianqi(String code,ImageView imageDy){
        // Every case below, default included, reassigns this, so this initial value never reaches
        // the return.
        String tianqi = "晴天";
        // Integer.parseInt throws NumberFormatException for text that is not a decimal integer,
        // such as 10a; leading zeros are accepted, so 0100 matches case 100.
        switch (Integer.parseInt(code)){
            // Code 100 yields the same text and icon as the default branch.
            case 100:
                tianqi = "晴天";
                imageDy.setBackgroundResource(R.drawable.weather_icon__qingtian);
                break;
            // 101 through 104 share one text and icon, as do 200-204, 205-207, 208-213 and 300-303
            // below; 304 has its own entry.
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
            // Codes 305-318 and 399 map onto three entries that do not follow numeric order: 308,
            // 309 and 314 share 305's entry; 310, 311, 313, 315 and 316 share 306's; 312, 317, 318
            // and 399 share 307's.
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
            // 400-410 and 499 likewise share entries out of numeric order: 401, 407 and 408 share
            // 400's, 409 shares 402's, 410 and 499 share 403's, and 404-406 share one.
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
            // 500-502 and 509-515 share one text and icon; 505 and 506 have no case and fall
            // through to default.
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
            // 503, 504, 507 and 508 set only the text and leave the ImageView's background
            // untouched, so it keeps whatever background it already had.
            case 503:
                tianqi = "沙尘暴";
                break;
            case 504:
                tianqi = "沙尘暴";
                break;
            case 507:
                tianqi = "沙尘暴";
                break;
            case 508:
                tianqi = "沙尘暴";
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
            // Any other integer, e.g. 900 or a negative number, gets the same result as 100.
            default:
                tianqi = "晴天";
                imageDy.setBackgroundResource(R.drawable.weather_icon__qingtian);
                break;

        }

        return tianqi;
    }



}
