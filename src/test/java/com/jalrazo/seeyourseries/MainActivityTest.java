/*
 * Robolectric tests that drive MainActivity the way a user would: they seed the database, launch
 * the activity, click rows, arrows and dialog buttons, then check both the on-screen rows and the
 * saved database rows. Each test begins with save calls, then start, then interactions through the
 * row, tap and press helpers. Every click is followed by idle, so the main-thread work it posts
 * has finished before any assertion runs. Dialogs are found by their fragment tags, "Add" and
 * "Delete".
 */
package com.jalrazo.seeyourseries;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    /** Starts the launcher activity of the manifest, as the app starts. */
    private MainActivity start() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Checks that the manifest's launcher really is MainActivity, so the test starts the app
        // the way a real launch would.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // setup() runs the lifecycle through resume, but posted work stays queued until the main
        // looper is drained here.
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Show save(String name, String day, int season, int episode) {
        Show show = new Show();
        show.nume = name;
        show.zi = day;
        show.sezon = season;
        show.episod = episode;
        // addShow returns the new row id, which is narrowed to int and stored so that tests can
        // compare it with the in-memory list's ids.
        show.id = (int) new DBHandler(RuntimeEnvironment.getApplication(), null, null, 1).addShow(show);
        return show;
    }

    private static ArrayList<Show> saved() {
        return new DBHandler(RuntimeEnvironment.getApplication(), null, null, 1).dbToString();
    }

    private View row(int position) {
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rv);
        // This returns null for a position that is not laid out, so it depends on start and tap
        // having idled after the last change.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private void tap(int position, int id) {
        row(position).findViewById(id).performClick();
        idle();
    }

    private AlertDialog dialog(String tag) {
        // Valid only while a fragment with this tag is attached; after dismissal the lookup
        // returns null, as the empty-field test asserts.
        return (AlertDialog) ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private void press(String tag, int button) {
        dialog(tag).getButton(button).performClick();
        idle();
    }

    private void assertRow(int position, String name, String day, int season, int episode) {
        assertEquals(name, text(position, R.id.tv_serial));
        assertEquals(day, text(position, R.id.tv_zi));
        assertEquals(String.valueOf(season), text(position, R.id.tv_sezon));
        assertEquals(String.valueOf(episode), text(position, R.id.tv_episod));
    }

    /**
     * Reads the database again instead of trusting the screen, which proves that each change was
     * saved and not only displayed.
     */
    private void assertSaved(int index, int season, int episode) {
        Show show = saved().get(index);
        assertEquals(season, show.sezon);
        assertEquals(episode, show.episod);
    }

    @Test
    public void startListsSavedShows() {
        save("Dark", "Monday", 2, 5);
        save("Fargo", "Friday", 1, 3);

        start();

        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv)).getAdapter().getItemCount());
        assertRow(0, "Dark", "Monday", 2, 5);
        assertRow(1, "Fargo", "Friday", 1, 3);
    }

    private void fillAddDialog(String name, String day, String season, String episode) {
        activity.findViewById(R.id.fbtn_add).performClick();
        idle();
        AlertDialog dialog = dialog("Add");
        ((EditText) dialog.findViewById(R.id.et_serial)).setText(name);
        ((EditText) dialog.findViewById(R.id.et_zi)).setText(day);
        ((EditText) dialog.findViewById(R.id.et_sezon)).setText(season);
        ((EditText) dialog.findViewById(R.id.et_episod)).setText(episode);
    }

    @Test
    public void addSavesShowAndAppendsRow() {
        save("Dark", "Monday", 2, 5);
        start();

        fillAddDialog("Lost", "Tuesday", "4", "7");
        press("Add", AlertDialog.BUTTON_POSITIVE);

        assertEquals(2, saved().size());
        Show added = saved().get(1);
        assertEquals("Lost", added.nume);
        // The appended list entry must carry the database id that was just assigned, so later
        // updates and deletes can target the right row.
        assertEquals(added.id, MainActivity.list.get(1).id);
        assertRow(1, "Lost", "Tuesday", 4, 7);
    }

    @Test
    public void addWithEmptyFieldShowsErrorAndCancelSavesNothing() {
        start();

        fillAddDialog("Lost", "", "4", "7");
        press("Add", AlertDialog.BUTTON_POSITIVE);
        // An empty day field makes the Add button show the error toast, and the dialog still
        // closes without saving anything.
        assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertNull(activity.getFragmentManager().findFragmentByTag("Add"));

        fillAddDialog("Lost", "Tuesday", "4", "7");
        press("Add", AlertDialog.BUTTON_NEGATIVE);
        assertNull(activity.getFragmentManager().findFragmentByTag("Add"));

        assertEquals(0, saved().size());
        assertEquals(0, MainActivity.list.size());
    }

    @Test
    public void episodeArrowsChangeAndSaveEpisodeNeverBelowOne() {
        save("Dark", "Monday", 2, 1);
        start();

        // Episode 1 is the floor: the left arrow leaves it at 1 both on screen and in the
        // database.
        tap(0, R.id.btn_episod_stg);
        assertRow(0, "Dark", "Monday", 2, 1);
        assertSaved(0, 2, 1);

        // Two right taps step the episode from 1 to 2 to 3.
        tap(0, R.id.btn_episod_drt);
        tap(0, R.id.btn_episod_drt);
        assertRow(0, "Dark", "Monday", 2, 3);
        assertSaved(0, 2, 3);

        tap(0, R.id.btn_episod_stg);
        assertRow(0, "Dark", "Monday", 2, 2);
        assertSaved(0, 2, 2);
    }

    @Test
    public void seasonArrowsChangeAndSaveSeasonNeverBelowOne() {
        save("Dark", "Monday", 1, 5);
        start();

        tap(0, R.id.btn_sezon_stg);
        assertRow(0, "Dark", "Monday", 1, 5);
        assertSaved(0, 1, 5);

        // Moving to the next season also resets the episode, so 1/5 becomes 2/1.
        tap(0, R.id.btn_sezon_drt);
        assertRow(0, "Dark", "Monday", 2, 1);
        assertSaved(0, 2, 1);

        // Going back a season keeps the reset episode, so 2/1 becomes 1/1 rather than restoring 5.
        tap(0, R.id.btn_sezon_stg);
        assertRow(0, "Dark", "Monday", 1, 1);
        assertSaved(0, 1, 1);
    }

    @Test
    public void deleteRemovesTappedShowAndLaterRowsKeepTheirOwn() {
        save("Dark", "Monday", 2, 5);
        save("Fargo", "Friday", 1, 3);
        start();

        // A plain click on a row opens the "Delete" dialog, and Cancel leaves both shows saved.
        row(0).performClick();
        idle();
        press("Delete", AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, saved().size());

        row(0).performClick();
        idle();
        press("Delete", AlertDialog.BUTTON_POSITIVE);

        assertEquals(1, saved().size());
        assertEquals("Fargo", saved().get(0).nume);
        assertEquals(1, MainActivity.list.size());
        assertRow(0, "Fargo", "Friday", 1, 3);

        // After Dark is removed, Fargo moves to position 0. Its arrow must then update Fargo's own
        // saved row, so 3 becomes 4, which shows that the row bindings follow the shifted list.
        tap(0, R.id.btn_episod_drt);
        assertRow(0, "Fargo", "Friday", 1, 4);
        assertSaved(0, 1, 4);
    }
}
