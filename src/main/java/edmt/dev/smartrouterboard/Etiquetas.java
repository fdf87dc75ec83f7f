/*
 * Finds one product with a GET to the productos endpoint under variables.getPath(), by id
 * (funcion=1) when getCargar_Producto() is 1, or by code (funcion=2) when the code is typed or
 * read by the camera. The response fills the text views and a Code 128 image, and imprimir builds
 * the label from those views. iniciar_camara binds a preview and an analyzer. analizar runs on a
 * background thread and, on the first decoded frame, clears leyendo and posts the stop and search
 * to the UI thread. Back first closes a fragment open in flcontenedor and only then returns to
 * Menu.
 */
package edmt.dev.smartrouterboard;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;

import edmt.dev.smartrouterboard.etiquetas.LabelData;

import java.nio.ByteBuffer;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Busca un producto por id, por codigo o leyendo su codigo de barras con la camara, y lo imprime
 * en etiquetas.
 */
public class Etiquetas extends General {

    private RequestQueue mQueue;
    /**
     * Static, so it is shared by all instances; each cargar_producto replaces it and the callbacks
     * dismiss whichever dialog was shown last.
     */
    static ProgressDialog dialog;
    General variables = General.getInstance();

    TextView tvTitulo, tvNombre, tvMarca, tvCodigo, tvDisponible, tvBarcode, tvNoBarcode;
    LinearLayout llBack, llBuscar, llProducto, llPrint;
    ImageView ivLogo, imgBarcode;
    EditText etCodigo, etCantidad;
    Button btnScan, btnFlash, btnPrint;
    PreviewView previewView;
    FragmentTransaction transaction;
    ProcessCameraProvider cameraProvider;
    Camera camera;
    /**
     * Torch state as last requested; detener_camara resets it so the next flash tap turns the
     * torch on.
     */
    boolean linterna = false;
    /**
     * Volatile because the UI thread sets it and the analyzer's executor thread reads it; true
     * only while a scan is in progress.
     */
    volatile boolean leyendo = false;
    /**
     * Copied once in onCreate, so later changes in variables do not reach the URLs built by this
     * activity.
     */
    String Servidor, Usuario, Clave, Base;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_etiquetas);

        // setPadding takes pixels, so these 140 are not scaled by screen density.
        findViewById(android.R.id.content).setPadding(0, 0, 0, 140);
        Window window = getWindow();
        window.setNavigationBarColor(Color.BLACK);
        WindowCompat.setDecorFitsSystemWindows(window, true);

        mQueue = Volley.newRequestQueue(this);
        tvTitulo = findViewById(R.id.tvtitulo);
        tvNombre = findViewById(R.id.tvnombre);
        tvMarca = findViewById(R.id.tvmarca);
        tvCodigo = findViewById(R.id.tvcodigo);
        tvDisponible = findViewById(R.id.tvdisponible);
        tvBarcode = findViewById(R.id.tvbarcode);
        tvNoBarcode = findViewById(R.id.tvnobarcode);
        llBack = findViewById(R.id.llback);
        llBuscar = findViewById(R.id.llbuscar);
        llProducto = findViewById(R.id.llproducto);
        llPrint = findViewById(R.id.llprint);
        ivLogo = findViewById(R.id.ivlogo);
        imgBarcode = findViewById(R.id.imgBarcode);
        etCodigo = findViewById(R.id.tecodigo);
        etCantidad = findViewById(R.id.tecantidad);
        btnScan = findViewById(R.id.btnScan);
        btnFlash = findViewById(R.id.btnFlash);
        btnPrint = findViewById(R.id.btnprint);
        previewView = findViewById(R.id.previewView);

        Servidor = variables.getBase_Servidor();
        Usuario = variables.getBase_Usuario();
        Clave = variables.getBase_Clave();
        Base = variables.getBase_Base();

        cargar_logo_URL();

        // Producto elegido en Buscar_Producto
        if (variables.getCargar_Producto() == 1) {
            // The flag is cleared before the load, so the product is loaded only once; a recreated
            // activity sees 0 and loads nothing.
            variables.setCargar_Producto(0);
            // Uri.encode keeps characters such as & or = in the values from splitting the query;
            // the id is appended as it is.
            cargar_producto(variables.getPath() + "productos?funcion=1&servidor=" + Uri.encode(Servidor) + "&usuario=" + Uri.encode(Usuario) +
                    "&clave=" + Uri.encode(Clave) + "&base=" + Uri.encode(Base) + "&id=" + variables.getProducto_Id());
        }

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        llBuscar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transaction = getSupportFragmentManager().beginTransaction().add(R.id.flcontenedor, new Buscar_Producto());
                transaction.commit();
                ocultar_teclado();
                // Disabled so a second tap cannot stack another Buscar_Producto; onBackPressed
                // enables it again.
                llBuscar.setEnabled(false);
                tvTitulo.setText("Buscar producto");
            }
        });

        etCodigo.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter counts. It returns true only when a search starts, so
                // on empty input the key event goes on to default handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (!etCodigo.getText().toString().trim().equalsIgnoreCase("")) {
                        ocultar_teclado();
                        buscar_codigo(etCodigo.getText().toString().trim());
                        return true;
                    } else {
                        etCodigo.requestFocus();
                        ocultar_teclado();
                        Toast.makeText(Etiquetas.this, "Antes debe ingresar el código a buscar...", Toast.LENGTH_LONG).show();
                    }
                }
                return false;
            }
        });

        btnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iniciar_camara();
            }
        });

        btnFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The torch needs a bound camera, which exists only between iniciar_camara and
                // detener_camara.
                if (camera != null) {
                    linterna = !linterna;
                    camera.getCameraControl().enableTorch(linterna);
                } else {
                    Toast.makeText(Etiquetas.this, "Antes debe activar la cámara...", Toast.LENGTH_LONG).show();
                }
            }
        });

        btnPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etCantidad.getText().toString().trim().equals("")) {
                    Toast.makeText(Etiquetas.this, "Antes debe ingresar la cantidad de etiquetas...", Toast.LENGTH_LONG).show();
                } else if ("".equals(variables.getMac_impresora())) {
                    Toast.makeText(Etiquetas.this, "Antes debe seleccionar la impresora predeterminada para realizar la imprecion del documento...", Toast.LENGTH_LONG).show();
                } else {
                    imprimir();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // An open fragment in flcontenedor is removed first; the activity is left only when that
        // container is empty.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.flcontenedor);
        if (fragment != null) {
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
            llBuscar.setEnabled(true);
            tvTitulo.setText("Etiquetas");
        } else {
            regresar();
        }
    }

    void regresar() {
        // The camera is stopped before leaving, and finish removes this activity so that Menu
        // replaces it.
        detener_camara();
        Intent intent = new Intent(this, Menu.class);
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
        finish();
    }

    void cargar_logo_URL() {
        String url = variables.getPath() + "/img/companies/" + variables.getBase_Base() + ".png";
        // Glide shows the loading image until the logo arrives and noimage if the load fails.
        Glide.with(this)
                .load(url)
                .placeholder(R.drawable.loading)
                .error(R.drawable.noimage)
                .into(ivLogo);
    }

    void ocultar_teclado() {
        // With no focused view there is no window token to pass, so nothing is hidden.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager input = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            input.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    void buscar_codigo(String codigo) {
        cargar_producto(variables.getPath() + "productos?funcion=2&servidor=" + Uri.encode(Servidor) + "&usuario=" + Uri.encode(Usuario) +
                "&clave=" + Uri.encode(Clave) + "&base=" + Uri.encode(Base) + "&codigo=" + Uri.encode(codigo));
    }

    void cargar_producto(String url) {
        // The dialog is dismissed on each of the four outcomes below: success, status false, JSON
        // error and network error.
        dialog = ProgressDialog.show(this, "", "Cargando producto, Por favor espere...", true);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A missing status key throws JSONException and ends in the catch
                            // block; status false shows the server's error text.
                            if (response.getBoolean("status")) {
                                JSONArray jsonArray = response.getJSONArray("producto");
                                // Each element overwrites the same views, so with several products
                                // the last one is what stays shown and what gets printed.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject producto = jsonArray.getJSONObject(i);
                                    tvNombre.setText(producto.getString("nombre"));
                                    tvMarca.setText(producto.getString("marca"));
                                    tvCodigo.setText(producto.getString("codigo"));
                                    tvDisponible.setText(producto.getString("disponible"));
                                    tvBarcode.setText(producto.getString("barcode"));
                                    mostrar_barcode(producto.getString("barcode"));
                                }
                                // The panels are shown only after the loop finishes without an
                                // exception; an empty array still shows them, with the earlier
                                // text.
                                llProducto.setVisibility(View.VISIBLE);
                                llPrint.setVisibility(View.VISIBLE);
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                                Toast.makeText(Etiquetas.this, response.getString("error"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                            Toast.makeText(Etiquetas.this, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                dialog.dismiss();
                Toast.makeText(Etiquetas.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        mQueue.add(request);
    }

    void mostrar_barcode(String barcode) {
        try {
            // An empty barcode skips drawing and, like any exception thrown while encoding, falls
            // through to the no-barcode state below.
            if (!barcode.equals("")) {
                // Code 128 dibujado en un bitmap
                BitMatrix matriz = new MultiFormatWriter().encode(barcode, BarcodeFormat.CODE_128, 600, 200);
                // Width and height are read back from the matrix rather than assumed to be the 600
                // × 200 requested.
                int ancho = matriz.getWidth();
                int alto = matriz.getHeight();
                int[] pixeles = new int[ancho * alto];
                for (int y = 0; y < alto; y++) {
                    for (int x = 0; x < ancho; x++) {
                        // Row-major index: with width 600, x = 5 and y = 2 give 2 × 600 + 5 =
                        // 1205.
                        pixeles[y * ancho + x] = matriz.get(x, y) ? Color.BLACK : Color.WHITE;
                    }
                }
                Bitmap bitmap = Bitmap.createBitmap(ancho, alto, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixeles, 0, ancho, 0, 0, ancho, alto);
                imgBarcode.setImageBitmap(bitmap);
                imgBarcode.setVisibility(View.VISIBLE);
                tvNoBarcode.setVisibility(View.GONE);
                // Returning here keeps the fallback below from hiding the image just drawn.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sin codigo de barras
        imgBarcode.setVisibility(View.GONE);
        tvNoBarcode.setVisibility(View.VISIBLE);
    }

    void imprimir() {
        try {
            // The label is built from the text the views currently show, not from the JSON, so it
            // always matches the product on screen; the quantity stays a trimmed string.
            LabelData etiqueta = new LabelData();
            etiqueta.code = tvCodigo.getText().toString();
            etiqueta.title = tvNombre.getText().toString();
            etiqueta.qty = etCantidad.getText().toString().trim();
            etiqueta.barcode = tvBarcode.getText().toString();
            LabelData.printSmall(etiqueta);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplication(), "Imposible establecer conexion con el dispositivo...", Toast.LENGTH_LONG).show();
        }
    }

    void iniciar_camara() {
        // Both checks only report. The camera permission is not requested here, so it must have
        // been granted beforehand.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            Toast.makeText(this, "El dispositivo no tiene cámara", Toast.LENGTH_LONG).show();
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Permiso de cámara denegado", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            final ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(this);
            // getInstance completes asynchronously; the listener runs on the main executor, so the
            // views and the binding are touched only on the UI thread.
            future.addListener(new Runnable() {
                @Override
                public void run() {
                    try {
                        cameraProvider = future.get();
                        Preview preview = new Preview.Builder().build();
                        preview.setSurfaceProvider(previewView.getSurfaceProvider());
                        // Frames are delivered upright, and KEEP_ONLY_LATEST drops frames that
                        // arrive while the analyzer is still busy.
                        ImageAnalysis analisis = new ImageAnalysis.Builder().setOutputImageRotationEnabled(true)
                                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build();
                        analisis.setAnalyzer(Executors.newSingleThreadExecutor(), new ImageAnalysis.Analyzer() {
                            @Override
                            public void analyze(ImageProxy image) {
                                analizar(image);
                            }
                        });
                        // Unbinding first keeps repeated taps on the scan button from binding the
                        // use cases twice.
                        cameraProvider.unbindAll();
                        // Set before binding so the first delivered frames are already analyzed.
                        leyendo = true;
                        previewView.setVisibility(View.VISIBLE);
                        camera = cameraProvider.bindToLifecycle(Etiquetas.this, CameraSelector.DEFAULT_BACK_CAMERA, preview, analisis);
                    } catch (Exception e) {
                        e.printStackTrace();
                        detener_camara();
                        Toast.makeText(Etiquetas.this, "No se pudo iniciar la cámara", Toast.LENGTH_LONG).show();
                    }
                }
            }, ContextCompat.getMainExecutor(this));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "No se pudo iniciar la cámara", Toast.LENGTH_LONG).show();
        }
    }

    void analizar(ImageProxy image) {
        try {
            // Frames that arrive after a hit or after detener_camara are only closed.
            if (leyendo) {
                // Plano Y (luminancia) del cuadro
                ImageProxy.PlaneProxy plano = image.getPlanes()[0];
                ByteBuffer buffer = plano.getBuffer();
                // The row stride is used as the width, so any padding bytes at the end of each row
                // become extra columns; e.g. a stride of 704 and a height of 480 give a
                // 337920-byte array.
                int ancho = plano.getRowStride();
                byte[] datos = new byte[ancho * image.getHeight()];
                // At most the remaining bytes are copied; if the buffer is shorter than stride ×
                // height, the tail of the array stays zero.
                buffer.get(datos, 0, Math.min(buffer.remaining(), datos.length));
                final String codigo = leer_codigo(datos, ancho, image.getHeight());
                if (codigo != null) {
                    // Cleared on the analyzer thread at once, so frames already in flight cannot
                    // start a second search before the UI thread stops the camera.
                    leyendo = false;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            detener_camara();
                            etCodigo.setText(codigo);
                            buscar_codigo(codigo);
                        }
                    });
                }
            }
        } finally {
            // Closing every frame, decoded or not, lets ImageAnalysis deliver the next one.
            image.close();
        }
    }

    /**
     * Lee un codigo de un cuadro en escala de grises (plano Y). Devuelve el texto o null.
     */
    String leer_codigo(byte[] y, int width, int height) {
        try {
            // The whole frame is scanned with no crop and no horizontal flip.
            PlanarYUVLuminanceSource fuente = new PlanarYUVLuminanceSource(y, width, height, 0, 0, width, height, false);
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(fuente));
            // Any exception, including a frame with no readable code, becomes null, which analizar
            // treats as "keep scanning".
            return new MultiFormatReader().decode(bitmap).getText();
        } catch (Exception e) {
            return null;
        }
    }

    void detener_camara() {
        // Cleared first so frames still queued are ignored. The null check lets regresar and a
        // failed bind call this even when no camera was ever started.
        leyendo = false;
        if (cameraProvider != null) {
            cameraProvider.unbindAll();
        }
        // Unbinding ends the preview, the analysis and the torch, so camera and linterna are reset
        // to match.
        camera = null;
        linterna = false;
        previewView.setVisibility(View.GONE);
    }
}
