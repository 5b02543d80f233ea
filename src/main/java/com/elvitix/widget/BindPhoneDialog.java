/*
 * Wraps a non-cancelable dialog built from the bing_phone_dialog layout that steps through three
 * panels. Tapping go hides the first panel, shows a progress bar for 500 ms and then reveals the
 * second panel. Tapping ok swaps the second panel for the third. The constructor builds the views
 * and listeners once, and several buttons close the dialog through dismiss.
 */
package com.elvitix.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.elvitix.R;
import com.elvitix.utils.UiUtils;

public class BindPhoneDialog {

    private Context context;
    private Dialog dialog;
    ProgressBar pb;
    /**
     * Panel and button views shared by the click handlers below; ll_first, ll_second and ll_third
     * are the three steps.
     */
    View tv_ok,ll_first,ll_second,tv_cancel,tv_go,tv_pre,tv_cancel2,tv_end,ll_third;
    public BindPhoneDialog(Context context){
        this.context=context;
        initDialog();
    }

    public Dialog getDialog() {
        return dialog;
    }

    private void initDialog(){
        // The guard keeps views and listeners from being bound twice; the constructor is the only
        // caller.
        if (dialog == null){
            dialog = UiUtils.getCommonCenterDialog(context , R.layout.bing_phone_dialog);
            // Back presses and outside taps cannot close the dialog, so tv_cancel, tv_cancel2 and
            // tv_end are the ways it closes here.
            dialog.setCancelable(false);
            dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            ll_first=dialog.findViewById(R.id.ll_first);
            ll_second=dialog.findViewById(R.id.ll_second);
            pb=dialog.findViewById(R.id.pb);
            tv_cancel=dialog.findViewById(R.id.tv_cancel);
            tv_go=dialog.findViewById(R.id.tv_go);
            tv_pre=dialog.findViewById(R.id.tv_pre);
            tv_ok=dialog.findViewById(R.id.tv_ok);
            tv_cancel2=dialog.findViewById(R.id.tv_cancel2);
            tv_end=dialog.findViewById(R.id.tv_end);
            ll_third=dialog.findViewById(R.id.ll_third);

            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Moves from the second step to the third.
                    ll_second.setVisibility(View.GONE);
                    ll_third.setVisibility(View.VISIBLE);
                }
            });


            tv_cancel2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            tv_end.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            tv_go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // INVISIBLE rather than GONE keeps the first panel's layout space while the
                    // progress bar shows.
                    ll_first.setVisibility(View.INVISIBLE);
                    pb.setVisibility(View.VISIBLE);
                    // The second panel appears 500 ms later through a runnable posted to the
                    // progress bar, which also hides the bar.
                    pb.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pb.setVisibility(View.GONE);
                            ll_second.setVisibility(View.VISIBLE);
                        }
                    },500);
                }
            });

        }
    }


    /**
     * show and dismiss forward straight to the dialog without checking whether it is already
     * showing.
     */
    public void show() {
        dialog.show();
    }

    public void dismiss(){
        dialog.dismiss();
    }

}
