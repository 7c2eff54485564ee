/*
 * Tests the Nanakshahi calendar screen, reached from the home list's row 21 through the helpers
 * imported from HomeScreenTest. open() returns the ActivityController, not only the activity, so a
 * test can pause and resume it; tapDay clears old toasts so that a null result means the tapped
 * day showed none. Tests step through the month table with the prev and next arrows, open the Sikh
 * days dialog from the menu, and swap entries of yearlyData to see which month a resume picks.
 */
package sikh.studio.sikhi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static sikh.studio.sikhi.HomeScreenTest.latestDialog;
import static sikh.studio.sikhi.HomeScreenTest.nextStarted;
import static sikh.studio.sikhi.HomeScreenTest.startHome;
import static sikh.studio.sikhi.HomeScreenTest.tapRow;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** The Nanakshahi month view, its arrows, day taps and the Sikh days dialog. */
@RunWith(RobolectricTestRunner.class)
public class NanakshahiCalendarTest {

    /**
     * Goes through the home screen so the calendar gets the same intent a user's tap would give
     * it.
     */
    static ActivityController<NanakshahiCalendarActivity> open() {
        MainActivity home = startHome();
        tapRow(home, 21);
        return Robolectric.buildActivity(NanakshahiCalendarActivity.class, nextStarted(home)).setup();
    }

    static String text(NanakshahiCalendarActivity calendar, int id) {
        return ((TextView) calendar.findViewById(id)).getText().toString();
    }

    static String tapDay(NanakshahiCalendarActivity calendar, int position) {
        // Without this reset, a toast left by an earlier tap would be returned for a day that
        // shows none.
        ShadowToast.reset();
        calendar.dayGrid.performItemClick(null, position, position);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void monthViewStepsThroughTheYearAndNamesSpecialDays() {
        NanakshahiCalendarActivity calendar = open().get();
        // Today lies outside the table, so the first month (Chet, from 14 Mar 2019) is shown.
        assertEquals("cyq - nwnkSwhI sMmq : 551", text(calendar, R.id.tvMonth));
        assertEquals("2019", text(calendar, R.id.engyear));
        // The line lists days 1, 23 and 8, the same days tapped below.
        assertEquals("1 - sMgrWd     23 - m~isAw     8 - pUrnmwSI", text(calendar, R.id.tvp));
        // Day 1 falls in column 5, after four blank cells.
        assertEquals(4 + 31, calendar.dayGrid.getAdapter().getCount());
        // Cell 4 holds day 1, so cell 8 holds day 5, four days on, on the 18th; cell 22 holds day
        // 19, which rolls over into the next English month.
        assertEquals("18\nMar", calendar.dayCells.get(4 + 4).text);
        assertEquals("1\nApr", calendar.dayCells.get(4 + 18).text);

        assertEquals("Sangrand", tapDay(calendar, 4));
        assertEquals("Pooranmashi", tapDay(calendar, 4 + 7));
        assertEquals("Massya", tapDay(calendar, 4 + 22));
        // Day 2 names no special day, so no toast appears and the helper returns null.
        assertEquals(null, tapDay(calendar, 4 + 1));

        calendar.findViewById(R.id.prev).performClick();
        // At index 0 the previous arrow only shows a toast and the month stays as it was.
        assertEquals("Already at first month", ShadowToast.getTextOfLatestToast());

        calendar.findViewById(R.id.next).performClick();
        assertEquals("vYswK - nwnkSwhI sMmq : 551", text(calendar, R.id.tvMonth));
        // One step above plus ten here puts the view on the twelfth entry, the last one, whose
        // English year is the next year.
        for (int i = 0; i < 10; i++) calendar.findViewById(R.id.next).performClick();
        assertEquals("P`gx - nwnkSwhI sMmq : 551", text(calendar, R.id.tvMonth));
        assertEquals("2020", text(calendar, R.id.engyear));
        calendar.findViewById(R.id.next).performClick();
        // At the last entry the next arrow only shows a toast.
        assertEquals("Already at last month", ShadowToast.getTextOfLatestToast());

        calendar.findViewById(R.id.prev).performClick();
        calendar.findViewById(R.id.prev).performClick();
        assertEquals("poh - nwnkSwhI sMmq : 551", text(calendar, R.id.tvMonth));
        // Two steps back from the last entry reach a month that spans both English years, shown
        // joined with a hyphen.
        assertEquals("2019-20", text(calendar, R.id.engyear));
    }

    @Test
    public void sikhDaysDialogListsTheShownMonthsDays() {
        NanakshahiCalendarActivity calendar = open().get();
        calendar.findViewById(R.id.next).performClick();
        shadowOf(calendar).clickMenuItem(R.id.sikhdays);

        Dialog dialog = latestDialog();
        // The dialog follows the month on screen, here the second entry after one tap of next.
        assertEquals("vYswK - nwnkSwhI sMmq : 551", ((TextView) dialog.findViewById(R.id.tvMonthNanakshahi)).getText().toString());
        ListView days = dialog.findViewById(R.id.lvSikhDays);
        // That month has three special days; row 0 is day 1, with its English date beside it.
        assertEquals(3, days.getAdapter().getCount());
        View row = days.getAdapter().getView(0, null, days);
        assertEquals("sMgrWd vYswK", ((TextView) row.findViewById(R.id.tvDayDesc)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.tvDayNanakshahi)).getText().toString());
        assertEquals("Apr 14, 2019", ((TextView) row.findViewById(R.id.tvDateEng)).getText().toString());
    }

    /** An entry from two days ago to 27 days ahead, in the table's format. */
    static String monthAroundToday() {
        // Two days back, then 29 days on from there, so the entry runs from today minus 2 to today
        // plus 27 and always holds today.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -2);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, 29);
        // Calendar.MONTH counts from 0, so the month fields are written in that form.
        return start.get(Calendar.DAY_OF_MONTH) + "," + start.get(Calendar.MONTH) + "," + start.get(Calendar.YEAR)
                + ",30,1,15,29,cyq," + end.get(Calendar.DAY_OF_MONTH) + "," + end.get(Calendar.MONTH) + "," + end.get(Calendar.YEAR);
    }

    @Test
    public void resumingShowsTheMonthHoldingToday() {
        ActivityController<NanakshahiCalendarActivity> controller = open();
        NanakshahiCalendarActivity calendar = controller.get();
        // Moving three months away first proves that resume sets currentIndex itself and does not
        // keep where the arrows left it.
        for (int i = 0; i < 3; i++) calendar.findViewById(R.id.next).performClick();

        String original = calendar.yearlyData.get(0);
        calendar.yearlyData.set(0, monthAroundToday());
        // Pausing and resuming makes the activity look for the entry that holds today, here entry
        // 0.
        controller.pause().resume();
        assertEquals(0, calendar.currentIndex);

        // Entry 0 is put back first, so that only entry 5 holds today during the second resume.
        calendar.yearlyData.set(0, original);
        calendar.yearlyData.set(5, monthAroundToday());
        controller.pause().resume();
        assertEquals(5, calendar.currentIndex);
        // The title and the cell count now come from the entry set into slot 5, not from that
        // slot's own table month.
        assertEquals("cyq - nwnkSwhI sMmq : 551", text(calendar, R.id.tvMonth));
        assertEquals(30, calendar.dayGrid.getAdapter().getCount());
    }
}
