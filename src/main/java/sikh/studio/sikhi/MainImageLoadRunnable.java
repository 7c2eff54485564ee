package sikh.studio.sikhi;

import android.view.View;

import com.squareup.picasso.Picasso;

class MainImageLoadRunnable implements Runnable {
    @Override
    public void run() {
        // The spinner is hidden at once. The placeholder drawable fills iv until
        // todayShabad has loaded.
        task.pb.setVisibility(View.GONE);
        Picasso.with(task.activity.getBaseContext()).load(task.activity.todayShabad).placeholder(R.drawable.placeholder).into(task.iv);
    }

    MainImageLoadRunnable(MainActivity.QuoteLoader mainactivity_quoteloader) {
        task = mainactivity_quoteloader;
    }

    final MainActivity.QuoteLoader task;
}
