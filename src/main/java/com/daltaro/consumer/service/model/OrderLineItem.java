/*
 * Represents one labelled amount row with a name, a value string, a highlight flag and tooltip
 * text. Equality and hashing depend only on itemName ignoring case, so rows that differ in value,
 * flag or tooltip still count as equal when their names match.
 */
package com.daltaro.consumer.service.model;

import java.io.Serializable;

public class OrderLineItem implements Serializable
{

	public String itemName = "";

	public String totalValue = "";

	public boolean highlight;

	public String toolTip = "";

	public OrderLineItem(String itemName, String totalValue, boolean highlight,
			String toolTip)
	{
		this.itemName = itemName;
		this.totalValue = totalValue;
		this.highlight = highlight;
		this.toolTip = toolTip;
	}

	@Override
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		if (o == this)
		{
			return true;
		}
		if (!(o instanceof OrderLineItem))
		{
			return false;
		}

		OrderLineItem oli = (OrderLineItem) o;
		// The other row's itemName must be non-null or this call throws NullPointerException. A
		// null itemName on this side simply yields false.
		return oli.itemName.equalsIgnoreCase(itemName);
	}

	@Override
	public int hashCode()
	{
		int h = 0;
		for (int i = 0; i < itemName.length(); )
		{
			int cp = itemName.codePointAt(i);
			// Folding each code point through upper and then lower case gives equal hashes for
			// names that are equal ignoring case. For example, "Ab" and "AB" both give 31*97+98 =
			// 3105.
			h = 31 * h + Character.toLowerCase(Character.toUpperCase(cp));
			i += Character.charCount(cp);
		}
		return h;
	}

	public String getItemName()
	{
		return itemName;
	}

	public String getToolTip()
	{
		return toolTip;
	}

	public String getTotalValue()
	{
		return totalValue;
	}

	public boolean isHighlight()
	{
		return highlight;
	}

	/**
	 * Renaming changes hashCode, so an item must not be renamed while it is a key or element in a
	 * hash-based collection.
	 */
	public void setItemName(String itemName)
	{
		this.itemName = itemName;
	}

	public void setToolTip(String toolTip)
	{
		this.toolTip = toolTip;
	}

	public void setTotalValue(String totalValue)
	{
		this.totalValue = totalValue;
	}
}
