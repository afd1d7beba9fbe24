package com.selnotra.albume.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.albume.R;
import com.selnotra.albume.bean.OrderEntity;

import java.util.List;

/**
 * The user's print orders: album title, date, price; an unpaid one can be paid from here.
 */
class OrderAdapter extends RecyclerView.Adapter {
    final OrderActivity activity;
    private final List orders;

    OrderAdapter(OrderActivity activity, List orders) {
        this.activity = activity;
        this.orders = orders;
    }

    int getOrderCount() {
        return orders.size();
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.order_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final OrderEntity order = (OrderEntity) orders.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.order_title_tv)).setText(order.getAlubmTitle());
        ((TextView) view.findViewById(R.id.order_date_tv)).setText(order.getCreateDate());
        ((TextView) view.findViewById(R.id.order_price_tv)).setText(activity.getString(R.string.price_format, order.getTotalAlbumPrice() + order.getTotalDeliveryPrice()));
        Button payButton = (Button) view.findViewById(R.id.order_pay_btn);
        payButton.setVisibility(order.getPaySucc() == 1 ? View.GONE : View.VISIBLE);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.openPay(order.getTplId(), order.getId(), order.getOrderId(), order.getAlubmTitle());
            }
        });
    }
}
