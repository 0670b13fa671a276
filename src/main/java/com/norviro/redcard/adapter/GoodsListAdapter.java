/*
 * Shows goods rows with a name, image, original price, price and coupon value. Tapping a row opens
 * that product's details through GoodsListClickListener. The constructor computes the image size
 * once from the screen width, and every row's image uses it. The original-price text and the
 * cp_hint view are drawn struck through.
 */
package com.norviro.redcard.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norviro.redcard.R;
import com.norviro.redcard.entitys.GoodList;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.DensityUtils;
import com.norviro.redcard.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsListAdapter extends BaseAdapter {
    List<GoodList> goods = new ArrayList<GoodList>();
    Activity activity;
    FriendViewHolder holder = null;
    ViewWrapper viewHelper = null;

    /**
     * Built once in the constructor and shared as a single instance by every row's image view.
     */
    LinearLayout.LayoutParams itemLayoutParams;
    int screenWidth;

    public GoodsListAdapter(Activity activity) {
        this.activity = activity;

        screenWidth = ScreenUtils.getScreenWidth(activity);
        // Each item gets half of the screen width minus 15dp. For example, at 3x density 15dp is
        // 45px, so a 1080px screen gives (1080 - 45) / 2 = 517.
        int itemWidth = (screenWidth - DensityUtils.dip2px(activity,
                15)) / 2;
        // Height is width / 6 * 7 in integer math, roughly 7:6. For a width of 517, 517 / 6 = 86,
        // and 86 * 7 = 602.
        itemLayoutParams = new LinearLayout.LayoutParams(itemWidth, (itemWidth / 6) * 7);
    }

    public void setGoods(List<GoodList> goods) {
        this.goods = goods;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return goods == null ? 0 : goods.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.goods_list_item, null);
            holder = new FriendViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FriendViewHolder) convertView.getTag();
        }
        viewHelper = new ViewWrapper(convertView);
        viewHelper.wrap(holder.nameView).setText(goods.get(position)
                .getGoodsName());
        viewHelper.wrap(holder.avatarView).setImageUrl(
                goods.get(position).getGoodsImage());
        // The prices and coupon value are concatenated with an empty string, so setText receives
        // text.
        viewHelper.wrap(holder.ageView).setText(
                goods.get(position).getOriginalPrice() + "");
        viewHelper.wrap(holder.signatureView).setText(
                goods.get(position).getPrice() + "");
        viewHelper.wrap(holder.cpView).setText(goods.get(position).getUsecoupon() + "");

        // Applies the precomputed size to the image on every bind, so recycled rows keep the same
        // dimensions.
        viewHelper.wrap(holder.avatarView).getView().setLayoutParams(itemLayoutParams);

        //删除线
        ((TextView) viewHelper.wrap(holder.ageView).getView()).getPaint().setFlags(
                Paint.STRIKE_THRU_TEXT_FLAG);
        ((TextView) viewHelper.selectView(R.id.cp_hint).getView()).getPaint().setFlags(
                Paint.STRIKE_THRU_TEXT_FLAG);//删除线

        // The click listener is rebound on every call, so a recycled row opens the goods at its
        // current position.
        viewHelper.wrap(convertView).setOnClick(
                new GoodsListClickListener(this, position));
        return convertView;
    }

}
