/*
 * Binds the user's orders to row_order, filling four text views per row with the order's id, date,
 * total and status; the rows have no click handling. The list is held by reference, so changes
 * show only after the owner notifies the adapter.
 */
package net.pridelor.apps.k24.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.pridelor.apps.k24.R;
import net.pridelor.apps.k24.model.MyOrders;

/**
 * Order rows showing each order's id, date, total and status.
 */
public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {

    private Context context;
    private List<MyOrders> orders;

    public OrderAdapter(Context context, List<MyOrders> orders, Activity activity) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position indexes straight into the list; all four texts are set on every bind, so a
        // recycled row keeps no stale value.
        MyOrders order = orders.get(position);
        holder.idText.setText(order.getId());
        holder.dateText.setText(order.getDate());
        holder.totalText.setText(order.getTotal());
        holder.statusText.setText(order.getStatus());
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Found once per row in the holder, so binding skips the four view lookups.
         */
        TextView idText, dateText, totalText, statusText;

        public ViewHolder(View itemView) {
            super(itemView);
            idText = (TextView) itemView.findViewById(R.id.tv_order_id);
            dateText = (TextView) itemView.findViewById(R.id.tv_date);
            totalText = (TextView) itemView.findViewById(R.id.tv_total);
            statusText = (TextView) itemView.findViewById(R.id.tv_status);
        }
    }
}
