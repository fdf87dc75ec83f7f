/*
 * Shows a map inside its own layout with a marker on the subscriber's coordinates, read as text
 * from General. The map fragment is created in code and placed in the mapa container. The marker
 * and a camera at zoom 17 are set only in the ready callback, so nothing is drawn before the map
 * arrives.
 */
package edmt.dev.smartrouterboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Mapa con la ubicacion del abonado que Recibos cargo en General.
 */
public class Ubicacion_Abonado extends Fragment {

    View vista;
    General variables = General.getInstance();
    SupportMapFragment mapFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Obtener vista padre
        vista = inflater.inflate(R.layout.fragment_ubicacion_abonado, container, false);
        //Agregar mapa al contenedor
        mapFragment = SupportMapFragment.newInstance();
        // The child fragment manager ties the map's lifecycle to this fragment, and replace drops
        // any map already in the container.
        getChildFragmentManager().beginTransaction().replace(R.id.mapa, mapFragment).commit();
        //El mapa llega cuando esta listo; sin servicios de Google no llega
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                try {
                    // A null or non-numeric coordinate throws here and is caught, leaving the map
                    // with no marker and the default camera.
                    LatLng ubicacion = new LatLng(Double.parseDouble(variables.getLatitud_Abonado()),
                            Double.parseDouble(variables.getLongitud_Abonado()));
                    googleMap.addMarker(new MarkerOptions().position(ubicacion).title("Abonado"));
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(ubicacion, 17));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //Retornar vista
        return vista;
    }
}
