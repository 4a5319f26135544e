package com.talrafen.estore.splash;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrafen.estore.R;

import java.util.Calendar;

public class SplashScreenDialog extends DialogFragment {

    public static final String TAG = SplashScreenDialog.class.getSimpleName();

    /**
     * Progress bar maximum: one step per progressNextOperation() call, so five calls fill the bar.
     */
    private static int LOAD_DATA_OPERATIONS_COUNT = 5;

    /**
     * Minimum time in milliseconds the splash stays up, unless hideDialog is told there is no
     * network.
     */
    private static final int MIN_SHOW_TIME = 3000;

    @BindView(R.id.progress_bar_splash_dialog)
    ProgressBar progressBar;

    Dialog dlg;
    private int currentOperationNumber = 0;

    private long startShowingTime;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View parentView = getActivity().getLayoutInflater().inflate(R.layout.splash_screen_dialog, null);

        ButterKnife.bind(this, parentView);

        // Set the maximum before any progress is applied, so each step is measured against the
        // operation count.
        progressBar.setMax(LOAD_DATA_OPERATIONS_COUNT);
        progressBar.getProgressDrawable().setColorFilter(Color.rgb(41, 167, 187), PorterDuff.Mode.SRC_IN);

        dlg = new Dialog(getActivity(), R.style.SplashScreenDialog);

        dlg.setOnKeyListener(onKeyDownDialogListener);

        dlg.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dlg.setContentView(parentView);
        // Touches and cancel cannot close the splash; the key listener below is the only way out
        // for the user.
        dlg.setCancelable(false);
        dlg.setCanceledOnTouchOutside(false);
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dlg;
    }

    @Override
    public void onStart() {

        super.onStart();
        Dialog dialog = getDialog();

        if (dialog != null) {
            // Sized in onStart because the dialog window exists only after onCreateDialog has run.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);

            dialog.getWindow().setWindowAnimations(R.style.DialogNoAnimation);
        }
    }

    /**
     * Returns true for every key, so no key reaches the dialog; back ends the whole activity.
     */
    DialogInterface.OnKeyListener onKeyDownDialogListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

            if (keyCode == KeyEvent.KEYCODE_BACK) {
                System.out.println("BACK_BUTTON_PRESSED");
                getActivity().finish();
            }
            return true;
        }
    };

    // The requests finish on their own threads, so a step and the bar's value change together.
    public synchronized void progressNextOperation() {

        try {
            currentOperationNumber++;
            progressBar.setProgress(currentOperationNumber);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {

        super.show(manager, tag);
        // Timestamp taken after show(); if hideDialog runs before show, startShowingTime is 0 and
        // the dialog is dismissed at once.
        startShowingTime = Calendar.getInstance().getTimeInMillis();
    }

    public void hideDialog(boolean noNetwork) {

        // With no network the splash closes immediately and the minimum time is ignored. The
        // activity may have saved its state or gone by then, so the dismiss allows state loss and
        // is skipped once the splash is detached.
        if (noNetwork) {
            dismissAllowingStateLoss();
        } else {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            long passedTime = currentTime - startShowingTime;
            if (passedTime >= MIN_SHOW_TIME) {
                dismissAllowingStateLoss();
            } else {
                // Waits out the remaining time, e.g. shown 1200 ms ago gives a dismiss 1800 ms
                // later.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded()) dismissAllowingStateLoss();
                    }
                }, MIN_SHOW_TIME - passedTime);
            }
        }
    }

    public boolean isShowing() {

        // False until onCreateDialog has built the dialog. While the activity is stopped the dialog
        // is hidden, and the splash still counts as shown, so a load that ends then still hides it.
        return dlg == null ? false : dlg.isShowing() || isAdded();
    }
}
