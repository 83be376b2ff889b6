/*
 * Holds a client's DES session keys: a random local key pair generated on first use, the client's
 * key parsed from dotted text, and an expiry time that each access pushes forward by the
 * configured lifetime.
 */
package oracle.lite.web;

import java.security.SecureRandom;
import java.util.Random;
import java.util.StringTokenizer;

import oracle.lite.web.util.JupDES;

/**
 * This class represents DES session keys for a Client.
 */
class DESKey
{
  /**
   * Read once from the profile in minutes, default 30, and kept in milliseconds: 30*60*1000 =
   * 1800000.
   */
  private static long KEY_EXP  = 0;
  private static Random KEY_SEED = null;

  private String id  = null;
  private int[] encKey = null;
  private int[] decKey = null;
  private int[] remKey = null;

  private long time  = 0;

  DESKey(String id)
  {
    if(KEY_EXP == 0)
    {
      KEY_EXP = (long)JupConfig.PROFILE
                        .getProfileInt("WEBTOGO", "KEY_EXPIRATION", 30) * 60 * 1000;
      KEY_SEED = new SecureRandom();
    }
    this.id = id;
    accessed();
  }

  private void accessed()
  {
    time = System.currentTimeMillis() + KEY_EXP;
  }

  int[] getClientKey()
  {
    accessed();
    return remKey;
  }

  int[] getDecKey()
  {
    if(decKey == null)
    {
      // Both keys come from the same random string, so getEncKey returns the partner of this
      // decryption key.
      String key = Long.toString(KEY_SEED.nextLong());
      encKey = DESOutputStream.getKey(key);
      decKey = DESInputStream.getKey(key);
    }
    accessed();

    return decKey;
  }

  String getEncKey()
  {
    if(encKey == null)
    {
      getDecKey();
    }
    StringBuffer key = new StringBuffer(300);
    for(int i=0; i<encKey.length; i++)
    {
      if(i>0) key.append(".");
      key.append(encKey[i]);
    }
    return key.toString();
  }

  String getId()
  {
    return id;
  }

  synchronized boolean isValid()
  {
    if(System.currentTimeMillis() < time)
    {
      accessed();
      return true;
    }
    return false;
  }

  /**
   * Fewer tokens than JupDES.KEY_LEN leave trailing zeros; more tokens throw
   * ArrayIndexOutOfBoundsException.
   */
  void setClientKey(String key)
  {
    StringTokenizer tok = new StringTokenizer(key, ".");
    int idx = 0;

    int[] tmp = new int[JupDES.KEY_LEN];
    while (tok.hasMoreTokens())
    {
      tmp[idx++] =  Integer.parseInt(tok.nextToken());
    }

    remKey = tmp;
  }

  void setId(String id)
  {
    this.id = id;
  }
}
