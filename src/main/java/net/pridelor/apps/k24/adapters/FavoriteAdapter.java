/*
 * Binds favorites to row_favorite, setting the name and city text on each row; the rows have no
 * click handling. The list is held by reference, so changes to it appear only after the owner
 * notifies the adapter.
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
import net.pridelor.apps.k24.model.Favorite;

/**
 * Favourite rows showing each place's name and city.
 */
public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.ViewHolder> {

    private Context context;
    private List<Favorite> favorites;

    public FavoriteAdapter(Context context, List<Favorite> favorites, Activity activity) {
        this.context = context;
        this.favorites = favorites;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_favorite, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position indexes straight into the list; a recycled row gets fresh text on every
        // bind.
        Favorite favorite = favorites.get(position);
        holder.nameText.setText(favorite.getName());
        holder.cityText.setText(favorite.getCity());
    }

    @Override
    public int getItemCount() {
        return favorites.size();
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
