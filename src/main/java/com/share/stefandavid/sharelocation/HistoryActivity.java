/*
 * Lists all stored location entries and, when one is tapped, offers to share it as a Waze or
 * Google Maps link or to delete it. onCreate builds a DBManager and a HistoryDAO, loads all rows
 * once into histories and the adapter, and then wires item clicks to popUpDialog. Each dialog
 * button reads the tapped entry from the adapter by its position. Delete removes the entry from
 * the database, then from histories, then from the adapter.
 */
package com.share.stefandavid.sharelocation;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.share.stefandavid.sharelocation.DBManager.DBManager;
import com.share.stefandavid.sharelocation.dao.HistoryDAO;
import com.share.stefandavid.sharelocation.model.History;

import java.util.List;

public class HistoryActivity extends AppCompatActivity {
    private DBManager dbManager;
    List <History> histories;
    private HistoryDAO dao;
    private ListView list;
    private ArrayAdapter<History> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);


        list=findViewById(R.id.list);
        // With this built-in layout, ArrayAdapter shows each row as the text returned by
        // History.toString.
        adapter=new ArrayAdapter<History>(this,android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);

        dbManager= new DBManager(this);
        dao= new HistoryDAO(dbManager);



        // Rows are read only here, so the list shows the table as it was when the screen was
        // created, apart from deletes made on this screen.
        histories= dao.getHistory();
        for(History h :histories){
            adapter.add(h);
        }



        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, final int pos, long id) {
                popUpDialog(pos);
            }
        });
    }

    /**
     * position is the adapter index of the tapped row, and each button looks the item up again
     * when it is pressed.
     */
    public void popUpDialog(final int position) {
        new AlertDialog.Builder(this)
                .setTitle("Actions:")
                .setMessage("Share via")
                .setNegativeButton("Waze   ", new DialogInterface.OnClickListener() {
                    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        String loc= adapter.getItem(position).getLocation();
                        // The stored location is split at commas and its first two parts are used
                        // as latitude and longitude; for example, "32.1,34.8" gives ll=32.1,34.8.
                        // A value with no comma throws ArrayIndexOutOfBoundsException at parts[1].
                        String[] parts=loc.split(",");
                        loc="https://waze.com/ul?ll="+parts[0]+","+parts[1]+"&navigate=yes";
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, loc);

                        // The chooser lets the user pick which app receives the plain-text link.
                        startActivity(Intent.createChooser(sendIntent, "Share via"));
                    }
                }).setNeutralButton("Google Maps", new DialogInterface.OnClickListener() {
                        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                        public void onClick(DialogInterface dialog, int whichButton) {
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                            String loc= adapter.getItem(position).getLocation();
                            String[] parts=loc.split(",");
                        loc="http://www.google.com/maps/place/"
                                +parts[0] +","+parts[1];
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, loc);

                        startActivity(Intent.createChooser(sendIntent, "Share via"));
                    }
                }
        )
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                    public void onClick(DialogInterface dialog, int whichButton) {
                        try {
                            // The adapter removal has to come last, because after it
                            // getItem(position) would return the next entry and the wrong item
                            // would leave histories.
                            dao.deleteHistory(adapter.getItem(position));
                            histories.remove(adapter.getItem(position));
                            adapter.remove(adapter.getItem(position));
                        } catch (Exception e) {e.printStackTrace();}
                        // Exceptions above are only printed, so the list is refreshed even when a
                        // step failed.
                        adapter.notifyDataSetChanged();
                        list.invalidateViews();
                    }
                }).show();
    }
}
