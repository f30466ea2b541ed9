/*
 * Integer codes tag dispatcher messages, and fromCode maps a code back to its constant.
 */
package cn.com.qualezo.sdk.show.message;

/**
 * 消息
 * 
 * 
 * 
 */
public enum MessageType {
	Unknown(0), 
	Track(1), 
	Parse(2), 
	;

	int code;

	private MessageType(int code) {
		this.code = code;
	}

	public static MessageType fromCode(int code) {
		switch (code) {
		case 1:
			return Track;
		case 2:
			return Parse;
		// Any code other than 1 or 2, including 0, yields Unknown.
		default:
			return Unknown; 
		}
	}


	
}
