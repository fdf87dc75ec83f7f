/*
 * Fragment screen that builds a payment receipt from a line list kept in the shared General
 * singleton, showing each line in a ListView and the sum of their totals. On resume it hides the
 * host activity's search, print and save bars, sets the title and shows the TV and/or Internet
 * buttons according to the service type; those buttons swap a child fragment into the activity's
 * container. A long press on a line either offers to remove it (product 0) or opens a dialog that
 * prorates its monthly price by a number of days. After either change the shared list, the adapter
 * and the total are refreshed through cargar_total. The fields listado, adapter, Linea, dias and
 * desc carry state from the long press into the dialog handlers.
 */
package edmt.dev.smartrouterboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import edmt.dev.smartrouterboard.detalle_recibo.Adaptador_Recibo_Cobro;
import edmt.dev.smartrouterboard.detalle_recibo.Detalle_Recibo_Cobro;

import java.util.ArrayList;

public class Generar_Recibo extends Fragment {

    /**
     * tvTitulo lives in the host activity's layout and is looked up through getActivity(), while
     * tvTotal belongs to this fragment's own view.
     */
    TextView tvTitulo,tvTotal;
    /**
     * All three bars are looked up in the host activity's layout, so hiding them here changes the
     * activity's toolbar area, not this fragment.
     */
    LinearLayout llBuscar, llImprimir, llGuardar;

    View vista;

    /**
     * Reused by each of the three buttons; every click starts and commits a fresh transaction
     * before storing it here.
     */
    FragmentTransaction transaction;

    Fragment frmTV,frmInternet,frmOtros;

    ListView lvDetalle;
    Button btnTV,btnInternet,btnOtros;

    Adaptador_Recibo_Cobro adapter;
    /**
     * listado is the list bound to the adapter; lista is re-read from the singleton inside the
     * days dialog.
     */
    ArrayList<Detalle_Recibo_Cobro> listado,lista;
    General variables = General.getInstance();
    /**
     * Linea is the position of the long-pressed row and dias its current day count, both set
     * before cobrar_dias runs so the dialog and its button handler can read them.
     */
    int Linea,dias;
    /**
     * Base monthly description of the selected row, used to rebuild the row text so that repeated
     * day edits do not stack suffixes.
     */
    String desc;

    public Generar_Recibo() {
        // Required empty public constructor
    }


