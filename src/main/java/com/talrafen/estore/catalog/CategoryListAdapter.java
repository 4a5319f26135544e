/*
 * Binds each CategoryDetails to a row showing its name and a picture loaded by Picasso. A single
 * shared listener goes on every inflated row, so recycled rows keep it, and the adapter itself
 * never reports which item was clicked. The list is the caller's own object, so changes to it need
 * the adapter's notify calls.
 */
package com.talrafen.estore.catalog;

import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talrafen.estore.R;
import com.talrafen.estore.catalog.rest.models.catalog.CategoryDetails;
import com.talrafen.estore.common.utils.StringUtils;

import java.util.List;

/**
 * Category rows (picture and name). Keeps the caller's list; the click listener goes on each row's
 * root, so the caller finds the row with getChildAdapterPosition.
 */
public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.ViewHolder> {
    private final List<CategoryDetails> mItems;
    private final View.OnClickListener mListener;

    public CategoryListAdapter(List<CategoryDetails> items, View.OnClickListener listener) {
        mItems = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        // Set once per created view, not on each bind, because the listener needs no item data.
        view.setOnClickListener(mListener);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CategoryDetails item = mItems.get(position);
        holder.name.setText(item.getName());
        // The URL passes through StringUtils.getNotNullPicUrl before loading, and the default
        // vector image shows while loading and on failure. Picasso cancels an earlier request for
        // the same ImageView, so a recycled row does not receive the old picture.
        Picasso.with(holder.img.getContext())
                .load(StringUtils.getNotNullPicUrl(item.getPicUrl()))
                .placeholder(VectorDrawableCompat.create(holder.img.getResources(), R.drawable.img_product_default, null))
                .error(VectorDrawableCompat.create(holder.img.getResources(), R.drawable.img_product_default, null))
                .into(holder.img);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Looks the views up once per holder, so binding does no findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView img;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.category_img);
            name = (TextView) itemView.findViewById(R.id.category_name);
        }
    }
}
