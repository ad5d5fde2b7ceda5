/*
 * Loads the signed-in user's cart for CartActivity over the Otto bus and fills in the totals, the
 * item list and the follow-up button. onTakeView looks up the views, posts a GetCartEvent with the
 * user id from Ma3allemApp and shows the app-wide dialog. Replies are handled only while the
 * presenter is registered, between onResume and onPause. A SendCartEvent stores the item count in
 * the cart preferences and resets the totals. It then shows either the empty message or a
 * CartAdapter whose callback reruns onTakeView to fetch the cart again. An Error_Ver reply only
 * closes the dialog.
 */
package net.pridelor.apps.k24.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import net.pridelor.apps.k24.GetXEvents.GetCartEvent;
import net.pridelor.apps.k24.R;
import net.pridelor.apps.k24.RxRetrofitOkOtto.OttoBusProvider;
import net.pridelor.apps.k24.SendXEvents.SendCartEvent;
import net.pridelor.apps.k24.adapters.CartAdapter;
import net.pridelor.apps.k24.cach.CartSharedPreference;
import net.pridelor.apps.k24.config.Ma3allemApp;
import net.pridelor.apps.k24.model.Cart;
import net.pridelor.apps.k24.model.Carts;
import net.pridelor.apps.k24.model.CartsError;
import net.pridelor.apps.k24.model.Error_Ver;
import net.pridelor.apps.k24.view.activities.CartActivity;

public class CartPresenter {
    private CartActivity view;

    private Button bt_follow_up;
    private RecyclerView recycler_view;
    private RecyclerView.Adapter adapter;
    private TextView tv_shipping_expenses, tv_net,tv_shipping_cart,tv_no;
    private ProgressDialog progressDialog;

    private Bus mBus = OttoBusProvider.getInstance();

    /**
     * Holds the last cart passed to updateUi. The reply handler declares a local variable with the
     * same name, which hides this field inside that method.
     */
    private Carts carts_temp=new Carts();
    /**
     * Holds the last error taken from the launching intent. updateRefreshList reuses it.
     */
    private CartsError carts_error_temp=new CartsError();

    public CartPresenter(CartActivity view ) {
        this.view = view;
        initUI();
    }

    /**
     * Looks the views up again for the given activity before fetching. This matters because the
     * adapter's refresh callback calls this method again.
     */
    public void onTakeView(CartActivity activity) {
        this.view = activity;
        initUI();
        view.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBus.post(new GetCartEvent(Ma3allemApp.getInstance().getSignedInUser().getId()));
                Ma3allemApp.getInstance().showDialogue(activity);
            }
        });
    }

    public void onResume() {
        mBus.register(this);
    }

    public void onPause() {
        mBus.unregister(this);
    }

    /**
     * Both lookups of rv_cart_items give the same view. The lookups fail with a null-pointer error
     * later if the layout lacks any of these ids.
     */
    public void initUI() {
        bt_follow_up = (Button) view.findViewById(R.id.bt_follow_up);
        recycler_view = (RecyclerView) view.findViewById(R.id.rv_cart_items);
        tv_shipping_expenses = (TextView) view.findViewById(R.id.tv_shipping_expenses);
        tv_net = (TextView) view.findViewById(R.id.tv_net);
        tv_shipping_cart = (TextView) view.findViewById(R.id.tv_shipping_cart);
        recycler_view = (RecyclerView) view.findViewById(R.id.rv_cart_items);
        tv_no = (TextView) view.findViewById(R.id.tv_no);
    }

    @Subscribe
    public void onSendCartsEvent(SendCartEvent carts) {
        Carts carts_temp = carts.getCarts();

        // Closes the dialog opened in onTakeView. The count written next is stored as a string:
        // three items store "3", and a null cart or null result stores "0".
        Ma3allemApp.getInstance().hideDialogue();

        // The badges of the other screens read this count when they resume.
        view.getSharedPreferences(CartSharedPreference.shared_pref_NAME, Context.MODE_PRIVATE).edit()
                .putString(CartSharedPreference.sharedCount, String.valueOf(
                        carts_temp == null || carts_temp.getResult() == null ? 0 : carts_temp.getResult().size()))
                .apply();

        // The old adapter is dropped and both totals are reset to 0.00 before either branch runs.
        // This way an empty reply leaves no old rows or amounts on screen.
        recycler_view.setAdapter(null);
        tv_shipping_expenses.setText("0.00");
        tv_net.setText("0.00");

        // A null cart, a null result or an empty result each count as empty. An empty cart also
        // disables the follow-up button.
        if (carts_temp == null || carts_temp.getResult() == null || carts_temp.getResult() == null || carts_temp.getResult().size() == 0) {

            recycler_view.setVisibility(View.GONE);
            tv_no.setVisibility(View.VISIBLE);
            bt_follow_up.setEnabled(false);

        } else {

            recycler_view.setVisibility(View.VISIBLE);
            tv_no.setVisibility(View.GONE);
            bt_follow_up.setEnabled(true);
            updateUi(carts_temp);
        }

    }

    @Subscribe
    public void onSendVerificationEvent(Error_Ver error) {
        Ma3allemApp.getInstance().hideDialogue();
    }

    public void updateUi(Carts carts) {

        carts_temp = carts;
        CartsError carts_error=null;
        // The adapter gets a CartsError only when the launching intent carries an "error" extra.
        // Otherwise it gets null, and carts_error_temp keeps its earlier value.
        if (view.getIntent().hasExtra("error"))
        {
            carts_error =(CartsError) view.getIntent().getSerializableExtra("error");
            carts_error_temp=carts_error;
        }

        tv_shipping_expenses.setText("مجانا");
        // The Runnable lets the adapter ask for a full reload. It calls onTakeView, which posts a
        // new GetCartEvent and shows the dialog again.
        adapter = new CartAdapter(view, carts.getResult(),carts_error,new Runnable() {
            @Override
            public void run() {
                onTakeView(view);
            }
        });
        recycler_view.setHasFixedSize(true);
        recycler_view.setLayoutManager(new LinearLayoutManager(view));
        recycler_view.setAdapter(adapter);

    }

    public void updateRefreshList(){

        // Binds an empty list with the saved error and a do-nothing callback. This clears the rows
        // on screen without sending a new request.
        List<Cart> temp=new ArrayList<Cart>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(view);
        adapter = new CartAdapter(view, temp,carts_error_temp,new Runnable() {
            @Override
            public void run() {

            }
        });

        recycler_view.setHasFixedSize(true);
        recycler_view.setAdapter(adapter);

    }


}
