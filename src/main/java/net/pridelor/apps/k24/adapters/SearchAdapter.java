/*
 * Binds search results to row_search with their name and city. On a tap it opens BookingActivity,
 * carrying the result's catid, id and seven per-day prices as extras. The listener captures the
 * result at its position when the row is bound, so each row opens its own result.
 */
package net.pridelor.apps.k24.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.pridelor.apps.k24.R;
import net.pridelor.apps.k24.model.Search;
import net.pridelor.apps.k24.view.activities.BookingActivity;

/**
 * Search result rows with name and city. A tap opens the booking screen with the result's
 * "catid", "id" and per-day "prices_*" extras.
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {

    private Context context;
    private List<Search> searches;
    private Activity activity;

    public SearchAdapter(Context context, List<Search> searches, Activity activity) {
        this.context = context;
        this.searches = searches;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_search, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click listener can capture this row's result; a recycled row gets a new
        // listener on the next bind.
        final Search search = searches.get(position);
        holder.nameText.setText(search.getName());
        holder.cityText.setText(search.getCity());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, BookingActivity.class);
                // These key names tie this screen to BookingActivity; renaming one here leaves
                // that value absent there.
                intent.putExtra("catid", search.getCatid());
                intent.putExtra("id", search.getId());
                // One extra per weekday from Saturday to Friday, each taken unchanged from the
                // result.
                intent.putExtra("prices_sat", search.getPricesSat());
                intent.putExtra("prices_sun", search.getPricesSun());
                intent.putExtra("prices_mon", search.getPricesMon());
                intent.putExtra("prices_tues", search.getPricesTues());
                intent.putExtra("prices_wed", search.getPricesWed());
                intent.putExtra("prices_thur", search.getPricesThur());
                intent.putExtra("prices_fri", search.getPricesFri());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list, so an empty result list shows no rows.
        return searches.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Found once per row in the holder, so binding skips the view lookups.
         */
        TextView nameText, cityText;

        public ViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            cityText = (TextView) itemView.findViewById(R.id.tv_city);
        }
    }
}
