/*
 * Binds categories to row_category and, on a tap, starts SubCategoriesActivity from the given
 * activity, passing the tapped category's id and name as extras. The listener captures the
 * category at that position when the row is bound. Rebinding a recycled row replaces the listener
 * with one for the new category.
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
import net.pridelor.apps.k24.model.Category;
import net.pridelor.apps.k24.view.activities.SubCategoriesActivity;

/**
 * Category rows. A tap opens the category's subcategories with "cat_id" and "cat_title".
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    private Context context;
    private List<Category> categories;
    /**
     * Used to build the Intent and start the next screen; context only inflates rows.
     */
    private Activity activity;

    public CategoryAdapter(Context context, List<Category> categories, Activity activity) {
        this.context = context;
        this.categories = categories;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Category category = categories.get(position);
        holder.nameText.setText(category.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SubCategoriesActivity.class);
                // The receiving screen must read these exact keys; renaming one here loses that
                // value there.
                intent.putExtra("cat_id", category.getId());
                intent.putExtra("cat_title", category.getName());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list, so an empty list shows no rows.
        return categories.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        public ViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
