// A small working replacement of the MIDP RecordStoreException, as ported onto Android for this
// project. It is unchecked here, since game code lets it pass without declaring or catching it.
package javax.microedition.rms;

public class RecordStoreException extends RuntimeException {
	public RecordStoreException(String message) {
		super(message);
	}
}
