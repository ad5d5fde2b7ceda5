/*
 * Binds a list of Cart items to the row_cart layout and wires each row's buttons to server calls
 * through the app's cart RestAdapter. Delete sends the item id, while plus and minus send the new
 * quantity as a string, worked out from the quantity captured at bind time. A successful reply
 * runs the reload callback, which is how the list gets refreshed. A failed reply does nothing, so
 * the row keeps its old value.
 */
package net.pridelor.apps.k24.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.List;

import net.pridelor.apps.k24.R;
import net.pridelor.apps.k24.config.Ma3allemApp;
import net.pridelor.apps.k24.interfaces.ICart;
import net.pridelor.apps.k24.model.Cart;
import net.pridelor.apps.k24.model.CartsError;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Cart rows with name, quantity and price. Each row can delete its item or change its quantity on
 * the server; after either, the reload callback runs.
 */
public class CartAdapter extends RecyclerView.Adapter<CartAdapter.ViewHolder> {

    private Context context;
    private List<Cart> carts;
    /**
     * Supplied by the screen and run after each successful delete or update, so the caller can
     * fetch the cart again and rebuild the list.
     */
    private Runnable reload;

    /**
     * cartsError is the presenter's stored cart error; the rows do not show it.
     */
    public CartAdapter(Context context, List<Cart> carts, CartsError cartsError, Runnable reload) {
        this.context = context;
        this.carts = carts;
        this.reload = reload;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_cart, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Cart cart = carts.get(position);
        // Parsed once per bind, so a non-numeric quantity string throws here. The click handlers
        // reuse this captured value, so two taps on plus before the reload both send the same
        // value: 3 becomes 4 twice.
        final int quantity = Integer.parseInt(cart.getQuantity());
        holder.nameText.setText(cart.getName());
        holder.quantityText.setText(cart.getQuantity());
        holder.priceText.setText(cart.getPrice());
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Ma3allemApp.getRestCartAdapter().create(ICart.class).delete(cart.getId(), reloadCallback());
            }
        });
        holder.plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the absolute new quantity, not a change: a quantity of 2 sends "3".
                updateQuantity(cart, quantity + 1);
            }
        });
        holder.minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity never goes below one; the delete button removes the item.
                if (quantity > 1) {
                    updateQuantity(cart, quantity - 1);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return carts.size();
    }

    private void updateQuantity(Cart cart, int quantity) {
        Ma3allemApp.getRestCartAdapter().create(ICart.class)
                .update(cart.getId(), String.valueOf(quantity), reloadCallback());
    }

    /**
     * Builds a new callback for each request; failures are ignored, so the user sees no message.
     */
    private Callback<JSONObject> reloadCallback() {
        return new Callback<JSONObject>() {
            @Override
            public void success(JSONObject jsonObject, Response response) {
                reload.run();
            }

            @Override
            public void failure(RetrofitError error) {
            }
        };
    }

    /**
     * Looks up the row's views once, so each bind only sets text and listeners.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText, quantityText, priceText;
        Button plusButton, minusButton, deleteButton;

        public ViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            quantityText = (TextView) itemView.findViewById(R.id.tv_quantity);
            priceText = (TextView) itemView.findViewById(R.id.tv_price);
            plusButton = (Button) itemView.findViewById(R.id.bt_plus);
            minusButton = (Button) itemView.findViewById(R.id.bt_minus);
            deleteButton = (Button) itemView.findViewById(R.id.bt_delete);
        }
    }
}
