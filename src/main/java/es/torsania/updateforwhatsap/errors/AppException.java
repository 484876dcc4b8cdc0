package es.torsania.updateforwhatsap.errors;

/**
 * Checked exception carrying an ErrorInfo; every constructor ends in the (ErrorInfo, Exception)
 * one, which uses the info's description as the message, so info must not be null.
 */
public class AppException extends Exception {

	ErrorInfo info;

	public AppException(ErrorInfo info) {
		this(info,null);
	}
	
	public AppException(int code, String description) {
		this(new ErrorInfo(code, description));
	}
	
	public AppException(ErrorInfo info, Exception ex) {
		super(info.getDescription(), ex);
		this.info = info;
	}
	
	public AppException(int code, String description, Exception ex) {
		this(new ErrorInfo(code, description), ex);
	}
	
	public ErrorInfo getInfo() {
		return info;
	}
}
