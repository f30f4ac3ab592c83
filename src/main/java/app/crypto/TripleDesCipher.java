/*
 * Encrypts and decrypts byte arrays with Triple DES in CBC mode with PKCS5 padding, keyed from a
 * password through KeyDerivation. The constructor builds and initializes one cipher per direction
 * with the same key and IV, and encrypt and decrypt each run one doFinal on theirs.
 */
package app.crypto;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class TripleDesCipher {
	
	private Cipher encryptCipher;
	private Cipher decryptCipher;
	private byte[] salt = {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
	
    public TripleDesCipher(String password) 
    		throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {

		// password.getBytes() uses the platform default charset, so non-ASCII passwords can give
		// different keys under different defaults; DESedeKeySpec needs at least 24 bytes, which
		// deriveKey returns.
		DESedeKeySpec keySpec = new DESedeKeySpec(KeyDerivation.deriveKey(password.getBytes(), salt, 1000, 24));
        final SecretKeySpec secretKey = new SecretKeySpec(keySpec.getKey(), "DESede");
	    	encryptCipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
	    	decryptCipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
			IvParameterSpec ivParameterSpec = new IvParameterSpec(new byte[8]);
			encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey,ivParameterSpec);
			decryptCipher.init(Cipher.DECRYPT_MODE, secretKey,ivParameterSpec);
    }
    
    public final byte[] encrypt(byte[] plaintext) throws BadPaddingException, IllegalBlockSizeException {
    		// doFinal returns the cipher to its initialized state, so calls are independent;
    		// output is padded up to a multiple of 8, so 5 bytes give 8 and 8 bytes give 16.
    		return encryptCipher.doFinal(plaintext);
    }
    
    
    public final byte[] decrypt(byte[] cipherText) throws BadPaddingException, IllegalBlockSizeException {
		// Input whose length is not a multiple of 8 throws IllegalBlockSizeException; bad padding
		// after decryption, as with a different password, usually throws BadPaddingException.
		return decryptCipher.doFinal(cipherText);
    }
        
}
