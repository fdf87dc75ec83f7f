/*
 * Carries one collections-report row as immutable values: the constructor copies all ten arguments
 * in order and the getters only return them, with no parsing or checks, so null or empty text
 * passes through unchanged.
 */
package edmt.dev.smartrouterboard.detalle_cobro;

/**
 * One row of the collections report. Every value but id stays text, reciboid included, since it
 * goes straight to a TextView.
 */
public class Detalle_Reporte_Cobro {
	private int id;
	private String servidor, usuario, clave, base, reciboid, nombre, fecha, comprobante, monto;

	/**
	 * Arguments bind by position and nine of them are String, so swapping two, say fecha and
	 * monto, still compiles and silently puts each value in the wrong field.
	 */
	public Detalle_Reporte_Cobro(int id, String servidor, String usuario, String clave, String base,
			String reciboid, String nombre, String fecha, String comprobante, String monto){
		this.id=id;
		this.servidor=servidor;
		this.usuario=usuario;
		this.clave=clave;
		this.base=base;
		this.reciboid=reciboid;
		this.nombre=nombre;
		this.fecha=fecha;
		this.comprobante=comprobante;
		this.monto=monto;
	}

	public int getId() {
		return id;
	}

	public String getServidor() {
		return servidor;
	}

	public String getUsuario() {
		return usuario;
	}

	public String getClave() {
		return clave;
	}

	public String getBase() {
		return base;
	}

	public String getReciboid() {
		return reciboid;
	}

	public String getNombre() {
		return nombre;
	}

	public String getFecha() {
		return fecha;
	}

	public String getComprobante() {
		return comprobante;
	}

	public String getMonto() {
		return monto;
	}
}
