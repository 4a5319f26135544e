/*
 * Shows a scrolling list of text blocks for the info module, fetched from the mobile server. On
 * create it checks connectivity: offline it swaps in a network-error layout, and online it binds
 * views, builds the list and posts a request with the app id and stored access token. The callback
 * appends the returned blocks to a list shared with the adapter and refreshes it. An invalid-token
 * reply opens the auth screen, and that screen's result code either repeats the fetch or closes
 * this one.
 */
package com.talrafen.estore.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrafen.estore.BuildConfig;
import com.talrafen.estore.R;
import com.talrafen.estore.auth.AuthActivity;
import com.talrafen.estore.auth.rest.AuthModuleData;
import com.talrafen.estore.info.rest.InfoApi;
import com.talrafen.estore.info.rest.InfoBlock;
import com.talrafen.estore.info.rest.InfoModuleResponse;
import com.talrafen.estore.main.Errors;
import com.talrafen.estore.main.ModuleName;

import java.util.LinkedList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The activity is its own Retrofit callback, so success and failure below answer the request sent
 * in getModuleData.
 */
public class InfoActivity extends Activity implements Callback<InfoModuleResponse> {

    @BindView(R.id.info_content_root) RecyclerView        mContentRoot;

    /**
     * The same list object the adapter reads; success adds to it in place, and
     * notifyDataSetChanged makes the new rows show.
     */
    private List<InfoBlock> mBlocks;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.Adapter       mAdapter;

    /**
     * Built on first use by getInfoApi and reused for later requests.
     */
    private InfoApi mInfoApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActionBar().setIcon(new ColorDrawable(Color.TRANSPARENT));
        // getIdentifier returns 0 when the platform has no such id, so the padding is applied only
        // when the id and its view are found.
        int upId = Resources.getSystem().getIdentifier("up", "id", "android");
        //add padding to up button in actionbar
        if (upId > 0 && findViewById(upId) != null) {
            ImageView upIcon = ((ImageView)this.findViewById(upId));
            upIcon.setPadding(
                    getResources().getInteger(R.integer.actionbar_btn_back_padding_left),
                    getResources().getInteger(R.integer.actionbar_btn_back_padding_top),
                    getResources().getInteger(R.integer.actionbar_btn_back_padding_right),
                    getResources().getInteger(R.integer.actionbar_btn_back_padding_bottom)
            );
        }

        setContentView(R.layout.activity_info);

        if (isOnline()) {
            String title = getIntent().getStringExtra("activity_name");
            if (title != null) {
                setTitle(title);
            }

            // Views are bound only in the online branch, and init, which uses mContentRoot, runs
            // only after this.
            ButterKnife.bind(this);

            init();
            getModuleData();
        } else {
            // Offline, the error layout replaces the content and no request is made.
            setContentView(R.layout.activity_net_error);
        }
    }

    @Override
    public void success(InfoModuleResponse response, Response response2) {
        final Boolean err = response.getErr();
        if (!err) {
            // A later success, as after a 202 retry, appends after the blocks already in the list.
            mBlocks.addAll(response.getData().getBlocks());
            mAdapter.notifyDataSetChanged();
        } else {
            // Only the invalid-token message leads anywhere; any other error reply leaves the list
            // as it is.
            if (Errors.INVALID_TOKEN.equals(response.getMessage())) {
                // A null argument selects the "confirm" flow of the auth screen.
                forwardToRegistrationActivity(null);
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // Failures are only logged, so the list keeps whatever it held.
        Log.e("info", "retrofit error " +
                error.getUrl() + " " +
                error.getKind().toString());
    }

    public boolean isOnline() {
        // With no active network, this returns false.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() == null ? false : cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    public void init() {
        mLayoutManager = new LinearLayoutManager(this);
        mContentRoot.setLayoutManager(mLayoutManager);

        mBlocks = new LinkedList<>();
        // The adapter gets this list itself, so later additions reach it without a new adapter.
        mAdapter = new InfoAdapter(mBlocks);
        mContentRoot.setAdapter(mAdapter);
    }

    public void getModuleData() {
        // The body names module "info" and platform "android" and carries the token, which is null
        // when none is stored.
        getInfoApi().getInfoModule(
                getString(R.string.app_id),
                new ModuleName("info", "android", getToken()),
                this
        );
    }

    private InfoApi getInfoApi() {
        if (mInfoApi == null) {
            // Full request logging happens only in debug builds.
            RestAdapter restAdapter = new RestAdapter.Builder()
                    .setLogLevel(BuildConfig.DEBUG ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                    .setEndpoint(getString(R.string.mobile_url))
                    .build();
            mInfoApi = restAdapter.create(InfoApi.class);
        }
        return mInfoApi;
    }

    public String getToken() {
        SharedPreferences prefs = getSharedPreferences("mo_reg_xml", Context.MODE_PRIVATE);
        // Gives null when no token has been saved under this key.
        return prefs.getString("mo_reg_access_token", null);
    }

    private void forwardToRegistrationActivity(AuthModuleData moduleData) {
        Intent intent = new Intent(InfoActivity.this, AuthActivity.class);
        // Null data asks for "confirm"; otherwise the registration fields are passed and
        // "authorize" is asked for.
        if (moduleData == null) {
            intent.putExtra("what_for","confirm");
        } else {
            intent.putExtra("reg_fields", moduleData.getFields());
            intent.putExtra("what_for", "authorize");
        }
        // The request code 101 is not checked on return; onActivityResult goes by the result code
        // alone.
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 202 repeats the fetch and 300 closes this screen; any other code changes nothing.
        switch (resultCode) {
            case 202: {
                getModuleData();
                break;
            }
            case 300: {
                finish();
                break;
            }
        }
    }

    /**
     * Inner adapter that shows each InfoBlock as a title and a text row, read straight from the
     * shared list.
     */
    class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.DataHolder> {

        private List<InfoBlock> mBlocks;

        public InfoAdapter (List<InfoBlock> blocks) {
            // Keeps the caller's list reference, so rows follow any changes made to that list.
            mBlocks = blocks;
        }

        @Override
        public DataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_info_block, parent, false);
            DataHolder dataHolder = new DataHolder(view);
            return dataHolder;
        }

        @Override
        public void onBindViewHolder(DataHolder holder, int position) {
            // RecyclerView passes positions from 0 to getItemCount() - 1, so get stays in range.
            holder.title.setText(mBlocks.get(position).getTitle());
            holder.text.setText(mBlocks.get(position).getText());
        }

        @Override
        public int getItemCount() {
            return mBlocks.size();
        }

        class DataHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.info_title) TextView title;
            @BindView(R.id.info_text) TextView text;

            public DataHolder(View itemView) {
                super(itemView);
                // Fills title and text through the generated DataHolder binding.
                ButterKnife.bind(this, itemView);
            }

        }
    }

}
