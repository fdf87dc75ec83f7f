package edmt.dev.smartrouterboard.bluetooth;

/**
 * One paired Bluetooth device: its name (null when Android does not know it) and its MAC address.
 */
public class Dispositivos {
	private String nombre, mac;

	public Dispositivos(String nombre, String mac){
		this.nombre=nombre;
		this.mac=mac;
	}

	public String getNombre() {
		return nombre;
	}

	public String getMac() {
		return mac;
	}
}
