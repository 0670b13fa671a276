package com.norviro.redcard.entitys;

import java.io.Serializable;

/**
 * Serializable bound bank card. An id of -1 marks the "bind a new card" row that the screens add
 * after the cards the server returns.
 */
public class BankYourSelect implements Serializable {

	private int id;
	private String bankAccount;
	/**
	 * Card holder's name, as the binding request sends it.
	 */
	private String name;
	private String bankName;

	/**
	 * Leaves id at 0 and every string null.
	 */
	public BankYourSelect() {

	}

	/**
	 * The only place where name is set.
	 */
	public BankYourSelect(int id, String bankAccount, String name, String bankName) {
		this.id = id;
		this.bankAccount = bankAccount;
		this.name = name;
		this.bankName = bankName;
	}

	/**
	 * The card number as text.
	 */
	public String getBankAccount() {
		return bankAccount;
	}

	public String getBankName() {
		return bankName;
	}

	public int getId() {
		return id;
	}

	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setId(int id) {
		this.id = id;
	}
}
