package sikh.studio.sikhi;

import com.squareup.picasso.Picasso;

import java.util.StringTokenizer;

class GurbaniVicharDetailsContentRunnable implements Runnable {
@Override
public void run() {
	// Content of the form "imageurl@<url>#<text>" shows an image above the text
	if(content.startsWith("imageurl"))
	{
		// For example, "imageurl@X#Hello" gives image X and text Hello. Without "#" there is no
		// text, and without "@", nextToken throws. Text after a second "#" is kept.
		String data[] = content.split("#", 2);
		StringTokenizer st = new StringTokenizer(data[0],"@");
		st.nextToken();
		String imageUrl = st.nextToken();

		Picasso.with(task.activity.getBaseContext()).load(imageUrl).placeholder(R.drawable.placeholder).into(task.activity.headerImage);
		task.activity.contentText.setText(data.length > 1 ? data[1] : "");
	}
	else
	{
		task.activity.contentText.setText(content);
	}

	// Reached on both paths, so the progress dialog always closes once content is set.
	task.activity.progressDialog.dismiss();
}
GurbaniVicharDetailsContentRunnable(GurbaniVicharDetailsActivity.GurbaniVicharDetailsLoadTask task, String content) {
	this.task = task;
	this.content = content;
}
final GurbaniVicharDetailsActivity.GurbaniVicharDetailsLoadTask task;
final String content;
}
