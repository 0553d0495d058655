/*
 * Hosts the RecyclerView of series loaded from the database and a floating button that opens the
 * add dialog. The list, adapter and context are static so that the dialogs can reach them through
 * add_series and delete_series, and both of those methods need onCreate to have filled these
 * fields first. The adapter holds the same list object, so a change made through either one is
 * seen by both.
 */
package com.jalrazo.seeyourseries;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    public static ArrayList<Show> list;
    static R_Adapter mAdapter;
    public static Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Kept for delete_series, which is static and has no activity of its own to open the
        // database with.
        context=getBaseContext();

        RecyclerView lst = (RecyclerView)findViewById(R.id.rv);
        FloatingActionButton fab = (FloatingActionButton)findViewById(R.id.fbtn_add);

        lst.setLayoutManager(new LinearLayoutManager(this));
        lst.setHasFixedSize(true);

        list = new ArrayList<>();
        DBHandler db = new DBHandler(this , null , null , 1);
        list=db.dbToString();

        mAdapter = new R_Adapter(list , new R_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int item) {
                // Clicking a row passes its list position, not its database id, to the delete
                // dialog.
                DeleteDialog.newInstance(item).show(getFragmentManager(),"Delete");
            }
        });
        lst.setAdapter(mAdapter);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Add_Dialog dial = new Add_Dialog();
                dial.show(getFragmentManager(), "Add");
                hideKeyboard(MainActivity.this);
            }
        });
    }

    public static void add_series(Show s){
        list.add(s);
        // The adapter reads this same list, so notifying it is enough to display the appended
        // show.
        mAdapter.notifyDataSetChanged();
    }

    public static void delete_series(int index)
    {
        DBHandler DB = new DBHandler(context, null , null , 1);
        // The database id must be read before removeAt removes the entry at that index; for
        // position 2, the row whose id is list.get(2).id is deleted, then item 2 leaves both the
        // list and the view.
        DB.deleteShow(list.get(index).id);
        mAdapter.removeAt(index);
    }

    public static void hideKeyboard(Activity activity) {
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
}
