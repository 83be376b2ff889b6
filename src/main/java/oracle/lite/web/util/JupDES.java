/*
 * Encrypts and decrypts byte arrays in place with a 64-bit block cipher that uses DES-style
 * key-schedule tables and eight computed substitution tables. generateKey turns a password string
 * into 32 round-key words, stored in reverse round order when its flag is true, and callers pass
 * that array to encrypt or decrypt. encrypt pads the data, puts a four-byte length prefix in front
 * and enciphers each 8-byte block; decrypt runs whole blocks back and returns the length without
 * padding. Every block passes through scrunch, desfunc and unscrunch, which share only the static
 * tables filled at class load.
 */
package oracle.lite.web.util;

public class JupDES
{
  /**
   * Size of the array makeKey returns; desfunc reads 32 entries of it, two per round over 16
   * rounds, so the round loop depends on this value.
   */
  public static int KEY_LEN = 32;
  /**
   * Substitution tables indexed by a 6-bit value (0..63); desfunc ORs one entry from each of the
   * eight into the mixing word of every round.
   */
  private static int sp1[] = new int[64];
  private static int sp2[] = new int[64];
  private static int sp3[] = new int[64];
  private static int sp4[] = new int[64];
  private static int sp5[] = new int[64];
  private static int sp6[] = new int[64];
  private static int sp7[] = new int[64];
  private static int sp8[] = new int[64];

  /*
   * Fill the substitution tables from a fixed arithmetic sequence
   */
  static
  {
    // The sequence takes no input, so every class load builds the same tables and a key gives the
    // same result across runs; each double is truncated by the int cast.
    double u = 21, v1 = 1901, v2 = 21, v3 = 31, v4, v5, v6, v7;

    for (int i=0; i < 64; i++)
    {
      sp1[i] = (int)(3.1427*u+3.23345*v1+v2+1.234  +0.344*v3);
      u++; v1+=2; sp2[i] = (int)(2.1427*u+2.23345*v1+v2+2.234  +0.344*v3);
      v1++; v2+=21; sp3[i] = (int)(8.1427*u+9.23345*v1+v2+5.234  +0.344*v3);
      v2++; v3+=31; sp4[i] = (int)(11.1427*u+11.23345*v1+v2+7.234  +0.344*v3);
      v3++; v4  = u+11; sp5[i] = (int)(21.1427*v4+12.23345*v1+v2+9.234  +0.344*v3);
      v3+=111; v5  = v4 + 1; sp6[i] = (int)(31.1427*v5+2.23345*v1+v2+3.234  +0.2344*v3);
      v6  = v5 + 1; sp7[i] = (int)(41.1427*v6+4.23345*v1+v2+11.234  +0.5344*v3);
      v7  = v6 + 1; sp8[i] = (int)(511.1427*v7+11.23345*v1+v2+14.234  +0.6344*v3);
      u  = v7+1;
    }
  }

  /*
   * Bit masks for the bits of a byte, most significant first
   */
  private static final short[] bytebit = {
    0x80, 0x40, 0x20, 0x10, 0x08, 0x04, 0x02, 0x01
  };
  /**
   * Single-bit masks for a 24-bit field, most significant first; generateKey sets bit m of a
   * round-key half with bigbyte[m].
   */
  private static final int[] bigbyte = {
    0x800000, 0x400000, 0x200000, 0x100000,
    0x080000, 0x040000, 0x020000, 0x010000,
    0x008000, 0x004000, 0x002000, 0x001000,
    0x000800, 0x000400, 0x000200, 0x000100,
    0x000080, 0x000040, 0x000020, 0x000010,
    0x000008, 0x000004, 0x000002, 0x000001
  };

  /* Key schedule tables. */
  private static final byte[] pc1 = {
    56, 48, 40, 32, 24, 16,  8,  0, 57, 49, 41, 33, 25, 17,
    9,  1, 58, 50, 42, 34, 26, 18, 10,  2, 59, 51, 43, 35,
    62, 54, 46, 38, 30, 22, 14,  6, 61, 53, 45, 37, 29, 21,
    13,  5, 60, 52, 44, 36, 28, 20, 12,  4, 27, 19, 11,  3
  };

