/*
 * Holds one scan as two strings: the decoded content and the time it was stored, as the store
 * reads and writes them.
 */
package com.fenlara.scanner_library_lypgg.bean;

public class ScanResult {
	
	private String time;
	private String content;
	
	public String getContent() {
		return content;
	}
	
	public void setId(int id) {
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	
	public String getTime() {
		return time;
	}
	
	public void setTime(String time) {
		this.time = time;
	}
}
