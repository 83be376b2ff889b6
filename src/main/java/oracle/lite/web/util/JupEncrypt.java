/*
 * Turns strings into a one-way 20-byte digest written as 40 mnemonic characters, and packs a host
 * name plus such a digest into an auth token that can be split apart again. encrypt and
 * encryptAuth are the public entry points. Each digest comes from a throwaway instance: its
 * constructor absorbs all input bytes in 64-byte blocks through transform, then digest() pads the
 * tail, runs the last block or blocks and serializes the five state words. encode and decode map
 * each byte to two b2c characters, low nibble first, and decryptAuth reverses encryptAuth by
 * splitting at the first dash.
 */
package oracle.lite.web.util;

/**
 * Only static methods are public; the private constructor followed by one call to digest() forms a
 * single-use hash engine, so each hashed value needs a fresh instance.
 */
public final class JupEncrypt
{
  // hash length: 20 bytes
  private static final int HASH_LENGTH = 20;
  // the data length: 512 bits = 64 bytes
  private static final int DATA_LENGTH = 64;
  // coefficients for round functions
  private static final int RND_00_19 = 1518500249;
  private static final int RND_20_39 = 1859775393;
  private static final int RND_40_59 = -1894007588;
  private static final int RND_60_79 = -899497514;
  private static final int RND_80_99 = -1009589776;
  /**
  * JUP mnemonics
  */
  private static final char[] b2c =
  {
     '9', 'A', '1', 'E', '2', 'C', '3', '4',
     '5', '8', 'B', '7', 'D', '6', 'F', '0'
  };
  /**
  * reverse JUP mnemonics
  */
  private static byte[] c2b = new byte[72];
  /**
   * Builds the inverse table, so that c2b[ch] is the index of ch in b2c. The array is 72 long
   * because the largest mnemonic character, 'F', has code 70. Characters below 72 that are not
   * mnemonics stay mapped to 0, and any character of code 72 or more makes a lookup throw
   * ArrayIndexOutOfBoundsException.
   */
  static
  {
    for (byte i = 0; i < 16; i++)
    {
      c2b[(byte)b2c[i]] = i;
    }
  }
  /**
  * array holding the digest
  */
  private int digest[] = new int[5];
  /**
  * buffer holding a transformed block of data
  */
  private int data[] = new int[16];
  /**
  * buffer holding the untransformed data
  */
  private byte buf[] = new byte[DATA_LENGTH];
  /**
  * current buffer offsets
  */
  private int offset = 0;
  /**
  * number of bits in data so far
  */
  private long bitcount = 0;
  /**
  * Converts bytes to ints
  */
  private static void byte2int(int[] integers,
                               int offsetInts,
                               byte[] bytes,
                               int offsetBytes,
                               int length)
  {
    // length counts ints, not bytes: it becomes the end index in integers, and 4*length bytes are
    // read from offsetBytes on. Packing is big-endian, so 0x01,0x02,0x03,0x04 gives 0x01020304.
    // The lower three bytes are masked with 0xff to drop sign extension; the top byte needs no
    // mask because its extra sign bits fall off in the shift by 24.
    length += offsetInts;
    // Decremented here because every read below pre-increments, so the first byte read is
    // bytes[offsetBytes].
    offsetBytes--;
    while (offsetInts < length)
    {
      integers[offsetInts++] =
        (int)bytes[++offsetBytes] << 24 |
          (((int)bytes[++offsetBytes] & 0xff) << 16) |
          (((int)bytes[++offsetBytes] & 0xff) << 8) |
          ((int)bytes[++offsetBytes] & 0xff);
    }
  }