  /**
   * Cumulative left rotation of each 28-bit key half for round j; the last entry, 28, is a full
   * turn back to the start.
   */
  private static final byte[] totrot = {
    1,2,4,6,8,10,12,14,15,17,19,21,23,25,27,28
  };

  /**
   * Picks 48 of the 56 rotated key bits: the first 24 entries all index the left half (below 28)
   * and the last 24 the right half, filling the two 24-bit words of a round key.
   */
  private static final byte[] pc2 = {
    13, 16, 10, 23,  0,  4,  2, 27, 14,  5, 20,  9,
    22, 18, 11,  3, 25,  7, 15,  6, 26, 19, 12,  1,
    40, 51, 30, 36, 46, 54, 29, 39, 50, 44, 32, 47,
    43, 48, 38, 55, 33, 52, 45, 41, 49, 35, 28, 31
  };
  private static final int ENC_LENGTH = 40;
  private static final int ENC_LENBY2 = (ENC_LENGTH/2);


  /**
   * Deciphers length/8 whole blocks of cipherText in place from start, using keys from generateKey
   * with encrypt false, and returns the plaintext length from the pad count in the last byte.
   * Bytes after the last full block are left as they are.
   */
  public static int decrypt(int keys[], byte[] cipherText, int start, int length)
  {
    int i,j;
    int[] iBuffer = new int[2];
    int endIndex  = start + length;
    // Example: length 16 is two blocks; if the last decrypted byte is 3 the method returns 13.
    for(i = start, j = 0; j < (length / 8 ) ; j++, i = i + 8 )
    {
      scrunch(cipherText, i,iBuffer);
      desfunc(iBuffer,keys);
      unscrunch(iBuffer, cipherText, i);
    }
    // the last byte holds the pad length
    return (length - cipherText[endIndex-1]);
  }

  /**
   * Runs one 64-bit block held in iBuffer through the cipher: swap-mask steps permute bits between
   * the two halves, eight loop passes apply two rounds each, and the closing steps mirror the
   * opening ones in reverse order. The halves are written back exchanged.
   */
  private static void desfunc(int[] iBuffer, int[] keys)
  {
      int leftt, right, work, round, knIndex;
      leftt=iBuffer[0];
      right=iBuffer[1];
      work=((leftt >>>  4) ^ right) & 0x0f0f0f0f;
      right^=work;
      leftt^=(work<<  4);
      work=((leftt >>> 16) ^ right) & 0x0000ffff;
      right^=work;
      leftt^=(work<< 16);
      work=((right >>>  2) ^ leftt) & 0x33333333;
      leftt^=work;
      right^=(work<<  2);
      work=((right >>>  8) ^ leftt) & 0x00ff00ff;
      leftt^=work;
      right^=(work<<  8);
      // Rotates right left by one bit; the closing steps rotate both halves back by one.
      right=((right << 1) | ((right >>> 31) & 1)) & 0xffffffff;
      work=(leftt ^ right)&0xaaaaaaaa;
      leftt^=work;
      right^=work;
      leftt=((leftt << 1) | ((leftt >>> 31) & 1)) & 0xffffffff;
      knIndex = 0;
      // Each pass consumes four key words: two to update leftt from right, then two to update
      // right from the new leftt, so knIndex ends at 32.
      for(round = 0; round < 8; round++)
      {
        work=(((right << 20) | (right >>>  4)));
        long keys1 = work ^ keys[knIndex++];
    	// Each &0x3f keeps the six low bits of one byte of the key-XORed input, so every index
    	// stays within the 64-entry tables.
    	work=sp7[(keys[knIndex-1]^work)&0x3f] |
             sp5[((keys[knIndex-1]^work) >>>  8)&0x3f] |
             sp3[((keys[knIndex-1]^work) >>> 16)&0x3f] |
             sp1[((keys[knIndex-1]^work) >>> 24)&0x3f] ;
        keys1 = right ^ keys[knIndex++];
        work |=sp8[(int)keys1 & 0x3f] |
               sp6[(int)(keys1 >>>  8) & 0x3f] |
               sp4[((keys[knIndex-1]^right) >>> 16)&0x3f] |
               sp2[((keys[knIndex-1]^right) >>> 24)&0x3f] ;
        leftt ^= work;
        work = ((leftt << 20) | (leftt >>>  4));

        // Second round of the pass, reading keys[knIndex] and keys[knIndex+1] without advancing;
        // knIndex skips both afterwards.
        work=sp7[(keys[knIndex]^work)&0x3f] | sp5[((keys[knIndex]^work) >> 8 )&0x3f] |
        sp3[((keys[knIndex]^work) >> 16 )&0x3f] | sp1[((keys[knIndex]^work) >> 24 )&0x3f] ;

        work |= sp8[(keys[knIndex+1]^leftt)&0x3f] |
        sp6[((keys[knIndex+1]^leftt) >>> 8 )&0x3f] |
        sp4[((keys[knIndex+1]^leftt) >>> 16 )&0x3f] |
        sp2[((keys[knIndex+1]^leftt) >>> 24 )&0x3f] ;
        right^= work;
        knIndex += 2;
      }
      right =( right << 31) | (right >>> 1);
      work=(leftt ^ right) & 0xaaaaaaaa;
      leftt^=work;
      right^=work;
      leftt =( leftt << 31) | (leftt >>> 1);
      work=(leftt >>> 8 ^ right) & 0x00ff00ff;
      right^=work;
      leftt^=(work<<  8);
      work=(leftt >>> 2 ^ right) & 0x33333333;
      right^=work;
      leftt^=(work<<  2);
      work=(right >>> 16 ^ leftt) & 0x0000ffff;
      leftt^=work;
      right^=(work<< 16);
      work=(right >>> 4 ^ leftt) & 0x0f0f0f0f;
      leftt^=work;
      right^=(work<<  4);
      // Halves are stored back swapped.
      iBuffer[0]=right;
      iBuffer[1]=leftt;
      return;
  }


