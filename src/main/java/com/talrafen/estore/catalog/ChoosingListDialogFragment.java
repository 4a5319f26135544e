/*
 * Shows a titled list of strings in an AlertDialog and passes the tapped string to a listener. The
 * caller must set the listener, items and title before show, because nothing here restores them. A
 * click maps its position back into itemList, so the adapter and itemList must stay in step.
 */
package com.talrafen.estore.catalog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import java.util.List;

public class ChoosingListDialogFragment extends DialogFragment
        implements DialogInterface.OnClickListener
{
    private OnChooseItemListener chooseItemListener;
    private List<String> itemList;
    /**
     * Used as the title when setTitle is never called.
     */
    private String title = "Title";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system (rotation, process restore), it has neither items nor listener,
        // so it closes instead of showing.
        if (itemList == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        ArrayAdapter<String> itemsArrayAdapter =
                new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, itemList);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

        alertDialog.setTitle(title);
        alertDialog.setAdapter(itemsArrayAdapter, this);

        return alertDialog.create();
    }

    public void setOnChooseItemListener(OnChooseItemListener listener)
    {
        chooseItemListener = listener;
    }

    public void setItemList(List<String> list)
    {
        itemList = list;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * Clicking an item in an adapter-backed AlertDialog also dismisses the dialog. The listener
     * receives the string at the tapped position.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int item) {
        chooseItemListener.onChooseItem(itemList.get(item));
    }

    public interface OnChooseItemListener
    {
        void onChooseItem(String item);
    }
}
