package cn.meldetro.mix;

public class AppSettings {

	/**
	 * When true, uploadFile reports state 1 at once and sends nothing.
	 */
	public boolean skipUpload;

	/** A folder under external storage for photos; empty means the app's private dir. */
	public String picDir = "";

	/** The photo server's upload address, such as http://127.0.0.1:8080/upload. */
	public String uploadUrl = "";
}
