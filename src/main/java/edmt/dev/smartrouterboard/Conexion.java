/*
 * Shows the shared General object's connection, serial identifier, MAC and MB values, plus a
 * resync button. onCreateView finds the controls and onResume fills them through cargar_controles,
 * so the values are read again each time the tab returns to the front. The resync button adds
 * Opciones to the activity's container.
 */
package edmt.dev.smartrouterboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * Pestaña CON: muestra la conexion del abonado que Recibos cargo en General.
 */
public class Conexion extends Fragment {

    View vista;
    /**
     * Shared object read on every resume; this fragment keeps no copy of its values.
     */
    General variables = General.getInstance();
    //Declarar controles
    TextView tvTitulo, tvConexion, tvSerie, tvMac, tvMB;
    LinearLayout llBuscar, llImprimir, llGuardar;
    Button btnResincronizar;
    FragmentTransaction transaction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        cargar_controles();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Obtener vista padre
        vista = inflater.inflate(R.layout.fragment_conexion, container, false);
        //Obtener controles
        tvTitulo = getActivity().findViewById(R.id.tvtitulo);
        tvConexion = vista.findViewById(R.id.tvconexion);
        tvSerie = vista.findViewById(R.id.tvserie);
        tvMac = vista.findViewById(R.id.tvmac);
        tvMB = vista.findViewById(R.id.tvmb);
        btnResincronizar = vista.findViewById(R.id.btnresincronizar);
        // Like the title view, these are looked up in the host activity rather than in vista, so
        // the activity layout must contain these ids.
        llBuscar = getActivity().findViewById(R.id.llbuscar);
        llImprimir = getActivity().findViewById(R.id.llimprimir);
        llGuardar = getActivity().findViewById(R.id.llguardar);

        // The click adds Opciones on top of what flcontenedor already holds instead of replacing
        // it, so this fragment stays underneath.
        btnResincronizar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Opciones pregunta y resincroniza la ONU
                transaction = getActivity().getSupportFragmentManager().beginTransaction().add(R.id.flcontenedor, new Opciones());
                transaction.commit();
            }
        });
        //Retornar vista
        return vista;
    }

    /**
     * Runs from onResume, which comes after onCreateView, so every control field is already set
     * here.
     */
    private void cargar_controles() {
        //Hacer invisible y visible botones flotantes
        llBuscar.setVisibility(View.VISIBLE);
        llImprimir.setVisibility(View.GONE);
        llGuardar.setVisibility(View.GONE);
        //Cargar titulo de fragment
        tvTitulo.setText("Conexión");
        // The title is stored in the shared object as well as shown.
        variables.setTitulo("Conexión");
        tvConexion.setText(variables.getConexion());
        tvSerie.setText(variables.getIdentificador());
        tvMac.setText(variables.getMac());
        tvMB.setText(variables.getMB());
        //Boton segun permiso
        if (variables.getP_Recincronizar() == 1) {
            // Only a permission value of exactly 1 shows the button; any other value hides it.
            btnResincronizar.setVisibility(View.VISIBLE);
        } else {
            btnResincronizar.setVisibility(View.GONE);
        }
    }
}