    /**
     * iniciar runs on every resume, so returning from a child fragment restores this screen's
     * title and button visibility.
     */
    @Override
    public void onResume() {
        super.onResume();
        iniciar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        vista = inflater.inflate(R.layout.fragment_generar_recibo, container, false);

        // Looking up activity views requires the fragment to be attached; getActivity() is
        // non-null inside onCreateView.
        tvTitulo = getActivity().findViewById(R.id.tvtitulo);
        tvTotal = vista.findViewById(R.id.tvtotalrecibo);
        lvDetalle = vista.findViewById(R.id.lvdetalle);
        btnTV  = vista.findViewById(R.id.btntv);
        btnInternet = vista.findViewById(R.id.btninternet);
        btnOtros = vista.findViewById(R.id.btnotros);
        llBuscar = getActivity().findViewById(R.id.llbuscar);
        llImprimir = getActivity().findViewById(R.id.llimprimir);
        llGuardar = getActivity().findViewById(R.id.llguardar);


        // The child fragments are created once per view creation and reused on every later click
        // of their button.
        frmTV = new Mensualidades_TV();
        frmInternet = new Mensualidades_Internet();
        frmOtros = new Otros_Items();

        lvDetalle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {

            }
        });

        // Re-reads the shared list and rebinds the adapter before using position, so the row index
        // refers to the current singleton list. Returning true consumes the long press so no
        // regular click follows.
        lvDetalle.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                try {
                    if(variables.getListadocobro()!=null){
                        listado = variables.getListadocobro();
                        adapter = new Adaptador_Recibo_Cobro(getActivity(), listado);
                        lvDetalle.setAdapter(adapter);
                    }

                    Detalle_Recibo_Cobro item = listado.get(position);
                    desc = item.getMensualidad();
                    // A product code of 0 marks a line that can only be removed; any other code
                    // goes to day-based charging. A non-numeric code throws and ends in the
                    // catch's toast.
                    if (Integer.parseInt(item.getProducto())==0) {
                        new AlertDialog.Builder(getContext())
                                .setIcon(R.drawable.ic_delete)
                                .setCancelable(false)
                                .setTitle("Remover ITEM")
                                .setMessage("Remover "+item.getDescripcion()+ " de la lista?")
                                .setPositiveButton("Si", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // Removing from listado also changes the singleton's list,
                                        // because listado was just taken from it; setting it back
                                        // keeps the reference explicit before the total is
                                        // recomputed.
                                        listado.remove(position);
                                        adapter.notifyDataSetChanged();
                                        variables.setListadocobro(listado);
                                        cargar_total();

                                    }

                                })
                                .setNegativeButton("No", null).show();
                    }else{
                        Linea = position;
                        // Stores the row and its current days so cobrar_dias can prefill the
                        // input; a non-numeric days value jumps to the catch and no dialog opens.
                        dias = Integer.parseInt(listado.get(position).getDias());

                        // Only a permission flag equal to 1 allows charging by days; any other
                        // value shows the refusal message.
                        if(variables.getP_CobrarXD()==1){
                            cobrar_dias();
                        }else{
                            Toast.makeText(getContext(),"No tiene permiso para cobrar por días...",Toast.LENGTH_LONG).show();
                        }
                    }
                }catch(Exception e){
                    Toast.makeText(getContext(),e.getMessage(),Toast.LENGTH_LONG).show();
                }
                return true;
            }
        });

        btnTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves the current title in the singleton before overwriting it, so the child
                // screen can restore it later.
                variables.setTitulo(tvTitulo.getText().toString());
                tvTitulo.setText("Mensualidades TV");
                transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.flcontenedor,frmTV);
                transaction.commit();
            }
        });

        btnInternet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                variables.setTitulo(tvTitulo.getText().toString());
                tvTitulo.setText("Mensualidades Internet");
                transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.flcontenedor,frmInternet);
                transaction.commit();
            }
        });

        btnOtros.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                variables.setTitulo(tvTitulo.getText().toString());
                tvTitulo.setText("Otros Items");
                transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.flcontenedor,frmOtros);
                transaction.commit();
            }
        });

        // Al crear la vista se muestran las lineas del recibo en curso y su total
        if(variables.getListadocobro()!=null){
            listado = variables.getListadocobro();
            adapter = new Adaptador_Recibo_Cobro(getActivity(), listado);
            lvDetalle.setAdapter(adapter);
            cargar_total();
        }
        return vista;
    }

    /**
     * Leaves the buttons as they are for service values other than 1, 2 or 3.
     */
    private void iniciar() {
        llBuscar.setVisibility(View.GONE);
        llImprimir.setVisibility(View.GONE);
        llGuardar.setVisibility(View.GONE);

        tvTitulo.setText("Generar recibo");
        variables.setTitulo("Generar recibo");

        // Service 1 shows only TV, 2 only Internet, 3 both.
        if(variables.getServicio()==1){
            btnInternet.setVisibility(View.GONE);
            btnTV.setVisibility(View.VISIBLE);
        }else if(variables.getServicio()==2){
            btnTV.setVisibility(View.GONE);
            btnInternet.setVisibility(View.VISIBLE);
        }else if(variables.getServicio()==3){
            btnInternet.setVisibility(View.VISIBLE);
            btnTV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sums each line's total string as a double, e.g. lines "115.0" and "58.0" give 173.0. A line
     * that does not parse throws before the singleton or the label is updated, so both keep their
     * previous values and a toast shows the error.
     */
    void cargar_total(){
        try{
            Double total=0.0;
            for(int i = 0; i<listado.size();i++){
                total = total+Double.parseDouble(listado.get(i).getTotal());
            }

            variables.setTotal_Recibo(total);

            tvTotal.setText(String.valueOf(total));
            // A zero total makes the save bar INVISIBLE (it keeps its space); a nonzero total
            // leaves the bar's visibility as it was.
            if(total==0){
                llGuardar.setVisibility(View.INVISIBLE);
            }
        }catch(Exception e){
                Toast.makeText(getActivity(),e.getMessage(),Toast.LENGTH_LONG).show();
            }
    }

    /**
     * Builds a custom dialog from the cobrar_dias layout; touching outside does not close it, so
     * only the two buttons end it.
     */
    void cobrar_dias(){
        try{
            final AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
            View mView = getLayoutInflater().inflate(R.layout.cobrar_dias,null);
            TextView tvdescripcion = mView.findViewById(R.id.tvmesselexionado);
            final EditText txtDias = mView.findViewById(R.id.etcantidaddias);
            Button btnAceptar = mView.findViewById(R.id.btnyes);
            Button btnCancelar = mView.findViewById(R.id.btnno);

            tvdescripcion.setText("Ingrese la cantidad de dias a cobrar para "+desc);

            // Prefills the field only when the line already has a day count; 0 leaves it empty,
            // which the accept button treats as a full month.
            if(dias>0){
                txtDias.setText(dias+"");
            }

            alert.setView(mView);
            final AlertDialog alertDialog = alert.create();
            alertDialog.setCanceledOnTouchOutside(false);

            btnCancelar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        // Toggles the soft keyboard so it does not stay open after the dialog
                        // closes.
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                        alertDialog.dismiss();
                }
            });

            btnAceptar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the list from the singleton again; the row at Linea is changed in
                    // place, so the adapter bound to listado sees the new values.
                    lista = variables.getListadocobro();
                    Integer cantidadDias = 0;
                    try{
                        // Linea holds the row's position in the list.
                        Double precio = Double.parseDouble(lista.get(Linea).getPrecio());
                        Double recargo = Double.parseDouble(lista.get(Linea).getRecargo());
                        Double total,prorrateo;
                        Integer monto;

                         // An empty field charges the full month. Otherwise the price is prorated,
                         // e.g. price 250 and 7 days: 250/30*7 = 58.33, rounded to 58; with a
                         // surcharge of 15 the total is 73.0 and the amount is stored as "58.0".
                         if(!txtDias.getText().toString().equals("")){
                             cantidadDias=Integer.parseInt(txtDias.getText().toString());
                             // Prorate the monthly price over a 30-day month
                             prorrateo = (precio/30)*cantidadDias;
                             // Rounding to a whole amount happens before the surcharge is added,
                             // so the surcharge is never rounded.
                             monto=(int) Math.round(prorrateo);
                             total=monto+recargo;
                             lista.get(Linea).setDescripcion(desc+" ("+cantidadDias+" Dias)");
                             lista.get(Linea).setDias(cantidadDias.toString());
                             lista.get(Linea).setMonto(monto+".0");
                             lista.get(Linea).setTotal(total.toString());
                         }else{
                             // Full month resets the description to the base text and the days to
                             // "0", so the next long press opens the dialog empty.
                             total=precio+recargo;
                             lista.get(Linea).setDescripcion(desc);
                             lista.get(Linea).setDias("0");
                             lista.get(Linea).setMonto(precio.toString());
                             lista.get(Linea).setTotal(total.toString());
                         }

                        // The dialog only closes after a successful update; a bad price, surcharge
                        // or day value shows a toast and leaves the dialog open.
                        adapter.notifyDataSetChanged();
                        variables.setListadocobro(listado);
                        cargar_total();
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                        alertDialog.dismiss();

                    }catch (Exception e){
                        Toast.makeText(getContext(),e.getMessage(),Toast.LENGTH_LONG).show();
                    }
                }
            });

            alertDialog.show();
        }catch (Exception e){
            Toast.makeText(getContext(),e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Rebuilds listado from the row views shown in lvDetalle, reading each row's text fields and
     * giving each new item its row index. It rebinds a new adapter and shows the summed total, but
     * it does not write to the singleton or the stored receipt total. Any exception (missing row
     * view, non-numeric total) ends in a toast.
     */
    void cargar_detalle(){
        try{
            Double total=0.0;

            int c=lvDetalle.getCount();
            listado = new ArrayList<>();

            for(int y = 0; y < c; y++){
                // getChildAt indexes the row views currently attached to the ListView, while c
                // counts the adapter's items.
                View view = lvDetalle.getChildAt(y);

                TextView iditem = view.findViewById(R.id.tvitem);
                TextView producto = view.findViewById(R.id.tvproducto);
                TextView mes = view.findViewById(R.id.tvmes);
                TextView periodo = view.findViewById(R.id.tvperiodo);
                TextView mensualidad = view.findViewById(R.id.tvmensualidad);
                TextView descripcion = view.findViewById(R.id.tvdescripcion);
                TextView cantidad = view.findViewById(R.id.tvcantidad);
                TextView dias = view.findViewById(R.id.tvdias);
                TextView precio = view.findViewById(R.id.tvprecio);
                TextView monto = view.findViewById(R.id.tvmonto);
                TextView recargo = view.findViewById(R.id.tvrecargo);
                TextView tot = view.findViewById(R.id.tvtotal);

                final Detalle_Recibo_Cobro deta = new Detalle_Recibo_Cobro(y,
                        iditem.getText().toString(),
                        producto.getText().toString(),
                        mes.getText().toString(),
                        periodo.getText().toString(),
                        mensualidad.getText().toString(),
                        descripcion.getText().toString(),
                        cantidad.getText().toString(),
                        dias.getText().toString(),
                        precio.getText().toString(),
                        monto.getText().toString(),
                        recargo.getText().toString(),
                        tot.getText().toString());

                listado.add(deta);
                total = total+Double.parseDouble(tot.getText().toString());
            }

            adapter = new Adaptador_Recibo_Cobro(getActivity(),listado);
            lvDetalle.setAdapter(adapter);
            tvTotal.setText(String.valueOf(total));
        }catch(Exception e){
            Toast.makeText(getActivity(),e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same rebuild as cargar_detalle, but leaves out every row whose description text equals desc,
     * so those rows drop out of both the new list and the displayed total.
     */
    void cargar_listado(){
        try{
            Double total=0.0;

            int c=lvDetalle.getCount();
            listado = new ArrayList<>();

            for(int y = 0; y < c; y++){
                View view = lvDetalle.getChildAt(y);

                TextView iditem = view.findViewById(R.id.tvitem);
                TextView producto = view.findViewById(R.id.tvproducto);
                TextView mes = view.findViewById(R.id.tvmes);
                TextView periodo = view.findViewById(R.id.tvperiodo);
                TextView mensualidad = view.findViewById(R.id.tvmensualidad);
                TextView descripcion = view.findViewById(R.id.tvdescripcion);
                TextView cantidad = view.findViewById(R.id.tvcantidad);
                TextView dias = view.findViewById(R.id.tvdias);
                TextView precio = view.findViewById(R.id.tvprecio);
                TextView monto = view.findViewById(R.id.tvmonto);
                TextView recargo = view.findViewById(R.id.tvrecargo);
                TextView tot = view.findViewById(R.id.tvtotal);

                // The comparison is exact text; a row whose description carries a days suffix no
                // longer equals desc and is kept.
                if(!descripcion.getText().toString().equals(desc)){
                    final Detalle_Recibo_Cobro deta = new Detalle_Recibo_Cobro(y,
                            iditem.getText().toString(),
                            producto.getText().toString(),
                            mes.getText().toString(),
                            periodo.getText().toString(),
                            mensualidad.getText().toString(),
                            descripcion.getText().toString(),
                            cantidad.getText().toString(),
                            dias.getText().toString(),
                            precio.getText().toString(),
                            monto.getText().toString(),
                            recargo.getText().toString(),
                            tot.getText().toString());

                    listado.add(deta);
                    total = total+Double.parseDouble(tot.getText().toString());
                }
            }

            // A new adapter is bound here, so the adapter field that the dialogs notify now points
            // at this rebuilt list rather than the singleton's list.
            adapter = new Adaptador_Recibo_Cobro(getActivity(),listado);
            lvDetalle.setAdapter(adapter);
            tvTotal.setText(String.valueOf(total));
        }catch(Exception e){
            Toast.makeText(getActivity(),e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }

}
