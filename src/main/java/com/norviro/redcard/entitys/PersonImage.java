package com.norviro.redcard.entitys;

import java.io.Serializable;

/**
 * Serializable picture of a person's photo wall or a member's avatar; a null image marks the
 * loading placeholder of a grid.
 */
public class PersonImage implements Serializable {

	private int id;
	private String image;

	/**
	 * Leaves image null, which grids take as the loading placeholder.
	 */
	public PersonImage() {

	}

	public PersonImage(int id, String image) {
		this.id = id;
		this.image = image;
	}

	public int getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
