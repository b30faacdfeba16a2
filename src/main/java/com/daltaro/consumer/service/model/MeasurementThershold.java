/*
 * Stores three min/max ranges of integer measurements (band, cup and hip) as public fields with
 * matching accessors. Each bound starts at 0, so an unset range reads as 0 to 0. No code here
 * checks that a minimum stays at or below its maximum.
 */
package com.daltaro.consumer.service.model;

import java.io.Serializable;

public class MeasurementThershold implements Serializable
{
	
	/**
	 * Field names carry an m prefix that the accessors drop, so getMinBandValue reads
	 * mMinBandValue, and the same holds for all six pairs.
	 */
	public int mMinBandValue = 0;
	
	public int mMaxBandValue = 0;
	
	public int mMaxCupValue = 0;
	
	public int mMinCupValue = 0;
	
	public int mMinHipSize = 0;
	
	public int mMaxHipSize = 0;
	
	@SuppressWarnings("unused")
	public int getMaxBandValue()
	{
		return mMaxBandValue;
	}
	
	@SuppressWarnings("unused")
	public int getMaxCupValue()
	{
		return mMaxCupValue;
	}
	
	@SuppressWarnings("unused")
	public int getMaxHipSize()
	{
		return mMaxHipSize;
	}
	
	@SuppressWarnings("unused")
	public int getMinBandValue()
	{
		return mMinBandValue;
	}
	
	@SuppressWarnings("unused")
	public int getMinCupValue()
	{
		return mMinCupValue;
	}
	
	@SuppressWarnings("unused")
	public int getMinHipSize()
	{
		return mMinHipSize;
	}
	
	@SuppressWarnings("unused")
	public void setMaxBandValue(int mMaxBandValue)
	{
		this.mMaxBandValue = mMaxBandValue;
	}
	
	@SuppressWarnings("unused")
	public void setMaxCupValue(int mMaxCupValue)
	{
		this.mMaxCupValue = mMaxCupValue;
	}

	@SuppressWarnings("unused")
	public void setMaxHipSize(int mMaxHipSize)
	{
		this.mMaxHipSize = mMaxHipSize;
	}

	@SuppressWarnings("unused")	
	public void setMinBandValue(int mMinBandValue)
	{
		this.mMinBandValue = mMinBandValue;
	}

	@SuppressWarnings("unused")	
	public void setMinCupValue(int mMinCupValue)
	{
		this.mMinCupValue = mMinCupValue;
	}

	@SuppressWarnings("unused")	
	public void setMinHipSize(int mMinHipSize)
	{
		this.mMinHipSize = mMinHipSize;
	}
	
}
