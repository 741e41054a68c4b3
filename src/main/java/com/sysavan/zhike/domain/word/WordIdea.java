/*
 * Serializable pair of strings, content and pro, with plain getters and setters and no checks on
 * either.
 */
package com.sysavan.zhike.domain.word;

import java.io.Serializable;

public class WordIdea implements Serializable {
	private String content;
	private String pro;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPro() {
		return pro;
	}

	public void setPro(String pro) {
		this.pro = pro;
	}
}
