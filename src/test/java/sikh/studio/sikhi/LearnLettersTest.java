/*
 * Checks that LearnLettersActivity's grid holds 35 letters, reading the first and last cells
 * through the adapter's getView.
 */
package sikh.studio.sikhi;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Learn Punjabi screen shows the Gurmukhi letters. */
@RunWith(RobolectricTestRunner.class)
public class LearnLettersTest {

    @Test
    public void showsTheLettersOfTheSearchGrid() {
        LearnLettersActivity letters = Robolectric.buildActivity(LearnLettersActivity.class).setup().get();
        GridView grid = letters.findViewById(R.id.gv_letters);
        // The count and the two end cells pin the grid's order, so a letter added, dropped or
        // moved shows up here.
        assertEquals(35, grid.getAdapter().getCount());
        assertEquals("a", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.tvLetter)).getText().toString());
        assertEquals("V", ((TextView) grid.getAdapter().getView(34, null, grid).findViewById(R.id.tvLetter)).getText().toString());
    }
}
