/*
 * A billing outcome whose only success is code OK; any other code, such as BillingHelper's 1 or 4,
 * fails.
 */
package es.torsania.updateforwhatsap.errors;

/**
 * The outcome of a billing call: code 0 is success.
 */
public class BillingResult extends ErrorInfo {
	public static final int OK = 0;

	public BillingResult(int code, String description) {
		super(code, description);
	}

	public boolean isSuccess() {
		return getCode() == OK;
	}
}
