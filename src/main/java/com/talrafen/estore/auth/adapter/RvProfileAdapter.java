/*
 * Shows the profile as a list of rows chosen by each Field's type, with one ProfileClickListener
 * shared by all rows. Only the editable field rows are also bound to their Field object.
 */
package com.talrafen.estore.auth.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.talrafen.estore.R;
import com.talrafen.estore.auth.listener.ProfileClickListener;
import com.talrafen.estore.auth.rest.Field;
import com.talrafen.estore.databinding.ItemProfileFieldBinding;
import com.talrafen.estore.databinding.ItemProfileLogoutBinding;
import com.talrafen.estore.databinding.ItemProfileSaveBinding;

import java.util.List;

/**
 * Profile rows over the caller's list: fields (types 0, 1, 2), the save row (6) and the logout
 * row (5).
 */
public class RvProfileAdapter extends RecyclerView.Adapter<RvProfileAdapter.ViewHolder> {

    private final List<Field> fields;
    private final ProfileClickListener listener;

    public RvProfileAdapter(List<Field> fields, ProfileClickListener listener) {
        this.fields = fields;
        this.listener = listener;
    }

    /**
     * Using the field type as the view type means a recycled holder always has the layout its type
     * needs.
     */
    @Override
    public int getItemViewType(int position) {
        return fields.get(position).getType();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        switch (viewType) {
            // Any type other than 6 or 5 falls through to the field row, including 0, 1 and 2.
            case 6:
                layout = R.layout.item_profile_save;
                break;
            case 5:
                layout = R.layout.item_profile_logout;
                break;
            default:
                layout = R.layout.item_profile_field;
                break;
        }
        return new ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Branches on the binding class inflated for the type; the save and logout rows receive
        // only the listener, not their Field.
        if (holder.binding instanceof ItemProfileSaveBinding) {
            ((ItemProfileSaveBinding) holder.binding).setClick(listener);
        } else if (holder.binding instanceof ItemProfileLogoutBinding) {
            ((ItemProfileLogoutBinding) holder.binding).setClick(listener);
        } else {
            ItemProfileFieldBinding binding = (ItemProfileFieldBinding) holder.binding;
            // Reads by position from the caller's list, which is stored and not copied; changes to
            // that list need the adapter's notify calls to appear.
            binding.setField(fields.get(position));
            binding.setClick(listener);
        }
    }

    @Override
    public int getItemCount() {
        return fields.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ViewDataBinding binding;

        ViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
