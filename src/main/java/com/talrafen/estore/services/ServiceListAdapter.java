/*
 * RecyclerView adapter that shows each ServicesItem as an item_service row with its title and
 * price. Rows read straight from the caller's list at the bound position, so the caller must
 * notify the adapter after changing that list. The shared click listener receives the row's root
 * view, not a position.
 */
package com.talrafen.estore.services;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrafen.estore.R;
import com.talrafen.estore.services.rest.ServicesItem;

import java.util.List;

/**
 * Keeps the caller's list by reference; the one listener goes on every row's root, so it works
 * out the clicked position from the view.
 */
public class ServiceListAdapter extends RecyclerView.Adapter<ServiceListAdapter.ViewHolder> {
    private final List<ServicesItem> mItems;
    private final View.OnClickListener mListener;

    public ServiceListAdapter(List<ServicesItem> items, View.OnClickListener listener) {
        mItems = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false, so the row's layout params are applied
        // while RecyclerView itself does the attaching.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service, parent, false);
        view.setOnClickListener(mListener);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ServicesItem item = mItems.get(position);
        holder.title.setText(item.getTitle());
        // A null price shows as "0": price "12" with currency "USD" gives "12 USD", and no price
        // gives "0 USD".
        holder.price.setText((item.getPrice() != null ? item.getPrice() : "0") + " " + item.getCurrency());
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Looks up the two text views once per inflated row, so each later bind only sets text.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView price;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.service_row_title);
            price = (TextView) itemView.findViewById(R.id.service_row_price);
        }
    }
}
