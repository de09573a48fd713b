/*
 * Pairs two int values, ImageId and itemName, set through the two-argument constructor or the
 * setters; the no-argument constructor leaves both at zero.
 */
package com.garsafen.driver.bean;

public class ChoiceLanguageBean {

	private int ImageId;
	private int itemName;

	public ChoiceLanguageBean(){

	}

	public ChoiceLanguageBean(int imageId, int itemName) {
		super();
		ImageId = imageId;
		this.itemName = itemName;
	}

	public int getImageId() {
		return ImageId;
	}

	public void setImageId(int imageId) {
		ImageId = imageId;
	}

	public int getItemName() {
		return itemName;
	}

	public void setItemName(int itemName) {
		this.itemName = itemName;
	}
	
	
}
