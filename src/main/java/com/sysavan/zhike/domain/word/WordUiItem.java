/*
 * Holds a text part, a position id and a flag that marks the part as the right choice.
 */
package com.sysavan.zhike.domain.word;

public class WordUiItem{
	private int posId;
	private String partStr;
	private boolean rightChoice ;


	public boolean isRightChoice() {
		return rightChoice;
	}

	public void setRightChoice(boolean rightChoice) {
		this.rightChoice = rightChoice;
	}

	public WordUiItem() {
		super();
	}

	/**
	 * posId stays 0 with this constructor.
	 */
	public WordUiItem(String partStr, boolean isRight) {
		super();
		this.partStr = partStr;
		this.rightChoice = isRight;
	}
	
	
	/**
	 * rightChoice stays false with this constructor, so the item counts as a wrong choice until
	 * setRightChoice(true) is called.
	 */
	public WordUiItem(int id, String partStr) {
		super();
		this.posId = id;
		this.partStr = partStr;
	}

	public int getPosId() {
		return posId;
	}

	public void setPosId(int posId) {
		this.posId = posId;
	}

	public String getPartStr() {
		return partStr;
	}

	public void setPartStr(String partStr) {
		this.partStr = partStr;
	}
	
	
}
