/*
 * Adapts the cart orders to a RecyclerView, with one row per order showing name, formatted price,
 * quantity and the first product image. Row buttons change the order list directly. Plus and minus
 * adjust the quantity in place, and delete removes the order and its row. Each change is reported
 * to the CartStateListener so the owner can recompute its total.
 */
package com.talrafen.estore.catalog;

import android.net.Uri;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrafen.estore.R;
import com.talrafen.estore.catalog.cart.model.OrderManager;
import com.talrafen.estore.catalog.cart.model.ProductOrder;
import com.talrafen.estore.catalog.listeners.CartStateListener;
import com.talrafen.estore.common.PriceFormatter;
import com.squareup.picasso.Picasso;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.ViewHolder> {

    private OrderManager mOrderManager;
    private final CartStateListener mListener;

    public CartAdapter(CartStateListener listener) {
        mListener = listener;
        // Rows index straight into this manager's orders, so adapter positions and order indices
        // must stay in step.
        mOrderManager = OrderManager.getInstance();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_product_cart, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        // Adapter position i is order index i in OrderManager.
        ProductOrder productOrder = mOrderManager.getOrder(i);
        viewHolder.name.setText(productOrder.getProduct().getName());
        viewHolder.price.setText(
                PriceFormatter.getTrueFormat(productOrder.getProduct().getPrice()) + " " + productOrder.getProduct().getCurrency());
        viewHolder.qty.setText(String.valueOf(productOrder.getQuantity()));
        String[] images = productOrder.getProduct().getPicUrls();
        // Only the first picture URL is used; a null or empty array shows the default drawable
        // (after cancelling a load still pending for the recycled row), which also serves as the
        // placeholder while Picasso loads.
        if (images != null && images.length >= 1){

        Picasso.with(viewHolder.productImg.getContext())
                .load(Uri.parse(images[0]))
                .fit()
                .placeholder(
                        VectorDrawableCompat.create(viewHolder.productImg.getResources(), R.drawable.img_product_default, null))
                .centerInside()
                .into(viewHolder.productImg);
        } else {
            Picasso.with(viewHolder.productImg.getContext()).cancelRequest(viewHolder.productImg);
            viewHolder.productImg.setImageDrawable(
                    VectorDrawableCompat.create(viewHolder.productImg.getResources(), R.drawable.img_product_default, null));
        }

    }

    @Override
    public int getItemCount() {
        // Reads the live count, so each removal in OrderManager must be paired with a notify call
        // for the list to stay consistent.
        return mOrderManager.ordersCount();
    }


    /**
     * An inner, non-static class, so the click handlers reach the adapter's order manager, its
     * listener and notifyItemRemoved.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.product_name) TextView name;
        @BindView(R.id.product_price) TextView price;
        @BindView(R.id.product_qty) TextView qty;
        @BindView(R.id.btn_qty_inc) ImageButton qtyInc;
        @BindView(R.id.btn_qty_dec) ImageButton qtyDec;
        @BindView(R.id.btn_delete_cart_item) ImageButton btnDelProduct;
        @BindView(R.id.product_img) ImageView productImg;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Each button's tag holds this holder, while onClick tells the buttons apart by view
            // id.
            btnDelProduct.setTag(this);
            btnDelProduct.setOnClickListener(this);
            qtyInc.setTag(this);
            qtyInc.setOnClickListener(this);
            qtyDec.setTag(this);
            qtyDec.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // A row being removed (a second tap on delete, or a tap during its removal animation)
            // has no adapter position, so there is no order to change.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            switch (v.getId()) {
                case R.id.btn_qty_inc:
                    increaseQuantity();
                    break;
                case R.id.btn_qty_dec:
                    decreaseQuantity();
                    break;
                case R.id.btn_delete_cart_item:
                    deleteCartItem();
                    break;
            }
        }

        /**
         * The order leaves the model before notifyItemRemoved, so the RecyclerView already sees
         * the new count; the listener then recomputes the total.
         */
        private void deleteCartItem() {
            int position = getAdapterPosition();
            mOrderManager.removeOrder(position);
            notifyItemRemoved(position);
            mListener.onItemRemoved();
        }

        private void increaseQuantity() {
            // increaseQty returns the new quantity, which is shown directly without rebinding the
            // row.
            qty.setText(String.valueOf(mOrderManager.getOrder(getAdapterPosition()).increaseQty()));
            mListener.onItemQtyChanged();
        }

        private void decreaseQuantity() {
            ProductOrder order = mOrderManager.getOrder(getAdapterPosition());
            // The minus button never takes a quantity below 1. At 3 it becomes 2; at 1 nothing
            // changes and the listener is not called.
            if (order.getQuantity() > 1) {
                qty.setText(String.valueOf(order.decreaseQty()));
                mListener.onItemQtyChanged();
            }
        }
    }
}
