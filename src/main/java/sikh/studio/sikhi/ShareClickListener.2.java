package sikh.studio.sikhi;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;

/**
 * Share button handler. It asks for storage permission first; once permission is held, it opens
 * the options dialog whose OK button builds the images.
 */
class ShareClickListener implements View.OnClickListener {
    final HukamnamaSahibActivity activity;

    ShareClickListener(HukamnamaSahibActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Without permission this click only sends the request. The user has to tap again after
        // granting it.
        if (!activity.hasStoragePermissions()) {
            activity.requestStoragePermissions();
        } else {

            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_share_hukamnama_image_options);

            Button ok = (Button) dialog.findViewById(R.id.ok);
            Button cancel = (Button) dialog.findViewById(R.id.cancel);
            CheckBox gurmukhiCheck = (CheckBox) dialog.findViewById(R.id.rb1);
            CheckBox punjabiTranslationCheck = (CheckBox) dialog.findViewById(R.id.rb2);
            CheckBox englishTranslationCheck = (CheckBox) dialog.findViewById(R.id.rb3);
            CheckBox larivaarCheck = (CheckBox) dialog.findViewById(R.id.rb4);
            // Built once when the dialog opens, from the shabad loaded at that moment. The shape
            // is "name raag, writer ang".
            String caption = activity.fetchTask.shabad.shabadName + " " +
                    activity.fetchTask.shabad.raag + ", " +
                    activity.fetchTask.shabad.writer + " " +
                    activity.fetchTask.shabad.ang;

            cancel.setOnClickListener(new DialogDismissListener(this, dialog));

            ok.setOnClickListener(new ShareOptionsOkListener(this, gurmukhiCheck, caption, punjabiTranslationCheck, englishTranslationCheck, larivaarCheck, dialog));

            // Copying the current attributes first keeps the other window settings while forcing
            // full width and content height.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            dialog.show();


        }
    }
}
