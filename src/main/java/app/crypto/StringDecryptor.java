/*
 * Turns hex text back into strings. decode splits the input into 16-hex-digit blocks and reverses
 * a keyed 16-bit round function over each block's four words. It joins the resulting 8-byte chunks
 * into one string. Round bytes come from the instance's counter array and the SBOX table, and
 * every block is written into the same result buffer. An optional next instance decodes the text
 * first, so a chain of instances is applied from the innermost outward.
 */
package app.crypto;

public final class StringDecryptor {
  // Byte substitution table used by each round
  private static final int[] SBOX = new int[] {
    0xA3, 0xD7, 0x09, 0x83, 0xF8, 0x48, 0xF6, 0xF4,
    0xB3, 0x21, 0x15, 0x78, 0x99, 0xB1, 0xAF, 0xF9,
    0xE7, 0x2D, 0x4D, 0x8A, 0xCE, 0x4C, 0xCA, 0x2E,
    0x52, 0x95, 0xD9, 0x1E, 0x4E, 0x38, 0x44, 0x28,
    0x0A, 0xDF, 0x02, 0xA0, 0x17, 0xF1, 0x60, 0x68,
    0x12, 0xB7, 0x7A, 0xC3, 0xE9, 0xFA, 0x3D, 0x53,
    0x96, 0x84, 0x6B, 0xBA, 0xF2, 0x63, 0x9A, 0x19,
    0x7C, 0xAE, 0xE5, 0xF5, 0xF7, 0x16, 0x6A, 0xA2,
    0x39, 0xB6, 0x7B, 0x0F, 0xC1, 0x93, 0x81, 0x1B,
    0xEE, 0xB4, 0x1A, 0xEA, 0xD0, 0x91, 0x2F, 0xB8,
    0x55, 0xB9, 0xDA, 0x85, 0x3F, 0x41, 0xBF, 0xE0,
    0x5A, 0x58, 0x80, 0x5F, 0x66, 0x0B, 0xD8, 0x90,
    0x35, 0xD5, 0xC0, 0xA7, 0x33, 0x06, 0x65, 0x69,
    0x45, 0x00, 0x94, 0x56, 0x6D, 0x98, 0x9B, 0x76,
    0x97, 0xFC, 0xB2, 0xC2, 0xB0, 0xFE, 0xDB, 0x20,
    0xE1, 0xEB, 0xD6, 0xE4, 0xDD, 0x47, 0x4A, 0x1D,
    0x42, 0xED, 0x9E, 0x6E, 0x49, 0x3C, 0xCD, 0x43,
    0x27, 0xD2, 0x07, 0xD4, 0xDE, 0xC7, 0x67, 0x18,
    0x89, 0xCB, 0x30, 0x1F, 0x8D, 0xC6, 0x8F, 0xAA,
    0xC8, 0x74, 0xDC, 0xC9, 0x5D, 0x5C, 0x31, 0xA4,
    0x70, 0x88, 0x61, 0x2C, 0x9F, 0x0D, 0x2B, 0x87,
    0x50, 0x82, 0x54, 0x64, 0x26, 0x7D, 0x03, 0x40,
    0x34, 0x4B, 0x1C, 0x73, 0xD1, 0xC4, 0xFD, 0x3B,
    0xCC, 0xFB, 0x7F, 0xAB, 0xE6, 0x3E, 0x5B, 0xA5,
    0xAD, 0x04, 0x23, 0x9C, 0x14, 0x51, 0x22, 0xF0,
    0x29, 0x79, 0x71, 0x7E, 0xFF, 0x8C, 0x0E, 0xE2,
    0x0C, 0xEF, 0xBC, 0x72, 0x75, 0x6F, 0x37, 0xA1,
    0xEC, 0xD3, 0x8E, 0x62, 0x8B, 0x86, 0x10, 0xE8,
    0x08, 0x77, 0x11, 0xBE, 0x92, 0x4F, 0x24, 0xC5,
    0x32, 0x36, 0x9D, 0xCF, 0xF3, 0xA6, 0xBB, 0xAC,
    0x5E, 0x6C, 0xA9, 0x13, 0x57, 0x25, 0xB5, 0xE3,
    0xBD, 0xA8, 0x3A, 0x01, 0x05, 0x59, 0x2A, 0x46
  };

  /**
   * Round bytes read by roundDecrypt at indices i - 3 through i, with i one of 3, 5, 7, 9 or 11,
   * so all twelve slots are used; each value must stay below 256 so that XOR with a byte still
   * indexes SBOX.
   */
  private int[] counter = new int[12];
  private byte[] crypted = new byte[8];
  private char[] out = new char[16];
  private int[] params = new int[4];
  private int[] res = new int[4];
  /**
   * Output buffer shared by every call to sum; each block overwrites it.
   */
  private byte[] result = new byte[8];
  private StringBuffer tmp = new StringBuffer();

  private String s = null;
  /**
   * Optional inner decoder applied before this one in decode; null ends the chain.
   */
  private StringDecryptor next = null;

  // Inverse round permutation of a 16-bit word, using counter[i - 3..i] as round bytes
  private final int roundDecrypt(final int c, final int i) {
    // c must be at most 0xFFFF so that c1 is a single byte and every SBOX index stays within
    // 0..255.
    final int c1 = c >>> 8;
    final int d = (c & 0xFF) ^ SBOX[counter[i] ^ c1];
    final int e = c1 ^ SBOX[counter[i - 1] ^ d];
    final int f = d ^ SBOX[counter[i - 2] ^ e];
    // The four substitution steps alternate between the two bytes and use counter[i] down to
    // counter[i - 3]. The result is again a 16-bit word, with f as the low byte.
    return f | (((e ^ SBOX[counter[i - 3] ^ f]) << 8));
  }

