/*
 * Generates RSA key pairs and encrypts or decrypts strings with them, passing keys and ciphertext
 * around as Base64 text. genKeyPair stores the two encoded keys in the static keyMap, and main
 * reads them back from there to encrypt a sample string with the public key and decrypt it with
 * the private key. encrypt expects an X.509-encoded public key and decrypt expects a
 * PKCS#8-encoded private key, which are the forms getEncoded produces for the generated keys.
 */
package com.pelrelia.app.user.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * RSA算法
 */
public class RSAUtils {
    
    public static final String RSA = "RSA";
    
    // 加密Padding方案
    public static final String ECB_PKCS1_PADDING = "RSA/ECB/PKCS1Padding";
    
    /**
     * Shared by all callers; each genKeyPair call overwrites both entries.
     */
    private static Map<Integer, String> keyMap = new HashMap<>();  //用于封装随机产生的公钥与私钥

    
    public static void main(String[] args) throws Exception {
        //生成公钥和私钥
        genKeyPair();
        //加密字符串
        System.out.println("随机生成的公钥为:" + keyMap.get(0));
        System.out.println("随机生成的私钥为:" + keyMap.get(1));
        String message = "df723820";
        String messageEn = encrypt(message,keyMap.get(0));
        System.out.println(message +"\t加密后的字符串为:" + messageEn);
        System.out.println("还原后的字符串为:" + decrypt(messageEn,keyMap.get(1)));
    }

    
    /**
     * 随机生成密钥对
     * @throws NoSuchAlgorithmException 
     */
    public static void genKeyPair() throws NoSuchAlgorithmException {
        // KeyPairGenerator类用于生成公钥和私钥对，基于RSA算法生成对象
        KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance(RSA);
        // 初始化密钥对生成器，密钥大小为2048位
        keyPairGen.initialize(2048,new SecureRandom());
        // 生成一个密钥对，保存在keyPair中
        KeyPair keyPair = keyPairGen.generateKeyPair();
        RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();   // 得到私钥
        RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();  // 得到公钥
        // Base64.DEFAULT inserts line breaks into the output; decode accepts them, so these
        // strings can be passed straight to encrypt and decrypt.
        String publicKeyString = Base64.encodeToString(publicKey.getEncoded(), Base64.DEFAULT);
        //得到私钥字符串
        String privateKeyString = Base64.encodeToString(privateKey.getEncoded(), Base64.DEFAULT);
        // 将公钥和私钥保存到Map
        keyMap.put(0,publicKeyString);  //0表示公钥
        keyMap.put(1,privateKeyString);  //1表示私钥
    }
    
    /**
     * RSA公钥加密
     *
     * @param str
     *            加密字符串
     * @param publicKey
     *            公钥
     * @return 密文
     * @throws Exception
     *             加密过程中的异常信息
     */
    public static String encrypt( String str, String publicKey ) throws Exception {
        //base64编码的公钥
        byte[] decoded = Base64.decode(publicKey, Base64.DEFAULT);
        // Throws if the text does not decode to an X.509 public key.
        RSAPublicKey pubKey = (RSAPublicKey) KeyFactory.getInstance(RSA).generatePublic(new X509EncodedKeySpec(decoded));
        //RSA加密
        Cipher cipher = Cipher.getInstance(ECB_PKCS1_PADDING);
        cipher.init(Cipher.ENCRYPT_MODE, pubKey);
        // With PKCS#1 padding, a 2048-bit key takes at most 245 bytes of input (256 minus 11) in
        // one doFinal; longer UTF-8 text makes doFinal throw.
        String outStr = Base64.encodeToString(cipher.doFinal(str.getBytes("UTF-8")), Base64.DEFAULT);
        return outStr;
    }

    /**
     * RSA私钥解密
     *
     * @param str
     *            加密字符串
     * @param privateKey
     *            私钥
     * @return 明文
     * @throws Exception
     *             解密过程中的异常信息
     */
    public static String decrypt(String str, String privateKey) throws Exception {
        //64位解码加密后的字符串
        byte[] inputBytes = Base64.decode(str, Base64.DEFAULT);
        //base64编码的私钥
        byte[] decoded = Base64.decode(privateKey, Base64.DEFAULT);
        // Expects the PKCS#8 form, which is what genKeyPair stores under key 1.
        RSAPrivateKey priKey = (RSAPrivateKey) KeyFactory.getInstance(RSA).generatePrivate(new PKCS8EncodedKeySpec(decoded));
        //RSA解密
        Cipher cipher = Cipher.getInstance(ECB_PKCS1_PADDING);
        cipher.init(Cipher.DECRYPT_MODE, priKey);
        // The decrypted bytes are decoded with the platform default charset.
        String outStr = new String(cipher.doFinal(inputBytes));
        return outStr;
    }
    
}