  /**
  * Converts a Jup string back to a string.
  */
  private static String decode(String str)
  {
    // Each pair of characters yields one byte, the first as low nibble and the second as high,
    // mirroring encode: 'A','2' gives c2b['2']=4 shifted to 64, plus c2b['A']=1, which is 65. An
    // odd-length input makes s[i + 1] overrun and throw. The bytes become a String in the platform
    // default charset, so this matches getBytes() in encryptAuth only when both run with the same
    // charset.
    char[] s = str.toCharArray();
    int len = str.length();
    byte[] buf = new byte[len / 2];
    for (int i = 0; i < len; i += 2)
    {
      buf[i / 2] = (byte)((c2b[(int)s[i + 1]] << 4) + c2b[(int)s[i]]);
    }
    return new String(buf);
  }
  /**
  * Splits auth token into host and credentials parts.
  * Assumes that host does not use dash ('-') character.
  */
  public static String[] decryptAuth(String credentials)
  {
    String[] result = null;
    // Any exception is swallowed, including a NullPointerException on null credentials or a throw
    // from decode on an odd-length or out-of-range host part. If decode fails after the array is
    // created, that array is returned with null entries; an earlier failure returns null.
    try
    {
      // The encoded host never contains a dash because b2c has none, and a digest from encrypt
      // starts with one, so result[1] keeps that leading dash. x > 0 demands a non-empty host
      // part; with no dash, or a dash first, null is returned.
      int x = credentials.indexOf('-');
      if (x > 0)
      {
        result = new String[2];
        result[0] = decode(credentials.substring(0, x));
        result[1] = credentials.substring(x);
      }
    }
    catch (Throwable t)
    {
    }
    return result;
  }

  /**
  * Creates a hash engine and feeds it the input bytes.
  */
  private JupEncrypt(byte[] b)
  {
    // initial digest uses the round constants
    digest[0] = RND_00_19;
    digest[1] = RND_20_39;
    digest[2] = RND_40_59;
    digest[3] = RND_60_79;
    digest[4] = RND_80_99;
    // bitcount holds the message length in bits, so 100 bytes give 800; digest() appends it during
    // padding.
    int remaining = b.length;
    bitcount += ((long)remaining) << 3;
    int i = 0;
    // Hashes every full 64-byte block at once. offset is 0 on entry for a new instance, so each
    // pass copies exactly 64 bytes. With 100 input bytes, one block is transformed and the loop
    // stops with 36 remaining.
    while (remaining >= (DATA_LENGTH - offset))
    {
      System.arraycopy(b, i, buf, offset, DATA_LENGTH - offset);
      byte2int(data, 0, buf, 0, 16);
      transform(data);
      i += (DATA_LENGTH - offset);
      remaining -= (DATA_LENGTH - offset);
      offset = 0;
    }
    // The leftover bytes, always fewer than 64, wait in buf for digest(), which relies on offset <
    // 64 to place the 0x80 byte; for 100 bytes offset ends at 36.
    if (remaining > 0)
    {
      System.arraycopy(b, i, buf, offset, remaining);
      offset += remaining;
    }
  }
  /**
  * appends 0x80, then 0x00's and finally the bit count so that there are
  * a multiple of 16 words in the array.
  * returns the 20-byte message digest.
  */
  private final byte[] digest()
  {
    // Must run exactly once after the constructor: it overwrites buf, offset and digest, so a
    // second call would pad and transform again and return a different value.
    buf[offset++] = (byte)0x80; // append a 1 bit to the buffer
    // The last 8 bytes of a block hold the bit count. When the 0x80 byte leaves offset at 56 or
    // more, the rest of this block is zero-filled and hashed, and the count goes into a further
    // all-zero block; for example, 60 leftover bytes put 0x80 at 60 and take two blocks.
    if (offset >= (DATA_LENGTH - 8)) // no room left for the 8-byte bit count
    {
      while (offset < DATA_LENGTH)
      {
        buf[offset++] = 0x00;
      }
      byte2int(data, 0, buf, 0, 16);
      transform(data);
      offset = 0;
    }
    // Zero-fills up to byte 56, starting at 37 for 36 leftover bytes, so only words 0-13 come from
    // buf.
    while (offset < (DATA_LENGTH - 8))
    {
      buf[offset++] = 0x00;
    }
    // The 64-bit bit count fills words 14 and 15, high word first, completing the final 16-word
    // block.
    byte2int(data, 0, buf, 0, 14);
    data[14] = (int)(bitcount >>> 32); // high order first
    data[15] = (int)bitcount;
    transform(data);
    byte[] answer = new byte[HASH_LENGTH];
    int j = 0;
    // Serializes the five state words big-endian into 20 bytes, so 0x01020304 becomes
    // 0x01,0x02,0x03,0x04.
    for (int i = 0; i < 5; i++)
    {
      int tmp = digest[i];
      answer[j++] = (byte)(tmp >>> 24);
      answer[j++] = (byte)(tmp >>> 16);
      answer[j++] = (byte)(tmp >>> 8);
      answer[j++] = (byte)tmp;
    }
    return answer;
  }
  /**
  * Converts buffer to a mnemonic string, low nibble first.
  */
  private static String encode(byte[] bufin)
  {
    // The output is twice as long as the input: each byte becomes its low-nibble mnemonic, then
    // its high-nibble one, so 65 (0x41) gives "A2". Masking with 0xF0 before the shift keeps
    // negative bytes inside the 0-15 index range.
    char[] n = new char[bufin.length * 2];
    int i = 0;
    for (int j = 0; j < bufin.length; j++)
    {
      n[i++] = b2c[bufin[j] & 0x0F];
      n[i++] = b2c[(bufin[j] & 0xF0) >> 4];
    }
    return new String(n);
  }

