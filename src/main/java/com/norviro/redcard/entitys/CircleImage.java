package com.norviro.redcard.entitys;

import java.io.Serializable;

/**
 * Hides the compiler warning that this Serializable class declares no serialVersionUID.
 */
@SuppressWarnings("serial")
public class CircleImage implements Serializable
{
	/**
	 * Set through the constructor or the setter; stays null with the no-arg constructor.
	 */
	private String messageImage;
	
	public CircleImage(){}

	public CircleImage(String messageImage) {
		this.messageImage = messageImage;
	}

	public String getMessageImage() {
		return messageImage;
	}

	public void setMessageImage(String messageImage) {
		this.messageImage = messageImage;
	}



}
