/*
 * Binds a list of subcategories to RecyclerView rows and turns a tap on a row into a launch of
 * ProductActivity. RecyclerView calls onCreateViewHolder to inflate a row and onBindViewHolder to
 * fill a row for a position. It calls getItemCount to size the list. All three read the list given
 * to the constructor, so that list must not be null.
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
import net.pridelor.apps.k24.model.SubCategory;
import net.pridelor.apps.k24.view.activities.ProductActivity;

/**
 * Subcategory rows. A tap opens the subcategory's products with "sub_cat_id" and "sub_cat_title".
 */
public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.ViewHolder> {

    /**
     * Used only to get the inflater; the activity field below builds and starts the intent.
     */
    private Context context;
    /**
     * Held by reference, so changes the caller makes to this list reach the rows only after the
     * adapter is notified.
     */
    private List<SubCategory> subCategories;
    private Activity activity;

    public SubCategoryAdapter(Context context, List<SubCategory> subCategories, Activity activity) {
        this.context = context;
        this.subCategories = subCategories;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_sub_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the anonymous listener can capture it. A new listener is set on every bind and
        // replaces the one from the row's earlier position, so a recycled row never opens the
        // subcategory it showed before.
        final SubCategory subCategory = subCategories.get(position);
        holder.nameText.setText(subCategory.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ProductActivity.class);
                intent.putExtra("sub_cat_id", subCategory.getId());
                intent.putExtra("sub_cat_title", subCategory.getName());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return subCategories.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Found once per holder, so binding does not search the view tree again.
         */
        TextView nameText;

        public ViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
