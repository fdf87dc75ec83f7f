/*
 * Holds app-wide session state in one static shared instance. That state covers the app's identity
 * and version, a server base path, the logged-in user's data, the selected database connection,
 * printer settings and permission flags. It also carries the subscriber currently loaded and the
 * receipt being assembled for collection. Callers reach the instance through getInstance and read
 * or write each value through plain getters and setters, so a value stored by one screen stays
 * visible to later readers until someone overwrites it. No setter validates, copies or
 * synchronizes anything. Two helper methods at the end act on the Activity they are called on: one
 * reports the screen size in dp, the other hides the system bars.
 */
package edmt.dev.smartrouterboard;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import edmt.dev.smartrouterboard.detalle_recibo.Detalle_Recibo_Cobro;

import java.util.ArrayList;

public class General extends AppCompatActivity
{
    /**
     * Created once when the class loads, with an ordinary constructor; getInstance hands out this
     * object, and setInstance can swap it, after which every later getInstance call sees the
     * replacement.
     */
    private static General instance = new General();
    /**
     * Has a getter but no setter, so the id stays 1 for the life of the process unless changed
     * here.
     */
    private Integer idapp=1;
    private String nombre_app="Smart-Routerboard";
    /**
     * The installed version string, set here and replaceable through setVersion; New_version and
     * apkUrl start empty and are only filled by their setters, and nothing in this class compares
     * them with it.
     */
    private String version="1.0.0.6";
    private String New_version="";
    private String apkUrl="";
    /**
     * Base path kept for server requests; it starts with a fixed value and only changes through
     * setPath.
     */
    private String Path="https://app.netpanel.example/";

    /**
     * Accion, Mensa and Loguear start at 0, an empty string and 0; any meaning for other values
     * comes from the code that sets them.
     */
    private int Accion=0;
    private String Mensa="";
    private int Loguear=0;

    /**
     * From here on, fields without an initializer start as null for object types and 0 for int, so
     * getters such as getUsuario_IDR return null until a setter runs, and unboxing that null into
     * an int throws NullPointerException.
     */
    private String Titulo;
    /**
     * The printer name, MAC and model start as empty strings rather than null, so they can be read
     * and concatenated before any printer has been chosen.
     */
    private String nombre_impresora="";
    private String mac_impresora="";
    private String modelo_impresora="";
    private Integer Usuario_Interface;
    private String Usuario_Nombre;
    private Integer Usuario_IDR;
    private Integer Usuario_Perfil;
    private Integer Usuario_Sexo;
    private String Usuario_Bases;
    private Integer Usuario_Receptor;
    private Integer Usuario_IDCobro;
    /**
     * Connection settings for the selected database; the port is kept as a String, so callers
     * convert it themselves if they need a number.
     */
    private String Base_Nombre;
    private String Base_Servidor;
    private String Base_Puerto;
    private String Base_Usuario;
    private String Base_Clave;
    private String Base_Base;

    /**
     * Permission flags kept as plain ints; this class gives no meaning to any value, and each one
     * reads 0 until its setter is called.
     */
    private int P_Usuarios;
    private int P_Abonados;
    private int P_Recibos;
    private int P_Reportes;
    private int P_Bases;
    private int P_Impresoras;

    private int P_Ordenes;
    private int P_Etiquetas;

    private int P_Cobrar;

    private int P_CobrarXD;
    private int P_Imprimir;

    private int P_Conexion;

    private int P_ClavePPPoE;

    private int P_CATV;

    private int P_Reiniciar;
    private int P_Recincronizar;

    private int P_Suspender;
    private int P_Cortar;
    private int P_Activar;

    private int P_Configuraciones;

    /**
     * Cargar_Abonado and Cargar_Producto are int flags that start at 0, with no rule here on which
     * values callers may store.
     */
    private int Cargar_Abonado;


    private int Cargar_Producto;

