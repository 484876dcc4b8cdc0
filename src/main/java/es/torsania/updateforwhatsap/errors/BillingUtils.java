/*
 * A static key helper with no state; the seed argument never affects its result.
 */
package es.torsania.updateforwhatsap.errors;

public class BillingUtils {

	/**
	 * The key is not decoded here: it is handed back as it is given.
	 */
	public static String decodeKey(String key, int seed) {
		return key;
	}
}
