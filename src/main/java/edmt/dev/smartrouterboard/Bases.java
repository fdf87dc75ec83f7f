/*
 * Lets the user switch to another base. On start it shows the company logo and asks the server
 * (funcion=2) for the available bases, filling a spinner with a blank entry followed by each
 * returned name except the current base. Choosing a name and pressing the button sends funcion=3
 * with the user id and that name; only a true status leads back to Menu. The back arrow and the
 * back key both return to Menu with a slide animation and finish this activity. Both requests
 * share one Volley queue that is created in onCreate and stopped in onDestroy.
 */
package edmt.dev.smartrouterboard;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.core.view.WindowCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Bases extends General {

    /**
     * Created in onCreate; after onDestroy stops it, queued requests are no longer processed.
     */
    private RequestQueue mQueue;
    private Spinner spBases;
    private ImageView ivLogo;
    private LinearLayout llBack;
    private Button btnSelexion;
    /**
     * Source of the server path, app id, user values and current base name used to build every URL
     * here.
     */
    General variables = General.getInstance();
    /**
     * Spinner contents: index 0 is always an empty string, so the spinner opens with nothing
     * chosen.
     */
    private ArrayList<String> arreglo;
    /**
     * Trimmed text of the current spinner item; selexionar_base sends exactly this value.
     */
    private String selexion;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bases);

        // setPadding takes pixels, so this 140 bottom inset has a different size in dp on each
        // screen density.
        findViewById(android.R.id.content).setPadding(0, 0, 0, 140);
        Window window = getWindow();
        window.setNavigationBarColor(Color.BLACK);
        WindowCompat.setDecorFitsSystemWindows(window, true);

        mQueue = Volley.newRequestQueue(this);
        llBack = findViewById(R.id.llback);
        ivLogo = findViewById(R.id.ivlogo);
        spBases = findViewById(R.id.spbases);
        btnSelexion = findViewById(R.id.btnselexionar);

        // Both loads are asynchronous: the spinner stays without items until the funcion=2
        // response arrives.
        cargar_logo_URL();
        cargar_bases();

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Bases.this, Menu.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                finish();
            }
        });

        spBases.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                selexion = spBases.getSelectedItem().toString().trim();
                if(spBases.getSelectedItem().toString() != ""){
                    btnSelexion.setEnabled(true);
                }else{
                    btnSelexion.setEnabled(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btnSelexion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selexionar_base();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //Detener cola de solicitudes
        mQueue.stop();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // The back key repeats what the back arrow does: open Menu, slide right and finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent( this, Menu.class);
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void cargar_logo_URL() {
        // Example: if getBase_Base() returns "12", the image requested is img/companies/12.png
        // under the path. Glide shows the loading drawable while fetching and noimage if the load
        // fails.
        String url = variables.getPath()+"/img/companies/"+variables.getBase_Base()+".png";
        Glide.with(this).load(url).placeholder(R.drawable.loading).error(R.drawable.noimage).into(ivLogo);
    }

    private void cargar_bases(){

        // Only the current base name goes through Uri.encode, so spaces or symbols in it stay in
        // one parameter; the other values are joined as they are.
        String url = variables.getPath()+"conexiones?funcion=2&app="+variables.getIdapp()+"&bases="+variables.getUsuario_Bases()+"&base="+Uri.encode(variables.getBase_Nombre());
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A true status means the "bases" array is read; false shows the
                            // server's "error" text instead.
                            if(response.getBoolean("status")){
                                ArrayList<String> bases = new ArrayList<String>();
                                try {
                                    JSONArray jsonArray = response.getJSONArray("bases");
                                    // A new list is built on each response, so a repeated call
                                    // replaces the spinner items rather than adding to them.
                                    arreglo = new ArrayList<String>();
                                    arreglo.add("");
                                    for(int x=0; x<jsonArray.length(); x++){
                                        JSONObject c = jsonArray.getJSONObject(x);
                                        // Names are compared after trimming, but the untrimmed
                                        // name is what gets added. Example: current base "Norte"
                                        // and server names "Norte " and "Sur" give ["", "Sur"].
                                        if(!c.getString("nombre").toString().trim().equals(variables.getBase_Nombre().toString().trim())){
                                            arreglo.add(c.getString("nombre"));
                                        }
                                    }
                                    // spinner_text styles the closed spinner, and the platform
                                    // dropdown layout styles the open list.
                                    ArrayAdapter aa = new ArrayAdapter(Bases.this,R.layout.spinner_text,arreglo);
                                    aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    spBases.setAdapter(aa);

                                } catch (Exception e) {
                                    // A missing "bases" or "nombre" key lands here and is only
                                    // logged, so the spinner keeps its earlier adapter.
                                    e.printStackTrace();
                                }

                            }else{
                                Toast.makeText(Bases.this,response.getString("error"),Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(Bases.this,e.getMessage(),Toast.LENGTH_LONG).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures end here: the error is logged and its message is shown
                // as a toast.
                error.printStackTrace();
                Toast.makeText(Bases.this,error.getMessage(),Toast.LENGTH_LONG).show();
            }
        });
        mQueue.add(request);
    }

    private void selexionar_base(){
        // The chosen name is URL-encoded into the query.
        String url = variables.getPath()+"conexiones?funcion=3&app="+variables.getIdapp()+"&usuario="+variables.getUsuario_IDR()+"&base="+ Uri.encode(selexion);
        // funcion=3 carries the user's IDR value along with the chosen base name.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Only a true status leaves the screen; on failure the user stays here
                            // and can pick again.
                            if(response.getBoolean("status")){
                                Intent intent = new Intent(Bases.this, Menu.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                                finish();
                            }else{
                                Toast.makeText(Bases.this,response.getString("error"),Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(Bases.this,e.getMessage(),Toast.LENGTH_LONG).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(Bases.this,error.getMessage(),Toast.LENGTH_LONG).show();
            }
        });
        mQueue.add(request);

    }
}