    /**
     * Data of the subscriber currently loaded; amounts, discount and coordinates are held as
     * Strings, so arithmetic or map use requires parsing first.
     */
    private Integer Abonado_Id;
    private String Abonado_Nombre;
    private String Instalacion;
    private Integer Servicio;
    private String Identidad;
    private String Telefono;
    private String BoCol;
    private String Direccion;
    private String Tipo;
    private String Monto;
    private String Descuento;
    private String IDConexion;
    private String Conexion;
    private String Identificador;
    private String Mac;
    private String MB;
    private String Comprobantes;
    /**
     * tipoconexion and Internet_Estado are Integer, so they can be null where an int field would
     * default to 0.
     */
    private Integer tipoconexion;
    private Integer Internet_Estado;
    private String Latitud_Abonado;
    private String Longitud_Abonado;

    private Integer Producto_Id;

    /**
     * Id of the current receipt, null until setReciboID is called.
     */
    private Integer ReciboID;

    /**
     * The setter stores the list reference it receives and the getter returns that same reference,
     * so items added or removed through either are seen by every holder; it is null until first
     * set.
     */
    private ArrayList<Detalle_Recibo_Cobro> listadocobro;

    /**
     * Receipt total as a boxed Double; it is null before setTotal_Recibo runs.
     */
    private Double Total_Recibo;

    /**
     * Imprimir_Recibo and Fiscal start at 0 and take any int.
     */
    private int Imprimir_Recibo;

    private int Fiscal;

    public String getNombre_app() {
        return nombre_app;
    }

