/*
 * Holds one receipt as a mutable bean: an integer id plus date, monthly-fee, other-items and total
 * values, all kept as strings, filled either by the five-argument constructor or by the empty
 * constructor followed by setters.
 */
package edmt.dev.smartrouterboard;

public class Recibo {
    String fecha;
    int reciboid;
    String mensualidades;
    String otros;
    /**
     * The total is kept as text, so nothing here checks or computes that it is numeric.
     */
    String total;

    /**
     * Arguments run id, date, monthly fees, other items, total, which differs from the field order
     * above.
     */
    public Recibo(int reciboid, String fecha, String mensualidades, String otros, String total) {
        this.reciboid = reciboid;
        this.fecha = fecha;
        this.mensualidades = mensualidades;
        this.otros = otros;
        this.total = total;
    }

    /**
     * Leaves the strings null and the id zero until the setters run.
     */
    public Recibo() {
    }

    public int getReciboid() {
        return this.reciboid;
    }

    public void setReciboid(int reciboid) {
        this.reciboid = reciboid;
    }

    public String getFecha() {
        return this.fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getMensualidades() {
        return this.mensualidades;
    }

    public void setMensualidades(String mensualidades) {
        this.mensualidades = mensualidades;
    }

    public String getOtros() {
        return this.otros;
    }

    public void setOtros(String otros) {
        this.otros = otros;
    }

    public String getTotal() {
        return this.total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
