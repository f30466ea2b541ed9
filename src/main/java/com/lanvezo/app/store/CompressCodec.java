package com.lanvezo.app.store;

import com.lanvezo.app.store.util.codec.Cipher2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class CompressCodec
{
  public static String encode(String paramString)
    throws UnsupportedEncodingException
  {
    byte[] arrayOfByte = Cipher2.encode(paramString.getBytes("UTF-8"));
    return new String(arrayOfByte, "UTF-8");
  }

  public static String compress(String paramString)
    throws IOException
  {
    // Null or empty input returns null instead of an empty gzip stream.
    if ((paramString == null) || (paramString.length() == 0))
      return null;
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    GZIPOutputStream localGZIPOutputStream = new GZIPOutputStream(localByteArrayOutputStream);
    localGZIPOutputStream.write(paramString.getBytes("UTF-8"));
    // Closing the gzip stream flushes the trailer, so the buffer is only complete after this call.
    localGZIPOutputStream.close();
    // ISO-8859-1 maps every byte to one char, so the gzip bytes survive the round trip
    String str = new String(localByteArrayOutputStream.toByteArray(), "ISO-8859-1");
    localByteArrayOutputStream.close();
    return str;
  }

  public static String decompress(String paramString)
    throws IOException
  {
    // Must use ISO-8859-1 to recover exactly the bytes compress produced; UTF-8 here would alter
    // bytes above 127.
    byte[] arrayOfByte1 = paramString.getBytes("ISO-8859-1");
    // An empty string yields no bytes and returns null, matching compress.
    if ((arrayOfByte1 == null) || (arrayOfByte1.length == 0))
      return null;
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(arrayOfByte1);
    GZIPInputStream localGZIPInputStream = new GZIPInputStream(localByteArrayInputStream);
    byte[] arrayOfByte2 = new byte[256];
    int i;
    while (true)
    {
      // Reads up to 256 decompressed bytes at a time until read returns -1 at end of stream.
      i = localGZIPInputStream.read(arrayOfByte2);
      if (i < 0)
        break;
      localByteArrayOutputStream.write(arrayOfByte2, 0, i);
    }
    // The gathered bytes are decoded as UTF-8 only once, so a character split across two reads is
    // not broken.
    String str = new String(localByteArrayOutputStream.toByteArray(), "UTF-8");
    localByteArrayInputStream.close();
    localByteArrayOutputStream.close();
    localGZIPInputStream.close();
    return str;
  }

  // Compresses, then encrypts the result
  public static String packString(String paramString)
    throws IOException
  {
    String str = compress(paramString);
    return Crypto.encrypt(Config.cipherKey, str);
  }

  public static String unpackString(String paramString)
    throws IOException
  {
    // Reverses packString: decrypt first, then decompress.
    return decompress(Crypto.decrypt(Config.cipherKey, paramString));
  }
}
