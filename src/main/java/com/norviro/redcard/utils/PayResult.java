package com.norviro.redcard.utils;

/**
 * Reads Alipay's result text, "resultStatus={9000};memo={...};result={...}": 9000 is paid, 8000
 * still being confirmed, anything else failed.
 */
public class PayResult {
	public String resultStatus;

	public PayResult(String rawResult) {
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus=")) {
				// Takes the text between "{" and the last "}", e.g. "resultStatus={9000}" gives
				// "9000". Stays null when that part is absent.
				resultStatus = part.substring("resultStatus={".length(), part.lastIndexOf("}"));
			}
		}
	}
}
