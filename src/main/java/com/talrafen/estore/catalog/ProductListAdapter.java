/*
 * Turns a list of catalogue products into list rows that show an image, the name, the price with
 * its currency and the stock state. Rows are recycled: the first inflation stores a ViewHolder in
 * the view's tag, and later calls reuse it and overwrite every field so nothing from the previous
 * product remains. Images load through Picasso from the product's first picture URL. The list is
 * kept by reference, so the count and items follow later changes to it.
 */
package com.talrafen.estore.catalog;

import android.content.Context;
import android.net.Uri;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrafen.estore.R;
import com.talrafen.estore.catalog.rest.models.catalog.CatalogueProduct;
import com.talrafen.estore.common.PriceFormatter;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ProductListAdapter extends BaseAdapter
{
    private Context mContext;
    private List<CatalogueProduct> mItems;

    public ProductListAdapter(Context context, List<CatalogueProduct> items)
    {
        mContext = context;
        mItems = items;
    }

    @Override
    public int getCount()
    {
        // Throws if the list given to the constructor was null.
        return mItems.size();
    }

    @Override
    public CatalogueProduct getItem(int i)
    {
        return mItems.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        // The position doubles as the id, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup)
    {
        ViewHolder holder = null;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Passing the parent with false applies the parent's layout params without attaching
            // the row to it.
            convertView = inflater.inflate(R.layout.item_product, viewGroup, false);

            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.product_img);
            holder.name = (TextView) convertView.findViewById(R.id.product_name);
            holder.price = (TextView) convertView.findViewById(R.id.product_price);
            holder.inStock = (TextView) convertView.findViewById(R.id.product_in_stock);

            // The tag carries the holder, so recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CatalogueProduct item = mItems.get(i);

        // Only the first picture URL is used. With none, the default vector image is set directly
        // (after cancelling a load still pending for the recycled row); otherwise the same image
        // serves as placeholder and as error fallback.
        if (item.getPicUrls() == null || item.getPicUrls().length < 1) {
            Picasso.with(holder.icon.getContext()).cancelRequest(holder.icon);
            holder.icon.setImageDrawable(VectorDrawableCompat.create(holder.icon.getResources(), R.drawable.img_product_default, null));
        } else {
            Picasso.with(holder.icon.getContext()).
                    load(Uri.parse(item.getPicUrls()[0])).
                    placeholder(VectorDrawableCompat.create(holder.icon.getResources(), R.drawable.img_product_default, null)).
                    error(VectorDrawableCompat.create(holder.icon.getResources(), R.drawable.img_product_default, null)).
                    fit().centerInside().
                    into(holder.icon);
        }
        holder.name.setText(item.getName());
        // The formatted price, then a space, then the product's currency string as given.
        holder.price.setText(PriceFormatter.getTrueFormat(item.getPrice()) + " " + item.getCurrency());

        // Unknown stock (null) clears the label and icon a recycled row may still show.
        Boolean inStock = item.getInStock();
        if (inStock != null) {
            if (inStock.booleanValue()) {
                holder.inStock.setText(R.string.label_in_stock);
                holder.inStock.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_in_stock, 0, 0, 0);
            } else {
                holder.inStock.setText(R.string.label_out_of_stock);
                holder.inStock.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_out_of_stock, 0, 0, 0);
            }
        } else {
            holder.inStock.setText(null);
            holder.inStock.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        return convertView;
    }

    private static class ViewHolder
    {
        ImageView icon;
        TextView name;
        TextView price;
        TextView inStock;
    }
}
