/*
 * Holds one row of list data as four String fields, idabonado, nombre, comunidad and monto, each
 * with a getter and setter. monto is text rather than a number, so the adapter passes it straight
 * to setText.
 */
package edmt.dev.smartrouterboard.abonados;

public class Detalle_Listar_Abonados {
    private String idabonado;
    private String nombre;
    private String comunidad;
    private String monto;
    /**
     * Leaves every field null until the matching setter is called.
     */
    public Detalle_Listar_Abonados() {
    }
    public Detalle_Listar_Abonados(String idabonado, String nombre, String comunidad, String monto) {
        this.idabonado = idabonado;
        this.nombre = nombre;
        this.comunidad = comunidad;
        this.monto = monto;
    }

    public String getIdabonado() { return idabonado; }

    public void setIdabonado(String idabonado) { this.idabonado = idabonado; }

    public String getNombre() {
        return nombre;
    }
    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getComunidad() {
        return comunidad;
    }
    public void setComunidad(String comunidad) {
        this.comunidad = comunidad;
    }

    public String getMonto() {
        return monto;
    }
    public void setMonto(String monto) {
        this.monto = monto;
    }

}