  /**
   * Returns a new array: a four-byte length prefix followed by the data, padded with padLen bytes
   * of value padLen and enciphered 8 bytes at a time from offset 4. padLen is 1..8, so input
   * already a multiple of 8 still gains a full pad block. Example: length 13 gives padLen 3,
   * encryptLen 16 and a 20-byte result.
   */
  public static byte[] encrypt(int keys[],
                               byte[] dataToEncrypt,
                               int start,
                               int length)
  {
      int encryptLen, padLen;
      int i,j;
      int[] iBuffer = new int[2];

      padLen=8 - (length % 8);
      encryptLen= padLen+length;
      byte ePassword[] = new byte[encryptLen+4];
      int startByte = 4;
      // four-byte length prefix, one decimal digit value per byte
      byte len[] = Integer.toString(encryptLen).getBytes();
      int index = 0;
      // Zero bytes fill the front of the prefix, and each digit character minus 0x30 gives its
      // digit value; encryptLen 16 yields {0,0,1,6}.
      for (j = 4; j > len.length; j--) {
        ePassword[index++] = (byte)0;
      }
      for (j = 0; j < len.length; j++) {
        ePassword[index++] = (byte)(len[j] - 0x30);
      }
      System.arraycopy(dataToEncrypt, start, ePassword, startByte, length);
      for(i = (length+startByte); i < ePassword.length; i++)
      {
        ePassword[i] = (byte)padLen;
      }

      // The prefix stays unenciphered; only the encryptLen bytes after it pass through desfunc.
      int arrayIndex = startByte;
      for (i = 0; i< ((encryptLen) / 8) ; i++)
      {
         scrunch(ePassword, arrayIndex,iBuffer);
         desfunc(iBuffer,keys);
         unscrunch(iBuffer, ePassword, arrayIndex);
         arrayIndex = arrayIndex + 8;
      }
      return ePassword;
    }

