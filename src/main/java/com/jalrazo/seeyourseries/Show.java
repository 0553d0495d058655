package com.jalrazo.seeyourseries;

//Clasa e serie seamana cu serie din DBHandler
public class Show {

    /**
     * Field values match the columns of the same meaning in DBHandler; id is the row id.
     */
    String nume;
    int episod,sezon;
    int id;
    String zi;
}
