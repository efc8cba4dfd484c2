package kimd.VNC.LookOverYourShoulder;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES in ECB mode under a VNC password key, whose bytes have their bits reversed, as VNC
 * authentication wants. Encrypts 8 bytes a call.
 */
class DesCipher {
	Cipher cipher;

	public DesCipher(byte[] key) {
		// Only the first 8 key bytes are read, and a shorter key throws. The bits of each byte are
		// mirrored: 0x01 becomes 0x80.
		byte[] reversed = new byte[8];
		for (int i = 0; i < 8; i++) {
			reversed[i] = (byte) (Integer.reverse(key[i] & 0xff) >>> 24);
		}
		try {
			cipher = Cipher.getInstance("DES/ECB/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(reversed, "DES"));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public void encrypt(byte[] in, int inOffset, byte[] out, int outOffset) {
		try {
			// in must hold 8 bytes from inOffset, since NoPadding adds none.
			cipher.doFinal(in, inOffset, 8, out, outOffset);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
