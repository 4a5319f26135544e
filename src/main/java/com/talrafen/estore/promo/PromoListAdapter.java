/*
 * Shows promo items in a RecyclerView, one card per item with title, date and picture. The adapter
 * reads the very list it was given, so the owner can append items and call notifyDataSetChanged to
 * show them. Each row's root view gets the shared click listener, which the owner uses to map a
 * tapped view back to its position. DataHolder binds its views with ButterKnife when a row is
 * created.
 */
package com.talrafen.estore.promo;

import android.content.res.Resources;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrafen.estore.R;
import com.talrafen.estore.promo.rest.PromoItem;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.List;

public class PromoListAdapter extends RecyclerView.Adapter<PromoListAdapter.DataHolder> {
    private List<PromoItem> mItems;
    private final View.OnClickListener mListener;

    public PromoListAdapter(List<PromoItem> items, View.OnClickListener listener){
        mItems=items;
        mListener=listener;
    }
    @Override
    public DataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promo,parent,false);
        // Set on the row root, so the listener receives the whole row view, which is what
        // getChildAdapterPosition expects.
        view.setOnClickListener(mListener);
        return new DataHolder(view);
    }

    @Override
    public void onBindViewHolder(DataHolder holder, int position) {
        PromoItem item=mItems.get(position);
        // A null entry leaves the row as it was, showing whatever an earlier item bound into it.
        if (item!=null) {
            doIfLast(holder.itemView, position);
            holder.promoTitle.setText(item.getTitle());
            if (item.getEffectiveTime()!=null) {
                SimpleDateFormat formatter=new SimpleDateFormat("dd.MM.yyyy");
                // Uses the "dd.MM.yyyy" pattern, so 5 March 2017 shows as 05.03.2017. Items with
                // no time show no date.
                holder.promoDuration.setText(formatter.format(mItems.get(position).getEffectiveTime()));

            } else {
                // Cleared here because a recycled row may still show the date of the item it held
                // before.
                holder.promoDuration.setText("");
            }
            // Any exception from parsing the URL or starting the load is swallowed; a failed
            // download shows img_product_default instead.
            try{
                if (item.getPicUrl()!=null)
                Picasso.with(holder.pic.getContext()).load(Uri.parse(item.getPicUrl()))
                        .error(holder.pic.getResources().getDrawable(R.drawable.img_product_default)).into(holder.pic);
            }catch (Exception e){}
        }
    }

    @Override
    public int getItemCount() {
        // Counts the shared list, so it grows as soon as the owner appends to it.
        return mItems.size();
    }

    /**
     * Only the card at getItemCount()-1 gets the activity margins: with 3 items, only position 2
     * matches. Any other card gets back the layout's margins, none at the bottom, in case its view
     * last held the last card.
     */
    private void doIfLast(View view,int position) {
        if (position==getItemCount()-1) {//last card gets activity margins on all sides
            LinearLayout.LayoutParams layoutParams=
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            Resources resources=view.getContext().getResources();
            int vertical=resources.getDimensionPixelSize(R.dimen.activity_vertical_margin);
            int horizontal=resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin);
            layoutParams.setMargins(horizontal,vertical,horizontal,vertical);
            view.findViewById(R.id.promo_item_card).setLayoutParams(layoutParams);
        } else {
            View card=view.findViewById(R.id.promo_item_card);
            // Casting to LinearLayout.LayoutParams assumes the card sits inside a LinearLayout in
            // item_promo.
            LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams) card.getLayoutParams();
            layoutParams.bottomMargin=0;
            card.setLayoutParams(layoutParams);
        }
    }

    /**
     * Non-static, so each holder keeps a link to its adapter.
     */
    public class DataHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.promo_pic)
        ImageView pic;
        @BindView(R.id.promo_title)
        TextView promoTitle;
        @BindView(R.id.promo_duration)
        TextView promoDuration;
        public DataHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
