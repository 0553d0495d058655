/*
 * Shows a dialog for entering a new series (name, day, season and episode), saves it to the
 * database through DBHandler and appends it to MainActivity's shared list so the RecyclerView
 * shows it. The inflated layout is captured by the button listeners, which read the four EditText
 * fields only when Done is pressed. The keyboard is toggled on when the dialog is built and hidden
 * again after a save or a cancel.
 */
package com.jalrazo.seeyourseries;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

public class Add_Dialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        //Inflate layer to create a view from add_dialog xml
        final View dlayout = getActivity().getLayoutInflater().inflate(R.layout.add_dialog,null);
        // DBHandler's constructor ignores the name, factory and version arguments and always opens
        // shows.db at version 1.
        final DBHandler db = new DBHandler(getActivity() , null , null ,1);

        // Because this toggles, a keyboard that is already visible would be hidden instead of
        // shown.
        showKeyboard(getActivity());

        builder.setView(dlayout)
        .setPositiveButton("Done", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Show show = new Show();

                show.nume=((EditText)dlayout.findViewById(R.id.et_serial)).getText().toString();
                show.zi=((EditText)dlayout.findViewById(R.id.et_zi)).getText().toString();
                EditText et_ep,et_sez;
                et_ep = (EditText)dlayout.findViewById(R.id.et_episod);
                et_sez = (EditText)dlayout.findViewById(R.id.et_sezon);

                //Daca unul din cele 4 field-uri lipsesc atunci are loc o eroare
                if(show.nume.isEmpty() || show.zi.isEmpty() || et_sez.getText().toString().isEmpty() || et_ep.getText().toString().isEmpty())
                {
                    // Any empty field stops the save: nothing is written to the database or the
                    // list, and only an error toast appears.
                    Add_Dialog.this.getDialog().cancel();
                    Toast.makeText(getActivity(),R.string.error,Toast.LENGTH_LONG).show();
                }
                else
                {
                    // Season and episode are parsed only after the empty checks, so inputs "2" and
                    // "5" start the show at season 2, episode 5.
                    show.sezon=Integer.parseInt(et_sez.getText().toString());
                    show.episod=Integer.parseInt(et_ep.getText().toString());
                    // The row id returned by insert becomes the show's id, which later delete and
                    // update calls match on; insert returns -1 if the row could not be written.
                    show.id=(int)db.addShow(show);
                    MainActivity.add_series(show);
                    hideKeyboard(getActivity());
                    Add_Dialog.this.getDialog().cancel();
                }
            }
        })
        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Add_Dialog.this.getDialog().cancel();
                hideKeyboard(getActivity());
            }
        });
        return builder.create();
    }

    //Ascunde tastatura
    public static void hideKeyboard(Activity activity) {
        // The window is first told to keep the keyboard hidden when it gets focus; the explicit
        // hide runs only when a focused view with a window token exists.
        try {
            activity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) activity
                        .getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus()
                        .getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Afiseaza sau ascunde tastatura (toggle)
    public static void showKeyboard(Activity activity){
        InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