  /**
  * Returns hashed version of the input string.
  * Computed mnemonics is prefixed with a dash.
  */
  public static final String encrypt(String str)
  {
    // Null and empty strings come back unchanged, with no dash. Otherwise the input is upper-cased
    // first, so inputs that differ only in case hash alike, and the 20-byte digest becomes a dash
    // plus 40 mnemonic characters, 41 in all.
    if ((str != null) && (str.length() > 0))
    {
      str = "-" + encode((new JupEncrypt(str.toUpperCase().getBytes())).
                        digest());
    }
    return str;
  }
  /**
  * Concatenates strings as required by AUTH token.
  * The host is upper-cased before encoding.
  */
  public static String encryptAuth(String host,
                                   String authInfo,
                                   boolean isEncrypted)
  {
    // When isEncrypted is true, authInfo is taken as already produced by encrypt and appended as
    // it is. Otherwise a null authInfo throws NullPointerException, and an empty one stays empty,
    // so the token gets no dash and decryptAuth returns null for it.
    if (!isEncrypted)
    {
      authInfo = encrypt(authInfo.toUpperCase());
    }
    // The host is stored reversibly, two characters per byte with no hashing, which is what lets
    // decryptAuth recover it in upper case; a null host throws NullPointerException.
    host = encode(host.toUpperCase().getBytes());
    return host + authInfo;
  }
  /**
  * The four non-linear functions for rounds 0..19, 20..39, 40..59, 60..79
  */
  private static int f1(int b, int c, int d)
  {
    // Each helper folds its range's constant into the round function. f1 picks c bit by bit where
    // b is 1 and d where b is 0, written as d ^ (b & (c ^ d)).
    return RND_00_19 + (d ^ (b & (c ^ d)));
  }

  private static int f2(int b, int c, int d)
  {
    // Parity of the three words, used for steps 20-39.
    return RND_20_39 + (b ^ c ^ d);
  }

  private static int f3(int b, int c, int d)
  {
    // Bitwise majority: a bit is set when at least two of b, c and d have it.
    return RND_40_59 + ((b & c) | (d & (b | c)));
  }

