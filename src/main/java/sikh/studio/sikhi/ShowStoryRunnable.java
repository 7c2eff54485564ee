/*
 * Puts a fetched story into ReadMotivationalStoryActivity's views, loading its image first if it
 * has one, and then dismisses the progress dialog.
 */
package sikh.studio.sikhi;

import android.view.View;

import com.squareup.picasso.Picasso;

import java.util.StringTokenizer;

class ShowStoryRunnable implements Runnable	{
	final ReadMotivationalStoryActivity.StoryFetcher owner;
	final String story;
	ShowStoryRunnable(ReadMotivationalStoryActivity.StoryFetcher storyFetcher, String story_)	{
		owner = storyFetcher;
		story = story_;
	}
	@Override
	public void run()	{
		// Stories with an image look like "imageurl@<url>#<text>"
		if ( story.startsWith("imageurl")	){
			owner.activity.imageView.setVisibility(View.VISIBLE);
			String[] parts = story.split("#", 2);
			StringTokenizer st = new StringTokenizer(parts[0],"@");
			// Skips the "imageurl" token, so the next token, "pic.jpg" in the example, is the
			// image address.
			st.nextToken();
			Picasso.with(owner.activity.getBaseContext()).load(st.nextToken()).placeholder(R.drawable.placeholder).into(owner.activity.imageView);
			// Without any '#', the story text is left empty.
			owner.activity.storyView.setText(parts.length > 1 ? parts[1] : "");
		}else	{
			owner.activity.storyView.setText(story);
		}
		// Reached in both branches, so the dialog closes whether or not the story has an image.
		owner.activity.progressDialog.dismiss();
	}
}
