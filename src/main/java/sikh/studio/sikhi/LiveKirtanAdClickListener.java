package sikh.studio.sikhi;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

/**
 * Opens a full-width dialog that promotes the live kirtan app.
 */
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
        // 1 is FEATURE_NO_TITLE, which must be requested before setContentView.
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.layout_live_kirtan_ad);
        Button buttonDownload = (Button) dialog.findViewById(R.id.btDownload);
        ((Button) dialog.findViewById(R.id.btCancel)).setOnClickListener(new LiveKirtanCancelClickListener(this, dialog));
        buttonDownload.setOnClickListener(new LiveKirtanDownloadClickListener(this, dialog));
        // Full-width dialog
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // Copy the current attributes so that only width and height change.
        lp.copyFrom(window.getAttributes());
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT: full width, height fits the content.
        lp.width = -1;
        lp.height = -2;
        window.setAttributes(lp);
        dialog.show();
    }
}
