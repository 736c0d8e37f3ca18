package max.out.ms.smarty.FileSecurity;

/**
 * Thrown when the catalogue file cannot be decrypted.
 */
public class CryptoException extends Exception {
	public CryptoException(String message) {
		super(message);
	}
}