  /**
   * Builds 32 round-key words from the password bytes in the platform default charset. Only bytes
   * 0..7 are read, since pc1 entries reach at most 62, and bit 0x01 of each byte is never picked.
   * With encrypt true the 16 round keys are stored last round first.
   */
  public static int[] generateKey(String pwd,boolean encrypt)
  {
    int m,n,k,j;
    byte pcr[] = new byte[56];
    byte kn[] = new byte[56];
    int keys[] = new int[32];
    byte password[] = pwd.getBytes();
    int rem = password.length % 8 ;

    // Example: "abc" has rem 3, giving an 8-byte buffer with bytes 3..5 set to 3 and bytes 6..7
    // zero. An empty string has rem 0 and is not extended, so reading password[0] throws
    // ArrayIndexOutOfBoundsException.
    if (rem > 0)
    {
      byte[] bt = new byte[Math.max(password.length + rem, 8)];
      System.arraycopy(password,0,bt,0,password.length);
      for (j=0; j<rem; j++) {
        bt[password.length+j] = (byte)rem;
      }
      password = bt;
    }
     for(j=0;j<56;j++)
     {
        byte l=pc1[j];
        m=(l & 7);
        // l>>3 picks the byte and l&7 the bit within it, most significant first; pcr holds one 0
        // or 1 per position.
        pcr[j]=(byte)(  (password[l >>3]&bytebit[m]) != 0?1:0);
     }
    int counter ;
    // Round j's two 24-bit halves go to keys[counter] and keys[counter+1]; both are zeroed first
    // because bits are only ORed in.
    for(j=0;j<16;j++)
    {
       if (encrypt)
         counter = ( (15-j) << 1 );
       else
         counter = ( j << 1 );

        keys[counter + 1]=0;
        keys[counter]=0;
        // Each 28-bit half rotates left by totrot[j] with wraparound; n never passes 27+28 on the
        // left or 55+28 on the right, so subtracting 28 once is enough.
        for(m=0;m<28;m++)
        {
          n=m + totrot[j];
          if(n<28) kn[m]=pcr[n];
          else kn[m]=pcr[n-28];
        }

        for(m=28;m<56;m++) {
          n=m+totrot[j];
          if(n<56) kn[m]=pcr[n];
          else kn[m] = pcr[n-28];
        }
        for(m=0;m<24;m++) {
          if(kn[pc2[m]]!=0)keys[counter] |=bigbyte[m];
          if(kn[pc2[m+24]]!=0)keys[counter+1] |= bigbyte[m];
        }
      }
     return makeKey(keys);
    }

  /**
   * Repacks each pair of 24-bit words into two ints whose four bytes each hold one 6-bit group in
   * their low six bits, the layout desfunc's per-byte &0x3f lookups read. For example bits 18..23
   * of the first word move to bits 24..29 of kn[n].
   */
  private static int[] makeKey(int recv_key[])
  {
     int[] kn = new int[KEY_LEN];
     int j,m,n;
     n=0;
     m=0;
     j=0;
     while(j<16) {
       kn[n]  =(recv_key[m] & 0x00fc0000)<< 6;
       kn[n] |=(recv_key[m] & 0x00000fc0)<<10;
       m++;
       kn[n] |=(recv_key[m] & 0x00fc0000)>>10;
       kn[n] |=(recv_key[m] & 0x00000fc0)>> 6;
       n++;
       kn[n]  =(recv_key[m-1] & 0x0003f000)<<12;
       kn[n] |=(recv_key[m-1] & 0x0000003f)<<16;
       kn[n] |=(recv_key[m] & 0x0003f000)>> 4;
       kn[n] |=(recv_key[m] & 0x0000003f);
       n++;
       m++;
       j++;
    }
    return(kn);
  }

  /**
   * Packs bytes i..i+7 big-endian into two ints; the caller keeps i+7 inside sb, and &255 stops
   * negative bytes from sign-extending.
   */
  private static void scrunch(byte[] sb, int i,int[] buff)
  {
    buff[0]=((sb[i++]&255)<<24);
    buff[0]|=((sb[i++]&255)<<16);
    buff[0]|=((sb[i++]&255)<<8);
    buff[0]|=(sb[i++]&255);
    buff[1]=((sb[i++]&255)<<24);
    buff[1]|=((sb[i++]&255)<<16);
    buff[1]|=((sb[i++]&255)<<8);
    buff[1]|=(sb[i]&255);
  }

  /**
   * Inverse of scrunch, writing the two ints back over bytes i..i+7.
   */
  private static void unscrunch(int[] li, byte[] sb, int i)
  {
    sb[i++]=(byte)((li[0]>>24) & 255);
    sb[i++]=(byte)((li[0]>>16) & 255);
    sb[i++]=(byte)((li[0]>>8) & 255);
    sb[i++]=(byte)(li[0] & 255);
    sb[i++]=(byte)((li[1]>>24) & 255);
    sb[i++]=(byte)((li[1]>>16) & 255);
    sb[i++]=(byte)((li[1]>>8) & 255);
    sb[i]=(byte)(li[1] & 255);
  }
}
