/*
 * Lists payment orders grouped by day, with a subtotal row after each day's last order. setOrders
 * parses each order's date string, sorts the orders by date and marks the last order of each date
 * as a total. getView shows signed rebate and coupon values on every row. On a total row it also
 * sums the rows back to the previous total row. The total fields are shared adapter state that
 * every getView call writes.
 */
package com.norviro.redcard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norviro.redcard.R;
import com.norviro.redcard.entitys.PayOrder;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderAdapter extends BaseAdapter {
    /**
     * Replaced by reference in setOrders, so sorting and total flags act on the caller's list.
     */
    List<PayOrder> orders = new ArrayList<PayOrder>();
    PayOrderViewHolder holder = null;
    ViewWrapper helper = null;
    Activity activity;
    /**
     * Subtotals; a row marked as total sums its whole day into them, shows them and resets them
     * to zero.
     */
    double totalRebate=0;
    int totalCoupon=0;
    public OrderAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setOrders(List<PayOrder> orders) {
        // The list is stored before parsing, so a parse failure leaves the unsorted orders in
        // place and only notifies the view of the new list.
        this.orders = orders;
        
        //parsing each order's date string
        SimpleDateFormat sd=new SimpleDateFormat("yyyy-MM-dd");
        List<String> dates=new ArrayList<String>();
        try {
           for (int i = 0; i < orders.size(); i++) {
               Date da=null;
               // Only the yyyy-MM-dd prefix is parsed, because DateFormat.parse ignores trailing
               // text. A string with a time part still maps to midnight of its day, which lets
               // orders from the same day compare equal later.
               da=sd.parse(orders.get(i).getDateTime());
               orders.get(i).setDate(da);
               String str1=sd.format(da);
           }
        } catch (ParseException e) {
            ToastUtils.show(activity, "日期类型转换失败，请联系后台管理员");
            e.printStackTrace();
            notifyDataSetChanged();
            return;
        }
        
        //sorting the list
        for(int i = orders.size()-1 ; i > 0 ; i--)   //n趟
        {
            for(int j = 0 ; j < i ; j++)     //每趟比较的次数
            {
                // Swaps only when the later date is strictly earlier, so orders with equal dates
                // keep their incoming order. Each pass moves the latest remaining date to index i,
                // which gives ascending order.
                if(orders.get(j+1).getDate().before(orders.get(j).getDate()))
                {
                    PayOrder temp = orders.get(j);
                    orders.set(j, orders.get(j+1));
                    orders.set(j+1, temp);
                }
            }
        }
        
        //setting isTotal
        for (int i = 0; i < orders.size()-1; i++) {
            if (!orders.get(i+1).getDate().equals(orders.get(i).getDate())) {
                orders.get(i).setTotal(true);
            }
        }
        // The guard keeps an empty list from indexing -1.
        if (!orders.isEmpty()) {
            orders.get(orders.size()-1).setTotal(true);
        }
        
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return orders == null ? 0 : orders.size();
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
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.item_order, null);
            holder = new PayOrderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PayOrderViewHolder) convertView.getTag();
        }
        helper = new ViewWrapper(convertView);
        helper.wrap(holder.date).setText(
                orders.get(position).getDateTime());
        // Non-negative amounts get a leading plus sign; negative ones already print their own
        // minus sign.
        if(orders.get(position).getRebateAccount()>=0){
            helper.wrap(holder.rebate).setText(
                    "+"+orders.get(position).getRebateAccount()+"");
        }else{
            helper.wrap(holder.rebate).setText(
                    ""+orders.get(position).getRebateAccount()+"");
        }
        if(orders.get(position).getCoupon()>=0){
            helper.wrap(holder.coupon).setText(
                    "+"+orders.get(position).getCoupon()+"");
        }else{
            helper.wrap(holder.coupon).setText(
                    ""+orders.get(position).getCoupon()+"");
        }
        
        // The row marked as total sums its day back to the previous total row, shows the sum
        // and then resets it.
        if(orders.get(position).isTotal()){
            helper.wrap(holder.totalRow).setVisibility(View.VISIBLE);
            totalRebate=0;
            totalCoupon=0;
            // Walks back from this row, always including it, and stops at the previous total row
            // or past index 0. Example: with flags [false, false, true, false, true], position 4
            // sums rows 4 and 3 only, and position 2 sums rows 2, 1 and 0.
            for (int k = position; k >= 0 && (k == position || !orders.get(k).isTotal()); k--) {
                totalRebate+=orders.get(k).getRebateAccount();
                totalCoupon+=orders.get(k).getCoupon();
            }
            // The double total prints with Java's default formatting, so a subtotal of 12 shows as
            // +12.0.
            if(totalRebate>=0){
                helper.wrap(holder.subtotalRebate).setText("+"+totalRebate);
            }else{
                helper.wrap(holder.subtotalRebate).setText(""+totalRebate);
            }
            if(totalCoupon>=0){
                helper.wrap(holder.subtotalCoupon).setText("+"+totalCoupon);
            }else{
                helper.wrap(holder.subtotalCoupon).setText(""+totalCoupon);
            }
            totalCoupon=0;
            totalRebate=0;
        }else{
            totalRebate+=orders.get(position).getRebateAccount();
            totalCoupon+=orders.get(position).getCoupon();
            // The subtotal row is hidden here because a recycled view may come from a total row.
            helper.wrap(holder.totalRow).setVisibility(View.GONE);
        }
        
        return convertView;
    }
}
