/*
 * Holds a title and message pair in public mutable fields.
 */
package org.cocos2dx.lib;

public class DialogMessage {
	public String title;
	public String message;
	
	public DialogMessage(String title, String message) {
		this.title = title;
		this.message = message;
	}
}
