/*
 * URL-encodes a string as UTF-8; null becomes empty, and on an encoding error the input comes back
 * unchanged.
 */
package com.quararex.ptsdk.utils;

import com.quararex.mcommon.util.L;

import java.net.URLEncoder;

public class EncoderUtil {

	public static String encode(String str) {
		String code = str;
		if (code == null) {
			code = "";
		} else {
			try {
				code = URLEncoder.encode(code, "UTF-8");
			} catch (Exception e) {
				L.w("EncoderUtil", e.getMessage());
			}
		}
		return code; 
	}

}
