/*
 * On each click it builds a fresh untitled dialog from layout_live_kirtan_ad. It wires the Cancel
 * and Download buttons to listeners that receive this listener and the dialog, so they can close
 * it. Then it widens the window to full width and shows the dialog.
 */
package sikh.studio.sikhi;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

class LiveKirtanAdClickListener implements View.OnClickListener
{
    final KirtanRadioActivity activity;

    LiveKirtanAdClickListener(KirtanRadioActivity kirtanRadioActivity)
    {
        activity = kirtanRadioActivity;
    }

    @Override
    public void onClick(View v)
    {
        final Dialog dialog = new Dialog(activity);
        // Must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_live_kirtan_ad);
        Button buttonDownload = (Button) dialog.findViewById(R.id.btDownload);
        ((Button) dialog.findViewById(R.id.btCancel)).setOnClickListener(new LiveKirtanCancelClickListener(this, dialog));
        buttonDownload.setOnClickListener(new LiveKirtanDownloadClickListener(this, dialog));
        // Full-width dialog
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // copyFrom keeps the window's other attributes, so only width and height change.
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.show();
    }
}
