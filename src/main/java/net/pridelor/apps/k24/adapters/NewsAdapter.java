/*
 * Binds news items to row_news, setting the title and details text on each row; the rows have no
 * click handling. The list is held by reference, so changes show only after the owner notifies the
 * adapter.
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
import net.pridelor.apps.k24.model.New;

/**
 * News rows showing each item's title and details.
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

    private Context context;
    private List<New> news;

    public NewsAdapter(Context context, List<New> news, Activity activity) {
        this.context = context;
        this.news = news;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_news, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position indexes straight into the list; a recycled row gets both texts replaced on
        // every bind.
        New item = news.get(position);
        holder.titleText.setText(item.getTitle());
        holder.detailsText.setText(item.getDetails());
    }

    @Override
    public int getItemCount() {
        return news.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Found once per row in the holder, so binding skips the view lookups.
         */
        TextView titleText, detailsText;

        public ViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            detailsText = (TextView) itemView.findViewById(R.id.tv_details);
        }
    }
}
