package com.pelvevia.hd.utilities;

import app.crypto.StringDecryptor;

public class StringConstants {
	 
	 private static String encryptedPrefix = 	   "73ddd015a708e" 
												 + "198a11931de" 
												 + "b17bcede483" 
												 + "8e38e07bb04" 
												 + "6d688f53b4d" 
												 + "6399ad33220" 
												 + "a5d425b315f" 
												 + "1cd2d8d06c1" 
												 + "d8de9579f0a" 
												 + "d10c3e084c9";
	 
	 private static String encryptedSuffix = 	 "73ddd015a708e" 
												 + "198a11931de" 
												 + "b17bcede483" 
												 + "8e38e07bb04" 
												 + "6d688f53b4d" 
												 + "6399ad32810" 
												 + "d22c33eb249" 
												 + "7fe8f09cb28" 
												 + "8049f0c9835" 
												 + "a4ccd642fcd";
	 
	 private static final StringDecryptor decryptor= new StringDecryptor();
	 
	  public static String decryptFirst(){
		  return decryptor.decode("73ddd015a708e1984bd2d2923577d01480153975feecca854ef92e737ee1a4def18dd58408655590fdfd6ecf5f6d2fc8c2c58eb3faddb24c53a7a528d64fced89fb5b46ebaecab4218909d733adeb6e34423ab03a6ee67ea53c812a8aa7ec6eea5ee3fdea257e20c021bf3c41e8f6ab06287bdceed0b084b4eaeaabd13080ebf0cfc721ae0546fe631da32ecbd0a8bad8c03aa85edfc112830e10b9f447933b6eb087857f143ebb4c16ca3d80e90ab73dcd84a69f58bedf0");
	  }
	 
	 public static String buildFetchScript(String videoId){
		 return(new StringBuilder(String.valueOf(decryptor.decode(encryptedPrefix))).append(videoId).append("';").append(decryptor.decode(encryptedSuffix)).toString());
	 }
	 
	 public static String decryptSecond(){
		 return(decryptor.decode("73ddd015a708e198a11931deb17bcede69393e26f2b19a846ee6bb0315408eef2b0e20786917352203a7bdb0f8b47778"));
	 }
	 
	 public static String decryptThird(){
		 return(decryptor.decode("73ddd015a708e1982de39e6645c675f0da6a7bc9ae523c521f21c61d6654e7f388edf69e1d3fdf7db3148f173894e66aa47ca3227d6be17032c87333971be0e294389542d6fc9cbeec90e8d69ec4d4baeccf2338854b960991f0a5ff8effbd8e32a583f7230bf24af2f285c8b80fc647"));
	 }
	 
	 public static String decryptFourth(){
		 return decryptor.decode("73ddd015a708e1982de39e6645c675f0da6a7bc9ae523c521f21c61d6654e7f388edf69e1d3fdf7db3148f173894e66aa47ca3227d6be17032c87333971be0e294389542d6fc9cbeec90e8d69ec4d4baeccf2338854b960991f0a5ff8effbd8e32a583f7230bf24af2f285c8b80fc647");
	 }
	 
	 public static String decryptFifth(){
		 return decryptor.decode("710d667d404361df0f0039f31072991e");
	 }
	 
}
