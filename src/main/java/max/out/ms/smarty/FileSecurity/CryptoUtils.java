package max.out.ms.smarty.FileSecurity;

import android.content.Context;

import java.io.File;

/**
 * STAND-IN. The catalogue asset is encrypted to hide it from a reader, and this project writes no
 * decoder for it: decrypt writes nothing and always throws CryptoException. A catalogue reaches
 * the app through DataBaseHandler, or as an already decrypted file in external posterData/.
 */
public class CryptoUtils {
	private CryptoUtils() {
	}

	public static void decrypt(String key, File inputFile, File outputFile, Context context)
			throws CryptoException {
		throw new CryptoException("Decryption is not available in this build: " + inputFile.getName());
	}
}
