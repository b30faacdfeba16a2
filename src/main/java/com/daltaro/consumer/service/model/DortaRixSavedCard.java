/*
 * Holds one saved payment card as a serializable set of public fields, with getters and setters
 * that only read and write those fields. Every card attribute is kept as a String, including
 * expiry month and year, so nothing here parses, range-checks or formats a value. Callers that
 * compare or sort expiry values must convert them themselves. The two booleans for the expired
 * state and ATM-PIN support are false until set.
 */
package com.daltaro.consumer.service.model;

import java.io.Serializable;

public class DortaRixSavedCard implements Serializable
{

	public String cardNumber;
	
	public String cardType;
	
	public String nameOnCard;
	
	public String cardIssuer;
	
	public String cardFingerPrint;
	
	public String cardReference;
	
	public String cardExpYear;
	
	public String cardExpMonth;
	
	public String cardISIN;
	
	public String cardBrand;
	
	/**
	 * Token, reference and fingerprint are independent strings, and nothing here ties one to
	 * another or checks that any is present.
	 */
	public String cardToken;
	
	public String nickName;
	
	/**
	 * The field shares its name with the isExpired() method, which Java allows because fields and
	 * methods live in separate namespaces. Its setter is setIsExpired, not setExpired.
	 */
	public boolean isExpired;
	
	public boolean atmpinAuthSupport;
	
	public String getCardBrand()
	{
		return cardBrand;
	}
	
	public String getCardExpMonth()
	{
		return cardExpMonth;
	}
	
	public String getCardExpYear()
	{
		return cardExpYear;
	}
	
	public String getCardFingerPrint()
	{
		return cardFingerPrint;
	}
	
	public String getCardISIN()
	{
		return cardISIN;
	}
	
	public String getCardIssuer()
	{
		return cardIssuer;
	}
	
	public String getCardNumber()
	{
		return cardNumber;
	}
	
	public String getCardReference()
	{
		return cardReference;
	}
	
	public String getCardToken()
	{
		return cardToken;
	}
	
	public String getCardType()
	{
		return cardType;
	}
	
	public String getNameOnCard()
	{
		return nameOnCard;
	}
	
	public String getNickName()
	{
		return nickName;
	}
	
	public boolean isAtmpinAuthSupport()
	{
		return atmpinAuthSupport;
	}
	
	public boolean isExpired()
	{
		return isExpired;
	}
	
	public void setAtmpinAuthSupport(boolean atmpinAuthSupport)
	{
		this.atmpinAuthSupport = atmpinAuthSupport;
	}
	
	public void setCardBrand(String cardBrand)
	{
		this.cardBrand = cardBrand;
	}
	
	public void setCardExpMonth(String cardExpMonth)
	{
		this.cardExpMonth = cardExpMonth;
	}
	
	public void setCardExpYear(String cardExpYear)
	{
		this.cardExpYear = cardExpYear;
	}
	
	public void setCardFingerPrint(String cardFingerPrint)
	{
		this.cardFingerPrint = cardFingerPrint;
	}
	
	public void setCardISIN(String cardISIN)
	{
		this.cardISIN = cardISIN;
	}
	
	public void setCardIssuer(String cardIssuer)
	{
		this.cardIssuer = cardIssuer;
	}
	
	public void setCardNumber(String cardNumber)
	{
		this.cardNumber = cardNumber;
	}
	
	public void setCardReference(String cardReference)
	{
		this.cardReference = cardReference;
	}
	
	public void setCardToken(String cardToken)
	{
		this.cardToken = cardToken;
	}
	
	public void setCardType(String cardType)
	{
		this.cardType = cardType;
	}
	
	public void setIsExpired(boolean isExpired)
	{
		this.isExpired = isExpired;
	}
	
	public void setNameOnCard(String nameOnCard)
	{
		this.nameOnCard = nameOnCard;
	}
	
	public void setNickName(String nickName)
	{
		this.nickName = nickName;
	}
	
}