  // Packs four 16-bit words little-endian into 8 bytes and builds a string from them
  private final String sum(final int[] words) {
    result[0] = (byte) words[0];
    result[1] = (byte) (words[0] >>> 8);

    result[2] = (byte) words[1];
    result[3] = (byte) (words[1] >>> 8);

    result[4] = (byte) words[2];
    result[5] = (byte) (words[2] >>> 8);

    result[6] = (byte) words[3];
    result[7] = (byte) (words[3] >>> 8);

    // Bytes become chars through the platform default charset, so non-ASCII output depends on that
    // charset.
    return new String(result);
  }

  // Decrypts one block of 16 hex digits
  private final String decryptBlock(String x) {
    // x needs at least 16 characters, and each group of four must be hex, or substring or parseInt
    // throws; each word is then 0..0xFFFF.
    final int a = Integer.parseInt(x.substring(0, 4), 16);
    final int b = Integer.parseInt(x.substring(4, 8), 16);
    final int c = Integer.parseInt(x.substring(8, 12), 16);
    final int d = Integer.parseInt(x.substring(12, 16), 16);

    // The steps must run in this order because each word is XORed with the word just produced and
    // with a constant counting down from 32 to 1; the round indices cycle through 7, 3, 9, 5, 11.
    final int b2 = roundDecrypt(b, 7);
    final int c2 = roundDecrypt(c ^ (b2 ^ 32), 3);
    final int d2 = roundDecrypt(d ^ (c2 ^ 31), 9);
    final int a2 = roundDecrypt(a ^ (d2 ^ 30), 5);

    final int b3 = roundDecrypt(b2 ^ (a2 ^ 29), 11);
    final int c3 = roundDecrypt(c2 ^ (b3 ^ 28), 7);
    final int d3 = roundDecrypt(d2 ^ (c3 ^ 27), 3);
    final int a3 = roundDecrypt(a2 ^ (d3 ^ 26), 9);

    // At this step and the later plain XOR steps, only mixing with the neighbouring word happens,
    // with no round function.
    final int b4 = b3 ^ (a3 ^ 25);
    final int a4 = a3 ^ (b4 ^ 24);

    final int b5 = roundDecrypt(b4, 5) ^ (c3 ^ 23);
    final int c4 = roundDecrypt(c3, 11) ^ (d3 ^ 22);
    final int d4 = roundDecrypt(d3, 7) ^ (a4 ^ 21);
    final int a5 = roundDecrypt(a4, 3) ^ (b5 ^ 20);
    final int b6 = roundDecrypt(b5, 9) ^ (c4 ^ 19);
    final int c5 = roundDecrypt(c4, 5) ^ (d4 ^ 18);
    final int d5 = roundDecrypt(d4, 11) ^ (a5 ^ 17);

    final int a6 = roundDecrypt(a5, 7);
    final int b7 = roundDecrypt(b6, 3);

    final int c6 = roundDecrypt(c5 ^ (b7 ^ 16), 9);
    final int d6 = roundDecrypt(d5 ^ (c6 ^ 15), 5);
    final int a7 = roundDecrypt(a6 ^ (d6 ^ 14), 11);
    final int b8 = roundDecrypt(b7 ^ (a7 ^ 13), 7);
    final int c7 = roundDecrypt(c6 ^ (b8 ^ 12), 3);
    final int d7 = roundDecrypt(d6 ^ (c7 ^ 11), 9);
    final int a8 = roundDecrypt(a7 ^ (d7 ^ 10), 5);
    final int b9 = b8 ^ (a8 ^ 9);
    final int a9 = a8 ^ (b9 ^ 8);
    final int b10 = roundDecrypt(b9, 11) ^ (c7 ^ 7);
    final int c8 = roundDecrypt(c7, 7) ^ (d7 ^ 6);
    final int d8 = roundDecrypt(d7, 3) ^ (a9 ^ 5);
    final int a10 = roundDecrypt(a9, 9) ^ (b10 ^ 4);
    final int b11 = roundDecrypt(b10, 5) ^ (c8 ^ 3);
    final int c9 = roundDecrypt(c8, 11) ^ (d8 ^ 2);
    final int d9 = roundDecrypt(d8, 7) ^ (a10 ^ 1);
    final int a11 = roundDecrypt(a10, 3);

    // Words are packed in a, b, c, d order, so a11 supplies bytes 0 and 1 of the block.
    params[0] = a11;
    params[1] = b11;
    params[2] = c9;
    params[3] = d9;

    // trim strips chars up to U+0020 at both ends, so a block whose text is shorter than eight
    // chars loses surrounding zero bytes or spaces.
    return sum(params).trim();
  }

  private final String _decrypt(String p) {
    String aa = "";
    // The loop decodes full blocks while more than 16 digits remain. For example, 32 digits decode
    // one block here and the last 16 after the loop. Empty input, or a tail shorter than 16,
    // throws in decryptBlock.
    while (p.length() > 16) {
      aa += decryptBlock(p.substring(0, 16));
      p = p.substring(16);
      // Stepping counter[0] gives each block a different round byte at index 0, which roundDecrypt
      // reads only when i is 3.
      counter[0]++;
    }
    aa += decryptBlock(p);
    return aa;
  }

  public final String decode(String x) {
    // The inner decoder's output becomes this one's input, so the outermost instance decodes last.
    x = (next != null) ? next.decode(x) : x;
    // Saving and restoring counter[0] makes every decode call on the same input start from the
    // same round bytes and return the same text.
    final int oldV = counter[0];
    x = _decrypt(x);
    counter[0] = oldV;
    return x;
  }

}
