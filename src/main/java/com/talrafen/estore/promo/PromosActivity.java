/*
 * Shows a paged list of promos and, on a tap, one promo in detail, swapping two fragments inside
 * one container. onCreate checks for a network, then either shows an error layout or binds the
 * container and adds ListFragment. ListFragment fetches items ten at a time from PromoApi as the
 * user scrolls and passes a tapped item up through ItemRequestListener. The activity answers in
 * onItemShowRequest by putting ItemFragment in the container on the back stack, with the item as a
 * Parcelable argument, so Back returns to the list.
 */
package com.talrafen.estore.promo;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrafen.estore.R;
import com.talrafen.estore.common.listeners.ItemRequestListener;
import com.talrafen.estore.promo.rest.PromoApi;
import com.talrafen.estore.promo.rest.PromoItem;
import com.talrafen.estore.promo.rest.PromoItemResponse;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PromosActivity extends Activity implements ItemRequestListener<PromoItem> {
    @BindView(R.id.promos_container)
    FrameLayout rootView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent drawable as icon leaves the action bar icon blank.
        getActionBar().setIcon(new ColorDrawable(Color.TRANSPARENT));
        // Looks up the platform "up" view id by name. A result of 0 means no such id, or no such
        // view in the action bar, and then no padding is set.
        int id= Resources.getSystem().getIdentifier("up","id","android");
        if (id>0 && findViewById(id)!=null){//action bar back button padding manually set
            ImageView button=(ImageView)findViewById(id);
            button.setPadding(getResources().getInteger(R.integer.actionbar_btn_back_padding_left),
                    getResources().getInteger(R.integer.actionbar_btn_back_padding_top),
                    getResources().getInteger(R.integer.actionbar_btn_back_padding_right),
                    getResources().getInteger(R.integer.actionbar_btn_back_padding_bottom));
        }
        // This layout must be set before ButterKnife.bind below, which needs promos_container from
        // it; offline, the error layout replaces it and bind is skipped, so rootView stays null.
        setContentView(R.layout.activity_promos);
        if (!isOnline()){
            setContentView(R.layout.activity_net_error);
        }else {
            // The title comes from the "activity_name" extra when the starting intent has one;
            // otherwise the default title stays.
            String name=getIntent().getStringExtra("activity_name");
            if (name!=null) {
                setTitle(name);
            }
            ButterKnife.bind(this);
            // On recreation the fragment manager restores the fragments it held, so the list is
            // added only on a fresh start.
            if (savedInstanceState==null){
                ListFragment listFragment=new ListFragment();
                getFragmentManager().beginTransaction().replace(rootView.getId(),listFragment,"list").commit();
            }
        }
    }

    @Override
    public void onItemShowRequest(PromoItem item) {
        Bundle bundle=new Bundle();
        bundle.putParcelable("item",item);
        ItemFragment itemFragment=new ItemFragment();
        itemFragment.setArguments(bundle);
        // The same enter and exit animators run for showing the item and for popping back to the
        // list.
        getFragmentManager().beginTransaction()
                .setCustomAnimations(R.animator.animation_enter,R.animator.animation_exit,R.animator.animation_enter,
                        R.animator.animation_exit)
                .replace(rootView.getId(),itemFragment,"item_frag")
                .addToBackStack("show_item")
                .commit();
    }

    /**
     * Keeps a growing list of promos and asks for the next page when scrolling nears its end,
     * using isLoading and mPreviousTotal to send one request per page.
     */
    public static class ListFragment extends Fragment implements View.OnClickListener {
        @BindView(R.id.promo_list)
        RecyclerView promosList;
        private LinearLayoutManager mLayoutManager;
        private PromoListAdapter mAdapter;
        private ItemRequestListener<PromoItem> mListener;
        private List<PromoItem> mItems;
        /**
         * Scroll counters refreshed on each scroll event; mPreviousTotal is the item count when
         * the loading flag was last cleared.
         */
        private int mVisibleItemCount,mTotalItemCount,mFirstVisibleItem;
        private int mPreviousTotal=0;
        /**
         * Starts true, so no scroll triggers a request until the first page has made the count
         * grow.
         */
        private boolean isLoading=true;
        private final int mVisibleThreshold=5;
        private PromoApi mPromoApi;
        RestAdapter mDataRestAdapter;
        //default constructor for system fragment creation mechanism
        public ListFragment(){}

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            try{
                // If the activity does not implement ItemRequestListener the error is only logged
                // and mListener stays null.
                mListener=(ItemRequestListener<PromoItem> )activity;
            }catch (ClassCastException e){
                Log.e("promo list","activity must implement listener");
            }
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view=inflater.inflate(R.layout.fragment_promo_list,container,false);
            ButterKnife.bind(this,view);
            mLayoutManager=new LinearLayoutManager(container.getContext());
            promosList.setLayoutManager(mLayoutManager);
            // A new empty list each time the view is built; the adapter and the paging callbacks
            // both work on this one instance.
            mItems=new LinkedList<>();
            mAdapter=new PromoListAdapter(mItems,this);
            promosList.setAdapter(mAdapter);
            promosList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    mVisibleItemCount=mLayoutManager.getChildCount();
                    mTotalItemCount=mLayoutManager.getItemCount();
                    mFirstVisibleItem=mLayoutManager.findFirstCompletelyVisibleItemPosition();
                    // Loading ends once the adapter holds more items than when it last ended; a
                    // failed request clears the flag directly in getItems.
                    if (isLoading){
                        if (mTotalItemCount>mPreviousTotal){
                            isLoading=false;
                            mPreviousTotal=mTotalItemCount;
                        }
                    }
                    // Asks for more when the first fully visible row comes within
                    // mVisibleThreshold of the end: with 10 items, 4 children and the first fully
                    // visible at 1, 10-4=6 is not above 1+5=6, so the next 10 are requested from
                    // offset 10.
                    if (!isLoading && (mTotalItemCount-mVisibleItemCount)<=(mFirstVisibleItem+mVisibleThreshold)){
                        getItems(10,mAdapter.getItemCount());
                        // Set right after sending so further scroll events do not send the same
                        // page again.
                        isLoading=true;
                    }
                }
            });
            return view;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // The endpoint comes from the mobile_url string resource; the API is built here,
            // before the first getItems call needs it.
            mDataRestAdapter=new RestAdapter.Builder().setEndpoint(getString(R.string.mobile_url)).build();
            mPromoApi=mDataRestAdapter.create(PromoApi.class);
            // The first page of 10 is requested whenever the list is built, also after
            // recreation, since the items are not kept.
            getItems(10,0);
        }

        @Override
        public void onResume() {
            super.onResume();
            // Zeroes mPreviousTotal and sets loading, so the next scroll that sees any items
            // clears the flag before the threshold check.
            reset(0,true);
        }

        @Override
        public void onDetach() {
            super.onDetach();
            mListener=null;
        }

        @Override
        public void onClick(View v) {
            int pos=promosList.getChildAdapterPosition(v);
            // A row tapped while a new page is laid out has no adapter position yet.
            if (pos==RecyclerView.NO_POSITION) {
                return;
            }
            // pos indexes mItems directly, since the adapter shows that list in order.
            PromoItem promoItem=mItems.get(pos);
            mListener.onItemShowRequest(promoItem);
        }

        /**
         * Appends the results to mItems, the list the adapter reads, then redraws the whole list.
         * A failure is told to the user and clears the loading flag, so a later scroll asks again.
         */
        private void getItems(int qty ,int offset){
            // Sends a PromoPostJson built from qty, offset and "android", along with the app_id
            // string resource; the reply comes back through the Callback.
            mPromoApi.getItems(getString(R.string.app_id),
                    new PromoPostJson(qty,offset,"android"), new Callback<PromoItemResponse>() {
                        @Override
                        public void success(PromoItemResponse promoItemResponse, Response response) {
                            mItems.addAll(promoItemResponse.getData());
                            mAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            isLoading=false;
                            // The fragment may have left its activity before the answer came.
                            if (getActivity()!=null) {
                                Toast.makeText(getActivity(),R.string.data_loading_error,Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }

        /**
         * Sets the paging state from outside; onResume passes 0 and true.
         */
        public void reset(int previousTotal,boolean loading){
            mPreviousTotal=previousTotal;
            isLoading=loading;
        }
    }

    /**
     * Shows one promo from its "item" argument; the views are rebuilt by onCreateView and filled
     * in onActivityCreated.
     */
    public static class ItemFragment extends Fragment {
        @BindView(R.id.promo_pic)
        ImageView pic;
        @BindView(R.id.promo_title)
        TextView title;
        @BindView(R.id.promo_duration)
        TextView duration;
        @BindView(R.id.promo_desc)
        TextView desc;

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view=inflater.inflate(R.layout.fragment_promo_item,container,false);
            ButterKnife.bind(this,view);
            // The fragment instance is kept across activity recreation, while its views are
            // inflated again each time.
            setRetainInstance(true);
            return view;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // The Bundle set by onItemShowRequest holds the item under "item"; init expects it
            // non-null.
            PromoItem promoItem=getArguments().getParcelable("item");
            init(promoItem);
        }

        private void init(PromoItem promoItem){
            title.setText(promoItem.getTitle());
            // Without a time the duration view keeps the text from the layout.
            if (promoItem.getEffectiveTime()!=null) {
                SimpleDateFormat format=new SimpleDateFormat("dd.MM.yyyy");
                duration.setText(format.format(promoItem.getEffectiveTime()));
            }
            desc.setText(promoItem.getDesc());
            if (promoItem.getPicUrl()!=null)
            Picasso.with(pic.getContext()).load(Uri.parse(promoItem.getPicUrl()))
                    .error(pic.getResources().getDrawable(R.drawable.img_product_default)).into(pic);
        }
    }

    /**
     * No active network yields false; otherwise the answer is whether that network is connected or
     * connecting.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() == null ? false : cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }
}