    public void setNombre_app(String nombre_app) {
        this.nombre_app = nombre_app;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Returns an empty string, not null, until setNew_version has been called.
     */
    public String getNew_version() {
        return New_version;
    }

    public void setNew_version(String new_version) {
        New_version = new_version;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }



    public int getAccion() {
        return Accion;
    }

    public void setAccion(int accion) {
        Accion = accion;
    }

    public String getMensa() {
        return Mensa;
    }

    public void setMensa(String mensa) {
        Mensa = mensa;
    }

    public int getLoguear() {
        return Loguear;
    }

    public void setLoguear(int loguear) {
        Loguear = loguear;
    }



    /**
     * Returns the static instance without creating one, so every caller shares the same field
     * values.
     */
    public static General getInstance() {
        return instance;
    }

    /**
     * Replaces the shared instance for all callers; passing null makes later getInstance calls
     * return null.
     */
    public static void setInstance(General instance) {
        General.instance = instance;
    }

    /**
     * Returns the boxed id; as initialized it is 1.
     */
    public Integer getIdapp() {
        return idapp;
    }

    public String getPath() {
        return Path;
    }

    /**
     * Overwrites the base path for all later readers of getPath on this instance.
     */
    public void setPath(String path) {
        Path = path;
    }

    public String getTitulo() {
        return Titulo;
    }

    public void setTitulo(String titulo) {
        Titulo = titulo;
    }



    /**
     * The user fields below are all null until the login flow fills them through their setters.
     */
    public Integer getUsuario_Interface() {
        return Usuario_Interface;
    }

    public void setUsuario_Interface(Integer usuario_Interface) {
        Usuario_Interface = usuario_Interface;
    }

    public String getUsuario_Nombre() {
        return Usuario_Nombre;
    }

    public void setUsuario_Nombre(String nombre_Usuario) {
        Usuario_Nombre = nombre_Usuario;
    }

    public Integer getUsuario_IDR() {
        return Usuario_IDR;
    }

    public void setUsuario_IDR(Integer usuario_IDR) {
        Usuario_IDR = usuario_IDR;
    }

    public Integer getUsuario_Perfil() {
        return Usuario_Perfil;
    }

    public void setUsuario_Perfil(Integer usuario_Perfil) {
        Usuario_Perfil = usuario_Perfil;
    }

    public Integer getUsuario_Sexo() {
        return Usuario_Sexo;
    }

    public void setUsuario_Sexo(Integer usuario_Sexo) {
        Usuario_Sexo = usuario_Sexo;
    }

    public String getUsuario_Bases() {
        return Usuario_Bases;
    }

    public void setUsuario_Bases(String usuario_Bases) {
        Usuario_Bases = usuario_Bases;
    }

    public Integer getUsuario_Receptor() {
        return Usuario_Receptor;
    }

    public void setUsuario_Receptor(Integer usuario_Receptor) {
        Usuario_Receptor = usuario_Receptor;
    }

    public Integer getUsuario_IDCobro() {
        return Usuario_IDCobro;
    }

    public void setUsuario_IDCobro(Integer usuario_IDCobro) {
        Usuario_IDCobro = usuario_IDCobro;
    }

    public String getBase_Nombre() {
        return Base_Nombre;
    }

    public void setBase_Nombre(String base_Nombre) {
        Base_Nombre = base_Nombre;
    }

    public String getBase_Servidor() {
        return Base_Servidor;
    }

    public void setBase_Servidor(String base_Servidor) {
        Base_Servidor = base_Servidor;
    }

    public String getBase_Puerto() {
        return Base_Puerto;
    }

    public void setBase_Puerto(String base_Puerto) {
        Base_Puerto = base_Puerto;
    }

    public String getBase_Usuario() {
        return Base_Usuario;
    }

    public void setBase_Usuario(String base_Usuario) {
        Base_Usuario = base_Usuario;
    }

    /**
     * Returns the stored database password as plain text, exactly as it was set.
     */
    public String getBase_Clave() {
        return Base_Clave;
    }

    public void setBase_Clave(String base_Clave) {
        Base_Clave = base_Clave;
    }

    public String getBase_Base() {
        return Base_Base;
    }

    public void setBase_Base(String base_Base) {
        Base_Base = base_Base;
    }

    /**
     * Each permission getter returns the stored int as-is; 0 is also the value before any setter
     * is called.
     */
    public int getP_Usuarios() {
        return P_Usuarios;
    }

    public void setP_Usuarios(int p_Usuarios) {
        P_Usuarios = p_Usuarios;
    }

    public int getP_Abonados() {
        return P_Abonados;
    }

    public void setP_Abonados(int p_Abonados) {
        P_Abonados = p_Abonados;
    }

    public int getP_Recibos() {
        return P_Recibos;
    }

    public void setP_Recibos(int p_Recibos) {
        P_Recibos = p_Recibos;
    }

    public int getP_Reportes() {
        return P_Reportes;
    }

    public void setP_Reportes(int p_Reportes) {
        P_Reportes = p_Reportes;
    }

    public int getP_Bases() {
        return P_Bases;
    }

    public void setP_Bases(int p_Bases) {
        P_Bases = p_Bases;
    }

    public int getP_Impresoras() {
        return P_Impresoras;
    }

    public void setP_Impresoras(int p_Impresoras) {
        P_Impresoras = p_Impresoras;
    }

    public int getP_Ordenes() {
        return P_Ordenes;
    }

    public void setP_Ordenes(int p_Ordenes) {
        P_Ordenes = p_Ordenes;
    }

    public int getP_Etiquetas() {
        return P_Etiquetas;
    }

    public void setP_Etiquetas(int p_Etiquetas) {
        P_Etiquetas = p_Etiquetas;
    }

    public int getP_Cobrar() {
        return P_Cobrar;
    }

    public void setP_Cobrar(int p_Cobrar) {
        P_Cobrar = p_Cobrar;
    }

    public int getP_CobrarXD() {
        return P_CobrarXD;
    }

    public void setP_CobrarXD(int p_CobrarXD) {
        P_CobrarXD = p_CobrarXD;
    }

    public int getP_Imprimir() {
        return P_Imprimir;
    }

    public void setP_Imprimir(int p_Imprimir) {
        P_Imprimir = p_Imprimir;
    }

    public int getP_Conexion() {
        return P_Conexion;
    }

    public void setP_Conexion(int p_Conexion) {
        P_Conexion = p_Conexion;
    }



    public int getP_ClavePPPoE() {
        return P_ClavePPPoE;
    }

    public void setP_ClavePPPoE(int p_ClavePPPoE) {
        P_ClavePPPoE = p_ClavePPPoE;
    }

    public int getP_CATV() {
        return P_CATV;
    }

    public void setP_CATV(int p_CATV) {
        P_CATV = p_CATV;
    }

    public int getP_Reiniciar() {
        return P_Reiniciar;
    }

    public void setP_Reiniciar(int p_Reiniciar) {
        P_Reiniciar = p_Reiniciar;
    }

    public int getP_Recincronizar() {
        return P_Recincronizar;
    }

    public void setP_Recincronizar(int p_Recincronizar) {
        P_Recincronizar = p_Recincronizar;
    }

    public int getP_Suspender() {
        return P_Suspender;
    }

    public void setP_Suspender(int p_Suspender) {
        P_Suspender = p_Suspender;
    }

    public int getP_Cortar() {
        return P_Cortar;
    }

    public void setP_Cortar(int p_Cortar) {
        P_Cortar = p_Cortar;
    }

    public int getP_Activar() {
        return P_Activar;
    }

    public void setP_Activar(int p_Activar) {
        P_Activar = p_Activar;
    }

    public int getP_Configuraciones() {
        return P_Configuraciones;
    }

    public void setP_Configuraciones(int p_Configuraciones) {
        P_Configuraciones = p_Configuraciones;
    }



    public String getNombre_impresora() {
        return nombre_impresora;
    }

    public void setNombre_impresora(String nombre_impresora) {
        this.nombre_impresora = nombre_impresora;
    }

    public String getMac_impresora() {
        return mac_impresora;
    }

    public void setMac_impresora(String mac_impresora) {
        this.mac_impresora = mac_impresora;
    }

    public String getModelo_impresora() {
        return modelo_impresora;
    }

    public void setModelo_impresora(String modelo_impresora) {
        this.modelo_impresora = modelo_impresora;
    }


    /**
     * Returns 0 until setCargar_Abonado has been called.
     */
    public int getCargar_Abonado() {
        return Cargar_Abonado;
    }

    public void setCargar_Abonado(int cargar_Abonado) {
        Cargar_Abonado = cargar_Abonado;
    }

    /**
     * Returns null when no subscriber has been loaded through setAbonado_Id.
     */
    public Integer getAbonado_Id() {
        return Abonado_Id;
    }

    public void setAbonado_Id(Integer abonado_Id) {
        Abonado_Id = abonado_Id;
    }

    public String getAbonado_Nombre() {
        return Abonado_Nombre;
    }

    public void setAbonado_Nombre(String abonado_Nombre) {
        Abonado_Nombre = abonado_Nombre;
    }

    public String getInstalacion() {
        return Instalacion;
    }

    public void setInstalacion(String instalacion) {
        Instalacion = instalacion;
    }

    public Integer getServicio() {
        return Servicio;
    }

    public void setServicio(Integer servicio) {
        Servicio = servicio;
    }

    public String getIdentidad() {
        return Identidad;
    }

    public void setIdentidad(String identidad) {
        Identidad = identidad;
    }

    public String getTelefono() {
        return Telefono;
    }

    public void setTelefono(String telefono) {
        Telefono = telefono;
    }

    public String getBoCol() {
        return BoCol;
    }

    public void setBoCol(String boCol) {
        BoCol = boCol;
    }

    public String getDireccion() {
        return Direccion;
    }

    public void setDireccion(String direccion) {
        Direccion = direccion;
    }

    public String getTipo() {
        return Tipo;
    }

    public void setTipo(String tipo) {
        Tipo = tipo;
    }

    /**
     * Monto and Descuento are returned as the same Strings that were set, with no numeric check.
     */
    public String getMonto() {
        return Monto;
    }

    public void setMonto(String monto) {
        Monto = monto;
    }

    public String getDescuento() {
        return Descuento;
    }

    public void setDescuento(String descuento) {
        Descuento = descuento;
    }

    public String getIDConexion() {
        return IDConexion;
    }

    public void setIDConexion(String IDConexion) {
        this.IDConexion = IDConexion;
    }

    public String getConexion() {
        return Conexion;
    }

    public void setConexion(String conexion) {
        Conexion = conexion;
    }

    public String getIdentificador() {
        return Identificador;
    }

    public void setIdentificador(String identificador) {
        Identificador = identificador;
    }

    public String getMac() {
        return Mac;
    }

    public void setMac(String mac) {
        Mac = mac;
    }

    public String getMB() {
        return MB;
    }

    public void setMB(String MB) {
        this.MB = MB;
    }

    public String getComprobantes() {
        return Comprobantes;
    }

    public void setComprobantes(String comprobantes) {
        Comprobantes = comprobantes;
    }

    public Integer getTipoconexion() {
        return tipoconexion;
    }

    public void setTipoconexion(Integer tipoconexion) {
        this.tipoconexion = tipoconexion;
    }

    public Integer getInternet_Estado() {
        return Internet_Estado;
    }

    public void setInternet_Estado(Integer internet_Estado) {
        Internet_Estado = internet_Estado;
    }

    /**
     * Coordinates come back as whatever text was stored, so a caller must parse them and handle
     * null or bad formats.
     */
    public String getLatitud_Abonado() {
        return Latitud_Abonado;
    }

    public void setLatitud_Abonado(String latitud_Abonado) {
        Latitud_Abonado = latitud_Abonado;
    }

    public String getLongitud_Abonado() {
        return Longitud_Abonado;
    }

    public void setLongitud_Abonado(String longitud_Abonado) {
        Longitud_Abonado = longitud_Abonado;
    }

    public int getCargar_Producto() {
        return Cargar_Producto;
    }

    public void setCargar_Producto(int cargar_Producto) {
        Cargar_Producto = cargar_Producto;
    }

    public Integer getProducto_Id() {
        return Producto_Id;
    }

    public void setProducto_Id(Integer producto_Id) {
        Producto_Id = producto_Id;
    }

    /**
     * Null until a receipt id has been stored.
     */
    public Integer getReciboID() {
        return ReciboID;
    }

    public void setReciboID(Integer reciboID) {
        ReciboID = reciboID;
    }

    public ArrayList<Detalle_Recibo_Cobro> getListadocobro() {
        return listadocobro;
    }

    public void setListadocobro(ArrayList<Detalle_Recibo_Cobro> listadocobro) {
        this.listadocobro = listadocobro;
    }

    /**
     * Callers that unbox this value into a double before it is set get a NullPointerException.
     */
    public Double getTotal_Recibo() {
        return Total_Recibo;
    }

    public void setTotal_Recibo(Double total_Recibo) {
        Total_Recibo = total_Recibo;
    }

    public int getImprimir_Recibo() {
        return Imprimir_Recibo;
    }

    public void setImprimir_Recibo(int imprimir_Recibo) {
        Imprimir_Recibo = imprimir_Recibo;
    }

    public int getFiscal() {
        return Fiscal;
    }

    public void setFiscal(int fiscal) {
        Fiscal = fiscal;
    }

    /**
     * Reads the current configuration's screenWidthDp and screenHeightDp and shows them in a long
     * toast; for a 411 by 891 dp screen the text reads "Ancho: 411, Alto: 891". It uses
     * getResources and this as the Context, so it works only on an instance attached to a running
     * Activity.
     */
    public void tamaño(){
        int anchoPantalla = getResources().getConfiguration().screenWidthDp;
        int altoPantalla = getResources().getConfiguration().screenHeightDp;
        Toast.makeText(this, "Ancho: " + anchoPantalla + ", Alto: " + altoPantalla, Toast.LENGTH_LONG).show();

    }

    /**
     * Combines the flags with bitwise OR into a single mask and applies it to the window's decor
     * view. FULLSCREEN and HIDE_NAVIGATION hide the status and navigation bars, and IMMERSIVE
     * keeps them hidden until the user swipes from an edge. LAYOUT_STABLE with the two LAYOUT
     * flags lays content out as if the bars were absent, so the layout does not shift when they
     * show or hide. Like tamaño, it needs an instance whose window exists.
     */
    public void hideSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_IMMERSIVE |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN );
    }

}
