/*
 * Describes one occasion with a name, a date kept as a string, a collection id and flags for
 * default and annual events, plus the booleans optionsShowing and undoShowing. Only id,
 * optionsShowing and undoShowing have initializers. The other strings stay null until their
 * setters run.
 */
package com.daltaro.consumer.service.model;

import java.io.Serializable;

public class Occasion implements Serializable
{

	public boolean optionsShowing = false;
	
	public boolean undoShowing = false;

	/**
	 * id starts as an empty string rather than null, so callers can compare or concatenate it
	 * before setId is called.
	 */
	public String id = "";
	
	public boolean defaultOccasion;

	public String occasionName;

	public String occasionDate;

	public String collectionId;

	public boolean annualEvent;
	
	public String getCollectionId()
	{
		return collectionId;
	}
	
	public String getId()
	{
		return id;
	}
	
	public String getOccasionDate()
	{
		return occasionDate;
	}
	
	public String getOccasionName()
	{
		return occasionName;
	}
	
	public boolean isAnnualEvent()
	{
		return annualEvent;
	}
	
	public boolean isDefaultOccasion()
	{
		return defaultOccasion;
	}
	
	public boolean isOptionsShowing()
	{
		return optionsShowing;
	}
	
	public boolean isUndoShowing()
	{
		return undoShowing;
	}
	
	public void setAnnualEvent(boolean annualEvent)
	{
		this.annualEvent = annualEvent;
	}
	
	public void setCollectionId(String collectionId)
	{
		this.collectionId = collectionId;
	}
	
	public void setDefaultOccasion(boolean defaultOccasion)
	{
		this.defaultOccasion = defaultOccasion;
	}
	
	public void setId(String id)
	{
		this.id = id;
	}

	public void setOccasionDate(String occasionDate)
	{
		this.occasionDate = occasionDate;
	}
	
	public void setOccasionName(String occasionName)
	{
		this.occasionName = occasionName;
	}
	
	public void setOptionsShowing(boolean optionsShowing)
	{
		this.optionsShowing = optionsShowing;
	}
	
	public void setUndoShowing(boolean undoShowing)
	{
		this.undoShowing = undoShowing;
	}
}
