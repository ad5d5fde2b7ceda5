/*
 * Binds products to row_product and turns a tap into an add-to-cart request. The tap first asks
 * the ProductActivity whether a user is signed in. If so, it reads that user's id, token, phone
 * and name from shared preferences and posts the product with a quantity of one. On success it
 * fetches the cart again, counts its rows, saves the count to the cart preferences and writes it
 * into the activity's counter. On failure it shows the connection toast.
 */
package net.pridelor.apps.k24.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.List;

import net.pridelor.apps.k24.R;
import net.pridelor.apps.k24.cach.CartSharedPreference;
import net.pridelor.apps.k24.cach.SharedUser;
import net.pridelor.apps.k24.config.Ma3allemApp;
import net.pridelor.apps.k24.interfaces.IAddToCart;
import net.pridelor.apps.k24.interfaces.ICart;
import net.pridelor.apps.k24.model.Carts;
import net.pridelor.apps.k24.model.Product;
import net.pridelor.apps.k24.view.activities.ProductActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Product cells with name and price. A tap adds one of the product to a signed-in user's cart,
 * then stores and shows the new cart count; a signed-out user gets the login alert.
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {

    private Context context;
    private List<Product> products;
    /**
     * Typed as ProductActivity rather than Activity, because the click path needs its login check,
     * its login alert and its cart count view.
     */
    private ProductActivity activity;

    public ProductAdapter(Context context, List<Product> products, ProductActivity activity) {
        this.context = context;
        this.products = products;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_product, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Product product = products.get(position);
        holder.nameText.setText(product.getName());
        // String.valueOf turns the price into text whatever type getPrice returns.
        holder.priceText.setText(String.valueOf(product.getPrice()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login check runs on every tap, so signing in while the screen is open takes
                // effect without rebinding.
                if (activity.checkLogin()) {
                    addToCart(product);
                } else {
                    activity.showAlertLogin(activity.getString(R.string.cart_title));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    // Adds one of the product for the stored user, then refreshes the cart count
    private void addToCart(Product product) {
        // Each missing key reads as an empty string rather than null.
        SharedPreferences user = activity.getSharedPreferences(SharedUser.shared_pref_NAME, Context.MODE_PRIVATE);
        // Shown before the request and hidden in both callbacks, so every outcome closes the
        // dialog.
        Ma3allemApp.getInstance().showDialogue(activity);
        Ma3allemApp.getRestCartAdapter().create(IAddToCart.class)
                .addToCart(user.getString(SharedUser.sharedID, ""),
                        user.getString(SharedUser.sharedUserToken, ""),
                        user.getString(SharedUser.sharedPHONE, ""),
                        user.getString(SharedUser.sharedDNAME, ""),
                        product.getName(),
                        product.getId(),
                        "1",
                        product.getPrice(),
                        product.getImage(),
                        new Callback<JSONObject>() {
                            @Override
                            public void success(JSONObject jsonObject, Response response) {
                                Ma3allemApp.getInstance().hideDialogue();
                                // The count is not incremented locally; a second request reads the
                                // actual number of cart rows.
                                updateCartCount();
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                Ma3allemApp.getInstance().hideDialogue();
                                Ma3allemApp.getInstance().makeToast(activity.getString(R.string.internet), activity);
                            }
                        });
    }

    /**
     * Reads the cart back, as sign-in does, so the count is the number of cart rows even when the
     * product was already in the cart.
     */
    private void updateCartCount() {
        Ma3allemApp.getRestCartAdapter().create(ICart.class)
                .getCarts(activity.getSharedPreferences(SharedUser.shared_pref_NAME, Context.MODE_PRIVATE)
                        .getString(SharedUser.sharedID, ""), new Callback<Carts>() {
                    @Override
                    public void success(Carts carts, Response response) {
                        // A null result list counts as zero; for example, three cart rows store
                        // and show "3".
                        String count = String.valueOf(carts.getResult() == null ? 0 : carts.getResult().size());
                        // apply writes in the background; the stored count lets other screens show
                        // the same number.
                        activity.getSharedPreferences(CartSharedPreference.shared_pref_NAME, Context.MODE_PRIVATE).edit()
                                .putString(CartSharedPreference.sharedCount, count)
                                .apply();
                        activity.getCountTextView().setText(count);
                    }

                    // A failed count refresh leaves both the stored and the shown count unchanged.
                    @Override
                    public void failure(RetrofitError error) {
                    }
                });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Found once per cell in the holder, so binding only sets text and the click listener.
         */
        TextView nameText, priceText;

        public ViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            priceText = (TextView) itemView.findViewById(R.id.tv_price);
        }
    }
}
