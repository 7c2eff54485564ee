/*
 * Adapter for the calendar's list of Sikh days and holidays. Each item is a comma-separated string
 * that getView splits into a description, a Nanakshahi day and an English date built through
 * monthNames. Each getView call inflates a row and loads the thick and slim Gurmukhi fonts from
 * the app's assets.
 */
package sikh.studio.sikhi;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

class HolidayDayAdapter extends BaseAdapter {
    private final NanakshahiCalendarActivity activity;
    /**
     * A raw list whose elements getView casts to String, so each element must be a String.
     */
    private final ArrayList items;
    /**
     * Indexed by the month field of each item, so it needs an entry for every index that appears.
     */
    private final String[] monthNames;

    HolidayDayAdapter(final NanakshahiCalendarActivity activity, final ArrayList items, final String[] monthNames) {
        this.activity = activity;
        this.items = items;
        this.monthNames = monthNames;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_sikhdays_holidays, parent, false);

        final Typeface textFont1 = Typeface.createFromAsset(activity.getAssets(), "WebAkharThick.ttf");
        final Typeface textFont2 = Typeface.createFromAsset(activity.getAssets(), "WebAkharSlim.ttf");

        TextView tvNanakshahiDay = (TextView) v.findViewById(R.id.tvDayNanakshahi);
        tvNanakshahiDay.setTypeface(textFont1);
        TextView tvDesc = (TextView) v.findViewById(R.id.tvDayDesc);
        tvDesc.setTypeface(textFont2, Typeface.BOLD);
        TextView tvDateEng = (TextView) v.findViewById(R.id.tvDateEng);

        // Item format: description,nanakshahiDay,day,monthIndex,year
        String[] groups = ((String) this.items.get(position)).split(",");
        tvDesc.setText(groups[0]);
        tvNanakshahiDay.setText(groups[1]);
        // For the item "Desc,N,5,0,Y", groups[3] is "0", so the line reads monthNames[0] followed
        // by " 5, Y". A non-numeric month field makes parseInt throw.
        tvDateEng.setText(this.monthNames[Integer.parseInt(groups[3])] + " " + groups[2] + ", " + groups[4]);

        return v;
    }
}
