/*
 * Asks the user to confirm deleting one show and, on confirmation, passes its list position to
 * MainActivity.delete_series. newInstance stores the position in the fragment's argument bundle,
 * and onCreateDialog reads it back when the alert is built. The position therefore goes from the
 * caller, through the arguments, to the positive button's listener.
 */
package com.jalrazo.seeyourseries;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Dialog that asks whether to delete the show at the position it was made for; on Delete it
 * removes the show through MainActivity.delete_series.
 */
public class DeleteDialog extends DialogFragment {

    /**
     * The position goes into the arguments bundle rather than a field because Android rebuilds
     * fragments through the no-argument constructor and restores only their arguments.
     */
    public static DeleteDialog newInstance(int position){
        DeleteDialog dialog = new DeleteDialog();
        Bundle args = new Bundle();
        args.putInt("position", position);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        // This is final so the anonymous listener below can capture it. It relies on the fragment
        // having been made through newInstance, since otherwise getArguments has no bundle to
        // read.
        final int position = getArguments().getInt("position");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Delete this show?")
        .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                MainActivity.delete_series(position);
            }
        })
        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Cancelling only closes the dialog, so delete_series is never reached on this
                // path.
                DeleteDialog.this.getDialog().cancel();
            }
        });
        return builder.create();
    }
}
