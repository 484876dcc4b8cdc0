/*
 * Wraps the in-process InAppBillingService behind listener callbacks. startSetup and
 * queryPurchases call their listener before they return. launchPurchaseFlow starts the buy screen
 * and remembers the request code and callback until handleActivityResult gets the matching result.
 * A purchase throws BillingException unless setup has run and dispose has not.
 */
package es.torsania.updateforwhatsap.errors;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.vending.billing.InAppBillingService;

import java.util.List;

/**
 * Talks to the store's in-app billing service: setup, the items owned, and one purchase at a time.
 */
public class BillingHelper {
	/**
	 * Failure codes beside BillingResult.OK: 4 when the store gives no buy intent, 1 for any
	 * purchase that ends without an item.
	 */
	public static final int RESULT_ITEM_UNAVAILABLE = 4;
	public static final int RESULT_USER_CANCELED = 1;

	public interface SetupListener {
		void onSetupFinished(BillingResult result);
	}

	public interface PurchaseListener {
		void onQueryFinished(BillingResult result, List<String> owned);
	}

	public interface PurchaseCallback {
		void onPurchaseFinished(BillingResult result, String item);
	}

	public static class BillingException extends AppException {
		public BillingException(String description) {
			super(-1, description);
		}
	}

	private boolean debugLog = false;
	private boolean setupDone = false;
	private boolean disposed = false;
	/**
	 * -1 means no purchase is awaited.
	 */
	private int purchaseRequest = -1;
	private PurchaseCallback purchaseCallback;

	/**
	 * The store here needs neither: it signs nothing and runs in this process.
	 */
	public BillingHelper(Context context, String key) {
	}

	public void enableDebugLogging(boolean enable) {
		debugLog = enable;
	}

	private void log(String message) {
		if (debugLog) Log.d("BillingHelper", message);
	}

	public void startSetup(SetupListener listener) {
		// Setup never fails here, so the listener always gets OK, and it gets it before startSetup
		// returns.
		setupDone = true;
		log("Setup done.");
		listener.onSetupFinished(new BillingResult(BillingResult.OK, "Setup successful."));
	}

	public void queryPurchases(PurchaseListener listener) {
		List<String> owned = InAppBillingService.getPurchases();
		log("Owned: " + owned);
		listener.onQueryFinished(new BillingResult(BillingResult.OK, "Inventory refresh successful."), owned);
	}

	/**
	 * Starts the store's purchase screen for a result with requestCode, or reports at once that the
	 * store does not sell the item.
	 */
	public void launchPurchaseFlow(Activity activity, String item, int requestCode, PurchaseCallback callback, String payload) throws BillingException {
		// A disposed helper throws even after a successful setup.
		if (!setupDone || disposed) throw new BillingException("Billing helper is not set up.");
		Intent buyIntent = InAppBillingService.getBuyIntent(item);
		if (buyIntent == null) {
			callback.onPurchaseFinished(new BillingResult(RESULT_ITEM_UNAVAILABLE, "The store does not sell " + item + "."), item);
			return;
		}
		// Stored only once a buy screen is about to start, so a result with any other request code
		// is refused.
		purchaseRequest = requestCode;
		purchaseCallback = callback;
		activity.startActivityForResult(buyIntent, requestCode);
	}

	/**
	 * @return true when the result is for the purchase under way, which then reports it.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != purchaseRequest || purchaseCallback == null) return false;
		PurchaseCallback callback = purchaseCallback;
		// Cleared before the callback runs, so a repeated result for the same code returns false
		// and the callback fires once.
		purchaseRequest = -1;
		purchaseCallback = null;
		String item = data == null ? null : data.getStringExtra(InAppBillingService.ITEM_ID);
		if (resultCode == Activity.RESULT_OK && item != null) {
			callback.onPurchaseFinished(new BillingResult(BillingResult.OK, "Purchase successful."), item);
		} else {
			// Any result code but RESULT_OK, or a missing item extra, counts as a cancel, and item
			// may then be null.
			callback.onPurchaseFinished(new BillingResult(RESULT_USER_CANCELED, "Purchase canceled."), item);
		}
		return true;
	}

	public void dispose() {
		disposed = true;
		// With the callback gone, a late purchase result returns false.
		purchaseCallback = null;
	}
}
