/*
 * Stores each tracked series as a row of one SQLite table holding an autoincrement id, name, day,
 * episode and season. Every method opens a writable database, runs its statements and closes it
 * again, so no connection is kept between calls. Rows are matched by the id that addShow returns,
 * and the update methods change the counters inside SQL so the stored values follow the in-memory
 * edits made by the list's arrow buttons.
 */
package com.jalrazo.seeyourseries;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DBHandler extends SQLiteOpenHelper {

    private static final String DB_Name = "shows.db";
    private static final int DB_Version = 1;

    public static final String Table_Shows = "shows";
    public static final String Column_ID = "id";
    public static final String Column_Name = "name";
    public static final String Column_Zi = "zi";
    public static final String Column_Episod = "episod";
    public static final String Column_Sezon = "sezon";

    /**
     * Only context and factory are passed on; the file name and version always come from the
     * constants.
     */
    public DBHandler(Context context , String name, SQLiteDatabase.CursorFactory  factory,int version){
        super(context , DB_Name , factory ,DB_Version);
    }

    @Override
    public void onCreate(SQLiteDatabase db){
        String Query = "Create Table " + Table_Shows + " ( " + Column_ID  + " Integer Primary Key Autoincrement, " +
                Column_Name + " Text, " +
                Column_Zi + " Text, " +
                Column_Episod + " Integer, " +
                Column_Sezon + " Integer " +
                " );";

        db.execSQL(Query);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
        // Dropping and recreating the table on a version change discards every stored show.
        db.execSQL("Drop Table If Exists " + Table_Shows);
        onCreate(db);
    }

    public long addShow(Show show){

        ContentValues values = new ContentValues();

        values.put(Column_Name , show.nume);
        values.put(Column_Zi, show.zi);
        values.put(Column_Episod,show.episod);
        values.put(Column_Sezon,show.sezon);

        SQLiteDatabase db = getWritableDatabase();
        // insert returns the new row id, or -1 on failure, and Add_Dialog casts that value to int
        // and keeps it as the show's id.
        long rezultat = db.insert(Table_Shows , null ,values);
        db.close();
        return rezultat;
    }

    public void deleteShow(int serieID){
        SQLiteDatabase db = getWritableDatabase();
        String query = "DELETE FROM " + Table_Shows + " WHERE " + Column_ID + "='" + serieID +"';";
        db.execSQL(query);
        db.close();
    }

    public void updateEpisode(int SerieID , boolean optiune){
        SQLiteDatabase db = getWritableDatabase();
        String query;
        // When optiune is true the episode goes up by 1, otherwise down by 1; the adapter's left
        // button checks that the episode is above 1 before calling this.
        if(optiune)
            query = "UPDATE "+ Table_Shows + " SET " + Column_Episod + " = " + Column_Episod + " + 1 WHERE " + Column_ID + "='" + SerieID +"';";
        else
            query = "UPDATE "+ Table_Shows + " SET " + Column_Episod + " = " + Column_Episod + " - 1 WHERE " + Column_ID + "='" + SerieID +"';";

        db.execSQL(query);
        db.close();
    }

    public void updateSeason(int SerieID , boolean optiune){
        SQLiteDatabase db = getWritableDatabase();
        String query;
        // Moving forward a season first resets the episode to 1, matching the adapter, so season 3
        // episode 7 becomes season 4 episode 1; moving back leaves the episode unchanged.
        if(optiune) {
            String queryEP = "UPDATE "+ Table_Shows + " SET " + Column_Episod + " = " + 1 + " WHERE " + Column_ID + "='" + SerieID +"';";
            db.execSQL(queryEP);
            query = "UPDATE "+ Table_Shows + " SET " + Column_Sezon + " = " + Column_Sezon + " + 1 WHERE " + Column_ID + "='" + SerieID +"';";
        }
        else
            query = "UPDATE "+ Table_Shows + " SET " + Column_Sezon + " = " + Column_Sezon + " - 1 WHERE " + Column_ID + "='" + SerieID +"';";

        db.execSQL(query);
        db.close();
    }

    public ArrayList<Show> dbToString(){
        ArrayList<Show> lst = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        String query = "Select * From " + Table_Shows;

        Cursor c = db.rawQuery(query,null);

        // moveToNext walks the rows from the start and returns false after the last one, so an
        // empty table yields an empty list.
        while(c.moveToNext()){

            Show s = new Show();
            s.nume = c.getString(c.getColumnIndex(Column_Name));
            s.zi = c.getString(c.getColumnIndex(Column_Zi));
            // The integer columns are read as strings and parsed back to int.
            s.episod=Integer.parseInt(c.getString(c.getColumnIndex(Column_Episod)));
            s.sezon=Integer.parseInt(c.getString(c.getColumnIndex(Column_Sezon)));
            s.id = Integer.parseInt(c.getString(c.getColumnIndex(Column_ID)));

            lst.add(s);
        }
        c.close();
        db.close();
        return lst;
    }

}