  private static int f4(int b, int c, int d)
  {
    // Same parity as f2; only the constant differs.
    return RND_60_79 + (b ^ c ^ d);
  }
  /**
  * digest holds the current state of the digest so far.
  * data is an array of 16 words that will be transformed.
  */
  private void transform(int[] data)
  {
    // Processes one 16-word block and adds the result into digest, so the state carries from block
    // to block.
    int A = digest[0];
    int B = digest[1];
    int C = digest[2];
    int D = digest[3];
    int E = digest[4];
    int TEMP;
    int[] W = new int[80];
    for (int j = 0; j < 16; j++)
    {
      W[j] = data[j];
    }
    // Expands the block to 80 words: each new word is the XOR of the words 3, 8, 14 and 16 places
    // back, rotated left by 1.
    for (int j = 16; j < 80; j++)
    {
      TEMP = W[j - 16] ^ W[j - 14] ^ W[j - 8] ^ W[j - 3];
      W[j] = TEMP;
      (W[j]) = (TEMP << 1) | (TEMP >>> 31);
    }
    // Each of the 80 unrolled steps adds f for its range, the next W word and the step's source
    // variable rotated left by 5 into one variable, then rotates another variable left by 30 (the
    // shift pair of 30 and 2). The five variables swap roles instead of moving values, so the
    // pattern repeats every five steps.
    E = E + f1(B, C, D) + ((A << 5) | (A >>> 27)) + W[0];
    B = (B << 30) | (B >>> 2);
    D = D + f1(A, B, C) + ((E << 5) | (E >>> 27)) + W[1];
    A = (A << 30) | (A >>> 2);
    C = C + f1(E, A, B) + ((D << 5) | (D >>> 27)) + W[2];
    E = (E << 30) | (E >>> 2);
    B = B + f1(D, E, A) + ((C << 5) | (C >>> 27)) + W[3];
    D = (D << 30) | (D >>> 2);
    A = A + f1(C, D, E) + ((B << 5) | (B >>> 27)) + W[4];
    C = (C << 30) | (C >>> 2);
    E = E + f1(B, C, D) + ((A << 5) | (A >>> 27)) + W[5];
    B = (B << 30) | (B >>> 2);
    D = D + f1(A, B, C) + ((E << 5) | (E >>> 27)) + W[6];
    A = (A << 30) | (A >>> 2);
    C = C + f1(E, A, B) + ((D << 5) | (D >>> 27)) + W[7];
    E = (E << 30) | (E >>> 2);
    B = B + f1(D, E, A) + ((C << 5) | (C >>> 27)) + W[8];
    D = (D << 30) | (D >>> 2);
    A = A + f1(C, D, E) + ((B << 5) | (B >>> 27)) + W[9];
    C = (C << 30) | (C >>> 2);
    E = E + f1(B, C, D) + ((A << 5) | (A >>> 27)) + W[10];
    B = (B << 30) | (B >>> 2);
    D = D + f1(A, B, C) + ((E << 5) | (E >>> 27)) + W[11];
    A = (A << 30) | (A >>> 2);
    C = C + f1(E, A, B) + ((D << 5) | (D >>> 27)) + W[12];
    E = (E << 30) | (E >>> 2);
    B = B + f1(D, E, A) + ((C << 5) | (C >>> 27)) + W[13];
    D = (D << 30) | (D >>> 2);
    A = A + f1(C, D, E) + ((B << 5) | (B >>> 27)) + W[14];
    C = (C << 30) | (C >>> 2);
    E = E + f1(B, C, D) + ((A << 5) | (A >>> 27)) + W[15];
    B = (B << 30) | (B >>> 2);
    D = D + f1(A, B, C) + ((E << 5) | (E >>> 27)) + W[16];
    A = (A << 30) | (A >>> 2);
    C = C + f1(E, A, B) + ((D << 5) | (D >>> 27)) + W[17];
    E = (E << 30) | (E >>> 2);
    B = B + f1(D, E, A) + ((C << 5) | (C >>> 27)) + W[18];
    D = (D << 30) | (D >>> 2);
    A = A + f1(C, D, E) + ((B << 5) | (B >>> 27)) + W[19];
    C = (C << 30) | (C >>> 2);
    // Steps 20-39 switch to f2.
    E = E + f2(B, C, D) + ((A << 5) | (A >>> 27)) + W[20];
    B = (B << 30) | (B >>> 2);
    D = D + f2(A, B, C) + ((E << 5) | (E >>> 27)) + W[21];
    A = (A << 30) | (A >>> 2);
    C = C + f2(E, A, B) + ((D << 5) | (D >>> 27)) + W[22];
    E = (E << 30) | (E >>> 2);
    B = B + f2(D, E, A) + ((C << 5) | (C >>> 27)) + W[23];
    D = (D << 30) | (D >>> 2);
    A = A + f2(C, D, E) + ((B << 5) | (B >>> 27)) + W[24];
    C = (C << 30) | (C >>> 2);
    E = E + f2(B, C, D) + ((A << 5) | (A >>> 27)) + W[25];
    B = (B << 30) | (B >>> 2);
    D = D + f2(A, B, C) + ((E << 5) | (E >>> 27)) + W[26];
    A = (A << 30) | (A >>> 2);
    C = C + f2(E, A, B) + ((D << 5) | (D >>> 27)) + W[27];
    E = (E << 30) | (E >>> 2);
    B = B + f2(D, E, A) + ((C << 5) | (C >>> 27)) + W[28];
    D = (D << 30) | (D >>> 2);
    A = A + f2(C, D, E) + ((B << 5) | (B >>> 27)) + W[29];
    C = (C << 30) | (C >>> 2);
    E = E + f2(B, C, D) + ((A << 5) | (A >>> 27)) + W[30];
    B = (B << 30) | (B >>> 2);
    D = D + f2(A, B, C) + ((E << 5) | (E >>> 27)) + W[31];
    A = (A << 30) | (A >>> 2);
    C = C + f2(E, A, B) + ((D << 5) | (D >>> 27)) + W[32];
    E = (E << 30) | (E >>> 2);
    B = B + f2(D, E, A) + ((C << 5) | (C >>> 27)) + W[33];
    D = (D << 30) | (D >>> 2);
    A = A + f2(C, D, E) + ((B << 5) | (B >>> 27)) + W[34];
    C = (C << 30) | (C >>> 2);
    E = E + f2(B, C, D) + ((A << 5) | (A >>> 27)) + W[35];
    B = (B << 30) | (B >>> 2);
    D = D + f2(A, B, C) + ((E << 5) | (E >>> 27)) + W[36];
    A = (A << 30) | (A >>> 2);
    C = C + f2(E, A, B) + ((D << 5) | (D >>> 27)) + W[37];
    E = (E << 30) | (E >>> 2);
    B = B + f2(D, E, A) + ((C << 5) | (C >>> 27)) + W[38];
    D = (D << 30) | (D >>> 2);
    A = A + f2(C, D, E) + ((B << 5) | (B >>> 27)) + W[39];
    C = (C << 30) | (C >>> 2);
    // Steps 40-59 use f3.
    E = E + f3(B, C, D) + ((A << 5) | (A >>> 27)) + W[40];
    B = (B << 30) | (B >>> 2);
    D = D + f3(A, B, C) + ((E << 5) | (E >>> 27)) + W[41];
    A = (A << 30) | (A >>> 2);
    C = C + f3(E, A, B) + ((D << 5) | (D >>> 27)) + W[42];
    E = (E << 30) | (E >>> 2);
    B = B + f3(D, E, A) + ((C << 5) | (C >>> 27)) + W[43];
    D = (D << 30) | (D >>> 2);
    A = A + f3(C, D, E) + ((B << 5) | (B >>> 27)) + W[44];
    C = (C << 30) | (C >>> 2);
    E = E + f3(B, C, D) + ((A << 5) | (A >>> 27)) + W[45];
    B = (B << 30) | (B >>> 2);
    D = D + f3(A, B, C) + ((E << 5) | (E >>> 27)) + W[46];
    A = (A << 30) | (A >>> 2);
    C = C + f3(E, A, B) + ((D << 5) | (D >>> 27)) + W[47];
    E = (E << 30) | (E >>> 2);
    B = B + f3(D, E, A) + ((C << 5) | (C >>> 27)) + W[48];
    D = (D << 30) | (D >>> 2);
    A = A + f3(C, D, E) + ((B << 5) | (B >>> 27)) + W[49];
    C = (C << 30) | (C >>> 2);
    E = E + f3(B, C, D) + ((A << 5) | (A >>> 27)) + W[50];
    B = (B << 30) | (B >>> 2);
    D = D + f3(A, B, C) + ((E << 5) | (E >>> 27)) + W[51];
    A = (A << 30) | (A >>> 2);
    C = C + f3(E, A, B) + ((D << 5) | (D >>> 27)) + W[52];
    E = (E << 30) | (E >>> 2);
    B = B + f3(D, E, A) + ((C << 5) | (C >>> 27)) + W[53];
    D = (D << 30) | (D >>> 2);
    A = A + f3(C, D, E) + ((B << 5) | (B >>> 27)) + W[54];
    C = (C << 30) | (C >>> 2);
    E = E + f3(B, C, D) + ((A << 5) | (A >>> 27)) + W[55];
    B = (B << 30) | (B >>> 2);
    D = D + f3(A, B, C) + ((E << 5) | (E >>> 27)) + W[56];
    A = (A << 30) | (A >>> 2);
    C = C + f3(E, A, B) + ((D << 5) | (D >>> 27)) + W[57];
    E = (E << 30) | (E >>> 2);
    B = B + f3(D, E, A) + ((C << 5) | (C >>> 27)) + W[58];
    D = (D << 30) | (D >>> 2);
    A = A + f3(C, D, E) + ((B << 5) | (B >>> 27)) + W[59];
    C = (C << 30) | (C >>> 2);
    // Steps 60-79 use f4.
    E = E + f4(B, C, D) + ((A << 5) | (A >>> 27)) + W[60];
    B = (B << 30) | (B >>> 2);
    D = D + f4(A, B, C) + ((E << 5) | (E >>> 27)) + W[61];
    A = (A << 30) | (A >>> 2);
    C = C + f4(E, A, B) + ((D << 5) | (D >>> 27)) + W[62];
    E = (E << 30) | (E >>> 2);
    B = B + f4(D, E, A) + ((C << 5) | (C >>> 27)) + W[63];
    D = (D << 30) | (D >>> 2);
    A = A + f4(C, D, E) + ((B << 5) | (B >>> 27)) + W[64];
    C = (C << 30) | (C >>> 2);
    E = E + f4(B, C, D) + ((A << 5) | (A >>> 27)) + W[65];
    B = (B << 30) | (B >>> 2);
    D = D + f4(A, B, C) + ((E << 5) | (E >>> 27)) + W[66];
    A = (A << 30) | (A >>> 2);
    C = C + f4(E, A, B) + ((D << 5) | (D >>> 27)) + W[67];
    E = (E << 30) | (E >>> 2);
    B = B + f4(D, E, A) + ((C << 5) | (C >>> 27)) + W[68];
    D = (D << 30) | (D >>> 2);
    A = A + f4(C, D, E) + ((B << 5) | (B >>> 27)) + W[69];
    C = (C << 30) | (C >>> 2);
    E = E + f4(B, C, D) + ((A << 5) | (A >>> 27)) + W[70];
    B = (B << 30) | (B >>> 2);
    D = D + f4(A, B, C) + ((E << 5) | (E >>> 27)) + W[71];
    A = (A << 30) | (A >>> 2);
    C = C + f4(E, A, B) + ((D << 5) | (D >>> 27)) + W[72];
    E = (E << 30) | (E >>> 2);
    B = B + f4(D, E, A) + ((C << 5) | (C >>> 27)) + W[73];
    D = (D << 30) | (D >>> 2);
    A = A + f4(C, D, E) + ((B << 5) | (B >>> 27)) + W[74];
    C = (C << 30) | (C >>> 2);
    E = E + f4(B, C, D) + ((A << 5) | (A >>> 27)) + W[75];
    B = (B << 30) | (B >>> 2);
    D = D + f4(A, B, C) + ((E << 5) | (E >>> 27)) + W[76];
    A = (A << 30) | (A >>> 2);
    C = C + f4(E, A, B) + ((D << 5) | (D >>> 27)) + W[77];
    E = (E << 30) | (E >>> 2);
    B = B + f4(D, E, A) + ((C << 5) | (C >>> 27)) + W[78];
    D = (D << 30) | (D >>> 2);
    A = A + f4(C, D, E) + ((B << 5) | (B >>> 27)) + W[79];
    C = (C << 30) | (C >>> 2);
    // The step results are added into the state words modulo 2^32; digest() later serializes them.
    digest[0] += A;
    digest[1] += B;
    digest[2] += C;
    digest[3] += D;
    digest[4] += E;
  }
}
