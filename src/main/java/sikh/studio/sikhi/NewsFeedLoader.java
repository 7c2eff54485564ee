/*
 * Downloads the feed and walks it with an XmlPullParser. For each item element it appends the
 * title, description, pubDate, enclosure address and link to the activity's separate lists as each
 * tag is met, and it also gathers one whole NewsItem per item. Tags outside an item, such as the
 * channel's own title, are skipped through insideItem. When parsing ends or fails, it posts
 * NewsUpdateRunnable to the UI thread; on a failure it posts ServerErrorRunnable first.
 */
package sikh.studio.sikhi;

import android.util.Log;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Runs off the UI thread and adds to the activity's per-field lists directly. The NewsItems go to
 * its own list, and it hands them and other UI work back through runOnUiThread.
 */
class NewsFeedLoader implements Runnable {

    final SikhNewsActivity newsActivity;
    // Filled off the UI thread; NewsUpdateRunnable adds it to the shown list on the UI thread.
    final ArrayList<SikhNewsActivity.NewsItem> loaded = new ArrayList<>();

    NewsFeedLoader(SikhNewsActivity newsActivity){
        super();
        this.newsActivity = newsActivity;
    }

    /**
     * Reads the news feed, fills the activity's lists and then updates the UI.
     */
    public void run()
    {
        try {
            URL url = new URL("http://feeds.feedburner.com/SikhnetNews");
            Log.d("MYMESSAGE", "connected");
            XmlPullParserFactory pullParserFactory;
            pullParserFactory = XmlPullParserFactory.newInstance();
            if (pullParserFactory != null) {
                pullParserFactory.setNamespaceAware(false);
                XmlPullParser parser = pullParserFactory.newPullParser();

                // If the parser or this stream is null, nothing is parsed, but NewsUpdateRunnable
                // is still posted below with an empty loaded list.
                InputStream in_s = newsActivity.openStream(url);
                if(parser!=null&&in_s!=null){
                    parser.setInput(in_s, "UTF-8");

                    boolean insideItem = false;

                    // Returns the type of current event: START_TAG, END_TAG, etc..
                    int eventType = parser.getEventType();

                    // These start as "" and are reset after each item. A field whose tag an item
                    // lacks stays "" in its NewsItem, and the matching activity list gets no
                    // entry, so the per-field lists can differ in length from loaded and from one
                    // another.
                    String headLine="";
                    String description = "";
                    String pubDate = "";
                    String link = "";
                    String imageUrl = "";

                    // A NewsItem is built when an item's end tag is read, and then the locals are
                    // reset.
                    boolean shouldAdd = false;

                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        if (eventType == XmlPullParser.START_TAG) {

                            // Names are compared ignoring case, so "ITEM" or "pubdate" match as
                            // well.
                            if (parser.getName().equalsIgnoreCase("item")) {
                                insideItem = true;
                            } else if (parser.getName().equalsIgnoreCase("title")) {
                                if (insideItem){
                                    // nextText leaves the parser on the title's END_TAG, and the
                                    // parser.next call at the loop's end moves past it.
                                    headLine = parser.nextText();
                                    newsActivity.titles.add(headLine);
                                }
                            } else if (parser.getName().equalsIgnoreCase("description")) {
                                if (insideItem){
                                    description = parser.nextText();
                                    newsActivity.descriptions.add(description);
                                }
                            } else if (parser.getName().equalsIgnoreCase("pubDate")) {
                                if (insideItem){
                                    pubDate = parser.nextText();
                                    newsActivity.pubDates.add(pubDate);
                                }
                            } else if (parser.getName().equalsIgnoreCase("enclosure")) {
                                if (insideItem){
                                    // The enclosure's first attribute is taken as the image
                                    // address, whatever its name. An enclosure with no attributes
                                    // sends the parse to the catch below.
                                    imageUrl = parser.getAttributeValue(0);
                                    newsActivity.imageUrls.add(imageUrl);
                                }
                            } else if (parser.getName().equalsIgnoreCase("link")) {
                                if (insideItem){
                                    link = parser.nextText();
                                    newsActivity.links.add(link);
                                }
                            }
                        }
                        else if(eventType == XmlPullParser.END_TAG && parser.getName().equalsIgnoreCase("item")){
                            insideItem = false;
                            shouldAdd = true;
                        }
                        // For example, an item holding only title "A" and link "L" yields
                        // NewsItem("A", "", "L", "", "").
                        if (shouldAdd){
                            shouldAdd = false;
                            SikhNewsActivity.NewsItem item = newsActivity.new NewsItem(headLine, description, link, imageUrl, pubDate);
                            loaded.add(item);
                            headLine="";
                            description = "";
                            pubDate = "";
                            link = "";
                            imageUrl = "";
                        }
                        eventType = parser.next();
                    }
                    in_s.close();
                }
            }
        } catch (Exception e) {
            // Items completed before the failure stay in loaded and are still handed over, since
            // NewsUpdateRunnable is posted after this block.
            e.printStackTrace();
            newsActivity.runOnUiThread(new ServerErrorRunnable(this));
        }

        newsActivity.runOnUiThread(new NewsUpdateRunnable(this));
    }
}
