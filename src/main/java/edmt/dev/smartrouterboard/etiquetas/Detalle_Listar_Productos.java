/*
 * Holds one product's id, name, brand and availability as strings for Adaptador_Listar_Productos
 * to show in a row. It is mutable and does no checks on its values.
 */
package edmt.dev.smartrouterboard.etiquetas;

public class Detalle_Listar_Productos {
	private String idproducto, nombre, marca, disponible;
	
	/**
	 * Leaves all four fields null until the setters are called.
	 */
	public Detalle_Listar_Productos(){}
	
	/**
	 * Stores the four values as given, in the same order the adapter shows them.
	 */
	public Detalle_Listar_Productos(String idproducto, String nombre, String marca, String disponible){
		this.idproducto=idproducto;
		this.nombre=nombre;
		this.marca=marca;
		this.disponible=disponible;
	}

	public String getIdproducto() {
		return idproducto;
	}

	public void setIdproducto(String idproducto) {
		this.idproducto = idproducto;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getMarca() {
		return marca;
	}

	public void setMarca(String marca) {
		this.marca = marca;
	}

	public String getDisponible() {
		return disponible;
	}

	public void setDisponible(String disponible) {
		this.disponible = disponible;
	}
}
