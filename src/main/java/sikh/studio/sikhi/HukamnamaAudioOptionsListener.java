/*
 * Builds and shows a fresh, untitled audio-options dialog on every click. It lists four recordings
 * and passes the parallel titles, urls and descriptions arrays to HukamnamaAudioItemListener,
 * which reads them by the tapped position.
 */
package sikh.studio.sikhi;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

class HukamnamaAudioOptionsListener implements View.OnClickListener
{

    HukamnamaSahibActivity activity;

    HukamnamaAudioOptionsListener(HukamnamaSahibActivity hukamnamaSahibActivity)
    {
        this.activity = hukamnamaSahibActivity;
    }

    @Override
    public void onClick(View v)
    {
        Dialog d = new Dialog(activity);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.layout_hukamnama_audio_options);

        Button btCancel = (Button) d.findViewById(R.id.btCancel);
        btCancel.setOnClickListener(new DialogDismissClickListener2(this, d));

        // Entry order matters: index 1 is the one the item listener turns into a date picker. Any
        // new entry must be added at the same index in all three arrays.
        String[] titles = new String[]{"Today's Hukamnama Sahib", "Old Hukamnama Sahib", "Hukamnama Sahib Katha", "Sangrand Hukamnama Sahib"};
        String[] urls = new String[]{"http://old.sgpc.net/hukumnama/jpeg%20hukamnama/hukamnama.mp3?_=1", "http://old.sgpc.net/audio/SGPCNET150818.mp3", "http://old.sgpc.net/hukumnama/jpeg%20hukamnama/katha.mp3?_=1", "http://old.sgpc.net/audio/Sangrandhukamna.mp3"};
        String[] descriptions = new String[]{"Sachkhand Sri Harmandir Sahib, Amritsar", "Sri Harmandir Sahib, Amritsar", "Sachkhand Sri Harmandir Sahib, Amritsar", "Sachkhand Sri Harmandir Sahib, Amritsar"};
        ListView lv = (ListView) d.findViewById(R.id.lv);
        lv.setAdapter(new ArrayAdapter(activity.getBaseContext(), android.R.layout.simple_list_item_1, titles));
        lv.setOnItemClickListener(new HukamnamaAudioItemListener(this, titles, descriptions, urls, d));

        // The window's current attributes are copied first, so only width and height change. This
        // makes the dialog span the screen width and fit its content height.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = d.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        d.show();

    }
}
