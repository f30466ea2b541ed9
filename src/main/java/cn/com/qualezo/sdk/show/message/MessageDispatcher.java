/*
 * Static helpers fill a pooled Message and post it on the given Handler; obj holds the boxed
 * MessageType code marking the message's kind.
 */
package cn.com.qualezo.sdk.show.message;

import android.os.Handler;
import android.os.Message;

import cn.com.qualezo.sdk.network.Logger;

/**
 * 消息分发
 * 
 * 
 */
public class MessageDispatcher extends Handler {
	
	
	public static void sendTrack(MessageDispatcher handler,int width , int height ,int codex){
		// With a null handler nothing is sent.
		if(handler == null){
			return ;
		}
		Message m = handler.obtainMessage();
		m.obj = MessageType.Track.code;
		// Width travels in what, height in arg1 and codex in arg2.
		m.what = width;
		m.arg1 = height;
		m.arg2  = codex;
		handler.sendMessage(m);
	}
	
	
	public static void sendParse(MessageDispatcher handler, boolean  is_formatRight,String responseData){
		if (handler == null) {
			return;
		}
		Message m = handler.obtainMessage();
		m.obj = MessageType.Parse.code;
		// Success is encoded as 1 and failure as -1; responseData is only logged and never
		// attached.
		m.what = is_formatRight? 1: -1;
		Logger.debug("ad parse tag is " + responseData);
		handler.sendMessage(m);
	}
	
}
