package bravoro.sbrc;

import android.os.RemoteException;
import android.util.SparseArray;

import java.util.UUID;

public abstract class TextInputRequest extends AsyncRequest {
	/** The keyboard text input type. */
	private final int inputType;
	/** The input flags. */
	private final int inputFlags;
	/** The placeholder text of the input field. Non-null. */
	private final String hintText;
	/** The initial text of the input field. Non-null. */
	private final String initialText;
	
	/** A map from request key to device ID. */
	private final SparseArray<UUID> pendingRequests = new SparseArray<UUID>(1);

	/**
	 Called with the new text when a result updates the text input.
	 
	 @param newText The new text.
	 */
	protected abstract void onTextUpdate(String newText);
	
	/** Called when a result arrives that does not update the text. */
	protected abstract void onDismissed();
	
	/**
	 Constructs a text input request.
	 @param inputType The keyboard input type.
	 @param inputFlags The input flags.
	 @param hintText The placeholder text, which must be non-null.
	 @param initialText The initial text, which must be non-null.
	 */
	public TextInputRequest(int inputType, int inputFlags, String hintText, String initialText) {
		if (hintText == null || initialText == null) {
			throw new IllegalArgumentException("hintText and initialText should be non-null");
		}
		
		this.inputType = inputType;
		this.inputFlags = inputFlags;
		this.hintText = hintText;
		this.initialText = initialText;
	}
	
	/**
	 * Cancels every recorded request on the device it was sent to, then empties the map. A second
	 * call finds nothing left to cancel.
	 */
	public final void cancelPending(SbrcManager sbrc) {
		for (int i = pendingRequests.size() - 1; i >= 0; i--) {
			int key = pendingRequests.keyAt(i);
			sbrc.cancelRequest(pendingRequests.valueAt(i), key);
		}
		pendingRequests.clear();
	}
	
	@Override
	final int sendRequest(
			long deviceIdHigh, long deviceIdLow, long expiry,
			ISbrcService service, ISbrcServiceCallback callback) throws RemoteException {
		int requestKey = service.requestTextInput(
				callback, deviceIdHigh, deviceIdLow, expiry,
				inputType, inputFlags, hintText, initialText);
		// Records the service's key with the target device, rebuilt from its two halves, so
		// cancelPending can cancel it there.
		pendingRequests.append(requestKey, new UUID(deviceIdHigh, deviceIdLow));
		return requestKey;
	}

	@Override
	final boolean isRetryable() {
		return true;
	}
	
	@Override
	protected void onResult(SbrcManager sbrc, UUID deviceId, int status, Object payload) {
		InputTextInfo info = (InputTextInfo) payload;
		
		// A non-zero status or a missing payload runs neither callback.
		if (status == 0 && info != null) {
			if (info.isUpdateText) {
				onTextUpdate(info.newText);
			} else {
				onDismissed();
			}
		}
	}
	
	@Override
	protected void onResult(int code, Object result) {
		// Only the device-aware onResult is expected here. This overload always throws.
		throw new IllegalStateException();
	}
}
