/*
 * Fragment that shows a premium purchase panel over the host activity. It inflates the panel, can
 * repaint its background, wires the monthly button to start a subscription purchase through the
 * app's billing client, and labels that button with the stored price. A tap on cancel or on the
 * area outside the inner panel runs dismissDialog, which notifies the DismissListener and then
 * removes the fragment. The activity and app fields are first filled in onCreateView, so
 * dismissDialog relies on the view having been created.
 */
package app.calrolia;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.garreza.photo.app.AppController;

import com.android.billingclient.api.BillingFlowParams;

public class BuyPremiumDialog extends Fragment {
    public FragmentActivity activity;
    public AppController app;
    public DismissListener dismissListener;

    /**
     * The flag is stored in the arguments Bundle so it survives fragment recreation. onCreateView
     * reads it back and paints the background only when it is true.
     */
    public static BuyPremiumDialog newInstance(boolean lightBg) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("lightBg", lightBg);
        BuyPremiumDialog dialog = new BuyPremiumDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public interface DismissListener {
        void onDismiss();
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(beautyroom.heart.crown.editor.R.layout.fragment_buy_premium_dialog, container, false);

        activity = getActivity();
        app = (AppController) activity.getApplication();
        if (getArguments() != null && getArguments().getBoolean("lightBg")) {
            view.setBackgroundColor(ContextCompat.getColor(activity, beautyroom.heart.crown.editor.R.color.buy_premium_dialog_bg));
        }

        // With no billing client the monthly button keeps its layout text and gets no click
        // handler. Only the cancel and background taps are wired below.
        if (app.billingClient == null) {
            Toast.makeText(activity, "Cannot connect to Google Play Billing. Please try again!", Toast.LENGTH_LONG).show();
        } else {
            Button btnMonthly = view.findViewById(beautyroom.heart.crown.editor.R.id.btn_buy_premium_dialog_monthly);

            btnMonthly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap builds fresh params for the subscription item "sticker_premium" and
                    // passes them to the client together with the current activity.
                    BillingFlowParams.Builder params = BillingFlowParams.newBuilder();
                    params.setSku("sticker_premium");
                    params.setType("subs");
                    app.billingClient.launchBillingFlow(activity, params.build());
                }
            });

            if (!TextUtils.isEmpty(app.price)) {
                // For a price of "$4.99" this gives "MONTHLY $4.99/MO", which is 16 characters
                // long. The bold span covers indices 0 to 16, so only the first line is bold and
                // "Start Free Trial" stays regular.
                String strMonthly = "MONTHLY " + app.price + "/MO";
                SpannableStringBuilder ss = new SpannableStringBuilder(strMonthly + "\nStart Free Trial");
                ss.setSpan(new StyleSpan(Typeface.BOLD), 0, strMonthly.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                btnMonthly.setText(ss);
            } else {
                btnMonthly.setText("BUY PREMIUM");
            }
        }

        view.findViewById(beautyroom.heart.crown.editor.R.id.btn_buy_premium_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        view.findViewById(beautyroom.heart.crown.editor.R.id.ll_buy_premium_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consume clicks on the dialog body so they don't reach the dismissing background
            }
        });

        return view;
    }

    public boolean dismissDialog() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        // The listener runs before the removal is queued. commitAllowingStateLoss lets the removal
        // go through even after the activity has saved its state, though the removal can then be
        // lost on restore. The method returns true in every case.
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.remove(this);
        transaction.commitAllowingStateLoss();
        return true;
    }
}
