/*
 * Robolectric tests for the history screen and its DAO. Each test inserts rows through HistoryDAO
 * before building the activity, so the list starts out holding them. The helpers chain: add stores
 * an entry, open builds the activity, press taps a row and clicks one of the three dialog buttons,
 * and shared follows the share button through to the SEND intent it starts. Delete is the positive
 * button, Waze the negative one and Google Maps the neutral one.
 */
package com.share.stefandavid.sharelocation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.share.stefandavid.sharelocation.DBManager.DBManager;
import com.share.stefandavid.sharelocation.dao.HistoryDAO;
import com.share.stefandavid.sharelocation.model.History;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    /**
     * A DBManager on the Robolectric application; emptyDatabaseGivesEmptyList relies on each test
     * starting with no rows.
     */
    private final HistoryDAO dao = new HistoryDAO(new DBManager(RuntimeEnvironment.getApplication()));
    private HistoryActivity activity;
    private ListView list;

    private void add(String date, String location) {
        History history = new History();
        history.setCurrentDate(date);
        history.setLocation(location);
        dao.addHistory(history);
    }

    private void open() {
        // setup() drives the activity through its start-up callbacks, so the list view exists and
        // is filled before it is looked up.
        activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        list = activity.findViewById(R.id.list);
    }

    private String row(int position) {
        // A null convertView makes the adapter build a fresh row; the cast assumes each row is a
        // single TextView.
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    /** Taps a row, checks the dialog and presses the button with that label. */
    private void press(int position, int which, String label) {
        shadowOf(list).performItemClick(position);
        // The item click opens the dialog, so the latest shown dialog is the one for this tap.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The title uses the appcompat id because the dialog is a support AlertDialog.
        TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("Actions:", title.getText().toString());
        assertEquals("Share via", message.getText().toString());
        Button button = dialog.getButton(which);
        // Trimmed so that padding around the button label does not fail the check.
        assertEquals(label, button.getText().toString().trim());
        button.performClick();
        // Runs work posted to the main looper by the click before the caller asserts on the list
        // or the started intent.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String shared(int position, int which, String label) {
        press(position, which, label);
        // The share arrives as a chooser intent that wraps the real SEND intent in EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Subject Here", send.getStringExtra(Intent.EXTRA_SUBJECT));
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void listsEachSavedEntry() {
        add("16/12/2026 09:15", "44.4268,26.1025");
        add("16/12/2026 10:30", "45.7489,21.2087");
        open();
        // Rows appear in insertion order, and each is shown as "date location".
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("16/12/2026 09:15 44.4268,26.1025", row(0));
        assertEquals("16/12/2026 10:30 45.7489,21.2087", row(1));
    }

    @Test
    public void emptyDatabaseGivesEmptyList() {
        open();
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void addHistoryStoresEntriesWithTheirIds() {
        add("d1", "1,2");
        add("d2", "3,4");
        List<History> histories = dao.getHistory();
        assertEquals(2, histories.size());
        // Ids are handed out 1, 2 in insertion order.
        assertEquals(1, histories.get(0).getId());
        assertEquals("d1", histories.get(0).getCurrentDate());
        assertEquals("1,2", histories.get(0).getLocation());
        assertEquals(2, histories.get(1).getId());
        assertEquals("3,4", histories.get(1).getLocation());
    }

    @Test
    public void wazeSharesTheTappedEntry() {
        add("d1", "1,2");
        // This location has three comma-separated parts; the expected link keeps only the first
        // two, so "44.4,26.1,150" becomes "44.4,26.1".
        add("d2", "44.4,26.1,150");
        open();
        assertEquals("https://waze.com/ul?ll=44.4,26.1&navigate=yes",
                shared(1, DialogInterface.BUTTON_NEGATIVE, "Waze"));
    }

    @Test
    public void googleMapsSharesTheTappedEntry() {
        add("d1", "1,2");
        add("d2", "44.4,26.1,150");
        open();
        assertEquals("http://www.google.com/maps/place/44.4,26.1",
                shared(1, DialogInterface.BUTTON_NEUTRAL, "Google Maps"));
    }

    @Test
    public void deleteRemovesOnlyTheTappedEntry() {
        add("d1", "1,2");
        add("d2", "3,4");
        add("d3", "5,6");
        open();
        // Deleting position 1 removes "d2" from both the list and the database.
        press(1, DialogInterface.BUTTON_POSITIVE, "Delete");
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("d1 1,2", row(0));
        assertEquals("d3 5,6", row(1));
        List<History> histories = dao.getHistory();
        assertEquals(2, histories.size());
        // The remaining ids are 1 and 3, so the rows are not renumbered after a delete.
        assertEquals(1, histories.get(0).getId());
        assertEquals(3, histories.get(1).getId());
    }

    @Test
    public void deleteWithUnknownIdDeletesNothing() {
        add("d1", "1,2");
        History unknown = new History();
        unknown.setId(99);
        // Id 99 matches no row, so the one stored entry stays.
        dao.deleteHistory(unknown);
        assertEquals(1, dao.getHistory().size());
    }
}
