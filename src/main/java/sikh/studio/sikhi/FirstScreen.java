/*
 * Splash screen. onCreate makes it full screen, initializes the Mobile Ads SDK and hides the
 * navigation bar. onResume applies the WebAkharThick.ttf asset font and checks that Google Play
 * services is available. Only when the check passes does it start SplashDelayRunnable on a new
 * thread to move on. When the problem can be fixed by the user, Google's error dialog is shown
 * with request code 2404 and a cancel listener.
 */
package sikh.studio.sikhi;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.GoogleApiAvailability;

public class FirstScreen extends AppCompatActivity {

	TextView punjabiText;
	TextView taglineText;
	
	public boolean checkPlayServices(Activity mActivity) {
        int chk = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mActivity);
        // 0 is ConnectionResult.SUCCESS; any other code means Play services is missing, out of
        // date or disabled.
        if (chk != 0) {
            if (GoogleApiAvailability.getInstance().isUserResolvableError(chk)) {
            	Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog(mActivity, chk, 2404);
            	dialog.setOnCancelListener(new PlayServicesCancelListener(this));
                dialog.show();
            }
            // Returns false for every non-success code, whether or not a dialog was shown.
            return false;
        } else
            return true;
    }
	
	void openNextScreen()	{
		Thread t = new Thread(new SplashDelayRunnable(this));
		t.start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		MobileAds.initialize(this,"ca-app-pub-0000000000000000~0000000000");
		setContentView(R.layout.activity_first_screen); 
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
		| View.SYSTEM_UI_FLAG_FULLSCREEN);
	}

	@Override
	protected void onResume() {
		super.onResume();
		punjabiText = (TextView)findViewById(R.id.tvPunjabi);
		taglineText = (TextView)findViewById(R.id.tvTagLine);
		Typeface face = Typeface.createFromAsset(getAssets(),"WebAkharThick.ttf");
		punjabiText.setTypeface(face);
		// Because this runs in onResume, coming back to the screen (for example after the Play
		// services dialog) checks again and can start another delay thread.
		if( checkPlayServices(this) ) {
			openNextScreen();
		}
	}

}
