package com.jalrazo.seeyourseries;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

//Am conectat layout-ul cu clasa ViewHolder
public class R_Adapter extends RecyclerView.Adapter<R_Adapter.NumberViewHolder>{

    //Variabila pentru context pentru a putea folosi LayoutInflater
    private Context context;
    //Lista cu obiectele
    private ArrayList<Show> lst;
    //Listener pentru dialogul Stergere
    private final OnItemClickListener listener;
    /*Obiect in care lucrez sa ma folosesc de functia bind ca sa setez valorile in campurile
    pe care vreau sa le populez din baza de date. De asemenea faciliteaza selectia unui element
    din lista returnand toata casuta nu doar Printr-un view specific
    */
    View view;

    //Constructor pentru a face asocierea
    R_Adapter(ArrayList<Show> lst , OnItemClickListener listener){
        // This is the list held by MainActivity, not a copy, so changes made on either side are
        // seen by both.
        this.lst = lst;
        this.listener=listener;
    }

    public void removeAt(int position) {
        lst.remove(position);
        notifyItemRemoved(position);
        // Later rows are rebound because their listeners still hold their old positions; without
        // this a click could act on the wrong show.
        notifyItemRangeChanged(position, lst.size());
    }
    //Interfata pentru click pe un element din lista
    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    //Functia se apeleaza automat pentru a crea o instanta de ViewHolder
    @Override
    public NumberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Luam contextul din parent pentru a putea folosi LayoutInflater
        context = parent.getContext();

        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.adapter, parent ,false);


        return new NumberViewHolder(view);
    }

    //Functia se executa automat sa populeze campurile cand recycler view-ul
    //cere un content nou. Trimite pozitia pe pozitia cerita.
    @Override
    public void onBindViewHolder(NumberViewHolder holder, int position) {
        holder.bind(position , listener);
    }

    //Returneaza numarul total de itemi din setul de date
    @Override
    public int getItemCount(){
        return lst.size();
    }

    class NumberViewHolder extends RecyclerView.ViewHolder{

        TextView tv_serial,tv_zi,tv_episod,tv_sezon;
        Button stg_sezon,drt_sezon,stg_episod,drt_episod;

        NumberViewHolder(View view){

            super(view);
            //Campurile din layout-ul creat in metoda onCreateViewHolder
            tv_serial = (TextView)view.findViewById(R.id.tv_serial);
            tv_zi = (TextView)view.findViewById(R.id.tv_zi);
            tv_episod = (TextView)view.findViewById(R.id.tv_episod);
            tv_sezon = (TextView)view.findViewById(R.id.tv_sezon);
            stg_sezon = (Button)view.findViewById(R.id.btn_sezon_stg);
            drt_sezon = (Button)view.findViewById(R.id.btn_sezon_drt);
            stg_episod = (Button)view.findViewById(R.id.btn_episod_stg);
            drt_episod = (Button)view.findViewById(R.id.btn_episod_drt);
        }

        //Functia ajuta la binduirea View-ului pentru atribuirea de valori campurilor si seteaza
        //listener-ul destinat unui singur index sa se poata folosi de tot layout-ul
        void bind(final int listIndex, final OnItemClickListener listener){
            // A new database helper is created on every bind; each update call opens and closes
            // the database.
            final DBHandler handler = new DBHandler(context,null, null ,1);
            //Click pe tot elementul deschide dialogul de stergere
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // listIndex is the position when the row was bound; it stays correct only if
                    // the rows are bound again after a removal.
                    listener.onItemClick(listIndex);
                }
            });

            tv_serial.setText(lst.get(listIndex).nume);
            tv_zi.setText(lst.get(listIndex).zi);
            tv_episod.setText(Integer.toString(lst.get(listIndex).episod));
            tv_sezon.setText(Integer.toString(lst.get(listIndex).sezon));

            //Incrementeaza sau decrementeaza cand da click pe sageata stanga sau dreapta
            //Sezonul si episodul nu scad sub 1
            //Update-uieste baza de date la fiecare actiune
            stg_sezon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        //Facem verificare pentru a evita valori sub 1

                        if(lst.get(listIndex).sezon > 1) {
                            lst.get(listIndex).sezon--;
                            tv_sezon.setText(String.valueOf(lst.get(listIndex).sezon));
                            handler.updateSeason(lst.get(listIndex).id,false);
                        }

                }
            });

            drt_sezon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // There is no upper limit on the season or the episode.
                    lst.get(listIndex).sezon++;
                    // The episode is reset in memory so it matches updateSeason(true), which also
                    // sets it to 1 in the database.
                    lst.get(listIndex).episod=1;
                    tv_sezon.setText(String.valueOf(lst.get(listIndex).sezon));
                    tv_episod.setText(String.valueOf(lst.get(listIndex).episod));
                    handler.updateSeason(lst.get(listIndex).id, true);
                }
            });

            stg_episod.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Episode does not go below 1, the same rule as for the season.
                    if(lst.get(listIndex).episod > 1) {
                        lst.get(listIndex).episod--;
                        tv_episod.setText(String.valueOf(lst.get(listIndex).episod));
                        handler.updateEpisode(lst.get(listIndex).id, false);
                    }
                }
            });

            drt_episod.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lst.get(listIndex).episod++;
                    tv_episod.setText(String.valueOf(lst.get(listIndex).episod));
                    handler.updateEpisode(lst.get(listIndex).id, true);
                }
            });
        }
    }

}
